/*
 * Shows one pager page in a WebView. The position passed in the arguments selects a URL and a
 * prepared HTML string from the host LiveBaseActivity, and the HTML is loaded with the landing URL
 * plus that URL as base. A non-cancelable loading dialog is shown when the view is created and
 * dismissed when a page load finishes or the view is destroyed. Later navigation is routed through
 * LiveWebViewClient.
 */
package amaro.amaroandroid.Areas.Live.page;

import amaro.amaroandroid.Areas.Live.LiveBaseActivity;
import amaro.amaroandroid.Areas.Live.loader.LivePageLoader;
import amaro.amaroandroid.Areas.Live.loader.LiveWebViewClient;
import amaro.amaroandroid.BaseApplication;
import amaro.amaroandroid.R;
import amaro.amaroandroid.dialog.LoadingDialogFragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class LiveWebFragment extends Fragment {


    View rootView;
    private WebView webView;
    private int position;
    /**
     * Both stay empty when either host list is empty, so the WebView then loads an empty document.
     */
    String url="";
    private String html="";
    LoadingDialogFragment loadingDialog=new LoadingDialogFragment();

    public static LiveWebFragment newInstance(int position) {
        LiveWebFragment f = new LiveWebFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a LiveBaseActivity, and once its lists are non-empty, position must be
        // a valid index into both of them, or get throws.
        position = getArguments().getInt("position");

        if(((LiveBaseActivity)getActivity()).getUrls().size()>0 && ((LiveBaseActivity)getActivity()).getTitles().size()>0) {
            url = ((LiveBaseActivity) getActivity()).getUrls().get(position);
            // The host's titles list holds filtered page HTML, set from the loader's pages in
            // loadTabs.
            html = ((LiveBaseActivity) getActivity()).getTitles().get(position);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_live_web, null);

        loadingDialog.setCancelable(false);
        // Showing can throw, for example after the host's state is saved; the error is only logged
        // and the page still loads.
        try {
            loadingDialog.show(getFragmentManager(), "fragment_live_loading_dialog");
        } catch (Exception e) {
            Log.e("SHOPAPPlog", e.getLocalizedMessage());
        }

        webView=rootView.findViewById(R.id.fragment_web_view);

        return rootView;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);




        String base=getResources().getString(R.string.amaro_landing_url);
        // Relative links in the HTML resolve against the landing URL followed by this page's URL.
        webView.loadDataWithBaseURL(base+url, html, "text/html", "utf-8", null);
        LivePageLoader loader= ((BaseApplication)getActivity().getApplication()).getLiveComponent();
        // Link navigation from here on goes through LiveWebViewClient, which fetches and filters
        // each target page.
        // The dialog shown in onCreateView is dismissed once the page has finished loading.
        webView.setWebViewClient(new LiveWebViewClient(loader) {
            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                super.onPageFinished(view, finishedUrl);
                loadingDialog.dismiss();
            }
        });


    }

    @Override
    public void onDestroyView() {
        loadingDialog.dismiss();
        super.onDestroyView();
    }

    public WebView getWebView() {
        return webView;
    }




}
