/*
 * Writes a LoginStateView directly into a RecoverFragment's viewModel field, overwriting any
 * earlier value.
 */
package amaro.amaroandroid.Areas.Login.hybris.injection.presenter;

import amaro.amaroandroid.Areas.Login.hybris.LoginStateView;

public final class PresenterInjector {
  public static void setPresenter(RecoverFragment recoverFragment,
      LoginStateView viewModel) {
    recoverFragment.viewModel = viewModel;
  }
}
