/*
 * Shows one product image in a zoomable view, configured entirely from the argument bundle built
 * by newInstance. With zoom enabled, the image can be zoomed in place up to twice its size. With
 * zoom disabled, an overlay covers the image and its own gesture handlers are cleared. A tap on
 * the overlay then opens the zoom screen with the whole picture list. Arguments are read in
 * onCreate, the view is configured in onCreateView and the image is loaded in onViewCreated, so
 * each step depends on the previous one.
 */
package amaro.amaroandroid.Areas.Cart.Fragments;

import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity;
import amaro.amaroandroid.Areas.Products.Details.Activities.ZoomDetailsActivity_;
import amaro.amaroandroid.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ortiz.touchview.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ZoomImageFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys used by both newInstance and readArguments, so writer and reader stay in step.
     */
    private static String imageUrlKey = "IMAGE_URL_KEY";
    private static String positionKey = "POSITION_KEY";
    private static String parentHeightKey = "PARENT_HEIGHT_KEY";
    private static String picturesArrayKey = "PICTURES_ARRAY_KEY";
    private static String isZoomKey = "IS_ZOOM_KEY";

    private TouchImageView zoomImage;

    private String imageUrl;
    private int parentHeight;
    private int position;
    private ArrayList<String> pictures = new ArrayList<>();
    private ZoomListener listener;

    private boolean zoomEnabled = false;

    private void setMaxZoom(float maxZoom){
        this.zoomImage.setMaxZoom(maxZoom);
    }


    private void readArguments() {
        Bundle bundle = getArguments();
        // Without an arguments bundle, the fields keep their defaults: null URL, position and
        // height 0, an empty list and zoom off. If a bundle lacks the pictures key, pictures
        // becomes null.
        if (bundle != null) {
            this.imageUrl = bundle.getString(imageUrlKey);
            this.position = bundle.getInt(positionKey);
            this.parentHeight = bundle.getInt(parentHeightKey);
            this.pictures = bundle.getStringArrayList(picturesArrayKey);
            this.zoomEnabled = bundle.getBoolean(isZoomKey);
        }
    }

    private void loadImage() {
            // Picasso loads asynchronously into zoomImage. zoomImage must already be found, which
            // is why this runs from onViewCreated.
            Picasso.get().load(imageUrl).into(zoomImage);

    }


    public static ZoomImageFragment newInstance(String imageUrl, int position, int parentHeight, ArrayList<String> imageUrls, boolean zoomEnabled) {
        ZoomImageFragment fragment = new ZoomImageFragment();

        Bundle bundle = new Bundle();
        bundle.putString(imageUrlKey, imageUrl);
        bundle.putInt(positionKey, position);
        bundle.putInt(parentHeightKey, parentHeight);
        bundle.putStringArrayList(picturesArrayKey, imageUrls);
        bundle.putBoolean(isZoomKey, zoomEnabled);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    public void setListener(ZoomListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Acts only when hosted by ProductDetailsActivity. The listener must have been set through
        // setListener first, or this call throws NullPointerException. The zoom screen then
        // receives the parent height, current position and full picture list as extras.
        if (getActivity() instanceof ProductDetailsActivity){
            listener.onZoomRequested();
            ZoomDetailsActivity_.intentFor(getContext())
                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .extra("height", parentHeight)
                    .extra("position", position)
                    .extra("pictures", pictures)
                    .start();
        }
    }

    public interface ZoomListener {

        void onZoomRequested();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_zoom_image, container, false);
        view.setHorizontalScrollBarEnabled(true);
        zoomImage = view.findViewById(R.id.image_view);
        View overlay = view.findViewById(R.id.overlay);
        // Enabled: the overlay is removed and zoom reaches 2x. Disabled: the image's touch,
        // double-tap and click handlers are cleared and max zoom is 1, so it cannot zoom in place.
        // The overlay then takes taps and routes them to onClick.
        if(zoomEnabled){
            overlay.setVisibility(View.GONE);
            setMaxZoom(2);
        } else {
            overlay.setVisibility(View.VISIBLE);
            zoomImage.setOnTouchListener(null);
            zoomImage.setOnDoubleTapListener(null);
            zoomImage.setOnClickListener(null);
            overlay.setOnClickListener(this);
            setMaxZoom(1);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadImage();
    }

    public TouchImageView getZoomImage() {
        return zoomImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
