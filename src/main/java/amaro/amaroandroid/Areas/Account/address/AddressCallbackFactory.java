/*
 * A Dagger factory that supplies the AddressViewModel by asking the AddressDependencies component
 * for it and passing in a ViewModelFactory. get pulls a new factory from the provider on every
 * call, and provide throws if the component returns null. The factory does no caching itself;
 * DaggerAddressComponent wraps it in DoubleCheck.
 */
package amaro.amaroandroid.Areas.Account.address;

import amaro.amaroandroid.di.util.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddressCallbackFactory implements Factory<AddressViewModel> {
  private final AddressDependencies component;

  private final Provider<ViewModelFactory<AddressViewModelImpl>> provider;

  public AddressCallbackFactory(AddressDependencies component,
      Provider<ViewModelFactory<AddressViewModelImpl>> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public AddressViewModel get() {
    return provide(component, provider.get());
  }

  public static AddressCallbackFactory create(AddressDependencies component,
      Provider<ViewModelFactory<AddressViewModelImpl>> provider) {
    return new AddressCallbackFactory(component, provider);
  }

  public static AddressViewModel provide(AddressDependencies component,
      ViewModelFactory<AddressViewModelImpl> factory) {
    AddressViewModel viewModel = component.getViewModel(factory);
    Preconditions.checkNotNullFromProvides(viewModel);
    return viewModel;
  }
}
