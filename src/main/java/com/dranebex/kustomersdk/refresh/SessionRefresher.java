/*
 * Keeps a conversation refreshed at times taken from each request's result, holding the chat host
 * weakly. Setting a new conversation id cancels the timers and the pending request, then starts a
 * ConversationRequest at timestamp 0, first waiting for the settings module if it is not complete.
 * Each success is handled on the main looper and schedules one Timer per later refresh time. A
 * fired timer goes through RefreshTask and RefreshDispatch back to onTimerFired, which starts the
 * next request.
 */
package com.dranebex.kustomersdk.refresh;

import android.os.Handler;
import android.os.Looper;

import com.dranebex.kustomersdk.callback.ResponseCallback;
import com.dranebex.kustomersdk.model.SelfServiceReturnInjector;
import com.dranebex.kustomersdk.request.ContextModule;
import com.dranebex.kustomersdk.request.ConversationRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SessionRefresher implements ResponseCallback {
    /**
     * Held weakly so this refresher does not keep the chat host alive; onSuccess and
     * setConversationId stop early once it is cleared.
     */
    private WeakReference<ChatHost> sessionRef;
    private String conversationId;
    private Double lastTimestamp;
    private List<Timer> timers;
    /**
     * Replaced by each startRequest, so a callback from an older request fails the identity checks
     * in onSuccess.
     */
    private ConversationRequest pendingRequest;
    private String previousConversationId;

    public SessionRefresher(ChatHost session) {
        this.timers = new ArrayList<>();
        this.sessionRef = new WeakReference<>(session);
    }

    private void cancelTimers() {
        if (this.timers == null || this.timers.size() == 0) {
            return;
        }

        // The field stays null until scheduleTimers assigns a new list, so repeated calls return
        // at the null check.
        List<Timer> oldValue = new ArrayList<>(this.timers);
        this.timers = null;

        for (Timer timer : oldValue) {
            timer.cancel();
        }
    }

    //region Refresh
    final void onTimerFired(final Double timestamp) {
        startRequest(timestamp);
    }

    private void startRequest(Double timestamp) {
        this.pendingRequest = new ConversationRequest(this.sessionRef.get(), this.previousConversationId, this.conversationId, timestamp);
        this.pendingRequest.addListener(this);
        this.pendingRequest.start();
    }

    private void scheduleTimers() {
        cancelTimers();

        if (this.pendingRequest.getResult() == null) {
            return;
        }

        List<Timer> newTimers = new ArrayList<>();
        for (Double timerInterval: this.pendingRequest.getRefreshTimes()) {
            // Times are in seconds: with request timestamp 100, refresh time 130 waits 30 seconds,
            // while 90 gives -10 and is skipped.
            Double interval = timerInterval - this.pendingRequest.getTimestamp();
            if (interval > 0) {
                // Binds to the calling thread's looper; scheduleTimers runs only from the
                // main-looper Runnable in onSuccess, so dispatches return to the main thread.
                Handler handler = new Handler();
                Timer timer = new Timer();
                TimerTask task = new RefreshTask(this, handler, timerInterval);
                // Whole seconds only; anything below one second fires immediately
                long initialSchedule = interval.longValue() > 0 ? interval.longValue() * 1000 : 0L;
                // An interval of 2.7 schedules after 2000 ms; 0.4 runs at once.
                timer.schedule(task, initialSchedule);
                newTimers.add(timer);
            }
        }

        this.timers = newTimers;
    }
    //endregion

    //region ResponseCallback
    @Override
    public void onSuccess(final ContextModule action) {
        Handler refreshHandler = new Handler(Looper.getMainLooper());
        refreshHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sessionRef.get() == null) {
                    return;
                }
                // Identity comparison separates the settings module's completion from the
                // conversation request's.
                if (action == sessionRef.get().getSettingsModule()) {
                    sessionRef.get().getSettingsModule().removeListener(SessionRefresher.this);

                    final SelfServiceReturnInjector injector = (SelfServiceReturnInjector) sessionRef.get().getSettingsModule().getResult();
                    // A null result counts as enabled; only an explicitly disabled injector stops
                    // refreshing.
                    if (injector == null || injector.isEnabled()) {
                        lastTimestamp = (double) Calendar.getInstance().getTimeInMillis() / 1000;
                        startRequest(0d);
                    }
                } else {
                    // Requests started at timestamp 0 skip this; for the others the chat module is
                    // refreshed one second later, re-checking the host first.
                    if (action == pendingRequest && pendingRequest.getTimestamp() > 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (sessionRef.get() == null) {
                                    return;
                                }
                                sessionRef.get().getChatModule().refresh();
                            }
                        }, 1000);
                    }
                    if (action == pendingRequest) {
                        scheduleTimers();
                    }
                }
            }
        });
    }

    @Override
    public void onError(ContextModule action, Error error) {

    }
    //endregion

    //region Property Overrides
    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        // The same non-null id is a no-op; null twice still runs the cancel path.
        if (this.conversationId != null && this.conversationId.equals(conversationId)) {
            return;
        }
        this.previousConversationId = this.conversationId;
        this.conversationId = conversationId;

        cancelTimers();

        // Cancelling and clearing the request keeps its result from scheduling timers for the old
        // conversation.
        if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
        }
        this.pendingRequest = null;
        if (this.conversationId == null) {
            return;
        }
        if (this.sessionRef.get() == null) {
            return;
        }
        // With settings loaded the request starts now; otherwise onSuccess starts it once the
        // settings module completes.
        if (this.sessionRef.get().getSettingsModule() != null && this.sessionRef.get().getSettingsModule().isComplete()) {
            SelfServiceReturnInjector injector = (SelfServiceReturnInjector) this.sessionRef.get().getSettingsModule().getResult();
            if (injector == null || injector.isEnabled()) {
                Calendar.getInstance().getTimeInMillis();
                this.startRequest(0d);
            }
        } else {
            this.sessionRef.get().getSettingsModule().addListener(this);
            this.sessionRef.get().getSettingsModule().start();
        }
    }
    //endregion
}
