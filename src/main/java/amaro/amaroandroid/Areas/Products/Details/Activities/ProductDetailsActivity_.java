/*
 * Drives the product page. Before the superclass onCreate, injectDependencies registers the
 * activity for view-change callbacks, builds eight collaborators and copies the colour, size,
 * list-position and list-name extras into ProductDetailsActivity's fields. Setting
 * activity_product then triggers onViewChanged, which binds views, wires three click handlers and
 * calls init. The remaining overrides move superclass methods onto threads: product,
 * related-products and icon loading run in the background, while review, summary, icon display and
 * product display run on the main thread. A static IntentBuilder starts the screen from a context
 * or a fragment.
 */
package amaro.amaroandroid.Areas.Products.Details.Activities;

import amaro.amaroandroid.Areas.ProductView.ColorSizeBinder;
import amaro.amaroandroid.Areas.ProductView.ContextProductTracker;
import amaro.amaroandroid.Areas.ProductView.FitAnalyticsBinder;
import amaro.amaroandroid.Areas.ProductView.ImageCarouselBean;
import amaro.amaroandroid.Areas.ProductView.MainThreadBackOrderController;
import amaro.amaroandroid.Areas.ProductView.MeasureTableBinder;
import amaro.amaroandroid.Areas.ProductView.ProductDetailsBean;
import amaro.amaroandroid.Areas.ProductView.YotpoReviewsPanel;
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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;


/**
 * Product page screen. Injection fills every collaborator and the extras before super.onCreate,
 * and the layout is set after the OnViewChangedNotifier.replaceNotifier value is restored.
 */
public final class ProductDetailsActivity_
    extends ProductDetailsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductDetailsActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keep the save/restore pair around injectDependencies and super.onCreate. Moving
        // setContentView before the restore changes which value is in place when
        // onViewChangedNotifier_.notifyViewChanged(this) runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_product);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners registered on onViewChangedNotifier_, here this activity, get onViewChanged
        // once the superclass has inflated the layout. The two other overloads do the same for
        // views set directly.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view,ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Refreshes the fields from the new intent. A key missing from it leaves the old value, so
        // a previous size_code survives an intent that carries only code_color.
        readIntentExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for ids absent from the current content view; onViewChanged null-checks the
        // click targets for that reason.
        return findViewById(id);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        // Registration goes to the notifier installed by replaceNotifier in onCreate, which is
        // onViewChangedNotifier_, so this activity receives its notifications.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each collaborator is created with this activity as its context and a null second
        // argument, before super.onCreate runs, so all of them are set when the superclass's
        // onCreate executes.
        backOrderController = MainThreadBackOrderController.create(this, null);
        productDetailsBean = ProductDetailsBean.getInstance(this, null);
        colorSizeBinder = ColorSizeBinder.create(this, null);
        imageCarouselBean = ImageCarouselBean.getInstance(this, null);
        productTracker = ContextProductTracker.create(this, null);
        measureTableBinder = MeasureTableBinder.create(this, null);
        yotpoReviewsPanel = YotpoReviewsPanel.getInstance(this, null);
        fitAnalyticsBinder = FitAnalyticsBinder.create(this, null);
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("code_color")) {
                codeColor = extras_.getString("code_color");
            }
            if (extras_.containsKey("size_code")) {
                sizeCode = extras_.getString("size_code");
            }
            if (extras_.containsKey("product_list_position")) {
                // getSerializable returns the stored object, which must be an Integer or null; any
                // other type throws ClassCastException at this cast.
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
        // The superclass's onReviewsLoaded is posted to the main thread with no delay, so it can
        // be called from any thread and still touch views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProductDetailsActivity_.super.onReviewsLoaded();
            }
        }
        , 0);
    }

    @Override
    public void showIcon(final String url, final boolean isNew, final Drawable placeholder) {
        // Wrapping the super call means every showIcon call, including those from inside
        // ProductDetailsActivity, starts a background task and returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ProductDetailsActivity_.super.showIcon(url, isNew, placeholder);
                } catch (Throwable e) {
                    // A Throwable from the task goes to the default uncaught-exception handler
                    // rather than back to the caller, which has already returned.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void onSummaryLoaded(final SummaryReviewData summary) {
        // Same main-thread hand-off as onReviewsLoaded; summary is final so the queued Runnable
        // can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProductDetailsActivity_.super.onSummaryLoaded(summary);
            }
        }
        , 0);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every view is looked up through internalFindViewById, which is findViewById. An id missing from
        // activity_product yields null for that field.
        headerContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.header_container));
        headerTitle = ((TextView) hasViews.internalFindViewById(R.id.header_title));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        contentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.content_layout));
        bottomContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.bottom_container));
        sheetContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.sheet_container));
        imagePager = ((ViewPager) hasViews.internalFindViewById(R.id.image_pager));
        thumbnailList = ((RecyclerView) hasViews.internalFindViewById(R.id.thumbnail_list));
        relatedList = ((RecyclerView) hasViews.internalFindViewById(R.id.related_list));
        scrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.scroll_view));
        LinearLayout swipeContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.swipe_container));
        footer = ((RelativeLayout) hasViews.internalFindViewById(R.id.bottom_layout_footer));
        addToCartButton = ((Button) hasViews.internalFindViewById(R.id.add_to_cart));
        priceView = ((TextView) hasViews.internalFindViewById(R.id.price));
        oldPriceView = ((TextView) hasViews.internalFindViewById(R.id.price_old));
        discountView = ((TextView) hasViews.internalFindViewById(R.id.discount_value));
        sizeContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.size_container));
        colorView = ((TextView) hasViews.internalFindViewById(R.id.color_selected));
        sizeView = ((TextView) hasViews.internalFindViewById(R.id.size_selected));
        brandView = ((TextView) hasViews.internalFindViewById(R.id.product_material_brand));
        badgeContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.icon_layout));
        stockView = ((TextView) hasViews.internalFindViewById(R.id.product_id));
        wishlistIcon = ((ImageView) hasViews.internalFindViewById(R.id.wishlist_add));
        View shareButton = hasViews.internalFindViewById(R.id.btn_share);
        View reviewButton = hasViews.internalFindViewById(R.id.review_button);
        // Only the share, review and add-to-cart views get listeners here. Each is null-checked
        // because a layout may lack it, and their handlers take no view argument.
        if (shareButton!= null) {
            shareButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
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
        // init runs last, after every view field and click handler is in place, so it can rely on
        // each of them that the layout provides.
        init();
    }

    @Override
    public void loadRelatedProducts() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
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
        // Returns before the superclass load starts. Any view work done from that load needs the
        // main thread, which showProduct and displayIcon provide.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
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
        // Posts to the main thread, where Android requires view changes such as setting an image
        // to happen.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProductDetailsActivity_.super.displayIcon(image);
            }
        }
        , 0);
    }

    @Override
    public void showProduct(final ProductSelectedResponse product) {
        // The superclass's showProduct runs later on the main thread, so the caller cannot rely on
        // the views being updated when this returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProductDetailsActivity_.super.showProduct(product);
            }
        }
        , 0);
    }

    /**
     * Entry point for starting this screen from any Context; extras and flags are added through
     * the ActivityIntentBuilder methods before starting.
     */
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    /**
     * Starting from a support fragment routes a result back to that fragment's onActivityResult
     * when startForResult is used.
     */
    public static IntentBuilder intent(Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment supportFragment_;
        private android.app.Fragment fragment_;

        public IntentBuilder(Context context) {
            super(context, ProductDetailsActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // fragment.getActivity() must be non-null, so the fragment has to be attached when the
            // builder is created.
            super(fragment.getActivity(), ProductDetailsActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Targets are tried in order: support fragment, platform fragment, then the context.
            // Only an Activity context can receive a result. Any other Context falls back to
            // startActivity, which drops requestCode, so no result comes back.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the context so callers can chain a transition after
            // starting.
            return new PostActivityStarter(context);
        }

    }

}
