/*
 * Shows a list of image URLs as a swipeable pager with one dot indicator per image, opening at the
 * page given by the startPosition extra. init builds the dots first, then one ZoomImageFragment
 * per URL. It attaches the page listener before moving to the start page, so the listener can
 * highlight that page's dot. The dots list is filled by addDots and restyled by index in the page
 * listener.
 */
package amaro.amaroandroid.Areas.Products.Details.Activities;

import amaro.amaroandroid.Areas.Cart.Fragments.ZoomImageFragment;
import amaro.amaroandroid.Areas.Product.Adapters.FragmentListPagerAdapter;
import amaro.amaroandroid.Utils.BaseActivity;
import amaro.amaroandroid.common.AppExtensionsKt;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.TransitionInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EActivity(2131558479)
public class ProductGalleryActivity extends BaseActivity {

    @Extra
    ArrayList<String> imageUrls;

    @Extra
    int startPosition;

    @ViewById(2131361988)
    LinearLayout dotsContainer;

    @ViewById(2131362167)
    ViewPager viewPager;

    @ViewById(2131362696)
    RelativeLayout container;

    @ViewById(2131363151)
    public Toolbar toolbar;

    /**
     * Holds the indicator views in page order, so index n of this list is the dot for page n of
     * the pager.
     */
    private final List<ImageView> dots = new ArrayList<>();

    private void addPageChangeListener(FragmentListPagerAdapter adapter) {

        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to the default drawable first, so only the newly selected
                // page stays highlighted, whichever page was highlighted before.
                for (int x = 0; x < dots.size(); x++) {
                    dots.get(x).setImageDrawable(getResources().getDrawable(2131231084));
                }

                // The selected dot cross-fades over 500 ms from the default drawable to the one
                // addDots gives the first page.
                Drawable[] dr = {  getResources().getDrawable(2131231084), getResources().getDrawable(2131231105) };
                TransitionDrawable transition = new TransitionDrawable(dr);
                dots.get(position).setImageDrawable(transition);
                transition.startTransition(500);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        };

        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    private void addDots(int size) {

        for (int x = 0; x < size; x++) {
            ImageView dot = new ImageView(this);
            dot.setImageDrawable(getResources().getDrawable(2131231084));

            dots.add(dot);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);

            dotsContainer.addView(dots.get(x), params);
        }

        // Highlighting dot 0 here gives the indicator a selected dot before any page change is
        // reported. With an empty URL list this get(0) throws IndexOutOfBoundsException.
        dots.get(0).setImageDrawable(getResources().getDrawable(2131231105));

    }

    @UiThread
    public void init() {
        setSupportActionBar(toolbar);
        setTitle("");

        addDots(imageUrls.size());

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());


        for(int x=0;x< imageUrls.size(); x++) {
            adapter.addFragment(ZoomImageFragment.newInstance(imageUrls.get(x), x, container.getHeight(),imageUrls, true));
        }

        viewPager.setAdapter(adapter);

        // The listener is added after the adapter is set and before setCurrentItem, so a non-zero
        // start position highlights its own dot. Example: startPosition 2 with three URLs resets
        // dots 0 to 2, then fades in dot 2.
        addPageChangeListener((FragmentListPagerAdapter) viewPager.getAdapter());

        viewPager.setCurrentItem(startPosition);

        Fade fade = (Fade)TransitionInflater.from(this)
                .inflateTransition(2132082688);
        getWindow().setEnterTransition(fade);

        Slide slide = new Slide();
        getWindow().setReturnTransition(slide);

        AppExtensionsKt.setupBackButton(this, 2131230930);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the back arrow, closes the gallery and plays the return
        // transition.
        supportFinishAfterTransition();
        return super.onOptionsItemSelected(item);
    }

}
