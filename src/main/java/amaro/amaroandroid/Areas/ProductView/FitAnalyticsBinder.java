/*
 * Creates a FitAnalyticsBean for a context: the constructor copies the context into the inherited
 * field and calls initPrefs, so the preference methods work right after create.
 */
package amaro.amaroandroid.Areas.ProductView;

import android.content.Context;

public final class FitAnalyticsBinder extends FitAnalyticsBean {

    private FitAnalyticsBinder(Context context, Object target) {
        this.context4 = context;
        this.target = target;
        init();
    }

    public static FitAnalyticsBinder create(Context context, Object target) {
        return new FitAnalyticsBinder(context, target);
    }

    private Context context4;

    private Object target;

    private void init() {
        context = context4;
        initPrefs();
    }

}
