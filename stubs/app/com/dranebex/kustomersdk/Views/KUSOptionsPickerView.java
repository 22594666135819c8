/*
 * Stand-in for the Kustomer chat SDK (its in-tree fork com.dranebex.kustomersdk holds only a few of
 * its files; no registry serves it): Views.KUSOptionsPickerView,
 * the option picker of the chat screen; it stands in the layout and holds child views.
 */
package com.dranebex.kustomersdk.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KUSOptionsPickerView extends LinearLayout {
    public KUSOptionsPickerView(Context context) {
        super(context);
    }

    public KUSOptionsPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KUSOptionsPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
