package amaro.amaroandroid.Areas.selfservicereturn;

import amaro.amaroandroid.di.util.ViewModelFactory;

/**
 * Gets the return screen presenter from the navigator module, using a factory over
 * SelfServiceReturnViewImpl.
 */
public final class ReturnPresenterFactory implements h.b.b<SelfServiceReturnView> {
    private final SelfServiceReturnNavigator navigator;
    private final k.a.a<ViewModelFactory<SelfServiceReturnViewImpl>> viewModelProvider;
    @Override
    public SelfServiceReturnView get() {
        return ReturnPresenterFactory.provide(this.navigator, this.viewModelProvider.get());
    }
    public ReturnPresenterFactory(SelfServiceReturnNavigator connection, k.a.a<ViewModelFactory<SelfServiceReturnViewImpl>> viewModelProvider) {
        this.navigator = connection;
        this.viewModelProvider = viewModelProvider;
    }

    public static ReturnPresenterFactory create(SelfServiceReturnNavigator component, k.a.a<ViewModelFactory<SelfServiceReturnViewImpl>> viewModelProvider) {
        return new ReturnPresenterFactory(component, viewModelProvider);
    }
    /**
     * The value from provideReturnPresenter is returned unchanged after h.b.d.e is called with it.
     */
    public static SelfServiceReturnView provide(SelfServiceReturnNavigator component, ViewModelFactory<SelfServiceReturnViewImpl> viewModelProvider) {
        SelfServiceReturnView selfServiceReturnView = component.provideReturnPresenter(viewModelProvider);
        h.b.d.e(selfServiceReturnView);
        return (SelfServiceReturnView) selfServiceReturnView;
    }
}
