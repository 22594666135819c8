/*
 * Drives a dot page indicator for a ViewPager and sizes a container to the screen. On each page
 * selection, the listener built by createPageListener paints every dot inactive, cross-fades the
 * selected dot to active and then calls the registered Callback. Both the listener and
 * fitToScreenHeight read the activity field, which a subclass fills in. The listener returns early
 * while activity is null, and fitToScreenHeight needs it set.
 */
package amaro.amaroandroid.Areas.ProductView;

import amaro.amaroandroid.R;
import amaro.amaroandroid.Areas.Product.Adapters.FragmentListPagerAdapter;
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ImageCarousel {
    ProductDetailsActivity activity;
    /**
     * Becomes true the first time page index 1 is selected and is not reset here. Every listener
     * this instance creates shares it.
     */
    boolean pageScrolled = false;

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onPageChanged();
    }

    /**
     * images holds one dot per page, indexed by page position. It must be at least as long as the
     * adapter's page count, or images.get(i) throws.
     */
    public ViewPager.OnPageChangeListener createPageListener(final FragmentListPagerAdapter adapter, final List<ImageView> images, final int position) {
        return new ViewPager.OnPageChangeListener() {
            boolean atLastPage = false;

            public void onPageScrolled(int i, float v, int i2) {
                adapter.getCount();
            }

            public void onPageSelected(int i) {
                if (activity == null) return;

                if (i == 1 && !pageScrolled) {
                    pageScrolled = true;
                }

                // Clearing every dot first leaves exactly one active dot after the transition
                // below.
                for (int j = 0; j < images.size(); j++) {
                    images.get(j).setImageDrawable(activity.getResources().getDrawable(R.drawable.dot_inactive));
                }

                Drawable[] drawables = new Drawable[2];
                drawables[0] = activity.getResources().getDrawable(R.drawable.dot_inactive);
                drawables[1] = activity.getResources().getDrawable(R.drawable.dot_active);

                TransitionDrawable transition = new TransitionDrawable(drawables);
                images.get(i).setImageDrawable(transition);
                // Layer 0 is inactive and layer 1 is active, so this new TransitionDrawable fades
                // from inactive to active over 500 ms.
                transition.startTransition(500);

                callback.onPageChanged();
            }

            public void onPageScrollStateChanged(int i) {
                // position is fixed when the listener is built and is not the current page. With 5
                // pages this is true only for position 4 while a drag is in progress.
                if (position == adapter.getCount() - 1 && i == ViewPager.SCROLL_STATE_DRAGGING) {
                    atLastPage = true;
                } else {
                    atLastPage = false;
                }
            }
        };
    }

    /**
     * Example: a 1920 px display and a 168 px action bar give a minimum height of 1752. If the
     * theme has no actionBarSize attribute, nothing is subtracted.
     */
    public void fitToScreenHeight(ViewGroup container) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;

        int toolBarHeight = 0;

        TypedValue tv = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            toolBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
        }

        height -= toolBarHeight;
        container.setMinimumHeight(height);
    }

}
