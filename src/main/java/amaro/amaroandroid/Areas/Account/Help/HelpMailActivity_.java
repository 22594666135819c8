/*
 * A help screen that sends mail is set up here by binding its views and reading the "email" extra
 * before the base class logic runs. onCreate swaps in this activity's own OnViewChangedNotifier,
 * registers the activity with it, reads the extras and then inflates R.layout.activity_help. Each
 * setContentView overload notifies that notifier, which calls onViewChanged. onViewChanged looks
 * up the six views and then calls init. As a result, email is already read when init copies it
 * into the field, and the view fields are set only after a setContentView call. IntentBuilder
 * starts the screen from a context, a framework fragment or a support fragment.
 */
package amaro.amaroandroid.Areas.Account.Help;

import amaro.amaroandroid.R;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class HelpMailActivity_
    extends HelpMailBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * onViewChanged registers on this notifier during onCreate. Each setContentView override calls
     * notifyViewChanged on it directly, so notification works after the previous notifier is
     * restored.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private HashMap<Class<?>, Object> superContextCallbacks = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is handed back to OnViewChangedNotifier.replaceNotifier after
        // super.onCreate, so the swap covers only view injection and the base onCreate.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // This must run while viewInjector is the current notifier. Otherwise the static
        // registration would land on whatever notifier was active before.
        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // This runs after the previous notifier is restored, and it still reaches onViewChanged
        // because the override notifies this.viewInjector, not the current static one.
        setContentView(R.layout.activity_help);
    }

    private void injectViews(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    private void loadExtras() {
        final Bundle extras_ = getIntent().getExtras();
        // With no extras at all, email keeps its current value, which is null on a first launch
        // that passed nothing.
        if (extras_ == null) return;
        // The key is checked first, so an intent without "email" leaves the stored value untouched
        // instead of overwriting it with null.
        if (extras_.containsKey("email")) {
            this.email = ((String) extras_.getString("email"));
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // This re-reads extras so email follows the new intent. init is not called again here, so
        // emailField keeps the text it already shows.
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification comes after inflation so the lookups in onViewChanged find views in the new
        // hierarchy.
        this.viewInjector.notifyViewChanged(this);
    }

    public static HelpMailActivity_.IntentBuilder intent(Context context) {
        return new HelpMailActivity_.IntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is the lookup that onViewChanged uses through the HasViews interface, backed by the
        // activity's own findViewById.
        return findViewById(id);
    }

    // Binds the views once the content view is available, then initialises the screen.
    @Override
    public void onViewChanged(HasViews finder) {
        this.toolbar = finder.internalFindViewById(R.id.toolbar);
        this.sendButton = finder.internalFindViewById(R.id.bt_send);
        this.coordinatorLayout = finder.internalFindViewById(R.id.coordinatorLayout);
        this.emailField = finder.internalFindViewById(R.id.help_from_email);
        this.subjectField = finder.internalFindViewById(R.id.help_subject);
        this.messageField = finder.internalFindViewById(R.id.help_message);
        // init must come last, because it reads toolbar, sendButton and emailField, and the click
        // handler it installs later uses coordinatorLayout and the two text fields.
        init();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    /**
     * The intent that ActivityIntentBuilder builds targets HelpMailActivity_. Callers chain their
     * settings and then start it.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<HelpMailActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, HelpMailActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in this order: support fragment, then framework fragment,
            // then an Activity context, then a plain context. The support fragment path does not
            // pass lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped and the screen starts as a normal activity.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned PostActivityStarter is bound to the builder's context, whichever
            // launcher was used.
            return new PostActivityStarter(context);
        }

    }

}
