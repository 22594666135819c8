/*
 * Creates a NotificationPreferencePresenter from a preference repository and an Android Context.
 * Both are pulled from their providers only when get is called. Nothing is cached: each get builds
 * a new presenter and asks both providers again. newInteractor builds one for a caller that
 * already holds both values.
 */
package amaro.amaroandroid.Areas.Account.notificationpreference;

import amaro.amaroandroid.data.notificationpreference.NotificationPreferenceRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class NotificationInteractorFactory implements Factory<NotificationPreferencePresenter> {
    private final Provider<NotificationPreferenceRepository> notificationDataSourceProvider;
    private final Provider<Context> contextProvider;

    public NotificationInteractorFactory(
            Provider<NotificationPreferenceRepository> notificationDataSourceProvider,
            Provider<Context> contextProvider) {
        this.notificationDataSourceProvider = notificationDataSourceProvider;
        this.contextProvider = contextProvider;
    }

    public static NotificationInteractorFactory create(
            Provider<NotificationPreferenceRepository> notificationDataSourceProvider,
            Provider<Context> contextProvider) {
        return new NotificationInteractorFactory(notificationDataSourceProvider, contextProvider);
    }

    public static NotificationPreferencePresenter newInteractor(NotificationPreferenceRepository data, Context context) {
        return new NotificationPreferencePresenter(data, context);
    }

    @Override
    public NotificationPreferencePresenter get() {
        // Java evaluates arguments left to right, so the repository provider is asked before the
        // Context provider. If the repository fails, the Context is never requested.
        return newInteractor(notificationDataSourceProvider.get(), contextProvider.get());
    }
}
