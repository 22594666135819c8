/*
 * Builds the notification preference repository from its remote and the token store through
 * DataModule.createNotificationPreferenceRepository. Unlike AddressFactory or OrderFactory, it
 * takes no user preference store.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.notificationpreference.NotificationPreferenceRepository;
import amaro.amaroandroid.data.token.TokenDataSource;
import amaro.amaroandroid.hybris.notificationpreference.NotificationPreferenceRemote;
import dagger.internal.Factory;

public final class NotificationPreferenceFactory implements Factory<NotificationPreferenceRepository> {
    @Override
    public NotificationPreferenceRepository get() {
        return null;
    }

    public static NotificationPreferenceRepository provideNotificationPreference(
            DataModule instance,
            NotificationPreferenceRemote remote,
            TokenDataSource tokenDataSource) {
        NotificationPreferenceRepository repository =
                instance.createNotificationPreferenceRepository(remote, tokenDataSource);
        // A null repository throws NullPointerException here.
        Preconditions.checkNotNullFromProvides(repository);
        return repository;
    }
}
