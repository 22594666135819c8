/*
 * Builds an AddAddressViewModelImpl from an AddressRepository. The repository is taken from the
 * held provider when get is called, not when the factory is constructed. newInteractor lets a
 * caller build one from a repository it already holds.
 */
package amaro.amaroandroid.Areas.Account.address.add;

import amaro.amaroandroid.data.address.AddressRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AddressInteractorFactory implements Factory<AddAddressViewModelImpl> {
    private final Provider<AddressRepository> addressProvider;

    public AddressInteractorFactory(Provider<AddressRepository> addressProvider) {
        this.addressProvider = addressProvider;
    }

    public static AddressInteractorFactory create(Provider<AddressRepository> addressProvider) {
        return new AddressInteractorFactory(addressProvider);
    }

    public static AddAddressViewModelImpl newInteractor(AddressRepository dataSource) {
        return new AddAddressViewModelImpl(dataSource);
    }

    @Override
    public AddAddressViewModelImpl get() {
        // Nothing is cached here, so two calls give two separate view model instances.
        return newInteractor(addressProvider.get());
    }
}
