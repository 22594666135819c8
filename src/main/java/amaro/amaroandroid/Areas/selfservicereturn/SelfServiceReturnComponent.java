/*
 * Builds the dependency graph for three self-service return activities and injects it into them.
 * The Builder requires a navigator module, a cart module and an app-level ContextProvider. The
 * private constructor runs initialize, which chains app-component lookups through state factories
 * and ViewModelFactoryProvider into presenter factories that ask the navigator module for each
 * screen's presenter. The inject methods then write those presenters, plus a cart presenter for
 * the return and bank form screens, into activity fields. The presenter providers are wrapped in
 * DoubleCheck, so each built component hands out one instance of each.
 */
package amaro.amaroandroid.Areas.selfservicereturn;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.cart.CartPresenterFactory;
import amaro.amaroandroid.Areas.cart.CartViewModel;
import amaro.amaroandroid.Areas.cart.CartViewModelFactory;
import amaro.amaroandroid.Areas.cart.CartViewModelProvider;
import amaro.amaroandroid.Areas.selfservicereturn.bankform.BankFormStateFactory;
import amaro.amaroandroid.Areas.selfservicereturn.bankform.BankFormViewModel;
import amaro.amaroandroid.Areas.selfservicereturn.bankform.BankFormViewModelImpl;
import amaro.amaroandroid.Areas.selfservicereturn.bankform.SelfServiceReturnBankFormActivity;
import amaro.amaroandroid.Areas.selfservicereturn.bankform.SelfServiceReturnBankFormActivityMembersInjector;
import amaro.amaroandroid.Areas.selfservicereturn.success.SelfServiceReturnSuccessActivity;
import amaro.amaroandroid.Areas.selfservicereturn.success.SelfServiceReturnSuccessActivityMembersInjector;
import amaro.amaroandroid.Areas.selfservicereturn.success.SelfServiceReturnViewModel;
import amaro.amaroandroid.Areas.selfservicereturn.success.SelfServiceReturnViewModelImpl;
import amaro.amaroandroid.Areas.selfservicereturn.success.SuccessStateFactory;
import amaro.amaroandroid.common.CheckoutPresenterInjector;
import amaro.amaroandroid.data.address.AddressRepository;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.selfservicereturn.ReturnView;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

public final class SelfServiceReturnComponent implements SelfServiceReturnInjector {
    /**
     * All fields are assigned once, in initialize; those filled through DoubleCheck.provider cache
     * their first value for as long as the component lives.
     */
    private Provider<ReturnView> returnStatusProvider;
    private Provider<CartViewModel> cartViewModelProvider;
    private Provider<SelfServiceReturnViewModel2> returnPresenterProvider;
    private Provider<AddressRepository> addressProvider;
    private Provider<ViewModelFactory<SelfServiceReturnViewModel2>> returnPresenterHolderProvider;
    private Provider<BankFormViewModelImpl> bankFormPresenterProvider;
    private Provider<CartContract> cartPresenterProvider;
    private Provider<ViewModelFactory<CartViewModel>> cartViewModelHolderProvider;
    private Provider<CartView> cartViewProvider;
    private Provider<ViewModelFactory<BankFormViewModelImpl>> bankFormPresenterHolderProvider;
    private Provider<SelfServiceReturnViewModelImpl> successPresenterProvider;
    private Provider<SelfServiceReturnView> returnPresenterFactoryProvider;
    private Provider<SelfServiceReturnViewModel> successPresenterFactoryProvider;
    private Provider<ViewModelFactory<SelfServiceReturnViewModelImpl>> successPresenterHolderProvider;
    private Provider<BankFormViewModel> bankFormPresenterFactoryProvider;

    public static Builder builder() {
        return new Builder();
    }
    @Override
    public void injectReturnActivity(SelfServiceReturnActivity instance) {
        injectReturnActivityFields(instance);
    }
    @Override
    public void injectSuccessActivity(SelfServiceReturnSuccessActivity instance) {
        injectSuccessFields(instance);
    }
    @Override
    public void injectBankFormActivity(SelfServiceReturnBankFormActivity instance) {
        injectBankFormFields(instance);
    }
    /**
     * The cart presenter is written first, then the return presenter; both come from DoubleCheck
     * providers, so repeated injection in one component reuses the same objects.
     */
    private SelfServiceReturnActivity injectReturnActivityFields(SelfServiceReturnActivity instance) {
        CheckoutPresenterInjector.injectPresenter(instance, (CartContract)this.cartPresenterProvider.get());
        ReturnActivityInjector.injectNavigator(instance, (SelfServiceReturnView)this.returnPresenterFactoryProvider.get());
        return instance;
    }
    /**
     * Receives the same CartContract instance as the return activity, since both read the single
     * cartPresenterProvider.
     */
    private SelfServiceReturnBankFormActivity injectBankFormFields(SelfServiceReturnBankFormActivity instance) {
        CheckoutPresenterInjector.injectPresenter(instance, (CartContract)this.cartPresenterProvider.get());
        SelfServiceReturnBankFormActivityMembersInjector.injectPresenter(instance, (BankFormViewModel)this.bankFormPresenterFactoryProvider.get());
        return instance;
    }

    /**
     * The success activity gets only its own presenter; no cart presenter is injected here.
     */
    private SelfServiceReturnSuccessActivity injectSuccessFields(SelfServiceReturnSuccessActivity instance) {
        SelfServiceReturnSuccessActivityMembersInjector.injectPresenter(instance, (SelfServiceReturnViewModel)this.successPresenterFactoryProvider.get());
        return instance;
    }

    /**
     * Assignment order matters because each create call captures the current field value; for
     * example, cartViewModelProvider must be set before the next line wraps it, or null would be
     * captured.
     */
    private void initialize(SelfServiceReturnNavigator navigator, CartViewModelProvider cartModule, amaro.amaroandroid.di.component.ContextProvider appComponent) {
        // The cart chain runs from the cart repository in the app component to a view model, then
        // a factory, then one cached CartContract built by the cart module.
        this.cartViewProvider = new PaymentProvider(appComponent);
        this.cartViewModelProvider = CartViewModelFactory.create(this.cartViewProvider);
        this.cartViewModelHolderProvider = ViewModelFactoryProvider.create(this.cartViewModelProvider);
        this.cartPresenterProvider = DoubleCheck.provider(CartPresenterFactory.create(cartModule, this.cartViewModelHolderProvider));
        // One ReturnStatusProvider backs the return, bank form and success state factories, so all
        // three read appComponent.getSelfServiceReturnRepository().
        this.returnStatusProvider = new ReturnStatusProvider(appComponent);
        // Addresses feed only the return screen's state; the bank form and success states take
        // just the return view.
        this.addressProvider = new AddressProvider(appComponent);
        this.returnPresenterProvider = ReturnStateFactory.create(this.returnStatusProvider, this.addressProvider);
        this.returnPresenterHolderProvider = ViewModelFactoryProvider.create(this.returnPresenterProvider);
        // The navigator module turns the return state factory into the activity's
        // SelfServiceReturnView, which is cached after the first request.
        this.returnPresenterFactoryProvider = DoubleCheck.provider(ReturnPresenterFactory.create(navigator, this.returnPresenterHolderProvider));
        // The bank form chain mirrors the return chain: state built from the return view, wrapped
        // in a factory, then handed to the navigator through BankFormPresenterFactory.
        this.bankFormPresenterProvider = BankFormStateFactory.create(this.returnStatusProvider);
        this.bankFormPresenterHolderProvider = ViewModelFactoryProvider.create(this.bankFormPresenterProvider);
        this.bankFormPresenterFactoryProvider =
            DoubleCheck.provider(BankFormPresenterFactory.create(navigator, this.bankFormPresenterHolderProvider));
        // The success chain follows the same three steps through SuccessStateFactory and
        // SuccessPresenterFactory.
        this.successPresenterProvider = SuccessStateFactory.create(this.returnStatusProvider);
        this.successPresenterHolderProvider = ViewModelFactoryProvider.create(this.successPresenterProvider);
        this.successPresenterFactoryProvider = DoubleCheck.provider(SuccessPresenterFactory.create(navigator, this.successPresenterHolderProvider));
    }

    /**
     * Reachable only through Builder.build, which has already checked all three arguments.
     */
    private SelfServiceReturnComponent(SelfServiceReturnNavigator navigator, CartViewModelProvider cartModule, amaro.amaroandroid.di.component.ContextProvider appComponent) {
        initialize(navigator, cartModule, appComponent);
    }

    /**
     * Looks up the address repository from the app component on every get, with no caching; a null
     * result throws NullPointerException.
     */
    private static final class AddressProvider implements Provider<AddressRepository> {
        private final amaro.amaroandroid.di.component.ContextProvider appComponent;
        @Override
        public AddressRepository get() {
            AddressRepository addressRepository = this.appComponent.getAddressRepository();
            Preconditions.checkNotNullFromComponent(addressRepository);
            return (AddressRepository) addressRepository;
        }

        AddressProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Supplies the CartView returned by the app component's getCartRepository; it asks again on
     * each get and rejects null.
     */
    private static final class PaymentProvider implements Provider<CartView> {
        private final amaro.amaroandroid.di.component.ContextProvider appComponent;
        @Override
        public CartView get() {
            amaro.amaroandroid.data.cart.CartView cartView = appComponent.getCartRepository();
            Preconditions.checkNotNullFromComponent(cartView);
            return (CartView) cartView;
        }

        PaymentProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Supplies the ReturnView from the app component's getReturnView on each get and rejects null
     * with NullPointerException.
     */
    private static final class ReturnStatusProvider implements Provider<ReturnView> {
        private final amaro.amaroandroid.di.component.ContextProvider appComponent;
        @Override
        public ReturnView get() {
            ReturnView returnView = appComponent.getReturnView();
            Preconditions.checkNotNullFromComponent(returnView);
            return (ReturnView) returnView;
        }

        ReturnStatusProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Collects the three inputs. Each setter rejects null at once and a repeated call overwrites
     * the earlier value, while build checks that none was left unset.
     */
    public static final class Builder {
        private amaro.amaroandroid.di.component.ContextProvider appComponent;
        private CartViewModelProvider cartModule;
        private SelfServiceReturnNavigator component;
        public Builder setAppComponent(amaro.amaroandroid.di.component.ContextProvider component) {
            Preconditions.checkNotNull(component);
            this.appComponent = (amaro.amaroandroid.di.component.ContextProvider)component;
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException naming the missing class, checked
         * in the order navigator, cart module, app component; each call returns a new component
         * with its own cached instances.
         */
        public SelfServiceReturnInjector build() {
            Preconditions.checkBuilderRequirement(this.component, SelfServiceReturnNavigator.class);
            Preconditions.checkBuilderRequirement(this.cartModule, CartViewModelProvider.class);
            Preconditions.checkBuilderRequirement(this.appComponent, amaro.amaroandroid.di.component.ContextProvider.class);
            return new SelfServiceReturnComponent(this.component, this.cartModule, this.appComponent);
        }

        public Builder setCartModule(CartViewModelProvider component) {
            Preconditions.checkNotNull(component);
            this.cartModule = (CartViewModelProvider)component;
            return this;
        }
        /**
         * Stores the navigator module in the field named component.
         */
        public Builder setModule(SelfServiceReturnNavigator component) {
            Preconditions.checkNotNull(component);
            this.component = (SelfServiceReturnNavigator)component;
            return this;
        }

        private Builder() {
        }
    }

}
