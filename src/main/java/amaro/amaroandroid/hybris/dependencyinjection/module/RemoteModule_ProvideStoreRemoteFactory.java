/*
 * Creates a StoreRemote from a StoreApi and an OAuthApi, resolving both from providers whenever
 * get() runs and passing them to RemoteModule.provideStoreRemote. The StoreApi comes from
 * storeRemoteApiProvider. It is asked for before the OAuthApi because Java evaluates the call's
 * arguments left to right.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.oauth.OAuthApi;
import amaro.amaroandroid.hybris.store.StoreApi;
import amaro.amaroandroid.hybris.store.StoreRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteModule_ProvideStoreRemoteFactory implements Factory<StoreRemote> {
  private final RemoteModule module;

  /**
   * Supplies the StoreApi argument and is queried anew on every get().
   */
  private final Provider<StoreApi> storeRemoteApiProvider;

  private final Provider<OAuthApi> oAuthApiProvider;

  public RemoteModule_ProvideStoreRemoteFactory(
      RemoteModule module,
      Provider<StoreApi> storeRemoteApiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    this.module = module;
    this.storeRemoteApiProvider = storeRemoteApiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  @Override
  public StoreRemote get() {
    return provideStoreRemote(module, storeRemoteApiProvider.get(), oAuthApiProvider.get());
  }

  public static RemoteModule_ProvideStoreRemoteFactory create(
      RemoteModule module,
      Provider<StoreApi> storeRemoteApiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    return new RemoteModule_ProvideStoreRemoteFactory(
        module, storeRemoteApiProvider, oAuthApiProvider);
  }

  public static StoreRemote provideStoreRemote(
      RemoteModule instance, StoreApi api, OAuthApi oAuthApi) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so get()
    // never yields a null StoreRemote.
    StoreRemote remote = instance.provideStoreRemote(api, oAuthApi);
    Preconditions.checkNotNullFromProvides(remote);
    return remote;
  }
}
