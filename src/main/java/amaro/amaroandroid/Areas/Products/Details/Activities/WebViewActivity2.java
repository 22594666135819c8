/*
 * Base screen for the fit widget web view. init configures the WebView, hands the colour code and
 * size lists to the FitAnalyticsBean presenter and activates it, and a recommended size is
 * returned to the caller as the activity result. Subclasses must set webView, webPresenter and the
 * public fields before calling init.
 */
package amaro.amaroandroid.Areas.Products.Details.Activities;

import amaro.amaroandroid.Areas.ProductView.FitAnalyticsBean;
import amaro.amaroandroid.Areas.review.callbacks.ResultCallback;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class WebViewActivity2 extends AppCompatActivity implements FitAnalyticsBean.RecommendationListener, ResultCallback {

    protected WebView webView;
    protected FitAnalyticsBean webPresenter;

    public String colorCode;
    public ArrayList<String> listSizes;
    public ArrayList<Boolean> availableSizes;


    protected void init() {

        // Remote debugging of web contents follows the app's debuggable flag, so it is on only in
        // debuggable builds.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);

        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // Colour and sizes are given to the presenter before the web view is attached and the
        // widget activated.
        webPresenter.setWidgetSuffix(colorCode);
        webPresenter.setSizeNames(listSizes);
        webPresenter.setSizeAvailability(availableSizes);
        webPresenter.attachWebView(webView);
        webPresenter.setNavigator(this);
        webPresenter.setSizeSelector(this);
        webPresenter.activateWidget();
    }


    @Override
    public void onRecommendedSize(String bestFit) {
        Intent result = new Intent();
        // The caller reads the size from the size extra of the RESULT_OK intent in
        // onActivityResult.
        result.putExtra("size", bestFit);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    // FitAnalyticsBean.onWebWidgetRecommend hands the recommended size to onError
    @Override
    public void onError(String size) {
        onRecommendedSize(size);
    }

    @Override
    public void onResult(boolean result, String message) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        webPresenter.refreshWidget();
    }
}
