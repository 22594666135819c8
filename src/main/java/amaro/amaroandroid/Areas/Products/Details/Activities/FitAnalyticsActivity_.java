/*
 * Hosts a web-based fit widget. Before the superclass onCreate, it registers for view-change
 * callbacks, creates the FitAnalyticsBinder presenter and copies the colour and size extras into
 * WebViewActivity2's fields. After the layout is set, onViewChanged binds the WebView and calls
 * init, which hands those fields to the presenter. Because the extras are read first, init sees
 * them; a later setIntent refreshes them.
 */
package amaro.amaroandroid.Areas.Products.Details.Activities;

import amaro.amaroandroid.Areas.ProductView.FitAnalyticsBinder;
import amaro.amaroandroid.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class FitAnalyticsActivity_
    extends WebViewActivity2
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FitAnalyticsActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned by OnViewChangedNotifier.replaceNotifier is passed back in once super.onCreate returns. Keep
        // both calls around the injection and super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after the restore. Every setContentView overload below then
        // calls onViewChangedNotifier_.notifyViewChanged(this).
        setContentView(R.layout.activity_fit);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies the listeners registered on
        // onViewChangedNotifier_. That is how onViewChanged, and so init, runs once a layout is in
        // place.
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
        // Re-reads the extras from the new intent; keys absent from it leave the old field values
        // in place.
        readIntentExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A layout without fit_webview leaves webView null, and init would then fail on its first
        // settings call.
        webView = ((WebView) hasViews.internalFindViewById(R.id.fit_webview));
        init();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        webPresenter = FitAnalyticsBinder.create(this, null);
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("code_color")) {
                colorCode = extras_.getString("code_color");
            }
            if (extras_.containsKey("list_size")) {
                listSizes = extras_.getStringArrayList("list_size");
            }
            if (extras_.containsKey("list_size_available")) {
                // The unchecked cast needs the extra to be an ArrayList; any other Serializable
                // type throws ClassCastException here.
                availableSizes = ((ArrayList<Boolean> ) extras_.getSerializable("list_size_available"));
            }
        }
    }

}
