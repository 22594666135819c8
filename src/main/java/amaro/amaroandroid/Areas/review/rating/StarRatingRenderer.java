/*
 * Renders review star widgets: a row of five star images and a five-row rating distribution chart.
 * bindClickListeners makes tapping a star redraw the row through renderStars and then report the
 * rating. renderStarDistribution inflates one bar per star level from a BottomLine summary. A
 * single lazily created instance is shared through getInstance.
 */
package amaro.amaroandroid.Areas.review.rating;

import amaro.amaroandroid.Areas.review.callbacks.RatingSelectedListener;
import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.BaseActivity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelvonix.yotposdk.Model.Review.BottomLine;
import com.pelvonix.yotposdk.Model.Review.StarDistribution;

public class StarRatingRenderer {
    private static StarRatingRenderer instance;

    public static StarRatingRenderer getInstance() {
        if (instance == null) {
            instance = new StarRatingRenderer();
        }
        return instance;
    }

    /**
     * Expects at least five children in starHolder. Tapping child i fills i plus one stars, so the
     * third star (index 2) gives rating 3, and the listener is then notified.
     */
    public void bindClickListeners(RatingSelectedListener listener, LinearLayout starHolder, Context context) {
        for (int i = 0; i < 5; i++) {
            int finalI = i;
            starHolder.getChildAt(i).setOnClickListener(
                    v -> {
                        StarRatingRenderer.getInstance().renderStars(finalI + 1, starHolder, context);
                        listener.onRatingSelected(finalI + 1);
                    }
            );
        }
    }

    public void renderStarDistribution(BaseActivity baseActivity, LinearLayout oneHolder, BottomLine bottomLine) {
        StarDistribution starDistribution = bottomLine.getStar_distribution();
        int total = bottomLine.getTotal_review();
        // With no reviews the method returns at once, leaving any existing rows untouched and
        // never dividing by a zero total.
        if (total > 0) {
            int[] values = {starDistribution.getOne(), starDistribution.getTwo(), starDistribution.getThree(), starDistribution.getFour(), starDistribution.getFive()};
            oneHolder.removeAllViews();
            // Rows run from five stars down to one, so row i shows level 5 minus i with the count
            // values[4 minus i].
            for (int i = 0; i < 5; i++) {
                LinearLayout layout = (LinearLayout) baseActivity.getLayoutInflater().inflate(R.layout.review_distribution_item, null);
                oneHolder.addView(layout);
                ((TextView) layout.findViewById(R.id.ratingPositionNumber)).setText("" + (5 - i));
                ((TextView) layout.findViewById(R.id.ratingPositionReviews)).setText("(" + values[4 - i] + ")");
                // The red and gray bars split the row by weight: with 3 five-star reviews out of
                // 10, the red bar gets 0.3 and the gray bar 0.7.
                float weight = (float) values[4 - i] / total;
                ((LinearLayout) layout.findViewById(R.id.ratingRed)).setLayoutParams(new LinearLayout.LayoutParams(0, -1, weight));
                ((LinearLayout) layout.findViewById(R.id.ratingGray)).setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f - weight));
            }
        }
    }

    // Whole stars for the integer part; a fraction below 0.25 is dropped, below 0.75 gives a half star, else a full one.
    public void renderStars(double rating, LinearLayout starHolder, Context context) {
        int[] resids = new int[5];
        // For 3.5, d is 0.5 and fullStar is 3, so indexes 0 to 2 are red, index 3 is a half star
        // and index 4 is gray.
        double d = rating % 1.0;
        int fullStar = (int) (rating - d);
        for (int i = 0; i < fullStar; i++) {
            resids[i] = R.drawable.star_red;
        }
        int next = fullStar;
        if (d >= 0.25d) {
            if (d < 0.75d) {
                resids[fullStar] = R.drawable.star_half;
            } else {
                resids[fullStar] = R.drawable.star_red;
            }
            next++;
        }
        for (int i = next; i < 5; i++) {
            resids[i] = R.drawable.star_gray;
        }
        // Only existing children are updated, so a holder with fewer than five images shows just
        // the first ones.
        for (int i = 0; i < starHolder.getChildCount(); i++) {
            ((ImageView) starHolder.getChildAt(i)).setImageDrawable(ContextCompat.getDrawable(context, resids[i]));
        }
    }
}
