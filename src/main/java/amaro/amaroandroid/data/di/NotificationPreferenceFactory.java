package amaro.amaroandroid.data.di;

import amaro.amaroandroid.data.notificationpreference.NotificationPreferenceRepository;
import amaro.amaroandroid.data.token.TokenDataSource;
import amaro.amaroandroid.hybris.notificationpreference.NotificationPreferenceRemote;
import dagger.internal.Factory;

public final class NotificationPreferenceFactory implements Factory<NotificationPreferenceRepository> {
    @Override
    public NotificationPreferenceRepository get() {
        return null;
    }

    /**
     * Needs only the remote and the token source, unlike most repositories here, which also take a
     * UserPrefDataSource.
     */
    public static NotificationPreferenceRepository proxyNotificationPreference(
            DataModule instance,
            NotificationPreferenceRemote remote,
            TokenDataSource tokenDataSource) {
        NotificationPreferenceRepository repository =
                instance.createNotificationPreferenceRepository(remote, tokenDataSource);
        h.b.d.e(repository);
        return repository;
    }
}
