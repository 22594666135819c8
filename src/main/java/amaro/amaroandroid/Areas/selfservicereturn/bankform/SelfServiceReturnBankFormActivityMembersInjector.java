/*
 * Writes the given view model into the bank form activity's viewModel field, replacing any earlier
 * value.
 */
package amaro.amaroandroid.Areas.selfservicereturn.bankform;

public final class SelfServiceReturnBankFormActivityMembersInjector {
  public static void injectPresenter(SelfServiceReturnBankFormActivity instance,
      BankFormViewModel presenter) {
    instance.viewModel = presenter;
  }
}
