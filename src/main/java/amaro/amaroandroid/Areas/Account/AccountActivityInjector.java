/*
 * Writes the given AccountViewModel straight into the activity's viewModel field.
 */
package amaro.amaroandroid.Areas.Account;

public final class AccountActivityInjector {
  public static void setPresenter(AccountActivity target, AccountViewModel viewModel) {
    target.viewModel = viewModel;
  }
}
