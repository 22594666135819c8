/*
 * Colors a progress bar's indeterminate drawable with a color resource id, resolved through the
 * bar's resources and applied with SRC_IN.
 */
package com.example.bxlargeimageviewer.progress;

import android.graphics.PorterDuff;
import android.widget.ProgressBar;

public class ProgressBarTint {
    public static void setIndeterminateColor(ProgressBar progressBar, int color) {
        progressBar.getIndeterminateDrawable()
                .setColorFilter(progressBar.getContext().getResources().getColor(color),
                        PorterDuff.Mode.SRC_IN);
    }

}
