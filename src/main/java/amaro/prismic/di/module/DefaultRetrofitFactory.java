package amaro.prismic.di.module;

import retrofit2.Retrofit;

public final class DefaultRetrofitFactory implements h.b.b<Retrofit> {

  /**
   * Passes the module's default Retrofit through h.b.d.e, then returns that same instance.
   */
  public static Retrofit provideDefaultRetrofit(SelfServiceReturnInjector module) {
    Retrofit retrofit = module.provideDefaultRetrofit();
    h.b.d.e(retrofit);
    return retrofit;
  }
}
