/*
 * Shows one pager image with a progress indicator and an error view. bind resets both indicators,
 * tints the progress bar, and starts a Fresco load of the url at the page's position in imageUrls.
 * The controller listener created per bind switches the indicators when loading ends: on success
 * it hides both and passes the image size to the zoomable view; on failure it shows the error
 * view.
 */
package com.example.bxlargeimageviewer.viewholder;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.ProgressBar;

import com.example.bxlargeimageviewer.Drawee.ZoomableDraweeView;
import com.example.bxlargeimageviewer.R;
import com.example.bxlargeimageviewer.progress.ProgressBarTint;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;

import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;

/**
 *   {@link #bind} loads the url at the given position of {@link #imageUrls} into the zoomable view,
 *   tints the progress bar with the given color and shows the progress bar until the image is set,
 *   or the error view if loading fails.
 */
public class ImageViewHolder extends BaseViewHolder {

    ZoomableDraweeView imageView;
    View errorView;
    ProgressBar progressBar;

    List<String> imageUrls;

    /**
     * The list is kept by reference and read at each bind, so changes to it show up on the next
     * bind.
     */
    public ImageViewHolder(View itemView, List<String> imageUrls) {
        super(itemView);

        Context context = itemView.getContext();

        imageView = (ZoomableDraweeView) itemView.findViewById(R.id.image_view);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar_view);
        errorView = itemView.findViewById(R.id.error_view);

        this.imageUrls = imageUrls;
    }

    private BaseControllerListener<ImageInfo> createListener(final ZoomableDraweeView imageView) {
        return new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);

                // With no image info the listener returns early, and the progress bar stays
                // visible.
                if (imageInfo == null) {
                    return;
                }

                // Passes the decoded image's pixel width and height to the view's update.
                imageView.update(imageInfo.getWidth(),
                        imageInfo.getHeight());
                progressBar.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                errorView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Visibility is reset first because a reused holder may still show the previous page's image
     * state or error. The position must be a valid index into imageUrls.
     */
    public void bind(int position, int color) {
        ProgressBarTint.setIndeterminateColor(progressBar, color);
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setUri(imageUrls.get(position));
        // Animated images start playing as soon as they load.
        builder.setAutoPlayAnimations(true);
        builder.setControllerListener(createListener(imageView));

        // The new controller takes the place of any controller left on this view from an earlier
        // bind.
        imageView.setController(builder.build());
    }

}
