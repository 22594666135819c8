/*
 * Wires the add-address form fragment. The builder requires a module and an app-level
 * ContextProvider, and the constructor builds the provider chain once. That chain runs from the
 * repository to the view model impl, then to a ViewModelFactory around it, then to the module's
 * view model; the module's view is provided on its own. onFormAttached fills the fragment's three
 * fields. The view model and view are cached for the component's lifetime, while a new
 * AddressAnalytics is built on every injection.
 */
package amaro.amaroandroid.Areas.Account.address.add;

import amaro.amaroandroid.Areas.Account.address.analytics.AddressAnalytics;
import amaro.amaroandroid.Areas.checkout.CheckoutModule;
import amaro.amaroandroid.data.address.AddressRepository;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

public final class DaggerAddAddressComponent implements AddAddressCallback {
    /**
     * Kept so that createAddressHelper can ask for a Context at each injection. The repository
     * provider holds its own reference to the same object.
     */
    private final ContextProvider appComponent;
    private Provider<AddressRepository> addressProvider;
    private Provider<AddAddressViewModelImpl> interactorProvider;
    private Provider<ViewModelFactory<AddAddressViewModelImpl>> lazyInteractorProvider;
    private Provider<AddAddressViewModel> presenterProvider;
    private Provider<AddAddressView> viewProvider;

    /**
     * Builds a new AddressAnalytics on every call. A null Context fails in
     * checkNotNullFromComponent before it reaches the constructor.
     */
    private AddressAnalytics createAddressHelper() {
        Context context = appComponent.getContext();
        Context checkedContext = Preconditions.checkNotNullFromComponent(context);
        return new AddressAnalytics(checkedContext);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider is created from the one assigned just before it, so moving a
     * line up would capture a null field. Only the presenter and view providers are wrapped by
     * DoubleCheck.provider; the repository and view model providers are used as they are.
     */
    private void initialize(final AddAddressProvider module, final ContextProvider appComponent) {
        this.addressProvider = new AddressDataSource(appComponent);
        this.interactorProvider = AddressInteractorFactory.create(addressProvider);
        this.lazyInteractorProvider = ViewModelFactoryProvider.create(this.interactorProvider);
        this.presenterProvider = DoubleCheck.provider(ProvidesAddressPresenterFactory.create(module, lazyInteractorProvider));
        this.viewProvider = DoubleCheck.provider(ProvidesAddressFactory.create(module));
    }

    private AddressFormFragment injectAddress(AddressFormFragment instance) {
        // Both gets go through DoubleCheck providers, so a second fragment injected by this same
        // component receives the same view model and view objects. Only the analytics helper is
        // new each time.
        AddAddressInjector.setInteractor(instance, presenterProvider.get());
        AddAddressInjector.setPresenter(instance, viewProvider.get());
        AddAddressInjector.setAddressHelper(instance, createAddressHelper());
        return instance;
    }

    @Override
    public void onFormAttached(AddressFormFragment activity) {
        injectAddress(activity);
    }

    private DaggerAddAddressComponent(AddAddressProvider module, ContextProvider appComponent) {
        this.appComponent = appComponent;
        initialize(module, appComponent);
    }

    private static final class AddressDataSource implements Provider<AddressRepository> {
        private final ContextProvider appComponent;

        AddressDataSource(ContextProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AddressRepository get() {
            // Asked again on every get, with no caching at this level, so it returns whatever the
            // app component hands back at that moment. A null repository is rejected.
            AddressRepository repository = appComponent.getAddressRepository();
            return Preconditions.checkNotNullFromComponent(repository);
        }
    }

    public static final class Builder {
        private AddAddressProvider module;
        private ContextProvider appComponent;

        private Builder() {
        }

        public Builder setModule(AddAddressProvider module) {
            // A null module is rejected here at once, rather than later at build.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        @Deprecated
        public Builder setCheckoutModule(CheckoutModule module) {
            Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(ContextProvider appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public AddAddressCallback build() {
            // build fails if setModule or setAppComponent was never called. The module is checked
            // first, so it is the one reported when both are missing.
            Preconditions.checkBuilderRequirement(module, AddAddressProvider.class);
            Preconditions.checkBuilderRequirement(appComponent, ContextProvider.class);
            return new DaggerAddAddressComponent(module, appComponent);
        }
    }
}
