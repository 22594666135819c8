/*
 * Launches and hosts the guide shops list screen. IntentBuilder builds an intent that targets this
 * class, and its startForResult picks a launcher. onCreate makes this activity's notifier current
 * around the parent's onCreate, and each setContentView overload forwards to the parent and then
 * notifies that notifier. Unlike the detail screen, this class registers no listener of its own
 * and binds no views; the parent finds its views itself.
 */
package amaro.amaroandroid.Areas.GuideShops.Activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuideShopsActivity_ extends GuideShopsBaseActivity implements HasViews {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GuideShopsActivity_() {
        new HashMap<>();
    }

    /**
     * Builder for intents that open GuideShopsActivity_, created through createIntentBuilder.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>  {
        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder(Context context) {
            super(context, GuideShopsActivity_.class);
        }

        /**
         * A support fragment is used first, then a platform fragment, then an Activity context;
         * any other context falls back to a plain start.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.fragmentSupport_ != null) {
                this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment_ != null) {
                this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                // A context that is not an Activity cannot receive a result, so the request code
                // is dropped here.
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }
    }

    public static IntentBuilder createIntentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        injectExtras_(savedInstanceState);
        // The parent's onCreate calls setContentView, so its notifications go to this activity's
        // notifier while it is current.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void injectExtras_(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }
}
