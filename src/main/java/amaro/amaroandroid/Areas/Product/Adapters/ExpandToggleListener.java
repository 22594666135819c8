/*
 * Click handler for a review's read-more button. It animates the content TextView's maxLines
 * between 3 and 99 over 500 ms, and the review's selected flag decides which way.
 */
package amaro.amaroandroid.Areas.Product.Adapters;

import android.animation.ObjectAnimator;
import android.view.View;

class ExpandToggleListener implements View.OnClickListener {

    final ReviewsAdapter adapter;
    final int position;
    final ReviewsAdapter.ReviewViewHolder holder;

    ExpandToggleListener(ReviewsAdapter adapter, int position, ReviewsAdapter.ReviewViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int maxLines;
        // A selected review is currently collapsed, so it expands to 99 lines.
        // ExpandAnimationListener flips the flag when the animation starts.
        if (adapter.reviews.get(position).isSelected()) {
            maxLines = 99;
        } else {
            maxLines = 3;
        }

        ObjectAnimator anim = ObjectAnimator.ofInt(holder.content, "maxLines", maxLines);
        anim.setDuration(500);
        anim.addListener(new ExpandAnimationListener(this, maxLines));
        anim.start();
    }
}
