/*
 * Produces the SelfServiceReturnView for the return activity. get() takes a ViewModelFactory from
 * its provider and hands it with the navigator module to the static provide. The navigator decides
 * how that factory is used, and a null result is rejected with a NullPointerException. No caching
 * happens here; SelfServiceReturnComponent wraps this class in DoubleCheck so that one presenter
 * exists per component.
 */
package amaro.amaroandroid.Areas.selfservicereturn;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import amaro.amaroandroid.di.util.ViewModelFactory;

/**
 * Gets the return screen presenter from the navigator module, using a factory over
 * SelfServiceReturnViewModel2.
 */
public final class ReturnPresenterFactory implements Factory<SelfServiceReturnView> {
    private final SelfServiceReturnNavigator navigator;
    private final Provider<ViewModelFactory<SelfServiceReturnViewModel2>> viewModelProvider;
    @Override
    public SelfServiceReturnView get() {
        // Each call pulls the factory anew, so a provider that builds fresh factories gives a
        // fresh one here.
        return ReturnPresenterFactory.provide(this.navigator, this.viewModelProvider.get());
    }
    public ReturnPresenterFactory(SelfServiceReturnNavigator connection, Provider<ViewModelFactory<SelfServiceReturnViewModel2>> viewModelProvider) {
        this.navigator = connection;
        this.viewModelProvider = viewModelProvider;
    }

    public static ReturnPresenterFactory create(SelfServiceReturnNavigator component, Provider<ViewModelFactory<SelfServiceReturnViewModel2>> viewModelProvider) {
        return new ReturnPresenterFactory(component, viewModelProvider);
    }
    /**
     * The value from provideReturnPresenter is returned unchanged after Preconditions.checkNotNullFromProvides is called with it.
     */
    public static SelfServiceReturnView provide(SelfServiceReturnNavigator component, ViewModelFactory<SelfServiceReturnViewModel2> viewModelProvider) {
        SelfServiceReturnView selfServiceReturnView = component.provideReturnPresenter(viewModelProvider);
        Preconditions.checkNotNullFromProvides(selfServiceReturnView);
        return (SelfServiceReturnView) selfServiceReturnView;
    }
}
