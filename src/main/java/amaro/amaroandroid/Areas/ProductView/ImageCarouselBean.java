/*
 * Creates an ImageCarousel through getInstance and fills its inherited activity field from the
 * Context at construction. A Context that is not a ProductDetailsActivity only triggers a warning
 * log and leaves activity null, so the carousel's page listener then ignores selections.
 */
package amaro.amaroandroid.Areas.ProductView;

import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity;

import android.content.Context;
import android.util.Log;

public final class ImageCarouselBean extends ImageCarousel {

    private Context context;
    private Object rootObject;

    private ImageCarouselBean(Context context, Object rootObject) {
        super();
        this.context = context;
        this.rootObject = rootObject;
        populateRootContext();
    }

    public static ImageCarouselBean getInstance(Context context, Object rootObject) {
        return new ImageCarouselBean(context, rootObject);
    }

    private void populateRootContext() {
        if (context instanceof ProductDetailsActivity) {
            activity = ((ProductDetailsActivity) context);
        } else {
            Log.w("ScrollViewBean_", "Due to Context class " + context.getClass().getSimpleName() + ", the @RootContext ProductDetailsActivity won't be populated");
        }
    }

}
