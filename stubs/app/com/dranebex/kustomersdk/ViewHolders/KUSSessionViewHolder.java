/*
 * Stand-in for the Kustomer chat SDK (its in-tree fork com.dranebex.kustomersdk holds only a few of
 * its files; no registry serves it): ViewHolders.KUSSessionViewHolder, a row of the
 * conversation list: the views that KUSSessionViewHolder_ViewBinding binds.
 */
package com.dranebex.kustomersdk.ViewHolders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One conversation in the list. */
public class KUSSessionViewHolder extends RecyclerView.ViewHolder {
    TextView tvSessionTitle;
    FrameLayout imageLayout;
    TextView tvSessionDate;
    TextView tvSessionSubtitle;
    TextView tvUnreadCount;
    View closedView;

    public KUSSessionViewHolder(View itemView) {
        super(itemView);
    }
}
