/*
 * Creates NotificationPreferenceRemoteImpl objects from a NotificationPreferenceApi and an
 * OAuthApi: get() resolves both providers and hands the values to newInstance, which calls the
 * constructor. No instance is kept, so each get() yields a new object.
 */
package amaro.amaroandroid.hybris.notificationpreference;

import amaro.amaroandroid.hybris.oauth.OAuthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPreferenceRemoteImpl_Factory implements Factory<NotificationPreferenceRemoteImpl> {
  private final Provider<NotificationPreferenceApi> apiProvider;

  private final Provider<OAuthApi> oAuthApiProvider;

  public NotificationPreferenceRemoteImpl_Factory(Provider<NotificationPreferenceApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    this.apiProvider = apiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  @Override
  public NotificationPreferenceRemoteImpl get() {
    // Both providers are resolved on every call, the API first and then OAuth.
    return newInstance(apiProvider.get(), oAuthApiProvider.get());
  }

  public static NotificationPreferenceRemoteImpl_Factory create(
      Provider<NotificationPreferenceApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    return new NotificationPreferenceRemoteImpl_Factory(apiProvider, oAuthApiProvider);
  }

  /**
   * Static path for callers that already hold both values.
   */
  public static NotificationPreferenceRemoteImpl newInstance(NotificationPreferenceApi api,
      OAuthApi oAuthApi) {
    return new NotificationPreferenceRemoteImpl(api, oAuthApi);
  }
}
