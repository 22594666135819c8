/*
 * Intercepts WebView navigations and fetches the target page through the live web-view service in
 * a background AsyncTask. The page is then cleaned with the shared LivePageLoader and the cleaned
 * HTML is loaded into the same view, with the original URL as base.
 */
package amaro.amaroandroid.Areas.Live.loader;

import amaro.api.Helpers.AmaroServices;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LiveWebViewClient extends WebViewClient {

    String html;
    /**
     * Set on each intercepted navigation; the task writes its result into whichever view navigated
     * last.
     */
    WebView webView;
    LivePageLoader loader;

    public LiveWebViewClient(LivePageLoader loader){
        this.loader=loader;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        Log.e("onPageFinished",url);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Log.e("onReceivedError",error.getClass().getCanonicalName().toString());
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {


        Uri url = request.getUrl();
        webView=view;
        new PageLoadTask().execute(url.toString());
        // Returns the default result, so the WebView still starts its own load of the URL
        // alongside the task.
        return super.shouldOverrideUrlLoading(view, request);
    }

    class PageLoadTask extends AsyncTask<String,Void,String>{
        String url;

        @Override
        protected String doInBackground(String... strings) {


            url=strings[0];

            // Strips a fixed site prefix before calling the service, matching the prefix-free
            // paths the loader itself passes.
            return AmaroServices.getLiveWebView().getLive(strings[0].
                    replace("https://live.store.example/", ""));


        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(loader!=null){

                html=loader.filterHtml(s);

                // An empty result, which filterHtml returns on failure, leaves the view unchanged;
                // without a loader nothing is loaded.
                if(!html.equals("")) webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
            }

        }
    }


}
