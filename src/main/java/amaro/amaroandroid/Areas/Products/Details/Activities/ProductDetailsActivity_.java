package amaro.amaroandroid.Areas.Products.Details.Activities;

import amaro.amaroandroid.Areas.Product.Page.Beans.ColorSizeBinder;
import amaro.amaroandroid.Areas.Product.Page.Beans.ContextProductTracker;
import amaro.amaroandroid.Areas.Product.Page.Beans.FitAnalyticsBinder;
import amaro.amaroandroid.Areas.Product.Page.Beans.ImageCarouselBean;
import amaro.amaroandroid.Areas.Product.Page.Beans.MainThreadBackOrderController;
import amaro.amaroandroid.Areas.Product.Page.Beans.MeasureTableBinder;
import amaro.amaroandroid.Areas.Product.Page.Beans.ProductDetailsBean;
import amaro.amaroandroid.Areas.Product.Page.Beans.YotpoReviewsPanel;
import amaro.amaroandroid.R;
import amaro.api.Model.MyProduct.ProductSelectedResponse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvonix.yotposdk.Model.Review.SummaryReviewData;

import java.util.HashMap;

import o.a.a.d.b;

/**
 * Product page screen. Injection fills every collaborator and the extras before super.onCreate,
 * and the layout is set after the o.a.a.d.c.c value is restored.
 */
public final class ProductDetailsActivity_
    extends ProductDetailsActivity
    implements o.a.a.d.a, b
{

    private final o.a.a.d.c onViewChangedNotifier_ = new o.a.a.d.c();

    public ProductDetailsActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keep the save/restore pair around injectDependencies and super.onCreate. Moving
        // setContentView before the restore changes which value is in place when
        // onViewChangedNotifier_.a(this) runs.
        o.a.a.d.c previousNotifier = o.a.a.d.c.c(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        o.a.a.d.c.c(previousNotifier);
        setContentView(R.layout.activity_product);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view,ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public <T extends View> T z(int id) {
        return findViewById(id);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        o.a.a.d.c.b(this);
        // Every collaborator is created with this activity as its first argument. All of them
        // exist before super.onCreate runs.
        backOrderController = MainThreadBackOrderController.getInstance(this, null);
        productDetailsBean = ProductDetailsBean.getInstance(this, null);
        colorSizeBinder = ColorSizeBinder.getInstance(this, null);
        imageCarouselBean = ImageCarouselBean.getInstance(this, null);
        productTracker = ContextProductTracker.getInstance(this, null);
        measureTableBinder = MeasureTableBinder.getInstance(this, null);
        yotpoReviewsPanel = YotpoReviewsPanel.getInstance(this, null);
        fitAnalyticsBinder = FitAnalyticsBinder.getInstance(this, null);
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("code_color")) {
                colorCode = extras_.getString("code_color");
            }
            if (extras_.containsKey("size_code")) {
                sizeCode = extras_.getString("size_code");
            }
            if (extras_.containsKey("product_list_position")) {
                // This cast needs "product_list_position" to be stored as an Integer. A missing
                // key skips it, and the field keeps its earlier value.
                productListPosition = ((Integer) extras_.getSerializable("product_list_position"));
            }
            if (extras_.containsKey("product_list_name")) {
                productListName = extras_.getString("product_list_name");
            }
            if (extras_.containsKey("origin")) {
                extras_.getString("origin");
            }
            if (extras_.containsKey("function")) {
                extras_.getString("function");
            }
        }
    }

    @Override
    public void onReviewsLoaded() {
        // The captured values are final so the Runnable can use them. The qualified super call
        // avoids recursing into this override.
        o.a.a.b.d("", new Runnable() {


            @Override
            public void run() {
                ProductDetailsActivity_.super.onReviewsLoaded();
            }
        }
        , 0);
    }

    @Override
    public void showIcon(final String url, final boolean isNew, final Drawable placeholder) {
        // This wrapper, and the ones like it below, reports any Throwable from the superclass call
        // to the default uncaught-exception handler. Nothing is rethrown to the caller.
        o.a.a.a.e(new o.a.a.a.b("", 0, "") {


            @Override
            public void g() {
                try {
                    ProductDetailsActivity_.super.showIcon(url, isNew, placeholder);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void onSummaryLoaded(final SummaryReviewData summary) {
        o.a.a.b.d("", new Runnable() {


            @Override
            public void run() {
                ProductDetailsActivity_.super.onSummaryLoaded(summary);
            }
        }
        , 0);
    }

    @Override
    public void K(o.a.a.d.a hasViews) {
        // Every view is looked up through z, which is findViewById. An id missing from
        // activity_product yields null for that field.
        headerContainer = ((LinearLayout) hasViews.z(R.id.header_container));
        headerTitle = ((TextView) hasViews.z(R.id.header_title));
        toolbar = ((Toolbar) hasViews.z(R.id.toolbar));
        contentLayout = ((RelativeLayout) hasViews.z(R.id.content_layout));
        bottomContainer = ((LinearLayout) hasViews.z(R.id.bottom_container));
        sheetContainer = ((LinearLayout) hasViews.z(R.id.sheet_container));
        imagePager = ((ViewPager) hasViews.z(R.id.image_pager));
        thumbnailList = ((RecyclerView) hasViews.z(R.id.thumbnail_list));
        relatedList = ((RecyclerView) hasViews.z(R.id.related_list));
        scrollView = ((NestedScrollView) hasViews.z(R.id.scroll_view));
        LinearLayout swipeContainer = ((LinearLayout) hasViews.z(R.id.swipe_container));
        footer = ((RelativeLayout) hasViews.z(R.id.bottom_layout_footer));
        addToCartButton = ((Button) hasViews.z(R.id.add_to_cart));
        priceView = ((TextView) hasViews.z(R.id.price));
        oldPriceView = ((TextView) hasViews.z(R.id.price_old));
        discountView = ((TextView) hasViews.z(R.id.discount_value));
        sizeContainer = ((LinearLayout) hasViews.z(R.id.size_container));
        colorView = ((TextView) hasViews.z(R.id.color_selected));
        sizeView = ((TextView) hasViews.z(R.id.size_selected));
        brandView = ((TextView) hasViews.z(R.id.product_material_brand));
        badgeContainer = ((FrameLayout) hasViews.z(R.id.icon_layout));
        stockView = ((TextView) hasViews.z(R.id.product_id));
        wishlistIcon = ((ImageView) hasViews.z(R.id.wishlist_add));
        View shareButton = hasViews.z(R.id.btn_share);
        View reviewButton = hasViews.z(R.id.review_button);
        // These null checks mean a layout without the share, review or add-to-cart view simply
        // gets no listener.
        if (shareButton!= null) {
            shareButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The clicks are routed to the activity's handlers through the outer instance,
                    // not the anonymous listener.
                    ProductDetailsActivity_.this.onShareClick();
                }
            });
        }
        if (reviewButton!= null) {
            reviewButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductDetailsActivity_.this.onReviewClick();
                }
            });
        }
        if (addToCartButton!= null) {
            addToCartButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductDetailsActivity_.this.onAddToCartClick();
                }
            });
        }
        // init() runs only after all view fields are assigned, so it can use any of them.
        init();
    }

    @Override
    public void loadRelatedProducts() {
        o.a.a.a.e(new o.a.a.a.b("", 0, "") {


            @Override
            public void g() {
                try {
                    ProductDetailsActivity_.super.loadRelatedProducts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void loadProduct() {
        o.a.a.a.e(new o.a.a.a.b("", 0, "") {


            @Override
            public void g() {
                try {
                    ProductDetailsActivity_.super.loadProduct();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void displayIcon(final Drawable image) {
        o.a.a.b.d("", new Runnable() {


            @Override
            public void run() {
                ProductDetailsActivity_.super.displayIcon(image);
            }
        }
        , 0);
    }

    @Override
    public void showProduct(final ProductSelectedResponse product) {
        o.a.a.b.d("", new Runnable() {


            @Override
            public void run() {
                ProductDetailsActivity_.super.showProduct(product);
            }
        }
        , 0);
    }

    /**
     * Entry points for building the launch intent, either from a Context or from a support
     * Fragment.
     */
    public static IntentBuilder intentFor(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intentFor(Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    public static class IntentBuilder
        extends o.a.a.c.a<IntentBuilder>
    {

        private Fragment supportFragment_;
        private android.app.Fragment fragment_;

        public IntentBuilder(Context context) {
            super(context, ProductDetailsActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The builder's context is the fragment's activity. The fragment is kept so results
            // return to it.
            super(fragment.getActivity(), ProductDetailsActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public o.a.a.c.d g(int requestCode) {
            // Where the start goes depends on what the builder holds: the support fragment first,
            // then a platform fragment, then an Activity context. Only these paths pass
            // requestCode, so a plain Context starts the screen without any result coming back.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(b, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(b, requestCode, c);
                } else {
                    if (a_4 instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) a_4), b, requestCode, c);
                    } else {
                        a_4.startActivity(b, c);
                    }
                }
            }
            return new o.a.a.c.d(a_4);
        }

    }

}
