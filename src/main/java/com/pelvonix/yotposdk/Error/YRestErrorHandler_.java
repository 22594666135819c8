/*
 * Context-holding subclass of the REST error handler; each getInstance_ call builds a new object
 * rather than reusing one, and rebind swaps the context and reruns the empty init_ hook.
 */
package com.pelvonix.yotposdk.Error;

import android.content.Context;

public final class YRestErrorHandler_ extends YRestErrorHandler
{
    private Context context;

    /**
     * Set only through the two-argument factory; otherwise it stays null.
     */
    private Object rootFragment;

    private YRestErrorHandler_(Context context) {
        this.context = context;
        init_();
    }

    public static YRestErrorHandler_ getInstance_(Context context) {
        return new YRestErrorHandler_(context);
    }

    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    private YRestErrorHandler_(Context context, Object rootFragment) {
        this.context = context;
        this.rootFragment = rootFragment;
        init_();
    }

    public static YRestErrorHandler_ getInstance_(Context context, Object rootFragment) {
        return new YRestErrorHandler_(context, rootFragment);
    }

    private void init_() {
    }

}
