/*
 * Shows the URL from the "extra_webview_uri" extra in a JavaScript-enabled WebView, copies each
 * page title into a header, and closes with a custom transition. Every navigation inside the page
 * is intercepted. Links for the app scheme or the shop host go to DeepLinkingActivity, and all
 * other links go to an external ACTION_VIEW activity. onCreate binds the views before wiring the
 * close button and loading the page, because both steps use the bound fields.
 */
package amaro.amaroandroid;

import amaro.amaroandroid.Utils.DeepLinking.DeepLinkingActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivity extends AppCompatActivity
{
    private WebView webView;
    private TextView titleView;
    private ImageView closeButton;

    /**
     * Adds the scale and fade transition to every close, including the one triggered by the close
     * button.
     */
    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.scale_fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        bindViews();
        setupCloseButton();
        loadUrlFromIntent();
    }

    private void bindViews()
    {
        this.webView = (WebView) findViewById(R.id.webView);
        this.titleView = (TextView) findViewById(R.id.title);
        this.closeButton = (ImageView) findViewById(R.id.close_button);
    }

    private void setupCloseButton()
    {
        this.closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadUrlFromIntent()
    {
        // Without this extra, no clients are set and nothing loads, so the screen shows an empty
        // WebView.
        String intentExtra = getIntent().getStringExtra("extra_webview_uri");
        if (intentExtra != null) {
            WebSettings webSettings = this.webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            this.webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (isAmaroUrl(url)) {
                        openInApp(url);
                    } else {
                        openExternally(url);
                    }
                    return true;
                }
            });
            this.webView.setWebChromeClient(new WebChromeClient()
            {
                @Override
                public void onProgressChanged(WebView view, int newProgress)
                {
                    super.onProgressChanged(view, newProgress);
                    // The flag is injected again on every progress update, because each new page
                    // starts with fresh globals. The returned value is ignored.
                    view.evaluateJavascript("IS_AMARO_APP = true;", new ValueCallback<String>()
                    {
                        @Override
                        public void onReceiveValue(String s)
                        {
                        }
                    });
                }

                @Override
                public void onReceivedTitle(WebView view, String title)
                {
                    super.onReceivedTitle(view, title);
                    // Reads the title from the view instead of using the title argument.
                    titleView.setText(view.getTitle());
                }
            });
            this.webView.loadUrl(intentExtra);
        }
    }

    private boolean isAmaroUrl(String url)
    {
        // The app scheme is a prefix match; web links count as in-app only when the host matches exactly.
        Uri uri = Uri.parse(url);
        return url.startsWith("shopapp://shop")
                || ("https".equals(uri.getScheme()) && "shop.example".equals(uri.getHost()));
    }

    private void openExternally(String url)
    {
        // If no activity can handle the URL, startActivity throws. The exception is caught and
        // logged here, so the click simply does nothing.
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            this.startActivity(intent);
        }
        catch (java.lang.Exception e)
        {
            android.util.Log.w("webViewActivity", "Not able to launch external url");
        }
    }

    private void openInApp(String url)
    {
        // Marks the link as internal and passes its URI so DeepLinkingActivity can route it within
        // the app.
        Intent i = new Intent(getApplicationContext(), DeepLinkingActivity.class);
        i.putExtra(DeepLinkExtras.EXTRA_INTERNAL_DEEPLINK, true);
        i.putExtra(DeepLinkExtras.EXTRA_DEEPLINK_URI, url);
        startActivity(i);
    }
}
