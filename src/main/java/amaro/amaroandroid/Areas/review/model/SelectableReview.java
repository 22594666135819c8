/*
 * Wraps a ReviewModel with a selection flag that starts true because the constructor calls select.
 * After that, select and deselect flip the flag, and the wrapped model is never replaced.
 */
package amaro.amaroandroid.Areas.review.model;

import com.pelvonix.yotposdk.Model.Review.ReviewModel;

public class SelectableReview {
    private boolean selected;
    private ReviewModel model;

    public SelectableReview(ReviewModel reviewModel) {
        model = reviewModel;
        select();
    }

    public ReviewModel getModel() {
        return model;
    }

    public void deselect() {
        selected = false;
    }

    public boolean isSelected() {
        return selected;
    }

    public void select() {
        selected = true;
    }
}
