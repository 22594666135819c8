/*
 * Supplies the add-address view model. It takes a ViewModelFactory for AddAddressViewModelImpl
 * from its provider and hands it to the module's getViewModel. It then checks that the module
 * returned a non-null result. What the module does with the factory is decided inside the module.
 */
package amaro.amaroandroid.Areas.Account.address.add;

import amaro.amaroandroid.di.util.ViewModelFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidesAddressPresenterFactory implements Factory<AddAddressViewModel> {
    private final AddAddressProvider module;
    private final Provider<ViewModelFactory<AddAddressViewModelImpl>> lazyInteractorProvider;

    public ProvidesAddressPresenterFactory(AddAddressProvider module,
                                                     Provider<ViewModelFactory<AddAddressViewModelImpl>> lazyInteractorProvider) {
        this.module = module;
        this.lazyInteractorProvider = lazyInteractorProvider;
    }

    public static ProvidesAddressPresenterFactory create(AddAddressProvider module,
                                                                   Provider<ViewModelFactory<AddAddressViewModelImpl>> lazyInteractorProvider) {
        return new ProvidesAddressPresenterFactory(module, lazyInteractorProvider);
    }

    /**
     * Static, so it can be used without a factory instance. A null from getViewModel makes
     * checkNotNullFromProvides throw here.
     */
    public static AddAddressViewModel provideAddressPresenter(AddAddressProvider module, ViewModelFactory<AddAddressViewModelImpl> interactorFactory) {
        AddAddressViewModel presenter = module.getViewModel(interactorFactory);
        return Preconditions.checkNotNullFromProvides(presenter);
    }

    @Override
    public AddAddressViewModel get() {
        // The factory is requested from its provider on every get, not once at construction. In
        // DaggerAddAddressComponent this factory sits behind DoubleCheck, so this runs once per
        // component.
        return provideAddressPresenter(module, lazyInteractorProvider.get());
    }
}
