/*
 * Supplies the AccountViewModel by handing the ViewModelFactory from the held provider to
 * AccountViewModelProvider.getViewModel. A ViewModelFactory is fetched from the provider on every
 * get. DaggerAccountComponent wraps this factory in DoubleCheck, so there get runs once per
 * component.
 */
package amaro.amaroandroid.Areas.Account;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import amaro.amaroandroid.di.util.ViewModelFactory;

public final class AccountPresenterFactory implements Factory<AccountViewModel> {
    /**
     * The module whose getViewModel decides which view model is returned.
     */
    private final AccountViewModelProvider module;

    /**
     * Read on every get rather than kept, so the factory the provider returns at that moment is
     * the one used.
     */
    private final Provider<ViewModelFactory<AccountViewModelImpl>> provider;

    public AccountPresenterFactory(AccountViewModelProvider module,
                                   Provider<ViewModelFactory<AccountViewModelImpl>> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static AccountPresenterFactory create(AccountViewModelProvider module,
                                                 Provider<ViewModelFactory<AccountViewModelImpl>> provider) {
        return new AccountPresenterFactory(module, provider);

    }

    /**
     * Static, so the view model can be obtained without a factory instance. The result of
     * getViewModel goes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static AccountViewModel provideAccountPresenter(AccountViewModelProvider instance,
                                                           ViewModelFactory<AccountViewModelImpl> viewModelFactory) {
        AccountViewModel viewModel = instance.getViewModel(viewModelFactory);
        Preconditions.checkNotNullFromProvides(viewModel);
        return viewModel;
    }


    @Override
    public AccountViewModel get() {
        return provideAccountPresenter(module, provider.get());
    }
}
