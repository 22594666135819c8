/*
 * Subclass of WSRestErrorHandler that keeps a Context and an optional root fragment. Each
 * getInstance_ call builds a new instance. rebind swaps the context and reruns init_, which does
 * nothing.
 */
package com.example.wistiaapi.Error;

import android.content.Context;

public final class WSRestErrorHandler_
        extends WSRestErrorHandler {


    private Context context_;
    /**
     * Stays null when the one-argument factory is used.
     */
    private Object rootFragment_;

    private WSRestErrorHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static WSRestErrorHandler_ getInstance_(Context context) {
        return new WSRestErrorHandler_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static WSRestErrorHandler_ getInstance_(Context context, Object rootFragment) {
        return new WSRestErrorHandler_(context, rootFragment);
    }

    private WSRestErrorHandler_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    private void init_() {
    }

}
