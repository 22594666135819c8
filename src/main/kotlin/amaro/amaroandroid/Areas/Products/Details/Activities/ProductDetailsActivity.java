/*
 * onCreate injects the collaborators, and init, run once the views are bound, wires the wishlist
 * and cart observers and then calls loadProduct. loadProduct's callbacks hand the response to
 * showProduct, which stores it in productResponse and binds the texts, the colours and sizes, the
 * photos and the measures, then calls loadRelatedProducts. After that, loadReviews reads the
 * reviews and passes them to onSummaryLoaded and then onReviewsLoaded. Most later handlers read
 * the shared fields productResponse, productReviews, codeColor and the selection held in
 * colorSizeBinder. The addingToCart flag links an add-to-cart click to the next cart update or
 * failure, which opens either the related-products dialog or the error snackbar.
 */
package amaro.amaroandroid.Areas.Products.Details.Activities;

import amaro.amaroandroid.Areas.Cart.Fragments.InjectedVideoFragment;
import amaro.amaroandroid.Areas.Cart.Fragments.RelatedProductsDialog;
import amaro.amaroandroid.Areas.Cart.Fragments.VideoFragment;
import amaro.amaroandroid.Areas.Cart.Fragments.ZoomImageFragment;
import amaro.amaroandroid.Areas.Cart.Shared.Models.ReviewDetails;
import amaro.amaroandroid.Areas.Product.Adapters.FragmentListPagerAdapter;
import amaro.amaroandroid.Areas.Product.Adapters.OptionAdapter;
import amaro.amaroandroid.Areas.ProductView.BackOrderController;
import amaro.amaroandroid.Areas.ProductView.ColorSizeState;
import amaro.amaroandroid.Areas.ProductView.FitAnalyticsBean;
import amaro.amaroandroid.Areas.ProductView.ImageCarousel;
import amaro.amaroandroid.Areas.ProductView.MeasureTableBean;
import amaro.amaroandroid.Areas.ProductView.ProductDetailsPanel;
import amaro.amaroandroid.Areas.ProductView.ProductTracker;
import amaro.amaroandroid.Areas.ProductView.ReviewsPanel;
import amaro.amaroandroid.Areas.Products.Catalog.adapter.RelatedProductAdapter;
import amaro.amaroandroid.Areas.Products.Details.Di.DaggerProductDetailsComponent;
import amaro.amaroandroid.Areas.Products.Details.Di.ViewModelModule;
import amaro.amaroandroid.Areas.Products.ProductHybrisConverter;
import amaro.amaroandroid.Areas.Products.recommedation.ProductRecommendationManager;
import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.cart.CartLauncherKt;
import amaro.amaroandroid.Areas.cart.analytics.ProductAnalytics;
import amaro.amaroandroid.Areas.review.callbacks.PageSelectedListener;
import amaro.amaroandroid.Areas.review.callbacks.TagsSelectedListener;
import amaro.amaroandroid.Areas.review.rating.StarRatingRenderer;
import amaro.amaroandroid.BaseApplication;
import amaro.amaroandroid.R;
import amaro.amaroandroid.data.cart.CartResultCode;
import amaro.amaroandroid.Utils.BaseActivity;
import amaro.amaroandroid.session.UserSession;
import amaro.api.BuildConfig;
import amaro.api.Model.MyProduct.ProductSelectedResponse;
import amaro.api.Model.Product.Image.Image;
import amaro.api.Model.Product.Image.ImageType;
import amaro.api.Model.Product.ProductSelected;
import amaro.api.Model.Product.Related.RelatedProduct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvonix.yotposdk.Helpers.Yotpo;
import com.pelvonix.yotposdk.Model.Review.GetReview;
import com.pelvonix.yotposdk.Model.Review.ReviewModel;
import com.pelvonix.yotposdk.Model.Review.SummaryReviewData;
import com.squareup.picasso.Picasso;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import kotlin.Unit;

/**
 * The product page: one product in one colour, with its photos and video, colours and sizes,
 * prices, description, measure table, reviews, related products, wishlist heart, share and add to
 * cart. ProductDetailsActivity_ fills the collaborators, the extras and the views, runs the
 * background and UI-thread methods on their threads and calls init once the views are bound.
 */
public class ProductDetailsActivity extends BaseActivity implements OptionAdapter.OptionSelectionListener,
        PageSelectedListener, TagsSelectedListener, ZoomImageFragment.ZoomListener, VideoFragment.VideoListener,
        RelatedProductAdapter.ProductClickListener, RelatedProductsDialog.ActionListener {

    /**
     * Request codes that onActivityResult tells apart: the review list and the fit widget.
     */
    private static final int REQUEST_REVIEWS = 200;
    private static final int REQUEST_FIT = 201;
    /**
     * A pending add ends with the error snackbar only on these codes. Any other result, null
     * included (EnumSet.contains(null) is false), leaves addingToCart set until the cart observer
     * fires.
     */
    private static final EnumSet<CartResultCode> ADD_FAILURES = EnumSet.of(CartResultCode.ADD_PRODUCT_BAD_REQUEST,
            CartResultCode.ADD_PRODUCT_NO_CONNECTION, CartResultCode.ADD_PRODUCT_TIMEOUT, CartResultCode.ADD_PRODUCT_UNKNOWN);

    // Collaborators set by DaggerProductDetailsComponent through DetailsActivityInjector
    CartContract cartService;
    /**
     * Fetches the product by code or by slug in loadProduct, and its results arrive through the
     * callbacks given there.
     */
    ProductHybrisConverter tracker;
    /**
     * Merges recommendations into the loaded response for the related list.
     */
    ProductRecommendationManager recommendationManager;
    /**
     * Holds the wishlist LiveData that init observes, and takes the add, remove and refresh calls
     * for codeColor.
     */
    ProductWishlistViewModel presenter;

    // Collaborators set by ProductDetailsActivity_
    BackOrderController backOrderController;
    ProductDetailsPanel productDetailsBean;
    /**
     * Holds the colour and size state: the swatches, the sizes and availability per colour key,
     * the SKUs keyed by colour key plus size, and the current selection.
     */
    ColorSizeState colorSizeBinder;
    ImageCarousel imageCarouselBean;
    ProductTracker productTracker;
    MeasureTableBean measureTableBinder;
    ReviewsPanel yotpoReviewsPanel;
    FitAnalyticsBean fitAnalyticsBinder;

    // Extras
    public String codeColor;
    /**
     * Size to filter the variants by and to preselect on first show; may be empty.
     */
    String sizeCode;
    /**
     * Position and name of the list that opened the page, passed on to analytics and to the
     * impression tracker.
     */
    Integer productListPosition;
    String productListName;

    // Views
    LinearLayout headerContainer;
    TextView headerTitle;
    Toolbar toolbar;
    RelativeLayout contentLayout;
    /**
     * Holds one dot per pager page, rebuilt by showImages.
     */
    LinearLayout bottomContainer;
    LinearLayout sheetContainer;
    ViewPager imagePager;
    RecyclerView thumbnailList;
    RecyclerView relatedList;
    NestedScrollView scrollView;
    RelativeLayout footer;
    Button addToCartButton;
    TextView priceView;
    TextView oldPriceView;
    TextView discountView;
    LinearLayout sizeContainer;
    TextView colorView;
    TextView sizeView;
    TextView brandView;
    /**
     * Holds at most the one badge from displayIcon, which clears it first.
     */
    FrameLayout badgeContainer;
    TextView stockView;
    ImageView wishlistIcon;

    private ProductAnalytics analytics;
    /**
     * Set only by showProduct on a successful load. The share click, the review click and the
     * review broadcast check it for null.
     */
    private ProductSelectedResponse productResponse;
    /**
     * Written by loadReviews, and null when the read threw. Read by onReviewsLoaded and
     * onReviewClick.
     */
    private GetReview productReviews;
    /**
     * Set by onSummaryLoaded and passed to the reviews panel and the review list.
     */
    private boolean shoeOrClothingReview;
    /**
     * Mirrors the presenter's wishlist LiveData and decides whether a heart tap adds or removes.
     */
    private boolean inWishlist;
    /**
     * True from an add request until the next cart update or add failure. The cart observer opens
     * the dialog only while it is set, so cart changes made elsewhere do not open it.
     */
    private boolean addingToCart;
    /**
     * SKU of the last add, shown in the dialog as the product id.
     */
    private String addedSku;
    /**
     * Catalog URL of the selected colour's first photo, or null. Shown in the dialog.
     */
    private String imageUrl;
    /**
     * The list the related section shows, reused by the dialog. It stays empty until
     * showRelatedProducts runs.
     */
    private List<RelatedProduct> relatedProducts = new ArrayList<>();
    /**
     * Three states: null means not yet decided for this colour, so the next setSizeUnavailable
     * always applies. onVariantSelected resets it to null.
     */
    private Boolean sizeUnavailable;
    /**
     * The cart button's own text and background, captured in init before any back-order binding
     * changes the button, so that showCartButton can restore them.
     */
    private CharSequence addToCartText;
    private Drawable addToCartBackground;
    /**
     * Kept so the page listener can mark the current dot; cleared together with the container.
     */
    private final List<ImageView> dots = new ArrayList<>();

    /** WriteReviewActivity.finishReview's broadcast: the review was sent, so the reviews are read again. */
    private final BroadcastReceiver reviewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only acts on the "after-review-done" function extra, and only once a product is
            // loaded.
            if ("after-review-done".equals(intent.getStringExtra("function")) && productResponse != null) {
                // The reviews read returns its result directly and so blocks its caller, which is
                // why it goes to the background executor.
                BackgroundExecutor.execute(() -> loadReviews(productResponse.getProduct()));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = ProductAnalytics.Factory.getInstance(this);
        // Injection happens here, so cartService, tracker, recommendationManager and presenter
        // exist before init uses them.
        DaggerProductDetailsComponent.builder()
                .productDetailsModule(new ViewModelModule(this))
                .appComponent(BaseApplication.from(this).getVideoComponent())
                .build()
                .inject(this);
    }

    /**
     * Runs once the views are bound: sets up the toolbar, the panels and the observers, then
     * starts loading the product.
     */
    protected void init() {
        setSupportActionBar(toolbar);
        // Blank title, since headerTitle shows the product name.
        setTitle("");
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        productDetailsBean.setSelectionListener(analytics);
        productDetailsBean.initSizeGuide();
        productDetailsBean.getFitHintView().setOnClickListener(v -> onFitClick());
        productDetailsBean.getFitHintView().setText(R.string.fit_recommended_size);
        // Seeds analytics with the extras before the product loads, so early events carry them.
        analytics.setListPosition(productListPosition);
        analytics.setSelectedColorCode(codeColor);

        // Captured before any back-order binding can change the button.
        addToCartText = addToCartButton.getText();
        addToCartBackground = addToCartButton.getBackground();

        wishlistIcon.setOnClickListener(v -> onWishlistClick());
        // Tied to this activity's lifecycle, so updates stop once the screen is destroyed.
        presenter.getIsInWishlist().observe(this, this::showWishlistState);
        // Any cart update while an add is pending counts as success for that add.
        cartService.getCart().observe(this, cart -> {
            if (addingToCart) {
                addingToCart = false;
                analytics.trackAddedToCart();
                showRelatedProductsDialog();
            }
        });
        cartService.getResultState().observe(this, event -> {
            // consumeWithKey with this class's name takes the event for this screen. A null event
            // gives a null result, which counts as no failure.
            CartResultCode result = event == null ? null : event.consumeWithKey(ProductDetailsActivity.class.getName());
            if (addingToCart && ADD_FAILURES.contains(result)) {
                addingToCart = false;
                showNoActionSnackbar(getString(R.string.unknown_error_msg));
            }
        });
        // the page may be the first screen (a link or a push), so it loads the visitor's or user's cart itself
        cartService.refreshCart();
        // Unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(reviewReceiver, new IntentFilter("product-details"));

        relatedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Last, so the observers and the receiver are in place before any response arrives.
        loadProduct();
    }

    /**
     * Fetches the product by its colour code, or by slug and colour when a deep link names both (a
     * deep link's product code alone is read as a code), then its reviews. Runs in the background
     * (ProductDetailsActivity_).
     */
    public void loadProduct() {
        String slug = getIntent().getStringExtra("EXTRA_PRODUCT_CODE");
        if (!TextUtils.isEmpty(slug) && !TextUtils.isEmpty(codeColor)) {
            tracker.getProductBySlug(slug, codeColor, response -> {
                // getValue may be null, which showProduct turns into the error state.
                onProductResponse(response.getValue());
                return Unit.INSTANCE;
            });
        } else {
            // A slug without a colour is looked up as a code; with no slug, codeColor alone is
            // used.
            tracker.getProductByCode(TextUtils.isEmpty(slug) ? codeColor : slug, response -> {
                onProductResponse(response.getValue());
                return Unit.INSTANCE;
            });
        }
    }

    private void onProductResponse(ProductSelectedResponse response) {
        // showProduct runs first, so productResponse is set before the reviews read. A failed load
        // skips the reviews.
        showProduct(response);
        if (response != null && response.getProduct() != null) {
            loadReviews(response.getProduct());
        }
    }

    /**
     * Reads the first page of the product's reviews and hands the summary and the reviews to the
     * UI thread.
     */
    private void loadReviews(ProductSelected product) {
        try {
            // Page 1 only, keyed by the product's style. Any exception leaves productReviews null.
            productReviews = Yotpo.getReview().getProductReviews(Yotpo.getApiKey(), product.getStyle(), 1);
        } catch (Exception e) {
            productReviews = null;
        }
        // The summary goes on only when the bottomline exists. onReviewsLoaded always runs, so the
        // panel is hidden after a failed read.
        if (productReviews != null && productReviews.getResponse() != null
                && productReviews.getResponse().getBottomline() != null) {
            onSummaryLoaded(productReviews.getResponse().getBottomline().getSummaryReviewData());
        }
        onReviewsLoaded();
    }

    /**
     * Shows the product, or the error state when there is none. Runs on the UI thread
     * (ProductDetailsActivity_).
     */
    public void showProduct(ProductSelectedResponse response) {
        if (response == null || response.getProduct() == null) {
            analytics.trackProductNotFound();
            showErrorState();
            return;
        }
        // Stored before the binds below, because selectSwatch and showImages read it.
        productResponse = response;
        ProductSelected product = response.getProduct();
        analytics.setProduct(response);

        headerTitle.setText(product.getName());
        brandView.setText(product.getBrand());
        productDetailsBean.bindProduct(response);
        bindPrices(product);

        colorSizeBinder.setSizeFilter(sizeCode);
        colorSizeBinder.loadVariants(response);
        // Each swatch whose isLoggedIn is true is selected in turn. With several, the last one
        // wins, since each selectSwatch overwrites codeColor and the photos.
        for (UserSession swatch : colorSizeBinder.getSwatches()) {
            if (swatch.isLoggedIn()) selectSwatch(swatch);
        }
        colorSizeBinder.bindAdapters(this);
        // A size given in the extras becomes the selection, and showSelectedSize then writes it to
        // sizeView.
        if (!TextUtils.isEmpty(sizeCode)) {
            colorSizeBinder.selectSize(sizeCode);
        }
        showSelectedSize();

        // The measure table is built only when the product has measurements.
        if (product.getMeasurements_data() != null && !product.getMeasurements_data().isEmpty()) {
            measureTableBinder.loadMeasures(product.getMeasurements_data());
            measureTableBinder.buildMeasureAdapter();
            measureTableBinder.bindMeasureTable(response);
        }

        productTracker.trackImpression(product, productListName);
        analytics.trackProductView();
        analytics.trackViewDetail(productListPosition, productListName);
        // Refreshes the wishlist state for codeColor, which selectSwatch may have just changed.
        presenter.updateWishlistItem(codeColor, false);

        // Last, so the recommendations are joined onto the stored productResponse.
        loadRelatedProducts();
    }

    private void bindPrices(ProductSelected product) {
        // Prices are display strings shown as given. The old price and the discount show only when
        // the product is on sale.
        priceView.setText(product.getActual_price());
        if (product.isOn_sale()) {
            oldPriceView.setText(product.getRegular_price());
            oldPriceView.setVisibility(View.VISIBLE);
            discountView.setText(product.getDiscount_percentage());
            discountView.setVisibility(View.VISIBLE);
        } else {
            oldPriceView.setVisibility(View.GONE);
            discountView.setVisibility(View.GONE);
        }
        // stockView shows the installments text.
        stockView.setText(product.getInstallments());
    }

    /**
     * Makes a colour the selected one: its sizes, its photos and its texts.
     */
    private void selectSwatch(UserSession swatch) {
        // The swatch fields map as follows: cookie is the colour code, token is the colour key
        // used by the size maps and the photos, sessionKey is the colour name, and locale is the
        // subtitle.
        codeColor = swatch.getCookie();
        colorSizeBinder.setSelectedColorKey(swatch.getToken());
        colorSizeBinder.setColorName(swatch.getSessionKey());
        colorView.setText(swatch.getSessionKey());
        productDetailsBean.setColorCode(swatch.getCookie());
        // A null locale gives an empty subtitle.
        productDetailsBean.setSubtitle(swatch.getLocale() == null ? "" : swatch.getLocale());
        analytics.setSelectedColorCode(swatch.getCookie());
        fitAnalyticsBinder.setWidgetSuffix(swatch.getCookie());
        // getFirst takes the first list stored under the colour key.
        fitAnalyticsBinder.setSizeNames(colorSizeBinder.getSizesByColor().getFirst(swatch.getToken()));
        fitAnalyticsBinder.setSizeAvailability(colorSizeBinder.getAvailabilityByColor().getFirst(swatch.getToken()));
        showImages(swatch.getToken());
    }

    /**
     * One page per photo of the colour, plus the video when the colour has one, with one dot per
     * page under the pager.
     */
    private void showImages(String colorSlug) {
        // With no images the pager keeps what it had.
        if (productResponse.getProduct().getImages() == null) return;
        for (Image image : productResponse.getProduct().getImages()) {
            // Only the first image entry whose color_slug matches is used; the return at the end
            // stops the loop.
            if (!TextUtils.equals(image.getColor_slug(), colorSlug)) continue;

            ArrayList<String> zoomUrls = new ArrayList<>();
            if (image.getImages_desktop() != null) {
                for (ImageType imageType : image.getImages_desktop()) zoomUrls.add(imageType.getZoom());
            }
            // No desktop images gives null, which the dialog receives as the image URL.
            imageUrl = zoomUrls.isEmpty() ? null : image.getImages_desktop().get(0).getCatalog();

            FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
            for (int i = 0; i < zoomUrls.size(); i++) {
                // Each page gets its catalog URL, its index and the full zoom list, so it can open
                // the zoom at that index. The pager's height is passed as measured at this moment.
                ZoomImageFragment fragment = ZoomImageFragment.newInstance(
                        image.getImages_desktop().get(i).getCatalog(), i, imagePager.getHeight(), zoomUrls, false);
                fragment.setListener(this);
                adapter.addFragment(fragment);
            }
            // The video is added after the photos, so it is always the last page.
            if (!TextUtils.isEmpty(image.getVideo_code())) {
                InjectedVideoFragment video = new InjectedVideoFragment();
                video.setMediaId(image.getVideo_code());
                video.setListener(this);
                adapter.addFragment(video);
            }

            // Rebuilt so the dot count equals the page count, e.g. 4 photos and a video give 5
            // dots.
            dots.clear();
            bottomContainer.removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                ImageView dot = new ImageView(this);
                dots.add(dot);
                bottomContainer.addView(dot);
            }

            imagePager.setAdapter(adapter);
            imageCarouselBean.setCallback(() -> analytics.trackCarousel());
            // Old listeners are removed first, so selecting another colour does not stack
            // listeners on the pager.
            imagePager.clearOnPageChangeListeners();
            // The last page index is passed, e.g. 5 pages give 4.
            imagePager.addOnPageChangeListener(imageCarouselBean.createPageListener(adapter, dots, adapter.getCount() - 1));
            return;
        }
    }

    /**
     * Adds the recommended and complete-the-look products. Runs in the background
     * (ProductDetailsActivity_); the lists are shown on the UI thread.
     */
    public void loadRelatedProducts() {
        // The join runs on the calling thread; only the view work is posted to the UI thread.
        final ProductSelectedResponse response = recommendationManager.joinRecommendations(productResponse);
        runOnUiThread(() -> showRelatedProducts(response));
    }

    private void showRelatedProducts(ProductSelectedResponse response) {
        if (response == null || response.getProduct() == null) return;
        List<RelatedProduct> related = new ArrayList<>();
        RelatedProductAdapter.ListType listType = RelatedProductAdapter.ListType.RELATED;
        if (response.getProduct().getRelated_products() != null) {
            related.addAll(response.getProduct().getRelated_products());
        }
        // Recommended products are a fallback used only when there are no related products, e.g. 0
        // related and 6 recommended shows 6 as RECOMMEND.
        if (related.isEmpty() && response.getProduct().getRecommended_products() != null) {
            related.addAll(response.getProduct().getRecommended_products());
            listType = RelatedProductAdapter.ListType.RECOMMEND;
        }
        // Kept for the dialog after an add.
        relatedProducts = related;
        relatedList.setVisibility(related.isEmpty() ? View.GONE : View.VISIBLE);
        relatedList.setAdapter(new RelatedProductAdapter(related, this, listType, "product", this));
        if (listType == RelatedProductAdapter.ListType.RELATED) {
            analytics.trackRelatedSection();
        } else {
            analytics.trackRecommendedSection();
        }
    }

    /**
     * Loads a badge icon and shows it, or the placeholder when it cannot be loaded. Runs in the
     * background (ProductDetailsActivity_).
     */
    public void showIcon(String url, boolean isNew, Drawable placeholder) {
        Drawable icon = placeholder;
        try {
            // Picasso's get loads synchronously, which is why this runs in the background. Any
            // failure keeps the placeholder.
            icon = new BitmapDrawable(getResources(), Picasso.get().load(url).get());
        } catch (Exception e) {
            // The placeholder stays
        }
        // When isNew is false nothing is displayed, even after a successful load.
        if (isNew) displayIcon(icon);
    }

    /**
     * Runs on the UI thread (ProductDetailsActivity_).
     */
    public void displayIcon(Drawable image) {
        // Cleared first, so only the newest badge stays.
        badgeContainer.removeAllViews();
        ImageView icon = new ImageView(this);
        icon.setImageDrawable(image);
        badgeContainer.addView(icon);
        badgeContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Remembers whether the reviews' summary holds a shoe or clothing review. Runs on the UI
     * thread (ProductDetailsActivity_), before onReviewsLoaded.
     */
    public void onSummaryLoaded(SummaryReviewData summary) {
        // A null summary counts as neither.
        shoeOrClothingReview = summary != null && (summary.getShoeReview() != null || summary.getClothingReview() != null);
    }

    /**
     * Shows the best review and the rating summary. Runs on the UI thread (ProductDetailsActivity_).
     */
    public void onReviewsLoaded() {
        // No reviews, or a failed read, reports a count of 0 and hides the panel.
        if (productReviews == null || productReviews.getResponse() == null
                || productReviews.getResponse().getReviews() == null
                || productReviews.getResponse().getReviews().isEmpty()) {
            analytics.setReviewCount(0);
            yotpoReviewsPanel.hideReviews();
            return;
        }
        // Sorted on a copy, so the list cached for onReviewClick keeps its order.
        List<ReviewModel> reviews = new ArrayList<>(productReviews.getResponse().getReviews());
        yotpoReviewsPanel.sortReviews(reviews);
        // The count is the bottomline total, not the page size, e.g. a page of 5 reviews out of 40
        // reports 40.
        analytics.setReviewCount(productReviews.getResponse().getBottomline().getTotal_review());
        // The first review after sorting is the one shown.
        yotpoReviewsPanel.bindReviews(reviews.get(0), productReviews.getResponse().getBottomline(), shoeOrClothingReview);
    }

    public void showRatingStars(int score, LinearLayout container) {
        StarRatingRenderer.getInstance().renderStars(score, container, this);
    }

    /**
     * Called by BaseActivity when the product could not be loaded.
     */
    public void showErrorState() {
        contentLayout.setVisibility(View.GONE);
        footer.setVisibility(View.GONE);
        showSnackbar(getString(R.string.application_error_message));
    }

    // Size list

    public void onSizeLayoutCompleted() {
        // Called once the size list is laid out, so sizeView matches the selection.
        showSelectedSize();
    }

    /**
     * With no size of the colour in stock, the cart button becomes the back-order ("notify me")
     * button for the colour.
     */
    public void setSizeUnavailable(boolean unavailable) {
        // A repeated value does nothing, e.g. true then true binds the back order once. A null
        // field always lets the call through.
        if (sizeUnavailable != null && sizeUnavailable == unavailable) return;
        sizeUnavailable = unavailable;
        if (unavailable) {
            // With no size chosen, the back-order SKU is the colour code.
            backOrderController.setSku(codeColor);
            backOrderController.bindButton(addToCartButton);
            analytics.trackRestock();
        } else {
            showCartButton();
        }
    }

    private void showCartButton() {
        // Restores the captured text and background and replaces the back-order click.
        addToCartButton.setText(addToCartText);
        addToCartButton.setBackground(addToCartBackground);
        addToCartButton.setOnClickListener(v -> onAddToCartClick());
    }

    private void showSelectedSize() {
        sizeView.setText(colorSizeBinder.getSelectedSize());
    }

    @Override
    public void onVariantSelected(String productSKU, String serviceCookie, String parceiroID, boolean isCompatible) {
        // productSKU is compared with swatch tokens, so it carries the colour key.
        for (UserSession swatch : colorSizeBinder.getSwatches()) {
            if (TextUtils.equals(swatch.getToken(), productSKU)) selectSwatch(swatch);
        }
        // The size is cleared when the colour changes, and sizeUnavailable is reset so the next
        // report for the new colour applies.
        colorSizeBinder.selectSize("");
        sizeUnavailable = null;
        showSizes(productSKU, -1);
        showSelectedSize();
        analytics.trackColorSelected();
        presenter.updateWishlistItem(codeColor, false);
    }

    /** Lists the sizes of this colour, the one at selectedIndex marked (-1: none). */
    private void showSizes(String colorKey, int selectedIndex) {
        // A new adapter each time, so the selected index takes effect.
        OptionAdapter sizeAdapter = new OptionAdapter(this, this, selectedIndex, this);
        sizeAdapter.setSizes(colorSizeBinder.getSizesByColor().getFirst(colorKey));
        sizeAdapter.setAvailability(colorSizeBinder.getAvailabilityByColor().getFirst(colorKey));
        colorSizeBinder.getSizeRecycler().setAdapter(sizeAdapter);
    }

    @Override
    public void onSizeSelected(String size, boolean isAvailable) {
        if (isAvailable) {
            // Only an available size becomes the selection and brings back the cart button.
            colorSizeBinder.selectSize(size);
            analytics.trackSizeSelected(size);
            showCartButton();
        } else {
            // The SKU key is the colour key followed by the size, e.g. colour key "K" and size "M"
            // look up "KM". The selection itself is left as it was.
            backOrderController.setSku(colorSizeBinder.getSkuBySize().getFirst(colorSizeBinder.getSelectedColorKey() + size));
            backOrderController.bindButton(addToCartButton);
            analytics.trackSizeMissing(size);
        }
        showSelectedSize();
    }

    @Override
    public void onPageSelected(int page) {
        // The page index is used as a position in the size list.
        colorSizeBinder.getSizeRecycler().smoothScrollToPosition(page);
    }

    /**
     * The back-order dialog's e-mail: asks to be told when the product comes back.
     */
    @Override
    public void onTagsSelected(ArrayList<String> tags, String text) {
        // The first tag is the e-mail.
        if (!"BACKORDER".equals(text) || tags.isEmpty()) return;
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // Uses the SKU last set on the controller: either the colour code or the SKU of the chosen
        // missing size.
        form.add("sku", backOrderController.getSku());
        form.add("email", tags.get(0));
        backOrderController.requestBackOrder(form);
    }

    // Clicks

    public void onAddToCartClick() {
        String size = colorSizeBinder.getSelectedSize();
        // Without a selected size nothing is added and no flag is set.
        if (TextUtils.isEmpty(size)) {
            analytics.trackBuyWithoutSize();
            showNoActionSnackbar("Por favor selecione um tamanho.");
            return;
        }
        // Same key as for the back order: colour key followed by size.
        String sku = colorSizeBinder.getSkuBySize().getFirst(colorSizeBinder.getSelectedColorKey() + size);
        // Set before addProduct, so a cart update that the add triggers is matched to it.
        addingToCart = true;
        addedSku = sku;
        cartService.addProduct(sku);
        analytics.trackAddToCart(productListPosition, productListName);
        productTracker.trackAddToCart(productResponse.getProduct(), colorSizeBinder.getSelectedColorKey(), codeColor);
    }

    /**
     * After an add: the product added and the related products the page lists, with the way to
     * the cart or back to shopping.
     */
    private void showRelatedProductsDialog() {
        ProductSelected product = productResponse.getProduct();
        RelatedProductsDialog dialog = new RelatedProductsDialog();
        // The added SKU stands in the product id slot, and imageUrl is the selected colour's first
        // photo.
        dialog.setProduct(new ReviewDetails(addedSku, product.getName(), product.getActual_price(), product.getBrand(), imageUrl));
        dialog.setRelatedProducts(relatedProducts, "product");
        dialog.show(getSupportFragmentManager(), null);
    }

    /** The related-products dialog's choice: "cart" opens the cart, "continue" stays on the page. */
    @Override
    public void onActionSelected(String actionId) {
        // Any other action does nothing, which leaves the user on the page.
        if ("cart".equals(actionId)) CartLauncherKt.startCartActivityFromProductDetail(this);
    }

    public void onShareClick() {
        if (productResponse == null) return;
        ProductSelected product = productResponse.getProduct();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, product.getName());
        // The text is the name, a space, then SHARE_URL joined with the product's link path.
        share.putExtra(Intent.EXTRA_TEXT, product.getName() + " " + BuildConfig.SHARE_URL + product.getLink_url());
        analytics.trackShareOpen();
        startActivity(Intent.createChooser(share, product.getName()));
    }

    /**
     * Opens the review list with the reviews read for the page.
     */
    public void onReviewClick() {
        if (productResponse == null || productReviews == null) return;
        ProductSelected product = productResponse.getProduct();
        // The reviews are cached on ReviewListActivity's shared instance, so the list reuses the
        // page already read instead of receiving it through the intent.
        ReviewListActivity.getInstance().cacheReviews(productReviews, null);
        Intent reviews = new Intent(this, ReviewsActivity_.class);
        reviews.putExtra("code_style", product.getStyle());
        reviews.putExtra("product_url", product.getLink_url());
        reviews.putExtra("productName", product.getName());
        reviews.putExtra("productPrice", product.getActual_price());
        reviews.putExtra("shouldDisplayCaimento", shoeOrClothingReview);
        analytics.trackReviews();
        // A result code of 1 scrolls the page to the top in onActivityResult.
        startActivityForResult(reviews, REQUEST_REVIEWS);
    }

    /**
     * The fit widget screen for the colour's sizes; it answers with a recommended size.
     */
    public void onFitClick() {
        // The fit screen gets the sizes and availability of the selected colour key, and the
        // colour code for its widget.
        String colorKey = colorSizeBinder.getSelectedColorKey();
        Intent fit = new Intent(this, FitAnalyticsActivity_.class);
        fit.putExtra("code_color", codeColor);
        fit.putStringArrayListExtra("list_size", new ArrayList<>(colorSizeBinder.getSizesByColor().getFirst(colorKey)));
        fit.putExtra("list_size_available", new ArrayList<>(colorSizeBinder.getAvailabilityByColor().getFirst(colorKey)));
        analytics.trackFitAnalytics();
        startActivityForResult(fit, REQUEST_FIT);
    }

    private void onWishlistClick() {
        // Signed-out users go to login, with "wishlist" as the origin.
        if (!isAuthenticated()) {
            startLoginHybris("wishlist");
            return;
        }
        if (inWishlist) {
            presenter.removeFromWishlist(codeColor);
        } else {
            analytics.trackAddToWishlist();
            presenter.addToWishlist(codeColor);
        }
    }

    private void showWishlistState(Boolean isInWishlist) {
        // A null value counts as not in the wishlist.
        inWishlist = isInWishlist != null && isInWishlist;
        wishlistIcon.setSelected(inWishlist);
        analytics.setAddedToWishlist(inWishlist);
        // RESULT_OK is set on every state update, the first one included.
        setResult(RESULT_OK);
    }

    @Override
    public void onProductClicked(String productName, String styleCode, RelatedProductAdapter.ListType listType) {
        // Only analytics here; the adapter itself handles what a click opens.
        if (listType == RelatedProductAdapter.ListType.RELATED) {
            analytics.trackRelated();
        } else {
            analytics.trackRecommended();
        }
    }

    @Override
    public void onZoomRequested() {
        analytics.trackZoom();
    }

    @Override
    public void onMediaPreparing() {
        analytics.trackVideo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 from the review list scrolls back to the top.
        if (requestCode == REQUEST_REVIEWS && resultCode == 1) {
            scrollView.smoothScrollTo(0, 0);
        } else if (requestCode == REQUEST_FIT && resultCode == RESULT_OK && data != null) {
            String size = data.getStringExtra("size");
            analytics.trackFitAnalyticsSuggested();
            if (size != null) {
                colorSizeBinder.selectSize(size);
                String color = colorSizeBinder.getSelectedColorKey();
                // The list is rebuilt with the suggested size marked at its index in the colour's
                // sizes; indexOf gives -1 when the size is absent, which marks none.
                showSizes(color, colorSizeBinder.getSizesByColor().getFirst(color).indexOf(colorSizeBinder.getSelectedSize()));
                showSelectedSize();
            }
        } else {
            // Other results, including other codes from these two screens, go to BaseActivity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in init.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reviewReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is tracked as a close and then acts as back.
        if (item.getItemId() == android.R.id.home) {
            analytics.trackClose();
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
