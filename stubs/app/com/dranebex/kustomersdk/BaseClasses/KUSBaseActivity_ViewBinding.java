/*
 * Stand-in for the Kustomer chat SDK (its in-tree fork com.dranebex.kustomersdk holds only a few of
 * its files; no registry serves it): BaseClasses.KUSBaseActivity_ViewBinding, the
 * ButterKnife binding the screens' bindings extend. The base screen binds no views here.
 */
package com.dranebex.kustomersdk.BaseClasses;

import android.view.View;

import butterknife.Unbinder;

/** Binds a KUSBaseActivity to its inflated layout. */
public class KUSBaseActivity_ViewBinding implements Unbinder {
    private KUSBaseActivity target;

    public KUSBaseActivity_ViewBinding(KUSBaseActivity target, View source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
