/*
 * Binds this activity's views through the AndroidAnnotations view-change notifier and moves the
 * base class's work onto suitable threads. onCreate registers this activity on its own notifier,
 * then sets the layout, and each setContentView variant fires that notifier. The notifier calls
 * onViewChanged, which looks up the toolbar, tab strip and pager and runs init. refreshPages,
 * reached from init, runs as a background task so its polling does not hold the UI, and the
 * loadTabs it ends with is posted back to the UI thread.
 */
package amaro.amaroandroid.Areas.Live;

import org.androidannotations.api.UiThreadExecutor;

import org.androidannotations.api.BackgroundExecutor;

import amaro.amaroandroid.Utils.PagerSlidingTabStrip;
import amaro.amaroandroid.Utils.ViewPager;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveWebviewActivity_
    extends LiveBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Kept per instance; init_ registers on it because onCreate makes it the current notifier
     * first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LiveWebviewActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is passed back to replaceNotifier at the end, so the call made here
        // is undone once super.onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate. toolbar, tabStrip and viewPager are
        // assigned only in onViewChanged, so they are still null during the base onCreate.
        setContentView(2131558447);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each variant notifies after super, so the new content is in place before onViewChanged looks
     * up views by id.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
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
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are assigned before init because init and loadTabs use toolbar, tabStrip and
        // viewPager directly; an id missing from the layout leaves its field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(amaro.amaroandroid.R.id.toolbar2));
        tabStrip = ((PagerSlidingTabStrip) hasViews.internalFindViewById(amaro.amaroandroid.R.id.tab_strip));
        viewPager = ((ViewPager) hasViews.internalFindViewById(amaro.amaroandroid.R.id.live_view_pager));
        init();
    }

    // runs on the UI thread
    @Override
    public void loadTabs() {
        // With zero delay, the base loadTabs is queued to the UI thread at once and this call
        // returns immediately.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LiveWebviewActivity_.super.loadTabs();
            }

        }, 0L);
    }

    // runs in the background
    @Override
    public void refreshPages() {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0L, "") {

                    @Override
                    public void execute() {
                        try {
                            LiveWebviewActivity_.super.refreshPages();
                        } catch (Throwable e) {
                            // Any throwable from the wait or the fetch is handed to the default
                            // uncaught-exception handler with the current thread.
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }

                }
        );
    }

}
