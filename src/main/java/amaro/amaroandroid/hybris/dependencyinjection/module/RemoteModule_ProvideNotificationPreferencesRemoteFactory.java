/*
 * Produces a NotificationPreferenceRemote by drawing a NotificationPreferenceApi and an OAuthApi
 * from their providers, passing them to RemoteModule.provideNotificationPreferencesRemote, then
 * rejecting a null result. The two inputs match what
 * RemoteModule_ProvideNotificationPreferenceApiFactory and RemoteModule_ProvideOAuthApiFactory
 * produce from Retrofit.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.notificationpreference.NotificationPreferenceApi;
import amaro.amaroandroid.hybris.notificationpreference.NotificationPreferenceRemote;
import amaro.amaroandroid.hybris.oauth.OAuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteModule_ProvideNotificationPreferencesRemoteFactory implements Factory<NotificationPreferenceRemote> {
    private final RemoteModule module;
    /**
     * Typed on the singular NotificationPreferenceApi even though the factory and module method
     * use the plural name.
     */
    private final Provider<NotificationPreferenceApi> apiProvider;
    private final Provider<OAuthApi> oAuthApiProvider;

    public RemoteModule_ProvideNotificationPreferencesRemoteFactory(RemoteModule module,
                                                                    Provider<NotificationPreferenceApi> apiProvider, Provider<OAuthApi> oAuthApiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.oAuthApiProvider = oAuthApiProvider;
    }

    public static RemoteModule_ProvideNotificationPreferencesRemoteFactory create(RemoteModule module,
                                                                                  Provider<NotificationPreferenceApi> apiProvider, Provider<OAuthApi> oAuthApiProvider) {
        return new RemoteModule_ProvideNotificationPreferencesRemoteFactory(
                module, apiProvider, oAuthApiProvider);
    }

    public static NotificationPreferenceRemote provideNotificationPreferencesRemote(RemoteModule instance,
                                                                                    NotificationPreferenceApi api, OAuthApi oAuthApi) {
        // The module method called is provideNotificationPreferencesRemote, plural, so renaming
        // the singular type alone leaves this call unchanged.
        NotificationPreferenceRemote notificationPreferenceRemote =
                instance.provideNotificationPreferencesRemote(api, oAuthApi);
        // Throws NullPointerException on null, so callers of get never see a null
        // NotificationPreferenceRemote.
        Preconditions.checkNotNullFromProvides(notificationPreferenceRemote);
        return notificationPreferenceRemote;
    }

    @Override
    public NotificationPreferenceRemote get() {
        // The NotificationPreferenceApi is resolved before the OAuthApi, by left-to-right argument
        // evaluation.
        return provideNotificationPreferencesRemote(this.module, this.apiProvider.get(), this.oAuthApiProvider.get());
    }
}
