/*
 * Shows a product's review summary and review list, lets the user vote on reviews, and opens a
 * rating screen when stars are tapped. State lives on a static instance. cacheReviews must fill it
 * with the first page and product image before init runs, because showReviewSummary closes the
 * activity when nothing is cached. Later pages are loaded by loadReviews on a background thread,
 * triggered by the scroll listener, then sorted and appended to the adapter's list on the UI
 * thread. The result is 1 when the product row is tapped and 0 for the back, menu and missing-data
 * exits.
 */
package amaro.amaroandroid.Areas.Products.Details.Activities;

import amaro.amaroandroid.Areas.Product.Adapters.ReviewsAdapter;
import amaro.amaroandroid.Areas.cart.analytics.ProductAnalytics;
import amaro.amaroandroid.Areas.review.model.SelectableReview;
import amaro.amaroandroid.Areas.review.rating.StarRatingRenderer;
import amaro.amaroandroid.Areas.review.callbacks.RatingSelectedListener;
import amaro.amaroandroid.Utils.BaseActivity;
import amaro.amaroandroid.common.AppExtensionsKt;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonix.yotposdk.Helpers.Yotpo;
import com.pelvonix.yotposdk.Model.Review.GetReview;
import com.pelvonix.yotposdk.Model.Review.ReviewModel;
import com.pelvonix.yotposdk.Model.Review.ReviewResponse;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@EActivity(2131558462)
public class ReviewListActivity extends BaseActivity implements RatingSelectedListener {

    @ViewById(2131363151)
    Toolbar toolbar;

    ReviewsAdapter reviewAdapter;

    private GetReview productReviews;

    /**
     * Shared through static getInstance. cacheReviews, loadReviews and the scroll listener read
     * and write page and reviews through this field rather than through this.
     */
    private static ReviewListActivity instance = null;

    List<SelectableReview> reviews;

    String sku;
    String productUrl;
    String productTitle;
    String subtitle;

    Drawable productImage;

    boolean expanded;

    /**
     * Last page requested. cacheReviews sets it to 1, and each scroll-triggered load increments it
     * before loading.
     */
    int page;

    /**
     * Keeps page loads from overlapping. The scroll listener checks it and sets it, and
     * loadReviews sets it and clears it.
     */
    boolean loadingMore;

    private ProductAnalytics tracker = ProductAnalytics.Factory.getInstance(this);

    private void attachScrollListener() {

        NestedScrollView scrollPanel = findViewById(2131362706);

        scrollPanel.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Full height of the scrolled content, compared below with the height of the
                // visible viewport.
                int totalScrollHeight = v.getChildAt(0).getMeasuredHeight();
                int screenHeight = v.getMeasuredHeight();

                // Load the next page when scrolling down near the end of the content
                boolean shouldLoad = !loadingMore && oldScrollY < scrollY && scrollY > totalScrollHeight - (screenHeight * 2);

                // Example: content 3000 px tall in an 800 px viewport loads once a downward scroll
                // passes scrollY 1400, since 3000 - 2 * 800 = 1400. Scrolling up never triggers a
                // load.
                if (shouldLoad) {
                    // Set here, not only in the background load, so scroll events that arrive
                    // before it starts ask for no further page. The page grows before the call, so
                    // the first trigger after cacheReviews asks for page 2.
                    loadingMore = true;
                    instance.page++;
                    loadReviews(sku, instance.page);
                }
            }

        });

    }

    /**
     * Returns the shared instance, constructing one directly with new only when none is set yet.
     */
    public static ReviewListActivity getInstance() {

        if (instance == null)
            instance = new ReviewListActivity();

        return instance;
    }

    private void showReviewSummary() {

        // Without a cached first page, the screen closes with result 0 instead of drawing a
        // summary.
        if (getInstance() == null || getInstance().productReviews == null || getInstance().productReviews.getResponse() == null) {
            this.setResult(0);
            ReviewListActivity.this.finish();
            return;
        }

        ReviewResponse review = getInstance().productReviews.getResponse();

        int totalReviews = review.getBottomline().getTotal_review();
        double averageScore = review.getBottomline().getAverage_score();

        // Formats the average to one decimal place, so an average of 4.36 shows as 4.4.
        String averageString = new DecimalFormat("0.0").format(averageScore);

        TextView txtAverage = (TextView) findViewById(2131363175);
        txtAverage.setText(averageString);

        LinearLayout starContainer = (LinearLayout) findViewById(2131362006);
        StarRatingRenderer.getInstance().renderStars(averageScore, starContainer, this);

        TextView txtReviewCount = (TextView) findViewById(2131363184);
        String txtReview = totalReviews + " Avaliações";
        // Only a count of exactly 1 gets the singular label; 0 and any larger count keep the
        // plural form built above.
        txtReview = totalReviews == 1 ? "1 Avaliação" : txtReview;
        txtReviewCount.setText(txtReview);

        LinearLayout reviewSummary = findViewById(2131361990);

        View lblNotRated = findViewById(2131363179);
        // With no reviews, the not-rated label replaces the distribution, which is kept INVISIBLE
        // so it still takes up its space.
        if (totalReviews == 0) {
            lblNotRated.setVisibility(View.VISIBLE);
            reviewSummary.setVisibility(View.INVISIBLE);
        } else {
            lblNotRated.setVisibility(View.GONE);
            reviewSummary.setVisibility(View.VISIBLE);

            StarRatingRenderer.getInstance().renderStarDistribution(this, reviewSummary, review.getBottomline());
        }

        LinearLayout myratingContainer = findViewById(2131362004);
        // The user's own rating row starts at zero stars. Taps on it reach onRatingSelected
        // through the bound listener.
        StarRatingRenderer.getInstance().renderStars(0.0, myratingContainer, this);

        StarRatingRenderer.getInstance().bindClickListeners(this, myratingContainer, this);

        RecyclerView rv = (RecyclerView) findViewById(2131362624);

        if (totalReviews == 0) {
            rv.setVisibility(View.GONE);
            findViewById(2131363173).setVisibility(View.GONE);
        } else {
            findViewById(2131363173).setVisibility(View.VISIBLE);
            rv.setVisibility(View.VISIBLE);
            rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rv.setNestedScrollingEnabled(false);

            getInstance().reviewAdapter = new ReviewsAdapter(this, getInstance().reviews, expanded);
            getInstance().reviewAdapter.setHasStableIds(true);
            rv.setAdapter(getInstance().reviewAdapter);

            // The scroll listener is attached only when there are reviews, so a product with none
            // never requests more pages.
            this.attachScrollListener();
        }
    }

    /**
     * Sorts in place by score descending, then by up-votes descending; pairs equal on both compare
     * as 0. Example: (score 5, 2 votes), (3, 9), (5, 7) becomes (5, 7), (5, 2), (3, 9).
     */
    private void sortReviews(List<ReviewModel> output) {
        Collections.sort(output, (o1, o2) -> {
            if (o1.getScore() == o2.getScore()) {
                if (o1.getVotes_up() == o2.getVotes_up()) {
                    return 0;
                } else {
                    return o1.getVotes_up() <= o2.getVotes_up() ? 1 : -1;
                }
            } else {
                return (o1.getScore() <= o2.getScore() ? 1 : -1);
            }
        });
    }

    /**
     * Runs off the UI thread. position 1 sends an up-vote and any other value a down-vote. A
     * non-null reply counts as success and is reported to the adapter with the same view holder;
     * without a review client, nothing is reported.
     */
    @Background
    public void voteReview(int position, int id, ReviewsAdapter.ReviewViewHolder viewHolder) {
        boolean hasSuccess;

        if (Yotpo.getReview() == null) return;

        if (position == 1) {
            hasSuccess = Yotpo.getReview().voteUp(id) != null;
        } else {
            hasSuccess = Yotpo.getReview().voteDown(id) != null;
        }

        getInstance().reviewAdapter.onVoteResult(position, id, hasSuccess, viewHolder);
    }

    /**
     * Mirrors voteReview for removing a vote. It passes both the removal outcome and the caller's
     * earlier hasSuccess back to the adapter.
     */
    @Background
    public void removeVote(int position, int id, boolean hasSuccess, ReviewsAdapter.ReviewViewHolder viewHolder) {
        boolean voteRemoved;

        if (Yotpo.getReview() == null) return;

        if (position == 1) {
            voteRemoved = Yotpo.getReview().removeVoteUp(id) != null;
        } else {
            voteRemoved = Yotpo.getReview().removeVoteDown(id) != null;
        }

        getInstance().reviewAdapter.onReviewVoteResult(position, voteRemoved, id, hasSuccess, viewHolder);
    }

    /**
     * Fills the header from the cached image, the title and the subtitle, then draws the summary
     * and the list on the UI thread.
     */
    @UiThread
    public void init() {
        setSupportActionBar(toolbar);
        setTitle("AVALIAÇÕES");

        AppExtensionsKt.setupBackButton(this, 2131230930);

        ((ImageView)findViewById(2131362515))
                .setImageDrawable(getInstance().productImage);

        ((TextView)findViewById(2131362832)).setText(productTitle);

        TextView txtSubtitle = (TextView)findViewById(2131362833);
        txtSubtitle.setTypeface(BaseActivity.getBoldTypeface());
        txtSubtitle.setText(this.subtitle);

        showReviewSummary();
    }

    @Background
    public void loadReviews(String sku, int page) {

        // Set again here, so a direct call also blocks the scroll listener until this page is
        // handled.
        this.loadingMore = true;

        productReviews = Yotpo.getReview().getProductReviews(Yotpo.getApiKey(), sku, page);

        // A missing response, like an empty page below, returns before loadingMore is cleared, so
        // scrolling requests no further pages after it.
        if (productReviews == null ||
                productReviews.getResponse() == null ||
                productReviews.getResponse().getReviews() == null) {
            return;
        }

        // Copied, so sorting leaves the response's own list in its original order.
        List output = new ArrayList(this.productReviews.getResponse().getReviews());

        if (output.size() > 0) {

            sortReviews(output);

            // The list backs the bound adapter, so it grows on the UI thread.
            runOnUiThread(() -> {
                for (ReviewModel r : (List<ReviewModel>) output) {
                    SelectableReview sr = new SelectableReview(r);
                    instance.reviews.add(sr);
                }

                refreshAdapter();
            });
        } else
            return;

        // Cleared on the background thread once the append is queued, which can be before the
        // append has run.
        this.loadingMore = false;
    }

    /**
     * Stores the first page and the product image on the shared instance. It sorts that page in
     * place inside the response and wraps each review for the adapter. A null review or response
     * leaves the previous cache as it was.
     */
    public void cacheReviews(GetReview review, Drawable image) {
        if (review == null || review.getResponse() == null) {
            return;
        }
        instance.productReviews = review;
        instance.productImage = image;

        instance.reviews = new ArrayList<>();

        sortReviews(review.getResponse().getReviews());

        for(ReviewModel r : review.getResponse().getReviews()) {
            SelectableReview sr = new SelectableReview(r);
            instance.reviews.add(sr);
        }

        instance.page = 1;

    }

    /**
     * Redraws the whole list, because appended reviews get no per-item change notification.
     */
    @UiThread
    public void refreshAdapter() {
        getInstance().reviewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 is the rating screen started in onRatingSelected. Its result code is drawn
        // as the user's star count.
        if (requestCode == 100) {
            LinearLayout myratingContainer = findViewById(2131362004);
            StarRatingRenderer.getInstance().renderStars(resultCode, myratingContainer, this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRatingSelected(int starsCount) {

        // Passes the tapped star count with the product's sku, title and URL, and waits for a
        // result under request code 100.
        Intent writeReview = new Intent(this, MyReviewActivity_.class);
        writeReview.putExtra("starsCount", starsCount);
        writeReview.putExtra("sku", sku);
        writeReview.putExtra("product_title", productTitle);
        writeReview.putExtra("product_url", productUrl);

        tracker.trackWriteReview();

        startActivityForResult(writeReview, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed(){
        this.setResult(0);
        supportFinishAfterTransition();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        this.setResult(0);
        supportFinishAfterTransition();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tapping the product row closes the screen with result 1, the one exit here that does not
     * return 0.
     */
    @Click(2131362631)
    public void onClickProduct(View sender) {
        this.setResult(1);
        ReviewListActivity.this.finish();
    }
}
