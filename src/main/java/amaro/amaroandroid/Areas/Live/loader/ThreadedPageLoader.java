package amaro.amaroandroid.Areas.Live.loader;

import org.androidannotations.api.BackgroundExecutor;

import android.content.Context;

/**
 * Overrides fetchPage and onPageLoaded so that each base call runs inside a BackgroundExecutor task passed
 * to BackgroundExecutor.execute.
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
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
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
        // Loading from the call on, so a caller that polls isLoading right after does not see the
        // chain as ended before its background task has started.
        loading = true;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ThreadedPageLoader.super.fetchPage(url);
                } catch (Throwable __e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), __e);
                }
            }
        });
    }

}
