package amaro.amaroandroid.Areas.Products.Details.Activities;

import amaro.amaroandroid.Areas.Product.Page.Adapters.ReviewsAdapter;
import amaro.amaroandroid.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import o.a.a.d.b;

/**
 * Review list screen. The extras are read before super.onCreate and again on setIntent.
 */
public final class ReviewsActivity_
    extends ReviewListActivity
    implements o.a.a.d.a, b
{

    private final o.a.a.d.c onViewChangedNotifier_ = new o.a.a.d.c();

    public ReviewsActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value from o.a.a.d.c.c is passed back in after super.onCreate. The layout is set
        // only after that restore.
        o.a.a.d.c previousNotifier = o.a.a.d.c.c(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        o.a.a.d.c.c(previousNotifier);
        setContentView(R.layout.activity_review);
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
        // The toolbar must be assigned before init() runs.
        toolbar = ((Toolbar) hasViews.z(R.id.toolbar));
        init();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        o.a.a.d.c.b(this);
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("code_style")) {
                // Callers must use these key names. "code_style" fills sku, "productName" fills
                // productTitle, and "productPrice" fills subtitle.
                sku = extras_.getString("code_style");
            }
            if (extras_.containsKey("product_url")) {
                productUrl = extras_.getString("product_url");
            }
            if (extras_.containsKey("productName")) {
                productTitle = extras_.getString("productName");
            }
            if (extras_.containsKey("productPrice")) {
                subtitle = extras_.getString("productPrice");
            }
            if (extras_.containsKey("shouldDisplayCaimento")) {
                // getBoolean is guarded, so a missing "shouldDisplayCaimento" leaves expanded
                // unchanged rather than setting it to false.
                expanded = extras_.getBoolean("shouldDisplayCaimento");
            }
        }
    }

    @Override
    public void refreshAdapter() {
        // Only the superclass refresh runs inside the Runnable. Calling through the qualified
        // super keeps this override from recursing.
        o.a.a.b.d("", new Runnable() {


            @Override
            public void run() {
                ReviewsActivity_.super.refreshAdapter();
            }
        }
        , 0);
    }

    @Override
    public void voteReview(final int id, final int vote, final ReviewsAdapter.ReviewViewHolder holder) {
        // The arguments are final so the anonymous task can capture them. Any Throwable from the
        // superclass call goes to the default uncaught-exception handler.
        o.a.a.a.e(new o.a.a.a.b("", 0, "") {


            @Override
            public void g() {
                try {
                    ReviewsActivity_.super.voteReview(id, vote, holder);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeVote(final int id, final int vote, final boolean hasVote, final ReviewsAdapter.ReviewViewHolder holder) {
        o.a.a.a.e(new o.a.a.a.b("", 0, "") {


            @Override
            public void g() {
                try {
                    ReviewsActivity_.super.removeVote(id, vote, hasVote, holder);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void loadReviews(final String sku, final int page) {
        // This wrapper follows the same pattern for paging. sku and page are captured as they were
        // when the call was made.
        o.a.a.a.e(new o.a.a.a.b("", 0, "") {


            @Override
            public void g() {
                try {
                    ReviewsActivity_.super.loadReviews(sku, page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
