/*
 * Supplies a NotificationPreferenceApi by reading Retrofit from its provider and passing it to
 * RemoteModule.provideNotificationPreferenceApi; a null result throws NullPointerException. The
 * value feeds RemoteModule_ProvideNotificationPreferencesRemoteFactory, whose class name uses the
 * plural Preferences while this one uses the singular.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.notificationpreference.NotificationPreferenceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideNotificationPreferenceApiFactory implements Factory<NotificationPreferenceApi> {
    private final RemoteModule module;
    /**
     * A provider rather than a Retrofit, so the Retrofit is obtained only when get runs, never in
     * the constructor.
     */
    private final Provider<Retrofit> retrofitProvider;

    public RemoteModule_ProvideNotificationPreferenceApiFactory(RemoteModule module,
                                                                Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RemoteModule_ProvideNotificationPreferenceApiFactory create(RemoteModule module,
                                                                              Provider<Retrofit> retrofitProvider) {
        return new RemoteModule_ProvideNotificationPreferenceApiFactory(module, retrofitProvider);
    }

    public static NotificationPreferenceApi provideNotificationPreferenceApi(RemoteModule instance, Retrofit retrofit) {
        NotificationPreferenceApi notificationPreferenceApi = instance.provideNotificationPreferenceApi(retrofit);
        Preconditions.checkNotNullFromProvides(notificationPreferenceApi);
        return notificationPreferenceApi;
    }

    @Override
    public NotificationPreferenceApi get() {
        // With no cache here, every get call reads Retrofit again and invokes the module again.
        return provideNotificationPreferenceApi(this.module, this.retrofitProvider.get());
    }
}
