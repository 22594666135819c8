/*
 * A Dagger factory that builds an AddressViewModelImpl around an AddressRepository taken from the
 * provider. provide does no caching or null check, so each get call creates a new instance.
 */
package amaro.amaroandroid.Areas.Account.address;

import amaro.amaroandroid.data.address.AddressRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressModelFactory implements Factory<AddressViewModelImpl> {
  private final Provider<AddressRepository> provider;

  public AddressModelFactory(Provider<AddressRepository> provider) {
    this.provider = provider;
  }

  @Override
  public AddressViewModelImpl get() {
    return provide(provider.get());
  }

  public static AddressModelFactory create(Provider<AddressRepository> provider) {
    return new AddressModelFactory(provider);
  }

  public static AddressViewModelImpl provide(AddressRepository addressRepository) {
    return new AddressViewModelImpl(addressRepository);
  }
}
