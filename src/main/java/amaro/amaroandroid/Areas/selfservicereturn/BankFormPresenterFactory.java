/*
 * Supplies the bank form's BankFormViewModel. get() fetches a ViewModelFactory for
 * BankFormViewModelImpl from its provider and passes it with the navigator module to the static
 * provide. This class keeps no instance; in the self-service return component it is wrapped by
 * DoubleCheck, so each built component hands out one view model.
 */
package amaro.amaroandroid.Areas.selfservicereturn;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import amaro.amaroandroid.Areas.selfservicereturn.bankform.BankFormViewModel;
import amaro.amaroandroid.Areas.selfservicereturn.bankform.BankFormViewModelImpl;
import amaro.amaroandroid.di.util.ViewModelFactory;

public final class BankFormPresenterFactory implements Factory<BankFormViewModel> {
    private final SelfServiceReturnNavigator navigator;
    private final Provider<ViewModelFactory<BankFormViewModelImpl>> viewModelProvider;
    @Override
    public BankFormViewModel get() {
        // A new factory is requested from viewModelProvider on each call, before the navigator is
        // consulted; a null result from provideBankForm throws NullPointerException.
        return BankFormPresenterFactory.provide(this.navigator, this.viewModelProvider.get());
    }
    public BankFormPresenterFactory(SelfServiceReturnNavigator connection, Provider<ViewModelFactory<BankFormViewModelImpl>> viewModelProvider) {
        this.navigator = connection;
        this.viewModelProvider = viewModelProvider;
    }

    public static BankFormPresenterFactory create(SelfServiceReturnNavigator component, Provider<ViewModelFactory<BankFormViewModelImpl>> viewModelProvider) {
        return new BankFormPresenterFactory(component, viewModelProvider);
    }

    /**
     * The navigator's provideBankForm decides how the factory is used; its result passes through
     * Preconditions.checkNotNullFromProvides unchanged.
     */
    public static BankFormViewModel provide(SelfServiceReturnNavigator component, ViewModelFactory<BankFormViewModelImpl> viewModelProvider) {
        BankFormViewModel bankFormViewModel = component.provideBankForm(viewModelProvider);
        Preconditions.checkNotNullFromProvides(bankFormViewModel);
        return (BankFormViewModel) bankFormViewModel;
    }
}
