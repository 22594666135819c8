/*
 * Lists reviews for a product. Before the superclass onCreate, it registers for view-change
 * callbacks and copies five extras into ReviewListActivity's fields. Setting activity_review then
 * triggers onViewChanged, which binds the toolbar, hooks a product view to onClickProduct and
 * calls init. Loading, voting and vote removal are moved to background tasks, while refreshAdapter
 * is moved to the main thread.
 */
package amaro.amaroandroid.Areas.Products.Details.Activities;

import amaro.amaroandroid.Areas.Product.Adapters.ReviewsAdapter;
import amaro.amaroandroid.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class ReviewsActivity_
    extends ReviewListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReviewsActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value from OnViewChangedNotifier.replaceNotifier is passed back in after super.onCreate. The layout is set
        // only after that restore.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_review);
    }
    
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calling any setContentView overload again re-runs onViewChanged, and with it init.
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
        // Only keys present in the new intent replace field values, so an intent with only
        // product_url keeps the previous sku and titles.
        readIntentExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        // Looked up by a literal resource id. If the layout lacks that view, no click handler is
        // attached, but init still runs.
        View productButton = hasViews.internalFindViewById(2131362631);
        if (productButton != null) {
            productButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ReviewsActivity_.this.onClickProduct(view);
                }
            });
        }
        init();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("code_style")) {
                // The code_style extra is stored in sku, and productPrice in subtitle; callers
                // must use these keys, not the field names.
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
                // getBoolean yields false when the stored value is not a boolean.
                expanded = extras_.getBoolean("shouldDisplayCaimento");
            }
        }
    }

    @Override
    public void refreshAdapter() {
        // Posted to the main thread with no delay, so the adapter refresh can follow a background
        // load or vote without touching views off that thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReviewsActivity_.super.refreshAdapter();
            }
        }
        , 0);
    }

    @Override
    public void voteReview(final int id, final int vote, final ReviewsAdapter.ReviewViewHolder holder) {
        // Votes run in the background and this returns at once; the holder is captured for the
        // superclass method, which runs later on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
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
        // Same background hand-off as voteReview; hasVote is passed through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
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
        // Every loadReviews call, including ones made inside ReviewListActivity, becomes a
        // background task; sku and page are captured as given, and the call returns before any
        // page is fetched.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ReviewsActivity_.super.loadReviews(sku, page);
                } catch (Throwable e) {
                    // Failures go to the default uncaught-exception handler, since the caller has
                    // already returned.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
