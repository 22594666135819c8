/*
 * Assigns a presenter straight into an IdentificationFragment's presenter field, replacing
 * whatever it held.
 */
package amaro.amaroandroid.Areas.Login.hybris.identify;

public final class ViewModelInjector {
  public static void setViewModel(IdentificationFragment identificationFragment,
      IdentificationPresenter viewModel) {
    identificationFragment.presenter = viewModel;
  }
}
