/*
 * Resolves a SelfServiceReturnApi by pulling a Retrofit from retrofitProvider and giving it to
 * RemoteModule.provideSelfServiceReturnApi. The factory keeps no result, so each get() repeats
 * both steps.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.selfservicereturn.SelfServiceReturnApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideSelfServiceReturnApiFactory
    implements Factory<SelfServiceReturnApi> {
  private final RemoteModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RemoteModule_ProvideSelfServiceReturnApiFactory(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SelfServiceReturnApi get() {
    return provideSelfServiceReturnApi(module, retrofitProvider.get());
  }

  /**
   * Does nothing beyond calling the constructor with the same two arguments.
   */
  public static RemoteModule_ProvideSelfServiceReturnApiFactory create(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    return new RemoteModule_ProvideSelfServiceReturnApiFactory(module, retrofitProvider);
  }

  public static SelfServiceReturnApi provideSelfServiceReturnApi(
      RemoteModule instance, Retrofit retrofit) {
    SelfServiceReturnApi api = instance.provideSelfServiceReturnApi(retrofit);
    // A null api is rejected with NullPointerException before it can be returned.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
