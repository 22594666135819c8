package amaro.prismic.di.module;

import amaro.prismic.banner.api.BannerApi;

import retrofit2.Retrofit;

public final class BannerApiFactory implements h.b.b<BannerApi> {
  /**
   * Passes the module's BannerApi through h.b.d.e, then returns that same instance.
   */
  public static BannerApi provideBannerApi(CmsModule module, Retrofit retrofit) {
    BannerApi api = module.provideBannerApi(retrofit);
    h.b.d.e(api);
    return api;
  }
}
