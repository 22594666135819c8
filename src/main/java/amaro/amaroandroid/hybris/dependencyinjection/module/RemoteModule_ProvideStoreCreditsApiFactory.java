/*
 * Supplies a StoreCreditsApi. get() obtains a Retrofit from its provider and passes it to
 * RemoteModule.provideStoreCreditsApi, and the result is null-checked before it is returned.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.credits.StoreCreditsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideStoreCreditsApiFactory
    implements Factory<StoreCreditsApi> {
  private final RemoteModule module;

  /**
   * Read on each get() call, not at construction, so a Retrofit is only requested when a
   * StoreCreditsApi is actually asked for.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RemoteModule_ProvideStoreCreditsApiFactory(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StoreCreditsApi get() {
    return provideStoreCreditsApi(module, retrofitProvider.get());
  }

  /**
   * Same as calling the constructor with these arguments.
   */
  public static RemoteModule_ProvideStoreCreditsApiFactory create(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    return new RemoteModule_ProvideStoreCreditsApiFactory(module, retrofitProvider);
  }

  public static StoreCreditsApi provideStoreCreditsApi(RemoteModule instance, Retrofit retrofit) {
    StoreCreditsApi api = instance.provideStoreCreditsApi(retrofit);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
