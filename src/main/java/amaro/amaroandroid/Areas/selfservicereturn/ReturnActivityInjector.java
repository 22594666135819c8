/*
 * Sets the return activity's viewModel field to the given SelfServiceReturnView, overwriting any
 * earlier value.
 */
package amaro.amaroandroid.Areas.selfservicereturn;

public final class ReturnActivityInjector {
    public static void injectNavigator(SelfServiceReturnActivity instance, SelfServiceReturnView connection) {
        instance.viewModel = (SelfServiceReturnView)connection;
    }
}
