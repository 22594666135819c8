package amaro.amaroandroid.Areas.Live.loader;

import android.content.Context;

/**
 * Overrides fetchPage and onPageLoaded so that each base call runs inside an o.a.a.a.b task passed
 * to o.a.a.a.e.
 */
public final class ThreadedPageLoader extends LivePageLoader {



    private Context context2;
    private Object owner;

    private ThreadedPageLoader(final Context context, final Object owner) {
        super();
        context2 = context;
        this.owner = owner;
        // filterHtml reads resources through the inherited context, so it is assigned here before
        // any fetch. The home entry is added at creation.
        setup();
    }

    public static ThreadedPageLoader create(final Context context, final Object owner) {
        return new ThreadedPageLoader(context, owner);
    }

    private void setup() {
        context=context2;
        addHomeEntry();
    }

    @Override
    public void onPageLoaded(final String result) {
        o.a.a.a.e(new o.a.a.a.b("", 0L, "") {
            @Override
            public void g() {
                try {
                    ThreadedPageLoader.super.onPageLoaded(result);
                } catch (Throwable __e) {
                    // Throwables from the base call go to the default uncaught handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), __e);
                }
            }
        });
    }

    @Override
    public void fetchPage( final String url) {
        o.a.a.a.e(new o.a.a.a.b("", 0L, "") {
            @Override
            public void g() {
                try {
                    ThreadedPageLoader.super.fetchPage(url);
                } catch (Throwable __e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), __e);
                }
            }
        });
    }

}
