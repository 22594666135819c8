/*
 * Supplies UserRemoteImpl instances, each built by newInstance from a UserApi and an OAuthApi
 * taken from this factory's two providers at the moment get() is called.
 */
package amaro.amaroandroid.hybris.user;

import amaro.amaroandroid.hybris.oauth.OAuthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRemoteImpl_Factory implements Factory<UserRemoteImpl> {
  private final Provider<UserApi> apiProvider;

  private final Provider<OAuthApi> oAuthApiProvider;

  public UserRemoteImpl_Factory(Provider<UserApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    this.apiProvider = apiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  @Override
  public UserRemoteImpl get() {
    // No caching: two calls return two distinct objects that share whatever API instances the
    // providers return.
    return newInstance(apiProvider.get(), oAuthApiProvider.get());
  }

  public static UserRemoteImpl_Factory create(Provider<UserApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    return new UserRemoteImpl_Factory(apiProvider, oAuthApiProvider);
  }

  public static UserRemoteImpl newInstance(UserApi api, OAuthApi oAuthApi) {
    return new UserRemoteImpl(api, oAuthApi);
  }
}
