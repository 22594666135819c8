/*
 * Connects a product page to the Fit Analytics web widget and passes on its results. attachWebView
 * wraps a WebView in a widget with this object as handler. Among the widget's callbacks,
 * onWebWidgetReady creates the widget with Portuguese/Brazil options and the page's sizes,
 * onWebWidgetInit opens it only while active, and onWebWidgetProductLoad requests a
 * recommendation. Results go to the sizeSelector or navigator callback and are stored in the
 * default shared preferences. context must be set and initPrefs called before any preference
 * method, as FitAnalyticsBinder does.
 */
package amaro.amaroandroid.Areas.ProductView;

import amaro.amaroandroid.Areas.Products.Details.Activities.WebViewActivity2;
import amaro.amaroandroid.BaseApplication;
import amaro.amaroandroid.Areas.review.callbacks.ResultCallback;
import amaro.amaroandroid.Utils.tuple.StringQuad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.WebView;

import com.fitanalytics.webwidget.ManufacturedSize;
import com.fitanalytics.webwidget.WidgetOptions;
import com.fitanalytics.webwidget.FITAWebWidget;
import com.fitanalytics.webwidget.FITAWebWidgetHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FitAnalyticsBean implements FITAWebWidgetHandler {

    public interface RecommendationListener {
        public void onRecommendedSize(String recommendedSize);
    }

    protected Context context;

    private WidgetOptions widgetOptions;

    /**
     * onResult receives the recommendation label and onError receives the raw tag.
     * onWebWidgetClose also uses onError outside WebViewActivity2.
     */
    private ResultCallback sizeSelector;
    /**
     * Used only when the context is a WebViewActivity2.
     */
    private RecommendationListener navigator;

    private List<String> sizeNames = new ArrayList<>();
    /**
     * Matched to sizeNames by index and must have at least as many entries, or
     * buildManufacturedSizes throws.
     */
    private List<Boolean> sizeAvailability = new ArrayList<>();

    /**
     * Stays null until attachWebView gets a non-null WebView. Until then, activateWidget,
     * deactivateWidget and refreshWidget only change state or do nothing.
     */
    private FITAWebWidget widget = null;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    protected void initPrefs() {
        prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
        // One editor serves every write, and apply commits asynchronously.
        prefsEditor = prefs.edit();
    }

    private boolean widgetActive = false;
    /**
     * The widget id passed to create and open. setWidgetSuffix rebuilds it from the fixed prefix.
     */
    private String widgetSuffix = "amaro-";
    private boolean recommendationReceived;


    public void setSizeSelector(ResultCallback sizeSelector) {
        this.sizeSelector = sizeSelector;
    }

    public void setNavigator(RecommendationListener navigator) {
        this.navigator = navigator;
    }

    public void saveAddToCart(boolean value) {
        prefsEditor.putBoolean("addToCart", value);
        prefsEditor.apply();
    }

    public boolean isAddToCart() {
        return prefs.getBoolean("addToCart", false);
    }

    private void saveRecommendedSize(String value) {
        prefsEditor.putString("recomended_size", value);
        prefsEditor.apply();
    }

    public String getRecommendedSize() {
        return prefs.getString("recomended_size", "");
    }

    /**
     * Reloads with widgetActive false, so the next onWebWidgetInit leaves the widget closed.
     */
    public void deactivateWidget() {
        this.widgetActive = false;
        if (widget != null) widget.load();
    }

    public void activateWidget() {
        // onWebWidgetInit opens the widget only while widgetActive is true.
        this.widgetActive = true;
        if (widget != null) widget.load();
    }

    public StringQuad createTrackingEvent(String sizeSelected) {
        return new StringQuad("productFitAnalytics", "click", sizeSelected, "1", "product");
    }

    public List<String> getSizeNames() {
        return this.sizeNames;
    }

    public List<Boolean> getSizeAvailability() {
        return this.sizeAvailability;
    }

    public void setSizeNames(List<String> sizeNames) {
        // null becomes an empty list, so buildManufacturedSizes yields no sizes.
        // setSizeAvailability has no such guard.
        this.sizeNames = sizeNames == null ? new ArrayList<>() : sizeNames;
    }

    public void setSizeAvailability(List<Boolean> sizeAvailability) {
        this.sizeAvailability = sizeAvailability;
    }

    public void setWidgetSuffix(String widgetSuffix) {
        // The id is reset before appending, so calling with "x" twice gives the prefix plus "x",
        // not the prefix plus "xx".
        this.widgetSuffix = "amaro-";
        this.widgetSuffix += widgetSuffix;
    }

    public void refreshWidget() {
        if (widget != null) widget.close();
    }

    public void attachWebView(WebView webView) {
        if (webView == null) return;
        this.widget = new FITAWebWidget(webView, this);
    }

    private List<ManufacturedSize> buildManufacturedSizes() {
        ArrayList<ManufacturedSize> manufacturedSizes = new ArrayList<>();
        // Pairs names and flags by position. ["P", "M"] with [true, false] gives P available and M
        // not.
        for(int i = 0; i < (sizeNames.size()); i++) {
            manufacturedSizes.add(new ManufacturedSize(
                            sizeNames.get(i),
                            sizeAvailability.get(i)
                    )
            );
        }
        return manufacturedSizes;

    }


    @Override // Called when the size (clothing size) is suggested
    public void onWebWidgetRecommend(FITAWebWidget webWidget, String value, String tag, JSONObject payload) {
        try { // Set size suggested
            recommendationReceived = true;
            // The label is sent even when tag is null, and the tag itself goes through onError
            // only when non-null. An exception from either callback is caught and printed.
            sizeSelector.onResult(true, "Tamanho Recomendado: " + tag);

            if (tag != null) {
                sizeSelector.onError(tag);
            }
        } catch (Exception e) {
            System.out.println("Caught exception at onWebWidgetRecommend() "+ e.getLocalizedMessage());
        }
    }

    public boolean isRecommendationReceived() {
        return recommendationReceived;
    }

    @Override
    public void onWebWidgetReady(FITAWebWidget webWidget) {
        // userId stays null if the application context is not a BaseApplication or the call fails.
        String userId = null;
        try {
            userId = ((BaseApplication)context.getApplicationContext()).getScreenName();
        } catch (Exception e) {
            Log.w("FitAnalyticsBean", "Not able to retrieve userId");
        }

        WidgetOptions options = new WidgetOptions();
        options.setLanguage("pt");
        options.setShopCountry("BR");
        options.setCartEnabled(true);
        options.setRecommendEnabled(true);
        options.setUserId(userId);
        options.setMetric(WidgetOptions.UNITS_METRIC);
        // This is the same object that receives the manufactured sizes below, so the stored
        // options include them.
        widgetOptions = options;

        List<ManufacturedSize> sizes = buildManufacturedSizes();
        options .setManufacturedSizes(sizes);

        webWidget.create(this.widgetSuffix, this.widgetOptions);
    }

    @Override
    public void onWebWidgetInit(FITAWebWidget webWidget) {
        if (widgetActive)
            webWidget.open(this.widgetSuffix);
    }

    @Override
    public void onWebWidgetClose(FITAWebWidget webWidget, String value, String tag, JSONObject payload) {
        // A null tag is written with putString, which the platform treats as removing the key, so
        // getRecommendedSize then returns "".
        saveRecommendedSize(tag);
        // Assumes the context is an Activity. With a null tag nothing is forwarded and the
        // activity stays open.
        Activity activity = (Activity) context;
        if (tag != null) {
            if (activity instanceof WebViewActivity2) {
                navigator.onRecommendedSize(tag);
            } else {
                sizeSelector.onError(tag);
                ((Activity) context).finish();
            }
        }
    }

    @Override
    public void onWebWidgetAddToCart(FITAWebWidget webWidget, String value, String tag, JSONObject payload) {
        saveRecommendedSize(tag);
        // Marks the add-to-cart request in preferences so that code reading isAddToCart after this
        // activity finishes can act on it.
        saveAddToCart(true);
        ((Activity) context).finish();
    }

    @Override
    public void onWebWidgetProductLoad(FITAWebWidget webWidget, String value, JSONObject payload) {
        // Asks for a recommendation with the loaded product's value. The result arrives in
        // onWebWidgetRecommend.
        webWidget.recommend(value);
    }

    @Override
    public void onWebWidgetProductLoadError(FITAWebWidget webWidget, String value, JSONObject payload) {

    }

    @Override
    public void onWebWidgetLoadError(FITAWebWidget webWidget, String value) {

    }

    @Override
    public void onWebWidgetOpen(FITAWebWidget webWidget, String value) {

    }
}
