/*
 * Stand-in for the Kustomer chat SDK (its in-tree fork com.dranebex.kustomersdk holds only a few of
 * its files; no registry serves it): request.ContextModule, a piece of chat data
 * that is loaded on start() and reported to its ResponseCallback listeners. There is no chat service
 * here, so each kind loads what it can locally (see load()).
 */
package com.dranebex.kustomersdk.request;

import com.dranebex.kustomersdk.callback.ResponseCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Loadable chat data with listeners; getResult() is null until it has loaded. */
public abstract class ContextModule {
    private final List<ResponseCallback> listeners = new CopyOnWriteArrayList<>();
    private Object result;
    private boolean complete;
    private boolean cancelled;

    public void addListener(ResponseCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ResponseCallback listener) {
        listeners.remove(listener);
    }

    /** Loads the data and tells every listener; does nothing once cancelled. */
    public void start() {
        if (cancelled) {
            return;
        }
        result = load();
        complete = true;
        for (ResponseCallback listener : listeners) {
            listener.onSuccess(this);
        }
    }

    /** Loads the data again. */
    public void refresh() {
        start();
    }

    /** Stops this request: a later start() loads nothing and tells nobody. */
    public void cancel() {
        cancelled = true;
    }

    public boolean isComplete() {
        return complete;
    }

    public Object getResult() {
        return result;
    }

    /** The data, or null when there is none. */
    protected abstract Object load();
}
