package amaro.prismic.di.module;

import amaro.prismic.reference.api.ReferenceApi;

import retrofit2.Retrofit;

public final class ReferenceApiFactory implements h.b.b<ReferenceApi> {
  /**
   * Builds the ReferenceApi from the given Retrofit, passes it through h.b.d.e, then returns it.
   */
  public static ReferenceApi provideReferenceApi(SelfServiceReturnInjector module, Retrofit retrofit) {
    ReferenceApi api = module.provideReferenceApi(retrofit);
    h.b.d.e(api);
    return api;
  }
}
