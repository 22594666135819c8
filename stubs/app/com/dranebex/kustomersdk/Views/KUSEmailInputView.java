/*
 * Stand-in for the Kustomer chat SDK (its in-tree fork com.dranebex.kustomersdk holds only a few of
 * its files; no registry serves it): Views.KUSEmailInputView,
 * the e-mail prompt of the chat screen; it stands in the layout and holds child views.
 */
package com.dranebex.kustomersdk.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KUSEmailInputView extends LinearLayout {
    public KUSEmailInputView(Context context) {
        super(context);
    }

    public KUSEmailInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KUSEmailInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
