/*
 * Stand-in for the Kustomer chat SDK (its in-tree fork com.dranebex.kustomersdk holds only a few of
 * its files; no registry serves it): Views.KUSInputBarView,
 * the message input bar of the chat screen; it stands in the layout and holds child views.
 */
package com.dranebex.kustomersdk.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KUSInputBarView extends LinearLayout {
    public KUSInputBarView(Context context) {
        super(context);
    }

    public KUSInputBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KUSInputBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
