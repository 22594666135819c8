/*
 * Stand-in for the Kustomer chat SDK (its in-tree fork com.dranebex.kustomersdk holds only a few of
 * its files; no registry serves it): Views.KUSSquareFrameLayout, a FrameLayout as
 * tall as it is wide (image attachments in the chat).
 */
package com.dranebex.kustomersdk.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class KUSSquareFrameLayout extends FrameLayout {
    public KUSSquareFrameLayout(Context context) {
        super(context);
    }

    public KUSSquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KUSSquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
