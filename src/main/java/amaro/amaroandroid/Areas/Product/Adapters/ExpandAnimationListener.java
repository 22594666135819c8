/*
 * Updates a review's read-more button text and its selected flag when the line-count animation
 * started by ExpandToggleListener begins. The end, cancel and repeat callbacks do nothing.
 */
package amaro.amaroandroid.Areas.Product.Adapters;

import android.animation.Animator;

class ExpandAnimationListener implements Animator.AnimatorListener {

    final ExpandToggleListener toggleListener;
    final int targetLines;

    ExpandAnimationListener(ExpandToggleListener toggleListener, int targetLines) {
        this.toggleListener = toggleListener;
        this.targetLines = targetLines;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A target of 3 means the text is collapsing. The button then offers "Ver mais" and the
        // review is marked selected, and ExpandToggleListener reads that flag on the next click.
        // Any other target does the opposite.
        if (targetLines == 3) {
            toggleListener.holder.readMoreButton.setText("Ver mais");
            toggleListener.adapter.reviews.get(toggleListener.position).select();
        } else {
            toggleListener.holder.readMoreButton.setText("Ver menos");
            toggleListener.adapter.reviews.get(toggleListener.position).deselect();
        }

        // Redraws the button so the new text appears while the animation runs.
        toggleListener.holder.readMoreButton.invalidate();
    }

    @Override
    public void onAnimationEnd(Animator animation) { }

    @Override
    public void onAnimationCancel(Animator animation) { }

    @Override
    public void onAnimationRepeat(Animator animation) { }
}
