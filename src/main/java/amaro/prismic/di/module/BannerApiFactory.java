/*
 * Static provider that asks CMSModule for a BannerApi built on the given Retrofit instance,
 * throwing if the module returns null.
 */
package amaro.prismic.di.module;

import dagger.internal.Preconditions;

import amaro.prismic.banner.api.BannerApi;

import retrofit2.Retrofit;

public final class BannerApiFactory {
  public static BannerApi provideBannerApi(CMSModule module, Retrofit retrofit) {
    BannerApi api = module.provideBannerApi(retrofit);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
