/*
 * Creates a ProductTracker through a static factory that records a context and a target.
 * initialize does nothing, so tracking behaves exactly as in ProductTracker.
 */
package amaro.amaroandroid.Areas.ProductView;

import android.content.Context;

public final class ContextProductTracker extends ProductTracker {

    private Context context;

    private Object target;

    private ContextProductTracker(Context context, Object target) {
        this.context = context;
        this.target = target;
        initialize();
    }

    public static ContextProductTracker create(Context context, Object target) {
        return new ContextProductTracker(context, target);
    }

    private void initialize() {
    }
}
