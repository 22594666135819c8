/*
 * Writes the given view model into the success activity's viewModel field, replacing any earlier
 * value.
 */
package amaro.amaroandroid.Areas.selfservicereturn.success;

public final class SelfServiceReturnSuccessActivityMembersInjector {
  public static void injectPresenter(SelfServiceReturnSuccessActivity instance,
      SelfServiceReturnViewModel presenter) {
    instance.viewModel = presenter;
  }
}
