/*
 * Provides a UserApi by passing a Retrofit, taken from retrofitProvider at each get(), to
 * RemoteModule.provideUserApi and checking the result for null.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.user.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideUserApiFactory implements Factory<UserApi> {
  private final RemoteModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RemoteModule_ProvideUserApiFactory(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApi get() {
    return provideUserApi(module, retrofitProvider.get());
  }

  public static RemoteModule_ProvideUserApiFactory create(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    return new RemoteModule_ProvideUserApiFactory(module, retrofitProvider);
  }

  /**
   * Usable without a factory instance when a Retrofit is already at hand. A null from the module
   * throws NullPointerException here.
   */
  public static UserApi provideUserApi(RemoteModule instance, Retrofit retrofit) {
    UserApi api = instance.provideUserApi(retrofit);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
