package amaro.amaroandroid.Areas.Products.Details.Activities;

import amaro.amaroandroid.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import o.a.a.d.b;
import o.d.a.g_2;

public final class MyReviewActivity_
    extends WriteReviewActivity
    implements o.a.a.d.a, b
{

    private final o.a.a.d.c onViewChangedNotifier_ = new o.a.a.d.c();

    public MyReviewActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved value goes back to o.a.a.d.c.c once super.onCreate returns. Injection runs
        // first so extras are set before the superclass sees them.
        o.a.a.d.c previousNotifier = o.a.a.d.c.c(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        // This onCreate sets no layout itself. onViewChangedNotifier_.a(this) runs only once some
        // setContentView overload is called.
        o.a.a.d.c.c(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view,ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public <T extends View> T z(int id) {
        return findViewById(id);
    }

    @Override
    public void K(o.a.a.d.a hasViews) {
        // Only the toolbar is bound here, and init() is not called.
        toolbar = ((Toolbar) hasViews.z(R.id.toolbar));
    }

    private void injectDependencies(Bundle savedInstanceState) {
        o.a.a.d.c.b(this);
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("starsCount")) {
                // getInt is guarded by containsKey, so a missing "starsCount" keeps the earlier
                // rating instead of resetting it to 0.
                rating = extras_.getInt("starsCount");
            }
            if (extras_.containsKey("sku")) {
                sku = extras_.getString("sku");
            }
            if (extras_.containsKey("product_title")) {
                productTitle = extras_.getString("product_title");
            }
            if (extras_.containsKey("product_url")) {
                productUrl = extras_.getString("product_url");
            }
        }
    }

    @Override
    public void submitReview(final g_2<String, Object> data) {
        // The call is qualified with super. An unqualified call from the inner class would
        // re-enter this override. Any Throwable goes to the default uncaught-exception handler
        // instead of the caller.
        o.a.a.a.e(new o.a.a.a.b("", 0, "") {


            @Override
            public void g() {
                try {
                    MyReviewActivity_.super.submitReview(data);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void finishReview(final boolean completed) {
        // The parameter is final so the Runnable can capture it. Only the superclass
        // implementation is invoked.
        o.a.a.b.d("", new Runnable() {


            @Override
            public void run() {
                MyReviewActivity_.super.finishReview(completed);
            }
        }
        , 0);
    }

}
