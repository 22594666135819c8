package amaro.amaroandroid.Areas.selfservicereturn;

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

/**
 * Injects the return, bank form and success activities from one set of providers built in
 * initialize.
 */
public final class SelfServiceReturnComponent implements SelfServiceReturnInjector {
    private k.a.a<ReturnView> returnStatusProvider;
    private k.a.a<CartViewModel> cartViewModelProvider;
    private k.a.a<SelfServiceReturnViewImpl> returnPresenterProvider;
    private k.a.a<AddressRepository> addressProvider;
    private k.a.a<ViewModelFactory<SelfServiceReturnViewImpl>> returnPresenterHolderProvider;
    private k.a.a<BankFormViewModelImpl> bankFormPresenterProvider;
    private k.a.a<CartContract> cartPresenterProvider;
    private k.a.a<ViewModelFactory<CartViewModel>> cartViewModelHolderProvider;
    private k.a.a<CartView> cartViewProvider;
    private k.a.a<ViewModelFactory<BankFormViewModelImpl>> bankFormPresenterHolderProvider;
    private k.a.a<SelfServiceReturnViewModelImpl> successPresenterProvider;
    private k.a.a<SelfServiceReturnView> returnPresenterFactoryProvider;
    private k.a.a<SelfServiceReturnViewModel> successPresenterFactoryProvider;
    private k.a.a<ViewModelFactory<SelfServiceReturnViewModelImpl>> successPresenterHolderProvider;
    private k.a.a<BankFormViewModel> bankFormPresenterFactoryProvider;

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
     * The return activity receives the shared cart presenter and the return presenter; the success
     * activity receives no cart presenter.
     */
    private SelfServiceReturnActivity injectReturnActivityFields(SelfServiceReturnActivity instance) {
        CheckoutPresenterInjector.injectPresenter(instance, (CartContract)this.cartPresenterProvider.get());
        ReturnActivityInjector.injectNavigator(instance, (SelfServiceReturnView)this.returnPresenterFactoryProvider.get());
        return instance;
    }
    /**
     * The bank form draws its cart presenter from the same cartPresenterProvider as the return
     * activity.
     */
    private SelfServiceReturnBankFormActivity injectBankFormFields(SelfServiceReturnBankFormActivity instance) {
        CheckoutPresenterInjector.injectPresenter(instance, (CartContract)this.cartPresenterProvider.get());
        SelfServiceReturnBankFormActivityMembersInjector.injectPresenter(instance, (BankFormViewModel)this.bankFormPresenterFactoryProvider.get());
        return instance;
    }

    /**
     * Only the success view model is set here; this activity takes nothing from the cart
     * providers.
     */
    private SelfServiceReturnSuccessActivity injectSuccessFields(SelfServiceReturnSuccessActivity instance) {
        SelfServiceReturnSuccessActivityMembersInjector.injectPresenter(instance, (SelfServiceReturnViewModel)this.successPresenterFactoryProvider.get());
        return instance;
    }

    /**
     * Order matters: every provider is created before any later provider that captures it,
     * otherwise the captured field is still null.
     */
    private void initialize(SelfServiceReturnNavigator navigator, CartViewModelProvider cartModule, amaro.amaroandroid.di.component.ContextProvider appComponent) {
        // The cart chain comes first, because cartPresenterProvider depends on cartViewProvider
        // through two wrappers.
        this.cartViewProvider = new PaymentProvider(appComponent);
        this.cartViewModelProvider = CartViewModelFactory.create(this.cartViewProvider);
        this.cartViewModelHolderProvider = ViewModelFactoryProvider.create(this.cartViewModelProvider);
        this.cartPresenterProvider = h.b.a.b(CartPresenterFactory.create(cartModule, this.cartViewModelHolderProvider));
        // One ReturnStatusProvider backs the return, bank form and success state factories, so all
        // three read appComponent.getReturnView().
        this.returnStatusProvider = new ReturnStatusProvider(appComponent);
        this.addressProvider = new AddressProvider(appComponent);
        // Argument order is status first, then address, matching ReturnStateFactory's constructor.
        this.returnPresenterProvider = ReturnStateFactory.create(this.returnStatusProvider, this.addressProvider);
        this.returnPresenterHolderProvider = ViewModelFactoryProvider.create(this.returnPresenterProvider);
        this.returnPresenterFactoryProvider = h.b.a.b(ReturnPresenterFactory.create(navigator, this.returnPresenterHolderProvider));
        // Needs only returnStatusProvider, which must already be assigned above.
        this.bankFormPresenterProvider = BankFormStateFactory.create(this.returnStatusProvider);
        this.bankFormPresenterHolderProvider = ViewModelFactoryProvider.create(this.bankFormPresenterProvider);
        this.bankFormPresenterFactoryProvider =
            h.b.a.b(BankFormPresenterFactory.create(navigator, this.bankFormPresenterHolderProvider));
        // Like the bank form, the success state depends only on returnStatusProvider.
        this.successPresenterProvider = SuccessStateFactory.create(this.returnStatusProvider);
        this.successPresenterHolderProvider = ViewModelFactoryProvider.create(this.successPresenterProvider);
        this.successPresenterFactoryProvider = h.b.a.b(SuccessPresenterFactory.create(navigator, this.successPresenterHolderProvider));
    }

    private SelfServiceReturnComponent(SelfServiceReturnNavigator navigator, CartViewModelProvider cartModule, amaro.amaroandroid.di.component.ContextProvider appComponent) {
        initialize(navigator, cartModule, appComponent);
    }

    /**
     * Reads the address repository from the app component on every get().
     */
    private static final class AddressProvider implements k.a.a<AddressRepository> {
        private final amaro.amaroandroid.di.component.ContextProvider appComponent;
        @Override
        public AddressRepository get() {
            AddressRepository addressRepository = this.appComponent.getAddressConnection();
            h.b.d.d(addressRepository);
            return (AddressRepository) addressRepository;
        }

        AddressProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class PaymentProvider implements k.a.a<CartView> {
        private final amaro.amaroandroid.di.component.ContextProvider appComponent;
        @Override
        public CartView get() {
            amaro.amaroandroid.data.cart.CartView cartView = appComponent.getCartView();
            h.b.d.d(cartView);
            return (CartView) cartView;
        }

        PaymentProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class ReturnStatusProvider implements k.a.a<ReturnView> {
        private final amaro.amaroandroid.di.component.ContextProvider appComponent;
        @Override
        public ReturnView get() {
            ReturnView returnView = appComponent.getReturnView();
            h.b.d.d(returnView);
            return (ReturnView) returnView;
        }

        ReturnStatusProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * All three inputs are required; build checks each of them before constructing the component.
     */
    public static final class Builder {
        private amaro.amaroandroid.di.component.ContextProvider appComponent;
        private CartViewModelProvider cartModule;
        private SelfServiceReturnNavigator component;
        public Builder setAppComponent(amaro.amaroandroid.di.component.ContextProvider component) {
            h.b.d.b(component);
            this.appComponent = (amaro.amaroandroid.di.component.ContextProvider)component;
            return this;
        }

        /**
         * Checks run in the order navigator, cart module, app component, then the private
         * constructor is called.
         */
        public SelfServiceReturnInjector build() {
            h.b.d.a(this.component, SelfServiceReturnNavigator.class);
            h.b.d.a(this.cartModule, CartViewModelProvider.class);
            h.b.d.a(this.appComponent, amaro.amaroandroid.di.component.ContextProvider.class);
            return new SelfServiceReturnComponent(this.component, this.cartModule, this.appComponent);
        }

        public Builder setCartModule(CartViewModelProvider component) {
            h.b.d.b(component);
            this.cartModule = (CartViewModelProvider)component;
            return this;
        }
        public Builder setModule(SelfServiceReturnNavigator component) {
            h.b.d.b(component);
            this.component = (SelfServiceReturnNavigator)component;
            return this;
        }

        private Builder() {
        }
    }

}
