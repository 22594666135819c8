/*
 * Writes injected objects straight into three fields of an AddressFormFragment, one static setter
 * per field. Each call overwrites its field, so a repeated call replaces the earlier value.
 */
package amaro.amaroandroid.Areas.Account.address.add;

import amaro.amaroandroid.Areas.Account.address.analytics.AddressAnalytics;

public final class AddAddressInjector {
    public static void setPresenter(AddressFormFragment fragment, AddAddressView presenter) {
        fragment.addressActivity = presenter;
    }

    public static void setAddressHelper(AddressFormFragment fragment, AddressAnalytics helper) {
        fragment.addressAnalytics = helper;
    }

    public static void setInteractor(AddressFormFragment fragment, AddAddressViewModel interactor) {
        fragment.viewModel = interactor;
    }
}
