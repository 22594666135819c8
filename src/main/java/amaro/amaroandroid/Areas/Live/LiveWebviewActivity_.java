package amaro.amaroandroid.Areas.Live;

import amaro.amaroandroid.Utils.PagerSlidingTabStrip;
import amaro.amaroandroid.Utils.ViewPager;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import o.a.a.d.b;

public final class LiveWebviewActivity_
    extends LiveBaseActivity
    implements o.a.a.d.a, b
{

    private final o.a.a.d.c onViewChangedNotifier_ = new o.a.a.d.c();

    public LiveWebviewActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is passed back to o.a.a.d.c.c at the end, so the call made here
        // is undone once super.onCreate has run.
        o.a.a.d.c previousNotifier = o.a.a.d.c.c(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        o.a.a.d.c.c(previousNotifier);
        // The layout is set only after super.onCreate. toolbar, tabStrip and viewPager are
        // assigned only in K, so they are still null during the base onCreate.
        setContentView(2131558447);
    }

    private void init_(Bundle savedInstanceState) {
        o.a.a.d.c.b(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload hands this activity to onViewChangedNotifier_ after the
        // layout is in place, whichever overload is used.
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public <T extends View> T z(int id) {
        return findViewById(id);
    }

    @Override
    public void K(o.a.a.d.a hasViews) {
        // All three fields must be assigned before init(), because init uses toolbar and tabStrip
        // at once, and viewPager later through loadTabs.
        toolbar = ((Toolbar) hasViews.z(amaro.amaroandroid.R.id.toolbar2));
        tabStrip = ((PagerSlidingTabStrip) hasViews.z(amaro.amaroandroid.R.id.tab_strip));
        viewPager = ((ViewPager) hasViews.z(amaro.amaroandroid.R.id.live_view_pager));
        init();
    }

    // runs on the UI thread
    @Override
    public void loadTabs() {
        o.a.a.b.d("", new Runnable() {

            @Override
            public void run() {
                // The base loadTabs touches tabStrip and viewPager.
                LiveWebviewActivity_.super.loadTabs();
            }

        }, 0L);
    }

    // runs in the background
    @Override
    public void refreshPages() {
        o.a.a.a.e(
                new o.a.a.a.b("", 0L, "") {

                    @Override
                    public void g() {
                        try {
                            LiveWebviewActivity_.super.refreshPages();
                        } catch (Throwable e) {
                            // Throwables from the base refreshPages go to the default uncaught
                            // handler rather than staying inside the task.
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }

                }
        );
    }

}
