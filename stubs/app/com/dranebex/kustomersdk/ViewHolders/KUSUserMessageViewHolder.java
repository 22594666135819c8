/*
 * Stand-in for the Kustomer chat SDK (its in-tree fork com.dranebex.kustomersdk holds only a few of
 * its files; no registry serves it): ViewHolders.KUSUserMessageViewHolder, a message
 * of the chat: the views that KUSUserMessageViewHolder_ViewBinding binds.
 */
package com.dranebex.kustomersdk.ViewHolders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranebex.kustomersdk.Views.KUSSquareFrameLayout;

/** One message, with its attachment if it has one. */
public class KUSUserMessageViewHolder extends RecyclerView.ViewHolder {
    TextView tvMessage;
    TextView tvDate;
    ImageView ivAttachmentImage;
    FrameLayout attachmentLayout;
    ProgressBar progressBarImage;
    ImageView retry;
    ImageView ivAttachmentType;
    TextView tvAttachmentName;
    KUSSquareFrameLayout imageAttachmentLayout;

    public KUSUserMessageViewHolder(View itemView) {
        super(itemView);
    }
}
