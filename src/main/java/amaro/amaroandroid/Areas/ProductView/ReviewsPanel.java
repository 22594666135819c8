/*
 * Renders the review area of the product detail screen: an aggregate score, star rows, a review
 * count and a per-star distribution from a BottomLine, plus one featured review card. bindReviews
 * fills both when it has a top review and a bottom line, and falls back to the empty state
 * otherwise. Every helper finds its views on the activity field, which a subclass sets, so none of
 * them works before that. sortReviews orders a review list separately from the rendering.
 */
package amaro.amaroandroid.Areas.ProductView;

import amaro.amaroandroid.R;
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity;
import amaro.amaroandroid.Areas.review.rating.StarRatingRenderer;
import amaro.amaroandroid.Utils.BaseActivity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvonix.yotposdk.Model.Review.BottomLine;
import com.pelvonix.yotposdk.Model.Review.ReviewModel;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

public class ReviewsPanel {

    ProductDetailsActivity activity;

    /**
     * INVISIBLE keeps the distribution's layout space while the hint is shown in its place; GONE
     * removes the review card entirely.
     */
    private void showEmptyState() {
        StarRatingRenderer.getInstance().renderStars(0.0f, (LinearLayout) activity.findViewById(R.id.star_rating_review_your_available_rating), activity);
        StarRatingRenderer.getInstance().renderStars(0.0f, (LinearLayout) activity.findViewById(R.id.star_rating_background), activity);
        activity.findViewById(R.id.rating_bars).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.user_rating_hint).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.review_container).setVisibility(View.GONE);
    }

    private void setDescription(String description) {
        TextView reviewText = (TextView) activity.findViewById(R.id.card_container_review_selected_review_text);
        reviewText.setText(description);
        reviewText.setEllipsize(TextUtils.TruncateAt.END);
        // Long reviews are cut to three lines ending in an ellipsis.
        reviewText.setMaxLines(3);
        reviewText.invalidate();
    }

    /**
     * Reformats a year-month-day string as day/month/two-digit year. parse reads only a leading
     * match, so trailing text such as a time part is ignored. If parsing throws for any reason,
     * including null input, the raw string is shown unchanged.
     */
    private void setDate(String date) {

        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat("dd/MM/yy");

        TextView dateView = (TextView) activity.findViewById(R.id.card_container_review_selected_date);
        try {
            dateView.setText(output.format(input.parse(date)));
        } catch (Exception e) {
            dateView.setText(date);
        }
    }

    private void setAuthorName(String name) {
        TextView authorName = (TextView) activity.findViewById(R.id.card_container_review_selected_name);
        authorName.setText(name);
        authorName.setTypeface(BaseActivity.getBoldTypeface());
    }

    private void setTitle(String title) {
        TextView reviewTitle = (TextView) activity.findViewById(R.id.card_container_review_selected_title);
        reviewTitle.setText(title);
        reviewTitle.setTypeface(BaseActivity.getBoldTypeface());
    }

    /**
     * Only a count of exactly 1 uses the singular wording. Both 0 and 12 use the plural, as in "12
     * Avaliações".
     */
    private void setReviewCount(int count) {

        String reviewWording = "Avaliações";
        if (count == 1) reviewWording = "Avaliação";

        TextView reviewCountText = (TextView) activity.findViewById(R.id.card_container_reviews_count);
        reviewCountText.setText(count + " " + reviewWording);
    }

    /**
     * A null URL, or one containing anonymous_user, shows the initial-letter badge instead of a
     * photo. A name starting with 'j' shows "J", and an empty name shows a single space. name must
     * be non-null. Otherwise Picasso loads the photo into the ImageView.
     */
    private void setAvatar(String url, String name) {

        TextView missingAvatar = (TextView) activity.findViewById(R.id.card_container_review_user_photo);
        ImageView avatar = (ImageView) activity.findViewById(R.id.card_container_review_selected_avatar);

        if (url == null || url.contains("anonymous_user")) {
            avatar.setVisibility(View.GONE);
            missingAvatar.setVisibility(View.VISIBLE);
            missingAvatar.setText(name.isEmpty() ? " " : (name.charAt(0) + "").toUpperCase());
        } else {
            avatar.setVisibility(View.VISIBLE);
            missingAvatar.setVisibility(View.GONE);
            Picasso.get().load(url).into(avatar);
        }
    }

    /**
     * Skips when there is no review data or neither sub-review exists. A shoe review wins over a
     * clothing review when both exist. Its title and score go into the shoe panel, whose stars the
     * activity draws.
     */
    private void showShoeOrClothingReview(ReviewModel review) {

        int score;
        String title = null;

        if (review.getReviewData() == null || (review.getReviewData().getShoeReview() == null && review.getReviewData().getClothingReview() == null))
            return;

        if (review.getReviewData().getShoeReview() != null) {
            score = review.getReviewData().getShoeReview().getScore();
            title = review.getReviewData().getShoeReview().getTitle();
        } else {
            score = review.getReviewData().getClothingReview().getScore();
            title = review.getReviewData().getClothingReview().getTitle();
        }

        LinearLayout shoePanel = (LinearLayout) activity.findViewById(R.id.card_container_review_shoe);
        LinearLayout ratingBackground = (LinearLayout) activity.findViewById(R.id.card_container_review_shoe_star_rating_background);

        TextView reviewText = (TextView) activity.findViewById(R.id.card_container_review_shoe_text);
        reviewText.setText(title);

        shoePanel.setVisibility(View.VISIBLE);
        activity.showRatingStars(score, ratingBackground);
    }

    /**
     * Shows the card and hides a sibling view, then fills the card from the review. getUser must
     * be non-null, because the author name and avatar both read it.
     */
    private void showReview(ReviewModel review) {

        activity.findViewById(R.id.review_container).setVisibility(View.VISIBLE);
        activity.findViewById(2131362000).setVisibility(View.GONE);

        setAuthorName(review.getUser().getDisplay_name());
        StarRatingRenderer.getInstance().renderStars(review.getScore(), (LinearLayout) activity.findViewById(R.id.review_selected_rating), activity);
        setTitle(review.getTitle());
        setAvatar(review.getUser().getSocial_image(), review.getUser().getDisplay_name());
        setDate(review.getCreated_at());
        setDescription(review.getContent());

        TextView reviewText = (TextView) activity.findViewById(R.id.review_title);
        reviewText.setTypeface(BaseActivity.getBoldTypeface());
    }

    /**
     * The average is shown with one decimal, so 4.26 reads "4.3" and 3 reads "3.0". The same
     * average drives the star row, and the distribution is drawn from the whole BottomLine.
     */
    private void showBottomLine(BottomLine bottomLine) {

        activity.findViewById(R.id.rating_bars).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.user_rating_hint).setVisibility(View.INVISIBLE);

        TextView averageScore = (TextView) activity.findViewById(R.id.score_text_view);
        double score = bottomLine.getAverage_score();
        DecimalFormat df = new DecimalFormat("0.0");
        averageScore.setText(df.format(score));

        StarRatingRenderer.getInstance().renderStars(bottomLine.getAverage_score(), (LinearLayout) activity.findViewById(R.id.star_rating_background), activity);

        setReviewCount(bottomLine.getTotal_review());
        LinearLayout ratingDistribution = (LinearLayout) activity.findViewById(R.id.rating_bars);
        StarRatingRenderer.getInstance().renderStarDistribution(activity, ratingDistribution, bottomLine);
    }

    /**
     * Public entry to the no-reviews state: zero stars in both rows, the hint shown, the
     * distribution hidden and the review card removed.
     */
    public void hideReviews() {
        StarRatingRenderer.getInstance().renderStars(0.0f, (LinearLayout) activity.findViewById(R.id.star_rating_review_your_available_rating), activity);
        StarRatingRenderer.getInstance().renderStars(0.0f, (LinearLayout) activity.findViewById(R.id.star_rating_background), activity);
        activity.findViewById(R.id.rating_bars).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.user_rating_hint).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.review_container).setVisibility(View.GONE);
    }

    /**
     * Both topReview and bottomLine must be non-null for any review content; if either is null,
     * the empty state is shown. shoeOrClothing only adds the extra shoe panel. The last call also
     * draws the average into the rating row.
     */
    public void bindReviews(ReviewModel topReview, BottomLine bottomLine, boolean shoeOrClothing) {

        if (topReview != null && bottomLine != null) {
            showBottomLine(bottomLine);
            showReview(topReview);
            if (shoeOrClothing)
                showShoeOrClothingReview(topReview);
            StarRatingRenderer.getInstance().renderStars(bottomLine.getAverage_score(), (LinearLayout) activity.findViewById(R.id.star_rating_review_your_available_rating), activity);
        } else {
            showEmptyState();
        }
    }

    /**
     * Sorts in place by score descending, with ties broken by votes_up descending. For example,
     * scores 5, 3, 5 with votes 2, 9, 7 become (5,7), (5,2), (3,9).
     */
    public void sortReviews(List<ReviewModel> data) {
        Collections.sort(data, (a,b) -> {
            if(a.getScore() == b.getScore()){
                if(a.getVotes_up() == b.getVotes_up()) return 0;

                return (a.getVotes_up() <= b.getVotes_up())? 1 : -1;
            }

            return (a.getScore() <= b.getScore()) ? 1 : -1;
        });
    }

}
