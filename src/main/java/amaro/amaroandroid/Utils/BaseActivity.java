/*
 * Provides the shared base for the app's screens: lifecycle hooks, error display, snackbars,
 * remote-config flags, deeplink navigation, rating prompts, cookie persistence and logout. In
 * onResume each screen restores saved cookies, refreshes remote config (except the splash screen)
 * and registers on two Otto buses; onPause unregisters them. Error events from the buses reach
 * onError or onWSError, which choose a message and show it as an error screen, a snackbar or a
 * dialog. Each remote-config result recomputes the flow-blocker flag that startLogin and the
 * wishlist entry points read through shouldBlockFlow. Delayed work is tracked in
 * compositeDisposable and cancelled in onDestroy.
 */
package amaro.amaroandroid.Utils;

import amaro.amaroandroid.Areas.Login.hybris.LoginActivity;
import amaro.amaroandroid.Areas.Main.MenuActivity;
import amaro.amaroandroid.Areas.Products.Catalog.CatalogActivity_;
import amaro.amaroandroid.Areas.Products.Catalog.CatalogScreen;
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity;
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity_;
import amaro.amaroandroid.Areas.cart.CartActivity;
import amaro.amaroandroid.Areas.home.HomeActivity;
import amaro.amaroandroid.Areas.splash.SplashActivity;
import amaro.amaroandroid.Areas.wishlist.WishlistActivityHybris;
import amaro.amaroandroid.BaseApplication;
import amaro.amaroandroid.PermissionHelper;
import amaro.amaroandroid.R;
import amaro.amaroandroid.RemoteConfigHelper;
import amaro.amaroandroid.Utils.analytics.AnalyticsTracker;
import amaro.amaroandroid.blockerpopup.BlockerPopupActivity;
import amaro.amaroandroid.cart.CartFeature;
import amaro.amaroandroid.cart.CartFeatureImpl;
import amaro.amaroandroid.cart.RetrofitCartService;
import amaro.amaroandroid.ui.MenuItemExtensionsKt;
import amaro.api.Error.ErrorCode;
import amaro.api.Error.RestErrorEvent;
import amaro.api.Helpers.AmaroServices;
import amaro.api.Helpers.BusProvider;
import amaro.api.Model.Menu.MenuCategory;
import amaro.blackfriday.BlackFridayActivity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.wistiaapi.Error.WSError;
import com.example.wistiaapi.HelperService.WSBusProvider;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.dranebex.kustomersdk.Kustomer;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.Unit;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Key in the "permission" preferences section; when it holds true, manageLocationPermission
     * asks for fine location on every resume.
     */
    public static final String SHOULD_REQUEST_LOCATION_PERMISSION = "shouldRequestLocationPermission";
    /**
     * Used both as the deeplink screen slug and as the login origin, so the two flows share one
     * value.
     */
    protected static final String WHISHLIST_PAGE = "wishlist";
    /**
     * Menu item that carries the cart badge; stays null until a subclass assigns it, and
     * setCartItems does nothing while it is null.
     */
    public MenuItem itemBag;
    public BottomNavigationView navigation;
    /**
     * Only one snackbar is tracked; the two message helpers skip a new message while this one is
     * still shown.
     */
    protected Snackbar snackbar;
    private CartFeature cartManager;
    /**
     * One-shot latch for showWistiaErrorMessage: once set, later messages are dropped until
     * setErrorRecovered(false) is called.
     */
    public boolean isErrorRecovered = false;
    public int selected = -1;
    /**
     * When true, catalog and product screens skip their error state for every code except
     * ConnectionError.
     */
    public boolean ignoreError = false;
    /**
     * Holds delayed work such as the rating timer so onDestroy can cancel it.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    private SectionPreferences permissionsPrefs = new SectionPreferences(this, "permission");
    private SectionPreferences appRatingPrefs = new SectionPreferences(this, "app_rating_section");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash screen fetches only here; other screens fetch here and again in every
        // onResume.
        fetchRemoteConfigValues();
    }

    @Override
    protected void onDestroy() {

        // Cleared before super.onDestroy so a pending rating dialog timer cannot fire on a
        // destroyed activity.
        compositeDisposable.clear();

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The menu screen never closes on back: it pops its fragment back stack only when more
        // than one entry exists, and otherwise ignores the press.
        if (this instanceof MenuActivity) {
            if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 1)
                getFragmentManager().popBackStack();
        } else {
            try {
                // With false, moveTaskToBack only moves the task when this activity is the task
                // root; finish runs afterwards in both cases.
                moveTaskToBack(false);
            } catch (Exception e) {
                Log.w("BaseActivity", "not able to move task");
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restored before any request of this screen runs, so a fresh process reuses the cookies
        // saved by saveCookies.
        BaseActivity.this.updateCookies();
        setToolbarTitleFont();
        AnalyticsTracker.onActivityResumed(this);
        if (!(this instanceof SplashActivity)) {
            fetchRemoteConfigValues();
        }
        // Registration here and removal in onPause mean only the resumed screen reacts to bus
        // errors.
        WSBusProvider.getInstance().register(WSbusCallback);
        BusProvider.getInstance().register(busCallback);

        manageLocationPermission();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering an object that is not registered throws in Otto, so both calls are wrapped
        // to keep onPause from crashing.
        try {
            BusProvider.getInstance().unregister(busCallback);
        } catch (Exception e) {
            Log.e("AMAROlog", "busCallback is not registered!");
        }
        try {
            WSBusProvider.getInstance().unregister(WSbusCallback);
        } catch (Exception e) {
            Log.e("AMAROlog", "wBusCallback is not registered!");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest extras.
        setIntent(intent);
    }

    /**
     * Subscribers sit in separate objects so only these two methods are registered, each
     * forwarding to an overridable method.
     */
    private final Object busCallback = new Object() {

        @Subscribe
        public void onError(amaro.api.Error.Error error) {
            BaseActivity.this.onError(error);
        }
    };

    private final Object WSbusCallback = new Object() {

        @Subscribe
        public void onWSError(WSError error) {
            BaseActivity.this.onWSError(error);
        }
    };

    /**
     * Picks a title and body for the error code, logs it to Crashlytics, then shows it in the way
     * the current screen supports and hides the keyboard.
     */
    public void onError(amaro.api.Error.Error error) {

        String dialogMessageTitle;
        String dialogMessageContent;
        ErrorCode errorCode = error.getErrorCode();
        switch (errorCode) {
            case ConnectionError:
                dialogMessageTitle = getResources().getString(R.string.error_connection_without_connection_title);
                dialogMessageContent = getResources().getString(R.string.error_connection_without_connection_content);
                break;
            case UnknownError:
                dialogMessageTitle = getResources().getString(R.string.error_connection_unknown_title);
                dialogMessageContent = getResources().getString(R.string.error_connection_unknown_content);
                break;
            case UnexpectedResponse:
                dialogMessageTitle = getResources().getString(R.string.error_connection_unexpected_title);
                dialogMessageContent = getResources().getString(R.string.error_connection_unexpected_content);
                break;
            // Every code other than the three listed falls back to the generic title and content.
            default:
                dialogMessageTitle = getResources().getString(R.string.error_connection_amaro_title);
                dialogMessageContent = getResources().getString(R.string.error_connection_amaro_content);
                break;
        }

        RestErrorEvent wError = new RestErrorEvent(error.getErrorCode(), error.getMessage(), error.getMostSpecificCause());
        sendCrashlyticsLog(wError);

        // A catalog with no content yet gets a full error screen with the body text and no
        // snackbar; example: ignoreError true with UnknownError shows nothing there, while
        // ConnectionError still shows the screen.
        if (this instanceof CatalogScreen && !((CatalogScreen) this).isContentLoaded()) {
            if (errorCode == ErrorCode.ConnectionError || !ignoreError) {
                ((CatalogScreen) this).showErrorScreen(dialogMessageContent);
            }
        } else {
            // Product details may show both its error state and the snackbar; the snackbar appears
            // regardless of ignoreError.
            if (this instanceof ProductDetailsActivity) {
                if (errorCode == ErrorCode.ConnectionError || !ignoreError) {
                    ((ProductDetailsActivity) this).showErrorState();
                }
            }
            if (!(this instanceof SplashActivity)) {
                showSnackbar(dialogMessageTitle);
            }
        }
        // getCurrentFocus returns null when no view has focus; the resulting exception is caught
        // and only logged.
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            inputManager.
                    hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            Log.e("AMAROlog", e.getLocalizedMessage());
        }
    }

    protected void onWSError(WSError error) {

        showWistiaErrorMessage(error.getMessage());
    }

    /**
     * Reads the application-wide profile-prompt flag; the name is kept as is.
     */
    public boolean isHybrisFlow() {
        return BaseApplication.from(this).allowsProfilePrompt();
    }

    /**
     * Finishes act but starts the new intent from this activity; animations are turned off both
     * before and after finish to avoid a visible flash.
     */
    public void restartActivity(final AppCompatActivity act, Intent intent) {
        // Prevents the flickering when trying to restart the Activity.
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        act.finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    // -- snackbars when error in onResponses

    public void showSnackbar(final String message) {
        // runOnUiThread lets bus callbacks on any thread show a snackbar; on the main thread it
        // runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSnackbarWithRestart(message);
            }
        });
    }

    private void showSnackbarWithRestart(final String message) {
        // A message arriving while another snackbar is shown is dropped, not queued.
        if (snackbar == null || !snackbar.isShown()) {
            try {
                // LENGTH_INDEFINITE keeps the message until the user presses OK, which triggers
                // restartActivityHandler.
                snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        restartFromSnackbar(view);
                    }
                });
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.black));
                snackbarView.setPadding(0, 15, 0, 15);
                snackbar.setActionTextColor(getResources().getColor(R.color.colorError));
                snackbar.show();
            } catch (Exception e) {
                Log.e("AMAROlog", "Couldn't show snackBar: " + e);
            }
        }
    }

    private void restartFromSnackbar(View v) {
        restartActivityHandler(this);
    }

    /**
     * Only three screen types react: product details relaunches with its color code, splash
     * relaunches itself and the cart closes; for any other screen pressing OK just dismisses the
     * snackbar.
     */
    public void restartActivityHandler(final AppCompatActivity act) {
        if (act instanceof ProductDetailsActivity) {
            Intent intent = new Intent(BaseActivity.this, ProductDetailsActivity_.class);
            intent.putExtra("code_color", ((ProductDetailsActivity) act).codeColor);
            restartActivity(act, intent);
        } else if (act instanceof SplashActivity) {
            restartActivity(act, new Intent(BaseActivity.this, SplashActivity.class));
        } else if (act instanceof CartActivity) {
            finish();
        }
    }

    public void showNoActionSnackbar(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPlainSnackbar(message);
            }
        });
    }

    /**
     * Same single-snackbar rule as showSnackbarWithRestart, but attached to the root view and with
     * an OK action that only dismisses.
     */
    private void showPlainSnackbar(final String message) {
        if (snackbar == null || !snackbar.isShown()) {
            try {
                snackbar = Snackbar.make(findViewById(android.R.id.content).getRootView(), message, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.black));
                snackbarView.setPadding(0, 15, 0, 15);
                snackbar.setActionTextColor(getResources().getColor(R.color.white));
                snackbar.show();
            } catch (Exception e) {
                Log.e("AMAROlog", "Couldn't show snackBar: " + e);
            }
        }
    }

    /**
     * Always replaces the current snackbar, unlike the other helpers; the view's layout params
     * must be FrameLayout.LayoutParams or the cast throws.
     */
    public void showSnackbar(String message, View view, int duration, View.OnClickListener listener, String actionText) {
        snackbar = Snackbar.make(view, message, duration);
        snackbar.setAction(actionText, listener);
        snackbar.setActionTextColor(getResources().getColor(R.color.colorError));
        View snackbarView = snackbar.getView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        // Lifts the snackbar above the bottom navigation bar
        int resourceId = getResources().getIdentifier("design_bottom_navigation_height", "dimen", getPackageName());
        // getIdentifier returns 0 when the dimension is not found, so the margin then stays
        // unchanged.
        int navigationHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin,
                params.bottomMargin + navigationHeight);
        snackbarView.setLayoutParams(params);
        snackbar.show();
    }

    private void setCartItems(int count, MenuItem item) {
        if (item == null) {
            return;
        }

        MenuItemExtensionsKt.updateBadge(item, count);
    }

    public void setCartItems(int count) {
        setCartItems(count, itemBag);
    }

    /**
     * Created lazily on first use and kept for the life of this activity, so all callers on one
     * screen share one instance.
     */
    public CartFeature getCartManager() {
        if (cartManager == null) {
            cartManager = new CartFeatureImpl(new RetrofitCartService(), this);
        }
        return cartManager;
    }

    public boolean isErrorRecovered() {
        return this.isErrorRecovered;
    }

    public void setErrorRecovered(boolean errorRecovered) {
        this.isErrorRecovered = errorRecovered;
    }

    /**
     * Shows at most one alert until the latch is reset; example: two WS errors in a row produce
     * one dialog.
     */
    public void showWistiaErrorMessage(String message) {

        if (isErrorRecovered()) {
            return;
        } else {
            isErrorRecovered = true;
        }

        AlertDialogFragment alert = new AlertDialogFragment();
        alert.setMessage(BaseActivity.this, message);
        alert.show(getSupportFragmentManager(), "alert");
    }

    /// set proper color, size and typeface for the tab titles, highlighting the selected one

    public void setTabTextColor(PagerSlidingTabStrip pagerSlidingTabStrip, int selectedTab) {
        // Expects the strip's first child to be a ViewGroup whose children are all TextViews; the
        // selected index gets the dark primary color and the bold face.
        ViewGroup vg = (ViewGroup) pagerSlidingTabStrip.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            int color = selectedTab == j ? getResources().getColor(R.color.colorPrimaryDark) : getResources().getColor(R.color.secondary_text);
            ((TextView) vg.getChildAt(j)).setTextColor(color);
            ((TextView) vg.getChildAt(j)).setTextSize(13);
            ((TextView) vg.getChildAt(j)).setTypeface(j == selectedTab ? getBoldTypeface() : getNormalTypeface());
        }
    }

    // Goes from the root to all children searching for a TextView.
    public void setToolbarTitleFont() {
        // Does nothing on layouts without R.id.activity_parent, since applyFont returns on a null
        // group.
        ViewGroup v = (ViewGroup) findViewById(R.id.activity_parent);
        Typeface type = getNormalTypeface();
        applyFont(v, type);
    }

    /**
     * Returning at the first TextView ends only the current group's loop; example: for a parent
     * holding a toolbar with title and subtitle, then a TextView x, the title and x change and the
     * subtitle keeps its face.
     */
    private void applyFont(ViewGroup v, Typeface type) {
        if (v == null || type == null) {
            return;
        }
        for (int i = 0; i < v.getChildCount(); i++) {
            View c = v.getChildAt(i);
            if (c instanceof TextView) {
                ((TextView) c).setTypeface(type);
                return;
            } else if (c instanceof ViewGroup) {
                applyFont((ViewGroup) c, type);
            }
        }
    }

    /**
     * The normal face is the platform MONOSPACE family and the bold face is SERIF; tab titles and
     * toolbar text both use them.
     */
    public static Typeface getNormalTypeface() {
        Typeface normalFont = Typeface.MONOSPACE;
        return normalFont;
    }

    public static Typeface getBoldTypeface() {
        Typeface boldFont = Typeface.SERIF;
        return boldFont;
    }

    /**
     * Starts the activity from the flow blocker
     */
    protected void startBlockerPopupActivity() {
        String message = RemoteConfigHelper.INSTANCE.getString("blocker_popup_message");
        BlockerPopupActivity.Companion.start(this, message);
        // The current screen is finished so back does not return to the blocked flow.
        finish();
    }

    /**
     * When the block flag is set the login screen is never opened; the popup or update dialog is
     * shown instead.
     */
    protected void startLogin(String origin) {
        if (shouldBlockFlow()) {
            displayFlowBlocker();
        } else {
            startLoginHybris(origin);
        }
    }

    /**
     * Returns the flag that remoteConfigCallback stores, true when the blocker popup is enabled or
     * the fixed version is below the remote minimum.
     */
    public boolean shouldBlockFlow() {
        return BaseApplication.from(this).isAttributionDone();
    }

    protected void startLoginHybris(String origin) {
        Intent intent = new Intent(this, LoginActivity.class);
        // REORDER_TO_FRONT brings an existing login screen forward instead of stacking a second
        // one; the result arrives with request code 1001.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("arg_origin_screen", origin);
        startActivityForResult(intent, 1001);
    }

    protected void deeplinkCatalogActivity(String query) {
        MenuCategory menuCategory = new MenuCategory();
        menuCategory.setName("Search");
        // The search becomes a single tab whose link is the query with an "s=" prefix; example:
        // "dress" gives "s=dress".
        menuCategory.setApp_link("s=" + query);
        ArrayList<String> tabArray = new ArrayList<String>();
        tabArray.clear();
        tabArray.add(new Gson().toJson(menuCategory));
        // Started from the base context, which is not an activity, so FLAG_ACTIVITY_NEW_TASK is
        // required.
        CatalogActivity_.intent(this.getBaseContext())
                .extra("position", 0)
                .extra("category", "search")
                .extra("query", query)
                .extra("gotoSearch", true)
                .extra("title", this.getString(R.string.search))
                .extra("tabs", tabArray)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start();

        // Every deeplink starter in this class keeps the splash screen alive and finishes any
        // other screen after launching.
        if (isLaunchedActivitySplash()) {
            return;
        }
        finish();
    }

    protected void startProductDetailsActivityWithDeeplink(String slugs, String code_color) {

        ProductDetailsActivity_.intent(getApplicationContext())
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .extra("isDeepLinking", true)
                .extra("EXTRA_PRODUCT_CODE", slugs)
                .extra("code_color", code_color)
                .start();

        if (isLaunchedActivitySplash()) {
            return;
        }
        finish();
    }

    protected void startSplashWithWishlistDeeplink() {
        startSplashDeeplink(WHISHLIST_PAGE);
    }

    protected void startSplashWithGuideShopsDeeplink() {
        startSplashDeeplink("guide-shops");
    }

    protected void startSplashWithCartDeeplink() {
        startSplashDeeplink("cart");
    }

    /**
     * Screen code "c" with queryStr targets the catalog; startSplashDeeplink uses the slug itself
     * as the screen code.
     */
    protected void startSplashActivityWithCatalogDeeplink(String queryStr) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("isDeepLinking", true);
        intent.putExtra("screen", "c");
        intent.putExtra("queryStr", queryStr);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (isLaunchedActivitySplash()) {
            return;
        }
        finish();
    }

    private void startSplashDeeplink(String slug) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("isDeepLinking", true);
        intent.putExtra("screen", slug);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (isLaunchedActivitySplash()) {
            return;
        }
        finish();
    }

    /**
     * Screen code "p" targets a product; this variant also passes the color, while
     * startSplashActivityWithProductCodeDeeplink passes only the product.
     */
    protected void startSplashActivityWithProductSlugsDeeplink(String slugs, String sku) {
        Intent intent = new Intent(BaseActivity.this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isDeepLinking", true);
        intent.putExtra("screen", "p");
        intent.putExtra("product", slugs);
        intent.putExtra("color", sku);
        startActivity(intent);
        if (isLaunchedActivitySplash()) {
            return;
        }
        finish();
    }

    protected void startSplashActivityWithProductCodeDeeplink(String productCode) {
        Intent intent = new Intent(BaseActivity.this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isDeepLinking", true);
        intent.putExtra("screen", "p");
        intent.putExtra("product", productCode);
        startActivity(intent);
        if (isLaunchedActivitySplash()) {
            return;
        }
        finish();
    }

    public void goToGooglePlay() {
        try {
            // The market scheme opens the store app; when no app handles it, the web store page is
            // opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=amaro.amaroandroid")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=amaro.amaroandroid")));
        }
    }

    public void showReviewMessage() {
        // Waits two seconds on the main thread before checking whether to show the rating dialog;
        // the disposable lets onDestroy cancel the wait.
        compositeDisposable.add(Completable
                .timer(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(this::showRatingDialog));
    }

    public void sendCrashlyticsLog(RestErrorEvent error) {
        // Records a non-fatal exception whose message is the error code and message joined by ":
        // ", with the original cause attached.
        FirebaseCrashlytics.getInstance().recordException(new Exception("" + error.getErrorCode() + ": " + error.getMessage(), error.getThrowable()));
    }

    private boolean isLaunchedActivitySplash() {
        return this instanceof SplashActivity;
    }

    private void fetchRemoteConfigValues() {
        // Success and failure run the same callback, so the flags are recomputed from whatever
        // values are active even when the fetch fails.
        RemoteConfigHelper.INSTANCE.fetchAndActivate(this, this::onRemoteConfigReady, this::onRemoteConfigFailed);
    }

    private Unit onRemoteConfigFailed() {
        remoteConfigCallback();
        return null;
    }

    private Unit onRemoteConfigReady() {
        remoteConfigCallback();
        return null;
    }

    /**
     * Runs the Black Friday check first, then stores the blocker flag that shouldBlockFlow and
     * startLogin read.
     */
    private void remoteConfigCallback() {
        BaseActivity.this.startActivityIfBlackFriday();
        boolean showFlowBlocker = RemoteConfigHelper.INSTANCE.getBoolean("show_blocker_popup") || isVersionCodeDeprecated();
        BaseApplication.from(BaseActivity.this).setAttributionDone(showFlowBlocker);
    }

    private void startActivityIfBlackFriday() {
        if (!(this instanceof SplashActivity) && isBlackFriday()) {
            // Posted with zero delay so the launch runs on a later pass of the current thread's
            // message loop, not inside the config callback.
            new Handler().postDelayed(BaseActivity.this::startBlackFridayScreen, 0);
        }
    }

    private boolean isBlackFriday() {
        // Needs both the remote switch and a current time inside the configured window.
        return RemoteConfigHelper.INSTANCE.getBoolean("blackfriday_enabled") && getBlackFridayScreenDurationInMilliseconds() > 0;
    }

    /**
     * Returns the time left until the window closes, or 0 outside the window or when a time fails
     * to parse; example: start 10:00:00, end 12:00:00 UTC, now 11:00:00 gives 3,600,000.
     */
    public long getBlackFridayScreenDurationInMilliseconds() {
        try {
            String askStartDate = RemoteConfigHelper.INSTANCE.getString("blackfriday_block_screen_enabling_time");
            String askEndDate = RemoteConfigHelper.INSTANCE.getString("blackfriday_block_screen_disabling_time");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
            // Times are read as UTC because the pattern treats the trailing Z as a literal, not as
            // a zone.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date startDate = sdf.parse(askStartDate);
            Date endDate = sdf.parse(askEndDate);
            Date currentDate = new Date();
            if (currentDate.after(startDate) && currentDate.before(endDate)) {
                long dateDifferenceInMilliseconds = endDate.getTime() - currentDate.getTime();
                return dateDifferenceInMilliseconds;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void startBlackFridayScreen() {
        long separatorTimeToShowInMilliseconds = getBlackFridayScreenDurationInMilliseconds();
        launchBlackFridayActivity(separatorTimeToShowInMilliseconds);
    }

    /**
     * Passes the remote texts and the remaining time; the result comes back with request code 100.
     */
    protected void launchBlackFridayActivity(long separatorTime) {
        RemoteConfigHelper remote = RemoteConfigHelper.INSTANCE;
        startActivityForResult(new android.content.Intent(BaseActivity.this, BlackFridayActivity.class)
                .putExtra("extra_sm_status_text", remote.getString("blackfriday_status_text"))
                .putExtra("extra_sm_action_text", remote.getString("blackfriday_button_text"))
                .putExtra("extra_sm_description_text", remote.getString("blackfriday_description_text"))
                .putExtra("extra_time_left", separatorTime), 100);
    }

    private boolean isVersionCodeDeprecated() {
        // True when the remote minimum exceeds the fixed value 315; example: 316 gives true, 315
        // gives false.
        return 315 < RemoteConfigHelper.INSTANCE.getInt("hybris_minimum_compatible_version");
    }

    /**
     * The popup wins when both conditions hold; when neither does, nothing is shown.
     */
    public void displayFlowBlocker() {
        if (RemoteConfigHelper.INSTANCE.getBoolean("show_blocker_popup")) {
            startBlockerPopupActivity();
        } else if (isVersionCodeDeprecated()) {
            showUpdateVersionDialog();
        }
    }

    private void showRatingDialog() {
        // The version and time are saved before the dialog shows, so even a failed show counts as
        // shown.
        if (shouldShowRatingDialog()) {
            // After this write the stored version equals 315, so the ratingLastVersion < 315 check
            // fails and the dialog is not offered again.
            appRatingPrefs.putInt("PREF_RATING_LAST_VERSION", 315, "app_rating_section");
            appRatingPrefs.putString("PREF_RATING_LAST_DATE", String.valueOf(new Date().getTime()), "app_rating_section");

            AlertDialogFragment alert = new AlertDialogFragment();
            alert.setContent(this, getResources().getString(R.string.rating),
                    getResources().getString(R.string.rating_unhappy_button));

            alert.setButtons(getResources().getString(R.string.rating_happy_button),
                    getResources().getString(R.string.cancel), this::goToGooglePlay);

            try {
                alert.show(getSupportFragmentManager(), "alert");
            } catch (Exception e) {
                Log.e("AMAROlog", "Error showing review msg: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Example: interval "7" needs 604,800,000 ms since the last rating time; with no saved time
     * the default "0" makes the gap the full current epoch time, and an unparseable interval
     * becomes 0, so any gap passes.
     */
    private boolean shouldShowRatingDialog() {
        RemoteConfigHelper remote = RemoteConfigHelper.INSTANCE;
        boolean enabled = remote.getBoolean("app_review_enabled");
        long interval = strToLong(remote.getString("app_review_interval_days"));

        int ratingLastVersion = appRatingPrefs.getInt("PREF_RATING_LAST_VERSION", "app_rating_section", 0);
        String lastRatedDate = appRatingPrefs.getString("PREF_RATING_LAST_DATE", "app_rating_section", "0");

        long now = new Date().getTime();

        return enabled && ratingLastVersion < 315 && (now - strToLong(lastRatedDate)) >= TimeUnit.DAYS.toMillis(1) * interval;
    }

    /**
     * Null or non-numeric input yields 0 instead of throwing.
     */
    private long strToLong(String v) {
        try {
            return Long.valueOf(v);
        } catch (Exception e) {
            Log.e("AMAROlog", "Error parsing string to long: " + e.getLocalizedMessage());
            return 0;
        }
    }

    /**
     * Restores saved cookies only when both are empty in the client; expects getCookie to return a
     * non-null string, and with nothing saved it sets empty strings.
     */
    private void updateCookies() {
        String cookie_aecp_user = AmaroServices.getCookie("_aecp_user");
        String cookie_aecp = AmaroServices.getCookie("_aecp");
        if (cookie_aecp_user.isEmpty() && cookie_aecp.isEmpty()) {
            SharedPreferences prefs = getSharedPreferences("_aecp_user", MODE_PRIVATE);
            String _aecp_user = prefs.getString("_aecp_user", "");
            String _aecp = prefs.getString("_aecp", "");
            AmaroServices.getEndpointInterface().setCookie("_aecp_user", _aecp_user);
            AmaroServices.getEndpointInterface().setCookie("_aecp", _aecp);
        }
    }

    /**
     * Stores both cookies in the "_aecp_user" preferences file that updateCookies reads back.
     */
    public void saveCookies() {
        String cookie_aecp = AmaroServices.getCookie("_aecp");
        String cookie_aecp_user = AmaroServices.getCookie("_aecp_user");
        SharedPreferences.Editor prefs = getSharedPreferences("_aecp_user", MODE_PRIVATE).edit();
        prefs.putString("_aecp", cookie_aecp);
        prefs.putString("_aecp_user", cookie_aecp_user);
        prefs.apply();
    }

    private void onUpdateClicked(View view) {
        goToGooglePlay();
    }

    private void showUpdateVersionDialog() {
        LayoutInflater adbInflater = getLayoutInflater();
        View dialogLayout = adbInflater.inflate(R.layout.dialog_version_code, null);
        TextView contentTextView = dialogLayout.findViewById(R.id.alert_message_content);
        contentTextView.setText(getString(R.string.maintenance_message));
        Button updateButton = dialogLayout.findViewById(R.id.btAtualizar);
        updateButton.setOnClickListener(BaseActivity.this::onUpdateClicked);
        // Not cancelable, so back and outside taps cannot close it; the update button opens the
        // store and leaves the dialog in place.
        new AlertDialog.Builder(this)
                .setView(dialogLayout)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Clears the user section, resets chat tracking, marks the user logged out and saves cookies
     * for a later updateCookies.
     */
    protected void clearFlagsToLogout() {

        SectionPreferences prefs = new SectionPreferences(this);

        prefs.clearAsync("user");

        prefs.clearAsync("user");

        Kustomer.resetTracking();

        sendLogoutEvent();

        saveCookies();
    }

    private void sendLogoutEvent() {

        SharedPreferences.Editor logoutEventEditor = this.getSharedPreferences("user", MODE_PRIVATE).edit();
        logoutEventEditor.putBoolean("loggedIn", false);
        logoutEventEditor.apply();
    }

    protected void logOutBySessionInterruption() {
        clearFlagsToLogout();
        // Empties the saved navigation stack so no old screen path is restored after logout.
        getSharedPreferences("navigation", MODE_PRIVATE).edit().putString("stack", "").apply();

        // NEW_TASK with CLEAR_TASK removes every activity in the task before the home screen
        // starts.
        HomeActivity.launcher.startSessionInterrupted(getApplicationContext(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        overridePendingTransition(0, 0);
    }

    protected boolean isAuthenticated() {
        // Any non-empty stored email counts as logged in; no session check is made.
        String userEmail = new SectionPreferences(this, "user").getString("user_email", "user", "");

        return userEmail != null && !userEmail.isEmpty();
    }

    protected void startWishlistActivity() {
        // Guests are sent to login with the wishlist origin, which itself may be replaced by the
        // flow blocker.
        if (isAuthenticated()) {
            Intent intent = new Intent(this, WishlistActivityHybris.class);
            startActivity(intent);
        } else {
            startLogin(WHISHLIST_PAGE);
        }
    }

    /**
     * Skips the login check and honors only the blocker flag, passing fromMyAccount to the
     * wishlist.
     */
    protected void startWishlistActivityFromMyAccount() {
        if (shouldBlockFlow()) {
            displayFlowBlocker();
        } else {
            Intent intent = new Intent(this, WishlistActivityHybris.class);
            intent.putExtra("fromMyAccount", true);
            startActivity(intent);
        }
    }

    protected void startCatalogActivity(String cameFrom, int position, String category, boolean gotoSearch, String title, String query) {
        Gson gson = new Gson();
        ArrayList<String> tabArray = new ArrayList<String>();
        MenuCategory menuCategory = new MenuCategory();
        menuCategory.setName(title);
        menuCategory.setApp_link(query);
        tabArray.clear();
        tabArray.add(gson.toJson(menuCategory));
        // SINGLE_TOP reuses a catalog already on top of its task instead of stacking another.
        CatalogActivity_.intent(this)
                .extra("cameFrom", cameFrom)
                .extra("position", position)
                .extra("category", category)
                .extra("query", query)
                .extra("gotoSearch", gotoSearch)
                .extra("title", title)
                .extra("tabs", tabArray)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .start();
    }

    /**
     * Runs on every resume while the flag is set; PermissionHelper decides whether a request is
     * still needed.
     */
    private void manageLocationPermission() {
        if (permissionsPrefs.getBoolean(SHOULD_REQUEST_LOCATION_PERMISSION, false)) {
            PermissionHelper permissionHelper = new PermissionHelper(this);
            permissionHelper.requestPermissionIfNeeded("android.permission.ACCESS_FINE_LOCATION");
        }
    }
}
