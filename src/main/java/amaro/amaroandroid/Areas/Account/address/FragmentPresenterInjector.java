/*
 * Sets the options dialog's viewModel field; DaggerAddressComponent calls this from
 * injectFragment2.
 */
package amaro.amaroandroid.Areas.Account.address;

public final class FragmentPresenterInjector {

    public static void injectPresenter(AddressOptionsDialog optionsDialog, AddressViewModel viewModel) {
        optionsDialog.viewModel = viewModel;
    }
}
