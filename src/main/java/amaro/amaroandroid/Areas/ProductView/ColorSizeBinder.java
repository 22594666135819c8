/*
 * Creates a ColorSizeState tied to a context. The constructor stores the context, takes the
 * activity from it when possible, and registers for view-change notification. onViewChanged then
 * looks up the size and color recyclers and installs the size layout manager.
 */
package amaro.amaroandroid.Areas.ProductView;

import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity;
import amaro.amaroandroid.R;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class ColorSizeBinder extends ColorSizeState implements OnViewChangedListener {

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
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // For any other context, activity stays null, and both the size layout callback and
        // bindAdapters dereference it.
        if (context instanceof ProductDetailsActivity) {
            activity = (ProductDetailsActivity) context;
        } else {
            Log.w("ColorSizeBean_", "Due to Context class " + context.getClass().getSimpleName() + ", the @RootContext ProductDetailsActivity won't be populated");
        }
    }

    @Override
    public void onViewChanged(HasViews finder) {
        sizeRecycler = (RecyclerView)finder.internalFindViewById(R.id.recycler_size);
        colorRecycler = (RecyclerView)finder.internalFindViewById(R.id.recycler_color);
        // Must come after the lookups, because setupSizeLayout calls setLayoutManager on
        // sizeRecycler.
        setupSizeLayout();
    }
}
