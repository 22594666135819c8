/*
 * Screen for writing a product review. Before the superclass onCreate, it registers for
 * view-change callbacks and copies the rating, sku, title and URL extras into
 * WriteReviewActivity's fields. Once a layout is set, onViewChanged binds the toolbar and attaches
 * the publish click to onClickPublish. submitReview is moved to a background thread and
 * finishReview to the main thread, so either can be called from any thread.
 */
package amaro.amaroandroid.Areas.Products.Details.Activities;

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

import org.springframework.util.MultiValueMap;

public final class MyReviewActivity_
    extends WriteReviewActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyReviewActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved value goes back to OnViewChangedNotifier.replaceNotifier once super.onCreate returns. Injection runs
        // first so extras are set before the superclass sees them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        // This onCreate sets no layout itself. onViewChangedNotifier_.notifyViewChanged(this) runs only once some
        // setContentView overload is called.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification happens after the superclass has set the layout, so onViewChanged finds the
        // views of the new content.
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
        // Only keys present in the new intent overwrite fields; the others keep their earlier
        // values.
        readIntentExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        // The publish view is looked up by a literal resource id. When it is missing, no click
        // handler is set and onClickPublish cannot be reached from it.
        View publishButton = hasViews.internalFindViewById(2131362620);
        if (publishButton != null) {
            publishButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MyReviewActivity_.this.onClickPublish(view);
                }
            });
        }
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("starsCount")) {
                // getInt returns 0 when the stored value is not an int, so rating then becomes 0.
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
    public void submitReview(final MultiValueMap<String, Object> data) {
        // Because this override wraps the superclass call, every call to submitReview, including
        // ones made inside WriteReviewActivity, runs off the main thread and returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyReviewActivity_.super.submitReview(data);
                } catch (Throwable e) {
                    // Any Throwable from the submission goes to the thread's default
                    // uncaught-exception handler; under Android's stock handler this ends the
                    // process.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void finishReview(final boolean completed) {
        // Queued on the main thread with no delay, so the superclass's finishReview can touch
        // views even when called from the background submission.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyReviewActivity_.super.finishReview(completed);
            }
        }
        , 0);
    }

}
