/*
 * Common RecyclerView holder base that only hands its item view to the superclass.
 */
package com.dranebex.kustomersdk.ViewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class KUSBaseViewHolder extends RecyclerView.ViewHolder {

    public KUSBaseViewHolder(View itemView) {
        super(itemView);
    }
}
