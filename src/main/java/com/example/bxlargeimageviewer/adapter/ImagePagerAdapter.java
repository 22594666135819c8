package com.example.bxlargeimageviewer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.bxlargeimageviewer.R;
import com.example.bxlargeimageviewer.viewholder.ImageViewHolder;

import java.util.AbstractList;
import java.util.List;

/**
 *  Pager adapter with one {@link ImageViewHolder} page per image url;
 *  the progress bar color is a color resource id, white by default.
 */
public class ImagePagerAdapter extends RecyclerPagerAdapter<ImageViewHolder> {


    /**
     * -1 means "not set"; onBindViewHolder then writes white into this field, so later binds keep
     * white.
     */
    private int color = -1 ;

    private List<String> images;

    /**
     * Live view of whatever list {@link #images} currently refers to.
     */
    private final List<String> currentImages = new AbstractList<String>() {
        @Override
        public String get(int index) {
            return images.get(index);
        }

        @Override
        public int size() {
            return images != null ? images.size() : 0;
        }
    };

    public ImagePagerAdapter(Context context) {
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getItemCount() {
        return images != null?images.size():0;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view, parent, false);
        // The holder keeps a live view of the adapter's current list, so a later setImages
        // also reaches holders that already exist.
        return new ImageViewHolder(view,currentImages);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
            // Checked on every bind because setColor may run after the first bind.
            if (color == -1)
                color = R.color.bxColorWhite;
        holder.bind(position,color);
    }
}
