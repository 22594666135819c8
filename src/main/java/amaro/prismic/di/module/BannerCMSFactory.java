package amaro.prismic.di.module;

import amaro.prismic.banner.api.BannerApi;
import amaro.prismic.banner.cms.BannerCMS;

public final class BannerCMSFactory implements h.b.b<BannerCMS> {
  /**
   * Passes the module's BannerCMS through h.b.d.e, then returns that same instance.
   */
  public static BannerCMS provideBannerCMS(CmsModule module, BannerApi api) {
    BannerCMS cms = module.provideBannerCMS(api);
    h.b.d.e(cms);
    return cms;
  }
}
