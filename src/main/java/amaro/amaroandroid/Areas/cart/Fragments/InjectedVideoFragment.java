/*
 * Wires VideoFragment into AndroidAnnotations view binding and thread routing. In onCreate the
 * fragment registers itself with a private notifier. When onViewCreated fires, that notifier calls
 * onViewChanged, which looks up the video view and starts player setup. loadMedia runs on a
 * background executor, and the playMedia call made by the parent's loadMedia is posted back to the
 * main thread. This keeps the media fetch off the UI thread while the player is only touched on
 * it.
 */
package amaro.amaroandroid.Areas.Cart.Fragments;

import amaro.amaroandroid.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.wistiaapi.Model.Media.Media;

import java.util.HashMap;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InjectedVideoFragment extends VideoFragment implements HasViews, OnViewChangedListener {
    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup goes through internalFindViewById, so it yields null if rootView has not been
        // set yet.
        this.videoView = hasViews.internalFindViewById(R.id.videoView);
        setupPlayer();
    }

    private final OnViewChangedNotifier presenterBinder = new OnViewChangedNotifier();
    private View rootView;

    public InjectedVideoFragment() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped out so that the registration in injectMembers lands on
        // presenterBinder. It is put back once super.onCreate returns, so the swap lasts only for
        // this call.
        OnViewChangedNotifier binder = OnViewChangedNotifier.replaceNotifier(presenterBinder);
        this.injectMembers(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(binder);
    }

    private void injectMembers(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the superclass supplies no view, the fragment_video layout is inflated instead.
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing rootView makes internalFindViewById return null once the view is gone, and
        // dropping videoView releases the player widget with it.
        rootView = null;
        videoView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenterBinder.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int resourceId) {
        return rootView == null ? null : (T) rootView.findViewById(resourceId);
    }

    // Loads the media off the main thread.
    @Override
    public void loadMedia() {
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    InjectedVideoFragment.super.loadMedia();
                } catch (Throwable e) {
                    // A failure in the background fetch is handed to the default uncaught
                    // exception handler instead of being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        };
        BackgroundExecutor.execute(task);
    }

    // Hands the media to the player on the main thread.
    @Override
    public void playMedia(final Media media) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InjectedVideoFragment.super.playMedia(media);
            }
        }, 0L);
    }
}
