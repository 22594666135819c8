/*
 * Runs on the Timer's background thread and only posts a RefreshDispatch to its Handler, so the
 * refresh itself runs on that Handler's thread.
 */
package com.dranebex.kustomersdk.refresh;

import android.os.Handler;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final SessionRefresher refresher;
    final Handler handler;
    final Double delay;

    RefreshTask(SessionRefresher refresher, Handler handler, Double delay) {
        this.refresher = refresher;
        this.handler = handler;
        this.delay = delay;
    }

    @Override
    public void run() {
        handler.post(new RefreshDispatch(this));
    }
}
