package amaro.prismic.di.module;

import amaro.prismic.common.ReferenceInterceptor;

import m.c0;

public final class OkHttpClientFactory implements h.b.b<c0> {
  /**
   * Passes the module's c0 client through h.b.d.e, then returns that same instance.
   */
  public static c0 provideOkHttpClient(SelfServiceReturnInjector module, ReferenceInterceptor interceptor) {
    c0 client = module.provideOkHttpClient(interceptor);
    h.b.d.e(client);
    return client;
  }
}
