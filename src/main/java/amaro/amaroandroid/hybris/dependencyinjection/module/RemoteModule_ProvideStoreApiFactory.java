package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.store.StoreApi;

import h.b.b;
import h.b.d;

import k.a.a;

import retrofit2.Retrofit;

/**
 * Builds a StoreApi from the Retrofit supplied by retrofitProvider.
 */
public final class RemoteModule_ProvideStoreApiFactory implements b<StoreApi> {
  private final RemoteModule module;

  private final a<Retrofit> retrofitProvider;

  public RemoteModule_ProvideStoreApiFactory(
      RemoteModule module, a<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StoreApi get() {
    // Each get() fetches the Retrofit again and calls the module again. No instance is kept.
    return provideStoreApi(module, retrofitProvider.get());
  }

  public static RemoteModule_ProvideStoreApiFactory create(
      RemoteModule module, a<Retrofit> retrofitProvider) {
    return new RemoteModule_ProvideStoreApiFactory(module, retrofitProvider);
  }

  public static StoreApi provideStoreApi(RemoteModule instance, Retrofit retrofit) {
    StoreApi api = instance.provideStoreApi(retrofit);
    // Any result of d.e is discarded, and api is returned unchanged.
    d.e(api);
    return api;
  }
}
