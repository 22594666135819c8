/*
 * ReviewsPanel subclass built through getInstance. It fills activity from the Context, logging a
 * warning if the Context is not a ProductDetailsActivity, and then registers for view-change
 * notification. Once views are available it starts in the no-reviews state. bindReviews hands the
 * base binding to UiThreadExecutor so that view updates run on the UI thread.
 */
package amaro.amaroandroid.Areas.ProductView;

import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity;

import android.content.Context;
import android.util.Log;

import com.pelvonix.yotposdk.Model.Review.BottomLine;
import com.pelvonix.yotposdk.Model.Review.ReviewModel;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class YotpoReviewsPanel extends ReviewsPanel implements OnViewChangedListener {

    private Context context;
    private Object rootObject;

    private YotpoReviewsPanel(Context context, Object rootObject) {
        super();
        this.context = context;
        this.rootObject = rootObject;
        populateRootContext();
    }

    public static YotpoReviewsPanel getInstance(Context context, Object rootObject) {
        return new YotpoReviewsPanel(context, rootObject);
    }

    private void populateRootContext() {
        if (context instanceof ProductDetailsActivity) {
            activity = ((ProductDetailsActivity) context);
        } else {
            Log.w("YotpoBean_", "Due to Context class " + context.getClass().getSimpleName() + ", the @RootContext ProductDetailsActivity won't be populated");
        }
        // Registered after activity is set, so onViewChanged can reach views through it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Clears any review display when views appear; it stays empty until bindReviews supplies
        // data.
        hideReviews();
    }

    /**
     * The base binding runs inside the Runnable handed to UiThreadExecutor.runTask rather than directly. The
     * arguments are captured as finals for it.
     */
    @Override
    public void bindReviews(final ReviewModel topReview, final BottomLine bottomLine, final boolean shoeOrClothing) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                YotpoReviewsPanel.super.bindReviews(topReview, bottomLine, shoeOrClothing);
            }
        }, 0);
    }

}
