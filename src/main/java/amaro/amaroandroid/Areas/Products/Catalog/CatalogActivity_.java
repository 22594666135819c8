/*
 * Adds AndroidAnnotations wiring to the catalog screen: it copies intent extras into the inherited
 * fields, binds the toolbar and pager once a content view is set, and moves work between threads.
 * During onCreate the extras are read before CatalogScreen.onCreate runs; the layout is then set,
 * which fires onViewChanged and so init(), so init sees both the extras and the bound views.
 * loadSearchPage is pushed to a background executor and onSearchResponse back to the UI thread, so
 * the presenter search in the parent's loadSearchPage runs off the UI thread while the parent's
 * view updates run on it.
 */
package amaro.amaroandroid.Areas.Products.Catalog;

import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.ViewPager;
import amaro.amaroandroid.hybris.response.Response;
import amaro.api.Model.MySearch.SearchResult;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class CatalogActivity_
        extends CatalogScreen
        implements HasViews, OnViewChangedListener
{

    /**
     * Made the current notifier during onCreate so that the static registerOnViewChangedListener
     * call in injectDependencies adds this activity to it; the setContentView overrides then fire
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CatalogActivity_() {
        new HashMap<>();
    }

    /**
     * Copies the known extras into CatalogScreen's fields. A missing key leaves the field's
     * current value, and a null extras bundle changes nothing. The "query" extra fills query2, not
     * query.
     */
    private void readIntentExtras() {
        android.content.Intent intent = getIntent();
        Bundle extras_ = intent.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("cameFrom")) {
                query = extras_.getString("cameFrom");
            }
            if (extras_.containsKey("position")) {
                position = extras_.getInt("position");
            }
            if (extras_.containsKey("category")) {
                category = extras_.getString("category");
            }
            if (extras_.containsKey("query")) {
                query2 = extras_.getString("query");
            }
            if (extras_.containsKey("title")) {
                title = extras_.getString("title");
            }
            if (extras_.containsKey("gotoSearch")) {
                gotoSearch = extras_.getBoolean("gotoSearch");
            }
            if (extras_.containsKey("tabs")) {
                tabs = extras_.getStringArrayList("tabs");
            }
        }
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void onSearchResponse(final Response<SearchResult> response, final String requestType, final String query) {
        // Runs the parent's response handling on the UI thread with no delay, because it touches
        // views and the caller may be the background task started by loadSearchPage.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CatalogActivity_ .super.onSearchResponse(response, requestType, query);
            }
        }, 0L);
    }

    @Override
    public void loadSearchPage(final String query, final String type) {
        // Runs the parent's search as a background task so its presenter call stays off the UI
        // thread. Any throwable is passed to the default uncaught exception handler instead of
        // being lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    CatalogActivity_ .super.loadSearchPage(query, type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround injectDependencies so that registration lands on this activity's
        // notifier. The previous notifier is restored before setContentView, whose notification
        // goes straight to onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means init() runs only after the parent has
        // built its component and handled the intent.
        setContentView(R.layout.activity_catalog_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps the fields in step when the activity's intent is replaced.
        readIntentExtras();
    }

    public static CatalogActivity_ .IntentBuilder_ intent(Context context) {
        return new CatalogActivity_ .IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binding happens on each content-view change, and init() runs right after it, so init
        // finds toolbar and viewPager set.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.catalog_viewpager));
        init();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<CatalogActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, CatalogActivity_.class);
        }

        /**
         * Chooses who starts the activity: a support fragment first, then a platform fragment,
         * then an Activity context. A non-Activity context can only start it without a request
         * code, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
