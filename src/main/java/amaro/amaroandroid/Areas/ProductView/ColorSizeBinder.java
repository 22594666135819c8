package amaro.amaroandroid.Areas.ProductView;

import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity;
import amaro.amaroandroid.R;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import o.a.a.d.a;

/**
 * Instances come only from create(). context must be a ProductDetailsActivity, or activity stays
 * null.
 */
public final class ColorSizeBinder extends ColorSizeState implements o.a.a.d.b {

    private ColorSizeBinder(Context context, Object target) {
        this.context = context;
        this.target = target;
        init();
    }

    public static ColorSizeBinder create(Context context, Object target) {
        return new ColorSizeBinder(context, target);
    }

    private Context context;

    private Object target;

    private void init() {
        o.a.a.d.c.b(this);
        if (context instanceof ProductDetailsActivity) {
            activity = (ProductDetailsActivity) context;
        } else {
            Log.w("ColorSizeBean_", "Due to Context class " + context.getClass().getSimpleName() + ", the @RootContext ProductDetailsActivity won't be populated");
        }
    }

    @Override
    public void K(a finder) {
        // setupSizeLayout needs sizeRecycler, so it runs only after both recyclers are looked up.
        sizeRecycler = (RecyclerView)finder.z(R.id.recycler_size);
        colorRecycler = (RecyclerView)finder.z(R.id.recycler_color);
        setupSizeLayout();
    }
}
