/*
 * Static provider that builds a BannerCMS from CMSModule around the given BannerApi, throwing if
 * the module returns null.
 */
package amaro.prismic.di.module;

import dagger.internal.Preconditions;

import amaro.prismic.banner.api.BannerApi;
import amaro.prismic.banner.cms.BannerCMS;

public final class BannerCMSFactory {
  public static BannerCMS provideBannerCMS(CMSModule module, BannerApi api) {
    BannerCMS cms = module.provideBannerCMS(api);
    Preconditions.checkNotNullFromProvides(cms);
    return cms;
  }
}
