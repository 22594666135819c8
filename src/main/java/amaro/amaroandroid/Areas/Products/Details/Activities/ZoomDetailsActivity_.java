/*
 * Full-screen image gallery. Before the superclass onCreate, it registers for view-change
 * callbacks and copies the pictures list and start position from the extras into
 * ProductGalleryActivity's fields. Setting activity_zoom_details then triggers onViewChanged,
 * which binds the container, pager, dots container and toolbar and calls init. intentFor builds
 * the launching intent.
 */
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class ZoomDetailsActivity_
    extends ProductGalleryActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ZoomDetailsActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, and the OnViewChangedNotifier.replaceNotifier value is restored before the
        // layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_zoom_details);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification after the superclass call is what runs onViewChanged and init for each
        // new content view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view,ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent overwrites only the keys it carries; for example, one with just position
        // moves startPosition but keeps the old imageUrls.
        readIntentExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        container = ((RelativeLayout) hasViews.internalFindViewById(R.id.container));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.view_pager));
        dotsContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.dots_container));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        // init runs after all four view fields are bound; any id missing from the layout leaves
        // its field null.
        init();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("pictures")) {
                // getStringArrayList returns null if the stored value is not a string list,
                // leaving imageUrls null.
                imageUrls = extras_.getStringArrayList("pictures");
            }
            if (extras_.containsKey("position")) {
                // Without the position key, startPosition keeps its field default; with a non-int
                // value, getInt gives 0.
                startPosition = extras_.getInt("position");
            }
        }
    }

    /**
     * Builds an intent for this screen from a context; the pictures and position extras are added
     * through the builder before starting.
     */
    public static ZoomDetailsActivity_.IntentBuilder intentFor(Context context) {
        return new ZoomDetailsActivity_.IntentBuilder(context);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<ZoomDetailsActivity_.IntentBuilder>
    {

        private androidx.fragment.app.Fragment supportFragment_;
        private android.app.Fragment fragment_;

        public IntentBuilder(Context context) {
            super(context, ZoomDetailsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Targets are tried in order: support fragment, platform fragment, then the context
            // itself. With an Activity context the launch goes through ActivityCompat, so its
            // onActivityResult receives requestCode. A non-Activity context can only start the
            // screen without a result.
            if (supportFragment_ != null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The starter keeps the context so the caller can chain a transition animation.
            return new PostActivityStarter(context);
        }

    }

}
