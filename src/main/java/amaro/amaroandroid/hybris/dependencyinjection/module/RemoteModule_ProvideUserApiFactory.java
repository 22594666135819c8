package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.user.UserApi;

import h.b.b;
import h.b.d;

import k.a.a;

import retrofit2.Retrofit;

/**
 * Builds a UserApi from the Retrofit supplied by retrofitProvider.
 */
public final class RemoteModule_ProvideUserApiFactory implements b<UserApi> {
  private final RemoteModule module;

  private final a<Retrofit> retrofitProvider;

  public RemoteModule_ProvideUserApiFactory(
      RemoteModule module, a<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApi get() {
    // Each call fetches the Retrofit again and calls the module again. No UserApi is kept here.
    return provideUserApi(module, retrofitProvider.get());
  }

  public static RemoteModule_ProvideUserApiFactory create(
      RemoteModule module, a<Retrofit> retrofitProvider) {
    return new RemoteModule_ProvideUserApiFactory(module, retrofitProvider);
  }

  public static UserApi provideUserApi(RemoteModule instance, Retrofit retrofit) {
    UserApi api = instance.provideUserApi(retrofit);
    // Any result of d.e is discarded, and api is returned as the module gave it.
    d.e(api);
    return api;
  }
}
