/*
 * Runs BackOrderController's network calls on a background executor and its response handling on
 * the UI thread. Construction assigns the context and immediately calls refresh, which reaches the
 * overridden fetchBackOrder. So the list request starts at creation, and its result updates
 * backOrderItems later on the UI thread. requestBackOrder likewise runs in the background and
 * hands its result to the UI-thread handleAddResponse.
 */
package amaro.amaroandroid.Areas.ProductView;

import amaro.api.Model.BackOrder.BackOrderResponse;

import android.content.Context;

import org.springframework.util.MultiValueMap;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;


public final class MainThreadBackOrderController extends BackOrderController {

    private Context rootContext;

    private Object target;

    private MainThreadBackOrderController(Context rootContext, Object target) {
        this.rootContext = rootContext;
        this.target = target;
        init();
    }

    public static MainThreadBackOrderController create(Context context, Object target) {
        return new MainThreadBackOrderController(context, target);
    }

    private void init() {
        context = rootContext;
        // Runs before the caller can set the sku or bind the button, so a bindButton issued right
        // after create may still see an empty list.
        refresh();
    }

    // Handled on the UI thread
    @Override
    public void handleAddResponse(BackOrderResponse response) {
        // Posts to the main thread with no delay, because the base handler touches the button and
        // shows a snackbar.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainThreadBackOrderController.super.handleAddResponse(response);
            }
        }, 0L);
    }

    // Runs in the background; failures go to the default uncaught exception handler
    @Override
    public void requestBackOrder(MultiValueMap send) {
        // Calling super inside the task keeps the base network call off the main thread. Its call
        // to handleAddResponse dispatches back to the UI-thread override in this class.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MainThreadBackOrderController.super.requestBackOrder(send);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    // Handled on the UI thread
    @Override
    public void handleWishlistResponse(BackOrderResponse response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainThreadBackOrderController.super.handleWishlistResponse(response);
            }
        }, 0L);
    }

    // Runs in the background; failures go to the default uncaught exception handler
    @Override
    public void fetchBackOrder() {
        // The base fetchBackOrder calls handleWishlistResponse, which lands in the UI-thread
        // override, so backOrderItems is replaced on the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MainThreadBackOrderController.super.fetchBackOrder();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
