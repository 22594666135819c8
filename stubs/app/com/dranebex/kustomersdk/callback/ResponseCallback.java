/*
 * Stand-in for the Kustomer chat SDK (its in-tree fork com.dranebex.kustomersdk holds only a few of
 * its files; no registry serves it): callback.ResponseCallback, told when a
 * request.ContextModule has loaded or failed.
 */
package com.dranebex.kustomersdk.callback;

import com.dranebex.kustomersdk.request.ContextModule;

public interface ResponseCallback {
    void onSuccess(ContextModule action);

    void onError(ContextModule action, Error error);
}
