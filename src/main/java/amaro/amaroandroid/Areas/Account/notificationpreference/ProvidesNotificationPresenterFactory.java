/*
 * Supplies the notification preference view model. get takes a ViewModelFactory for
 * NotificationPreferencePresenter from its provider and passes it, with the module, to the static
 * provideNotificationPresenter. That method calls module.createViewModel and null-checks the
 * result. No result is cached here; DaggerNotificationPreferenceComponent wraps this factory in
 * DoubleCheck so the module is asked once per component.
 */
package amaro.amaroandroid.Areas.Account.notificationpreference;

import amaro.amaroandroid.di.util.ViewModelFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidesNotificationPresenterFactory implements Factory<NotificationPreferenceViewModel> {
    private final NotificationViewModelProvider module;
    /**
     * Held as a provider, so the ViewModelFactory is requested at every get rather than once at
     * construction.
     */
    private final Provider<ViewModelFactory<NotificationPreferencePresenter>>
            lazyInteractorProvider;

    public ProvidesNotificationPresenterFactory(NotificationViewModelProvider module,
                                                          Provider<ViewModelFactory<NotificationPreferencePresenter>> lazyInteractorProvider) {
        this.module = module;
        this.lazyInteractorProvider = lazyInteractorProvider;
    }

    public static ProvidesNotificationPresenterFactory create(NotificationViewModelProvider module,
                                                                        Provider<ViewModelFactory<NotificationPreferencePresenter>> lazyInteractorProvider) {
        return new ProvidesNotificationPresenterFactory(module, lazyInteractorProvider);
    }

    /**
     * Also usable without a factory instance; the module's result is passed through
     * Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static NotificationPreferenceViewModel provideNotificationPresenter(
            NotificationViewModelProvider module,
            ViewModelFactory<NotificationPreferencePresenter> interactorFactory) {
        NotificationPreferenceViewModel presenter = module.createViewModel(
                interactorFactory);
        return Preconditions.checkNotNullFromProvides(presenter);
    }

    @Override
    public NotificationPreferenceViewModel get() {
        // If createViewModel returns null, checkNotNullFromProvides throws here, on the first
        // request, rather than when the component is built.
        return provideNotificationPresenter(module, lazyInteractorProvider.get());
    }
}
