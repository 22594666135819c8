/*
 * Hands out a StoreApi by giving a Retrofit, fetched from retrofitProvider on each get(), to
 * RemoteModule.provideStoreApi.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.store.StoreApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideStoreApiFactory implements Factory<StoreApi> {
  private final RemoteModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RemoteModule_ProvideStoreApiFactory(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * A Retrofit is requested from the provider on every call; whether it is the same object each
   * time depends on that provider.
   */
  @Override
  public StoreApi get() {
    return provideStoreApi(module, retrofitProvider.get());
  }

  public static RemoteModule_ProvideStoreApiFactory create(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    return new RemoteModule_ProvideStoreApiFactory(module, retrofitProvider);
  }

  /**
   * The module's result is checked for null, so a null StoreApi ends in NullPointerException here;
   * otherwise the StoreApi is returned unchanged.
   */
  public static StoreApi provideStoreApi(RemoteModule instance, Retrofit retrofit) {
    StoreApi api = instance.provideStoreApi(retrofit);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
