/*
 * Static provider that asks PrismicModule for a ReferenceApi built on the given Retrofit instance,
 * throwing if the module returns null.
 */
package amaro.prismic.di.module;

import dagger.internal.Preconditions;

import amaro.prismic.reference.api.ReferenceApi;

import retrofit2.Retrofit;

public final class ReferenceApiFactory {
  public static ReferenceApi provideReferenceApi(PrismicModule module, Retrofit retrofit) {
    ReferenceApi api = module.provideReferenceApi(retrofit);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
