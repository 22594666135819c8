/*
 * Static provider that asks PrismicModule for a Retrofit instance built on the given OkHttpClient,
 * throwing if the module returns null.
 */
package amaro.prismic.di.module;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory {
  public static Retrofit provideRetrofit(PrismicModule module, OkHttpClient client) {
    Retrofit retrofit = module.provideRetrofit(client);
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
