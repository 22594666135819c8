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
import amaro.amaroandroid.Utils.analytics.tuple.StringQuad;
import amaro.amaroandroid.data.order.OrderDetail;
import amaro.amaroandroid.data.order.OrderItem;
import amaro.api.Model.Product.ProductSelected;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.e_2;
import com.google.android.gms.analytics.g_2;
import com.google.android.gms.analytics.h_2;
import com.google.android.gms.analytics.l.a;
import com.google.android.gms.analytics.l.b;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static wrapper over one shared tracker. initTracker must run before any send method, or the
 * tracker field is still null and the call throws.
 */
public class AnalyticsTracker
{
	private static Tracker tracker;
	private static boolean debugEnabled;

	/**
	 * event must not be null, because a string switch throws on null. "Promotion" gets "click"
	 * with no further setup, and every value other than "add" and "Promotion" falls to "detail".
	 */
	private static b createProductAction( final String event )
	{
		switch ( event )
		{
			case "add":
			{
				final b productAction = new b( "add" );
				productAction.c( "Todos os produtos" );
				return productAction;
			}

			case "Promotion":
				return new b( "click" );

			default:
			{
				final b productAction = new b( "detail" );
				productAction.c( "Todos os produtos" );
				return productAction;
			}
		}
	}

	/**
	 * context must be the BaseApplication instance, otherwise the cast throws.
	 */
	public static void initTracker( final Application context )
	{
		tracker = ( ( BaseApplication ) context ).getAnalyticsTracker();
	}

	public static void sendAbandonedCart( final String cart )
	{
		tracker.C0( "abandoned_cart" );
		final g_2<h_2> builder = new h_2();
		builder.e( cart );
		tracker.x0( builder.c() );
	}

	public static void sendDeeplink( final String deeplink )
	{
		tracker.C0( "deeplink" );
		final g_2<h_2> builder = new h_2();
		builder.e( deeplink );
		tracker.x0( builder.c() );
	}

	/**
	 * The fourth element must be a decimal long such as "3". Otherwise parseLong throws uncaught
	 * here and nothing is sent.
	 */
	public static void sendEvent( final StringQuad event )
	{
		final Tracker mTracker = tracker;

		final e_2 builder = new e_2();
		builder.j( event.getSecond() );
		builder.i( event.getFirst() );
		builder.k( event.getThird() );
		builder.l( Long.parseLong( event.getFourth() ) );

		mTracker.x0( builder.c() );
	}

	/**
	 * Price and quantity arrive as strings and must already be plain numbers, such as "59.90" and
	 * "2". A parse failure is caught in sendPurchase and the whole purchase is dropped.
	 */
	private static a buildOrderItem( final OrderItem item )
	{
		final a product = new a();
		product.d( item.getCodeColor() );
		product.e( item.getName() );
		product.b( item.getColor() );
		product.f( Double.parseDouble( item.getPriceNum() ) );
		product.g( Integer.parseInt( item.getQuantity() ) );

		return product;
	}

	/**
	 * Only "add" sets price, quantity 1 and the indexed values 5 to 7. Every other action sends
	 * code, name, category and color only.
	 */
	private static a buildProductHit( final ProductSelected product, final String acao )
	{
		if ( "add".equals( acao ) )
		{
			final a productHit = new a();
			productHit.d( product.getCode_color() );
			productHit.e( product.getName() );
			productHit.b( product.getColor() );
			productHit.h( product.getColor_slug() );
			// Turns the displayed price into a parseable number: "R$ 59,90" becomes "59.90".
			productHit.f( Double.parseDouble( product.getActual_price().replace( "R$ ", "" ).replace( ",", "." ) ) );
			productHit.g( 1 );
			productHit.c( 5, product.getCode_color() );
			productHit.c( 6, "cart" );
			productHit.c( 7, product.getActual_price().replace( "R$ ", "" ).replace( ",", "." ) );

			return productHit;
		}
		else
		{
			final a productHit = new a();
			productHit.d( product.getCode_color() );
			productHit.e( product.getName() );
			productHit.b( product.getCategory() );
			productHit.h( product.getColor() );

			return productHit;
		}
	}

	public static void sendProductAction( final ProductSelected product,
										  final String event )
	{
		// Any failure, including a null event, is logged and the hit dropped rather than thrown.
		try
		{
			final a productHit = buildProductHit( product, event );
			final b productAction = createProductAction( event );

			final g_2<h_2> builder = new h_2();
			builder.b( productHit );
			builder.g( productAction );

			tracker.C0( "Product" );
			tracker.x0( builder.c() );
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
			final a productHit = buildProductHit( product, "Impressions" );
			final g_2<h_2> builder = new h_2();
			builder.a( productHit, "Todos os produtos" );
			builder.b( productHit );

			tracker.C0( "Product" );
			tracker.x0( builder.c() );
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
			final g_2<h_2> builder = new h_2();

			// Thousands dots are removed before the decimal comma becomes a dot: "R$ 1.234,56"
			// gives "1234,56", then "1234.56". "R$ 99,90" has no dot, skips that step and gives
			// "99.90".
			String orderTotal = order.getOrderTotalPaid().contains( "." )
								? order.getOrderTotalPaid().replaceAll( "\\.", "" )
									   .replace( "R$ ", "" )
								: order.getOrderTotalPaid().replace( "R$ ", "" );
			orderTotal = orderTotal.replace( ",", "." );

			final b action = new b( "purchase" );

			action.e( order.getOrderNumber() );
			action.d( "android" );
			action.f( Double.parseDouble( orderTotal ) );
			action.g( 0d );
			action.c( "Todos os produtos" );

			// A null item list makes this copy throw, which the catch below logs. An empty list
			// sends the purchase with no products.
			final List<OrderItem> products = new ArrayList<>( order.getItems() );

			for ( int i = 0; i < products.size(); i++ )
			{
				final a product = buildOrderItem( products.get( i ) );
				builder.b( product );
			}

			builder.g( action );

			tracker.C0( "transaction" );
			// Currency code of the transaction
			tracker.y0( "&cu", "BRL" );
			tracker.x0( builder.c() );
		}
		catch ( final Exception exception )
		{
			Log.e( "BoutiqueLog", "setPurchaseProduct: " + exception.getLocalizedMessage() );
		}
	}

	/**
	 * Screen names are picked by position, so screenEventReference must keep at least ten entries
	 * in this order. Indices 0, 2 and 3 are shared with sendFragmentScreen. Activities not listed
	 * below send nothing.
	 */
	public static void sendActivityScreen( final Activity newActivity )
	{
		final List<String> screenList =
			Arrays.asList( newActivity.getResources().getStringArray( R.array
																			.screenEventReference ) );
		final g_2<h_2> builder = new h_2();

		// Applies to every branch below except HomeActivity, which sends a fresh builder.
		if ( debugEnabled )
		{
			builder.f();
		}

		if ( newActivity instanceof CartActivity )
		{
			tracker.C0( screenList.get( 1 ) );
			tracker.x0( builder.c() );
		}
		//Account section
		else if ( newActivity instanceof AccountActivity )
		{
			tracker.C0( screenList.get( 6 ) );
			tracker.x0( builder.c() );
		}
		else if ( newActivity instanceof OrderDetailActivity )
		{
			tracker.C0( screenList.get( 7 ) );
			tracker.x0( builder.c() );
		}
		else if ( newActivity instanceof ProductDetailsActivity )
		{
			tracker.C0( screenList.get( 8 ) );
			tracker.x0( builder.c() );
		}
		else if ( newActivity instanceof ProductGalleryActivity )
		{
			tracker.C0( screenList.get( 9 ) );
			tracker.x0( builder.c() );
		}
		else if ( newActivity instanceof HomeActivity )
		{
			tracker.C0( screenList.get( 4 ) );
			tracker.x0( new h_2().c() );
		}
	}

	public static void sendFragmentScreen( final Fragment newFragment )
	{
		// The fragment must be attached, since getActivity() returns null otherwise and this line
		// throws.
		final List<String> screenList = Arrays.asList( newFragment.getActivity().getResources()
																  .getStringArray( R.array
																		  .screenEventReference ) );
		// Fragments of any other type send nothing.
		if ( newFragment instanceof RelatedProductsDialog )
		{
			tracker.C0( screenList.get( 0 ) );
			tracker.x0( new h_2().c() );
		}
		//Products section
		else if ( newFragment instanceof ProductListFragment )
		{
			tracker.C0( screenList.get( 2 ) );
			tracker.x0( new h_2().c() );
		}
		else if ( newFragment instanceof FilterDialog )
		{
			tracker.C0( screenList.get( 3 ) );
			tracker.x0( new h_2().c() );
		}

	}

	/**
	 * Read on each sendActivityScreen call, so a change applies from the next activity screen hit.
	 */
	public static void setDebugEnabled( final boolean debugEnabled )
	{
		AnalyticsTracker.debugEnabled = debugEnabled;
	}
}
