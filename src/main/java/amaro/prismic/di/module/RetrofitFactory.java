package amaro.prismic.di.module;

import m.c0;

import retrofit2.Retrofit;

public final class RetrofitFactory implements h.b.b<Retrofit> {
  /**
   * Builds Retrofit on the given client, passes it through h.b.d.e, then returns it.
   */
  public static Retrofit provideRetrofit(SelfServiceReturnInjector module, c0 client) {
    Retrofit retrofit = module.provideRetrofit(client);
    h.b.d.e(retrofit);
    return retrofit;
  }
}
