/*
 * Sends Google Analytics hits through one shared static Tracker: screen views named from a
 * string-array resource, campaign hits built from URLs, generic events from a StringQuad, and
 * enhanced-ecommerce product, impression and purchase hits. initTracker must run before any send
 * method, since every send reads the static tracker field and throws while it is null. Product
 * hits are built by buildProductHit or buildOrderItem and paired with a ProductAction from
 * createProductAction. The ecommerce senders catch and log any exception, while the screen,
 * campaign and event senders let exceptions propagate. Screen names set on the tracker stay on it
 * for later hits.
 */
package amaro.amaroandroid.Utils.analytics;

import amaro.amaroandroid.Areas.Account.AccountActivity;
import amaro.amaroandroid.Areas.Account.Orders.OrderDetailActivity;
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity;
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductGalleryActivity;
import amaro.amaroandroid.Areas.Cart.Fragments.RelatedProductsDialog;
import amaro.amaroandroid.Areas.Products.Catalog.listing.FilterDialog;
import amaro.amaroandroid.Areas.Products.Catalog.listing.ProductListFragment;
import amaro.amaroandroid.Areas.cart.CartActivity;
import amaro.amaroandroid.Areas.home.HomeActivity;
import amaro.amaroandroid.BaseApplication;
import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.tuple.StringQuad;
import amaro.amaroandroid.data.order.OrderDetail;
import amaro.amaroandroid.data.order.OrderItem;
import amaro.api.Model.Product.ProductSelected;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnalyticsTracker
{
	/**
	 * Set by initTracker and shared by every send method; null until then.
	 */
	private static Tracker tracker;
	/**
	 * Read only by sendActivityScreen, where true makes each activity screen hit except the home
	 * one start a new session.
	 */
	private static boolean debugEnabled;

	/**
	 * Maps the event string to an ecommerce action: "add" gives an add action and "Promotion" a
	 * click action with no list, while any other string, such as "Impressions", falls to a detail
	 * action. The add and detail actions carry the same fixed list name. A null event throws from
	 * the string switch.
	 */
	private static ProductAction createProductAction( final String event )
	{
		switch ( event )
		{
			case "add":
			{
				final ProductAction productAction = new ProductAction( "add" );
				productAction.setProductActionList( "Todos os produtos" );
				return productAction;
			}

			case "Promotion":
				return new ProductAction( "click" );

			default:
			{
				final ProductAction productAction = new ProductAction( "detail" );
				productAction.setProductActionList( "Todos os produtos" );
				return productAction;
			}
		}
	}

	public static void initTracker( final Application context )
	{
		// Throws ClassCastException unless the Application is a BaseApplication; the tracker it
		// supplies stays in the static field until initTracker runs again.
		tracker = ( ( BaseApplication ) context ).getAnalyticsTracker();
	}

	public static void sendAbandonedCart( final String cart )
	{
		tracker.setScreenName( "abandoned_cart" );
		final HitBuilders.HitBuilder<HitBuilders.ScreenViewBuilder> builder = new HitBuilders.ScreenViewBuilder();
		// Campaign parameters are parsed from the URL string, so the screen view is attributed to
		// whatever campaign the cart link carries.
		builder.setCampaignParamsFromUrl( cart );
		tracker.send( builder.build() );
	}

	/**
	 * Same pattern as sendAbandonedCart, differing only in the screen name set before sending.
	 */
	public static void sendDeeplink( final String deeplink )
	{
		tracker.setScreenName( "deeplink" );
		final HitBuilders.HitBuilder<HitBuilders.ScreenViewBuilder> builder = new HitBuilders.ScreenViewBuilder();
		builder.setCampaignParamsFromUrl( deeplink );
		tracker.send( builder.build() );
	}

	public static void sendEvent( final StringQuad event )
	{
		final Tracker mTracker = tracker;

		final HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
		// The quad is mapped out of order: the second element is the category, the first the
		// action, the third the label.
		builder.setCategory( event.getSecond() );
		builder.setAction( event.getFirst() );
		builder.setLabel( event.getThird() );
		// The fourth element must be a decimal integer string; "3" gives value 3, while null or
		// "3.5" throws NumberFormatException, which is not caught here.
		builder.setValue( Long.parseLong( event.getFourth() ) );

		mTracker.send( builder.build() );
	}

	/**
	 * Price and quantity arrive as strings and are parsed directly, so getPriceNum must already
	 * use a dot decimal such as "59.9". A parse failure propagates to sendPurchase, which logs it
	 * and sends no purchase hit.
	 */
	private static Product buildOrderItem( final OrderItem item )
	{
		final Product product = new Product();
		product.setId( item.getCodeColor() );
		product.setName( item.getName() );
		product.setCategory( item.getColor() );
		product.setPrice( Double.parseDouble( item.getPriceNum() ) );
		product.setQuantity( Integer.parseInt( item.getQuantity() ) );

		return product;
	}

	private static Product buildProductHit( final ProductSelected product, final String acao )
	{
		// Only the "add" action carries price, quantity and custom dimensions, with colour as
		// category and colour slug as variant; every other action gets a hit with id, name,
		// category and colour as variant.
		if ( "add".equals( acao ) )
		{
			final Product productHit = new Product();
			productHit.setId( product.getCode_color() );
			productHit.setName( product.getName() );
			productHit.setCategory( product.getColor() );
			productHit.setVariant( product.getColor_slug() );
			// The display price is turned into a parseable number: "R$ 129,90" loses its prefix to
			// become "129,90", then the comma becomes a dot, giving 129.90. A string that still
			// fails to parse throws, and sendProductAction catches it, so no hit is sent.
			productHit.setPrice( Double.parseDouble( product.getActual_price().replace( "R$ ", "" ).replace( ",", "." ) ) );
			productHit.setQuantity( 1 );
			productHit.setCustomDimension( 5, product.getCode_color() );
			productHit.setCustomDimension( 6, "cart" );
			// Dimension 7 holds the same normalised price as text, e.g. "129.90".
			productHit.setCustomDimension( 7, product.getActual_price().replace( "R$ ", "" ).replace( ",", "." ) );

			return productHit;
		}
		else
		{
			final Product productHit = new Product();
			productHit.setId( product.getCode_color() );
			productHit.setName( product.getName() );
			productHit.setCategory( product.getCategory() );
			productHit.setVariant( product.getColor() );

			return productHit;
		}
	}

	public static void sendProductAction( final ProductSelected product,
										  final String event )
	{
		try
		{
			// The hit is built before the action, so a null event reaches the non-add branch of
			// buildProductHit and then throws in createProductAction, landing in the catch below.
			final Product productHit = buildProductHit( product, event );
			final ProductAction productAction = createProductAction( event );

			final HitBuilders.HitBuilder<HitBuilders.ScreenViewBuilder> builder = new HitBuilders.ScreenViewBuilder();
			builder.addProduct( productHit );
			builder.setProductAction( productAction );

			tracker.setScreenName( "Product" );
			tracker.send( builder.build() );
		}
		catch ( final Exception exception )
		{
			Log.e( "BoutiqueLog", "setProductAction: " + exception.getLocalizedMessage() );
		}
	}

	public static void sendProductImpressions( final ProductSelected product )
	{
		try
		{
			// Any string other than "add" selects the plain branch, so impressions carry no price
			// or quantity.
			final Product productHit = buildProductHit( product, "Impressions" );
			final HitBuilders.HitBuilder<HitBuilders.ScreenViewBuilder> builder = new HitBuilders.ScreenViewBuilder();
			builder.addImpression( productHit, "Todos os produtos" );
			builder.addProduct( productHit );

			tracker.setScreenName( "Product" );
			tracker.send( builder.build() );
		}
		catch ( final Exception exception )
		{
			Log.e( "BoutiqueLog", "setProductsPerformanceList: " + exception.getLocalizedMessage() );
		}
	}

	public static void sendPurchase( final OrderDetail order )
	{
		try
		{
			final HitBuilders.HitBuilder<HitBuilders.ScreenViewBuilder> builder = new HitBuilders.ScreenViewBuilder();

			// A total containing a dot is treated as having thousands separators: "R$ 1.234,56"
			// becomes "1234,56" and then "1234.56" below; without a dot, "R$ 99,90" just loses its
			// prefix and becomes "99.90".
			String orderTotal = order.getOrderTotalPaid().contains( "." )
								? order.getOrderTotalPaid().replaceAll( "\\.", "" )
									   .replace( "R$ ", "" )
								: order.getOrderTotalPaid().replace( "R$ ", "" );
			orderTotal = orderTotal.replace( ",", "." );

			final ProductAction action = new ProductAction( "purchase" );

			action.setTransactionId( order.getOrderNumber() );
			action.setTransactionAffiliation( "android" );
			action.setTransactionRevenue( Double.parseDouble( orderTotal ) );
			action.setTransactionTax( 0d );
			action.setProductActionList( "Todos os produtos" );

			// A null item list throws here and is caught below, so no purchase hit is sent.
			final List<OrderItem> products = new ArrayList<>( order.getItems() );

			for ( int i = 0; i < products.size(); i++ )
			{
				final Product product = buildOrderItem( products.get( i ) );
				builder.addProduct( product );
			}

			builder.setProductAction( action );

			tracker.setScreenName( "transaction" );
			// Currency code of the transaction
			tracker.set( "&cu", "BRL" );
			// The currency set on the tracker stays on it for later hits too.
			tracker.send( builder.build() );
		}
		catch ( final Exception exception )
		{
			Log.e( "BoutiqueLog", "setPurchaseProduct: " + exception.getLocalizedMessage() );
		}
	}

	public static void sendActivityScreen( final Activity newActivity )
	{
		// Screen names are picked by position; indexes here reach 9, so the array needs at least
		// ten entries or the matching branch throws IndexOutOfBoundsException.
		final List<String> screenList =
			Arrays.asList( newActivity.getResources().getStringArray( R.array
																			.screenEventReference ) );
		final HitBuilders.HitBuilder<HitBuilders.ScreenViewBuilder> builder = new HitBuilders.ScreenViewBuilder();

		if ( debugEnabled )
		{
			builder.setNewSession();
		}

		// Checks run in order and only the first matching type sends; an activity of none of these
		// types sends no hit.
		if ( newActivity instanceof CartActivity )
		{
			tracker.setScreenName( screenList.get( 1 ) );
			tracker.send( builder.build() );
		}
		//Account section
		else if ( newActivity instanceof AccountActivity )
		{
			tracker.setScreenName( screenList.get( 6 ) );
			tracker.send( builder.build() );
		}
		else if ( newActivity instanceof OrderDetailActivity )
		{
			tracker.setScreenName( screenList.get( 7 ) );
			tracker.send( builder.build() );
		}
		else if ( newActivity instanceof ProductDetailsActivity )
		{
			tracker.setScreenName( screenList.get( 8 ) );
			tracker.send( builder.build() );
		}
		else if ( newActivity instanceof ProductGalleryActivity )
		{
			tracker.setScreenName( screenList.get( 9 ) );
			tracker.send( builder.build() );
		}
		else if ( newActivity instanceof HomeActivity )
		{
			tracker.setScreenName( screenList.get( 4 ) );
			// Uses a fresh builder, so the home screen never gets the new-session flag even when
			// debug is enabled.
			tracker.send( new HitBuilders.ScreenViewBuilder().build() );
		}
	}

	/**
	 * Records the screen view of the activity that has just come to the foreground.
	 */
	public static void onActivityResumed( final Activity activity )
	{
		sendActivityScreen( activity );
	}

	public static void sendFragmentScreen( final Fragment newFragment )
	{
		// getActivity() returns null for a detached fragment, which throws here, so call this only
		// while the fragment is attached.
		final List<String> screenList = Arrays.asList( newFragment.getActivity().getResources()
																  .getStringArray( R.array
																		  .screenEventReference ) );
		// Only these three fragment types send a hit, each with a fresh builder, so debugEnabled
		// has no effect on fragment screens.
		if ( newFragment instanceof RelatedProductsDialog )
		{
			tracker.setScreenName( screenList.get( 0 ) );
			tracker.send( new HitBuilders.ScreenViewBuilder().build() );
		}
		//Products section
		else if ( newFragment instanceof ProductListFragment )
		{
			tracker.setScreenName( screenList.get( 2 ) );
			tracker.send( new HitBuilders.ScreenViewBuilder().build() );
		}
		else if ( newFragment instanceof FilterDialog )
		{
			tracker.setScreenName( screenList.get( 3 ) );
			tracker.send( new HitBuilders.ScreenViewBuilder().build() );
		}

	}

	public static void setDebugEnabled( final boolean debugEnabled )
	{
		// Affects only activity screen hits sent after this call.
		AnalyticsTracker.debugEnabled = debugEnabled;
	}
}
