/*
 * Wraps one page view for a pager adapter. attach and detach add or remove the view from a
 * container and flip attached, which the adapter's pools use to find free holders. saveState and
 * restoreState carry the view hierarchy state inside a Bundle under one key, so the adapter can
 * store it per page and hand it back after rebinding.
 */
package com.example.bxlargeimageviewer.viewholder;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Page holder of a pager adapter: {@link #position} is the bound page position,
 * {@link #attached} tells whether {@link #itemView} is currently added to the container.
 */
public abstract class BaseViewHolder {
    private static final String STATE_KEY = "b";

    public final View itemView;
    public int position;
    public boolean attached;

    public BaseViewHolder(View itemView) {
        // A holder without a view could never be attached or matched to a page, so construction
        // fails early.
        if (itemView == null) {
            throw new IllegalArgumentException("itemView should not be null");
        }

        this.itemView = itemView;
    }

    public void attach(ViewGroup container, int position) {
        attached = true;

        // Records which page the holder now shows; the adapter reads it to key saved state.
        this.position = position;
        container.addView(itemView);
    }

    public void detach(ViewGroup container) {
        container.removeView(itemView);
        attached = false;
    }

    /**
     * Null or non-Bundle states, and bundles lacking the key, are ignored and leave the view as
     * bound.
     */
    public void restoreState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            @SuppressWarnings("unchecked") SparseArray<Parcelable> states = bundle.containsKey(STATE_KEY)
                    ? (SparseArray<Parcelable>) bundle.getSparseParcelableArray(STATE_KEY)
                    :
                    null;
            if (states != null) {
                itemView.restoreHierarchyState(states);
            }
        }
    }

    public Parcelable saveState() {
        SparseArray<Parcelable> states = new SparseArray<>();
        // Android records only views that have an id and saving enabled, so unnamed views restore
        // nothing.
        itemView.saveHierarchyState(states);

        Bundle bundle = new Bundle();
        bundle.putSparseParcelableArray(STATE_KEY, states);

        return bundle;
    }
}
