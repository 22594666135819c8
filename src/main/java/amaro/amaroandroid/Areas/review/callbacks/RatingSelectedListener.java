/*
 * Callback for a chosen star rating; StarRatingRenderer passes values one to five.
 */
package amaro.amaroandroid.Areas.review.callbacks;

public interface RatingSelectedListener {
    void onRatingSelected(int rating);
}
