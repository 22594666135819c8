package amaro.prismic.di.module;

import dagger.internal.Preconditions;

import amaro.prismic.common.ReferenceInterceptor;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory {
  /**
   * Passes the module's OkHttpClient client through h.b.d.e, then returns that same instance.
   */
  public static OkHttpClient provideOkHttpClient(PrismicModule module, ReferenceInterceptor interceptor) {
    OkHttpClient client = module.provideOkHttpClient(interceptor);
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
