/*
 * Static provider that fetches the default Retrofit instance from PrismicModule, throwing if the
 * module returns null.
 */
package amaro.prismic.di.module;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DefaultRetrofitFactory {

  public static Retrofit provideDefaultRetrofit(PrismicModule module) {
    Retrofit retrofit = module.provideDefaultRetrofit();
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
