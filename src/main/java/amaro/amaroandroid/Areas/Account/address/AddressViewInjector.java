/*
 * Static setters, each writing one injected field of AddressListFragment: the view model, the
 * activity contract or the analytics object. DaggerAddressComponent calls all three from
 * injectView2; the field each one sets is shown in its body.
 */
package amaro.amaroandroid.Areas.Account.address;

import amaro.amaroandroid.Areas.Account.address.analytics.AddressAnalytics;

public final class AddressViewInjector {

    public static void setAddressItemView(AddressListFragment addressListFragment, AddressActivityContract addressItemView) {
        addressListFragment.addressActivity = addressItemView;
    }

    public static void setAddressAction(AddressListFragment addressListFragment, AddressAnalytics addressAction) {
        addressListFragment.analytics = addressAction;
    }

    public static void setAddressPresenter(AddressListFragment addressListFragment, AddressViewModel addressPresenter) {
        addressListFragment.viewModel = addressPresenter;
    }
}
