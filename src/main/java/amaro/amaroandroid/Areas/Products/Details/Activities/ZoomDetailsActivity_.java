package amaro.amaroandroid.Areas.Products.Details.Activities;

import amaro.amaroandroid.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

import o.a.a.d.b;

/**
 * Full-screen image gallery. Its picture list and start index come from the intent extras.
 */
public final class ZoomDetailsActivity_
    extends ProductGalleryActivity
    implements o.a.a.d.a, b
{

    private final o.a.a.d.c onViewChangedNotifier_ = new o.a.a.d.c();

    public ZoomDetailsActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, and the o.a.a.d.c.c value is restored before the
        // layout is set.
        o.a.a.d.c previousNotifier = o.a.a.d.c.c(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        o.a.a.d.c.c(previousNotifier);
        setContentView(R.layout.activity_zoom_details);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view,ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public <T extends View> T z(int id) {
        return findViewById(id);
    }

    @Override
    public void K(o.a.a.d.a hasViews) {
        // All four views must be assigned before init() runs.
        container = ((RelativeLayout) hasViews.z(R.id.container));
        viewPager = ((ViewPager) hasViews.z(R.id.view_pager));
        dotsContainer = ((LinearLayout) hasViews.z(R.id.dots_container));
        toolbar = ((Toolbar) hasViews.z(R.id.toolbar));
        init();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        o.a.a.d.c.b(this);
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("pictures")) {
                // A missing "pictures" key leaves imageUrls at its earlier value, which is null on
                // first creation.
                imageUrls = extras_.getStringArrayList("pictures");
            }
            if (extras_.containsKey("position")) {
                // getInt only runs when "position" is present, so startPosition keeps its earlier
                // value otherwise.
                startPosition = extras_.getInt("position");
            }
        }
    }

    /**
     * This is the only factory, and it takes a Context.
     */
    public static ZoomDetailsActivity_.IntentBuilder intentFor(Context context) {
        return new ZoomDetailsActivity_.IntentBuilder(context);
    }

    public static class IntentBuilder
        extends o.a.a.c.a<ZoomDetailsActivity_.IntentBuilder>
    {

        private androidx.fragment.app.Fragment supportFragment_;
        private android.app.Fragment fragment_;

        public IntentBuilder(Context context) {
            super(context, ZoomDetailsActivity_.class);
        }

        /**
         * requestCode only takes effect when the start goes through a fragment or an Activity.
         * With any other Context, the screen starts without a result.
         */
        @Override
        public o.a.a.c.d g(int requestCode) {
            if (supportFragment_ != null) {
                supportFragment_.startActivityForResult(b, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(b, requestCode, c);
                } else {
                    if (a_4 instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) a_4), b, requestCode, c);
                    } else {
                        a_4.startActivity(b, c);
                    }
                }
            }
            return new o.a.a.c.d(a_4);
        }

    }

}
