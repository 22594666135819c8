/*
 * Runs on the Handler's thread, passing its task's delay value to the refresher's onTimerFired.
 */
package com.dranebex.kustomersdk.refresh;

class RefreshDispatch implements Runnable {
    final RefreshTask task;

    RefreshDispatch(RefreshTask refreshTask) {
        this.task = refreshTask;
    }

    @Override
    public void run() {
        task.refresher.onTimerFired(task.delay);
    }
}
