/*
 * Supplies the success screen's SelfServiceReturnViewModel. get() fetches a ViewModelFactory for
 * SelfServiceReturnViewModelImpl and passes it with the navigator to provide, which asks the
 * navigator's provideSuccess and rejects null with a NullPointerException. Nothing is cached here;
 * the self-service return component wraps this class in DoubleCheck.
 */
package amaro.amaroandroid.Areas.selfservicereturn;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import amaro.amaroandroid.Areas.selfservicereturn.success.SelfServiceReturnViewModel;
import amaro.amaroandroid.Areas.selfservicereturn.success.SelfServiceReturnViewModelImpl;
import amaro.amaroandroid.di.util.ViewModelFactory;

public final class SuccessPresenterFactory implements Factory<SelfServiceReturnViewModel> {
    private final SelfServiceReturnNavigator navigator;
    private final Provider<ViewModelFactory<SelfServiceReturnViewModelImpl>> viewModelProvider;
    @Override
    public SelfServiceReturnViewModel get() {
        // The factory provider is read again on every call, before the navigator is consulted.
        return SuccessPresenterFactory.provide(this.navigator, this.viewModelProvider.get());
    }
    public SuccessPresenterFactory(SelfServiceReturnNavigator connection, Provider<ViewModelFactory<SelfServiceReturnViewModelImpl>> viewModelProvider) {
        this.navigator = connection;
        this.viewModelProvider = viewModelProvider;
    }

    public static SuccessPresenterFactory create(SelfServiceReturnNavigator component, Provider<ViewModelFactory<SelfServiceReturnViewModelImpl>> viewModelProvider) {
        return new SuccessPresenterFactory(component, viewModelProvider);
    }

    public static SelfServiceReturnViewModel provide(SelfServiceReturnNavigator component, ViewModelFactory<SelfServiceReturnViewModelImpl> viewModelProvider) {
        SelfServiceReturnViewModel selfServiceReturnViewModel = component.provideSuccess(viewModelProvider);
        // Guarantees that get never returns null; otherwise the value passes through unchanged.
        Preconditions.checkNotNullFromProvides(selfServiceReturnViewModel);
        return (SelfServiceReturnViewModel) selfServiceReturnViewModel;
    }
}
