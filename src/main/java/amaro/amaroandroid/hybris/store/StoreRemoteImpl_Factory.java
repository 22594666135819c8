/*
 * Creates StoreRemoteImpl objects from a StoreApi and an OAuthApi supplied by providers; get()
 * resolves both and constructs a new instance through newInstance each time it is called.
 */
package amaro.amaroandroid.hybris.store;

import amaro.amaroandroid.hybris.oauth.OAuthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreRemoteImpl_Factory implements Factory<StoreRemoteImpl> {
  private final Provider<StoreApi> storeApiProvider;

  private final Provider<OAuthApi> oAuthApiProvider;

  public StoreRemoteImpl_Factory(Provider<StoreApi> storeApiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    this.storeApiProvider = storeApiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  @Override
  public StoreRemoteImpl get() {
    // Gives a new StoreRemoteImpl per call; wrapping this factory in DoubleCheck would turn it
    // into one shared instance.
    return newInstance(storeApiProvider.get(), oAuthApiProvider.get());
  }

  public static StoreRemoteImpl_Factory create(Provider<StoreApi> storeApiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    return new StoreRemoteImpl_Factory(storeApiProvider, oAuthApiProvider);
  }

  public static StoreRemoteImpl newInstance(StoreApi storeApi, OAuthApi oAuthApi) {
    return new StoreRemoteImpl(storeApi, oAuthApi);
  }
}
