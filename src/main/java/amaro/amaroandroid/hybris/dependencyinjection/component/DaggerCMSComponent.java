package amaro.amaroandroid.hybris.dependencyinjection.component;

import amaro.prismic.banner.api.BannerApi;
import amaro.prismic.banner.cms.BannerCMS;
import amaro.prismic.di.module.BannerApiProvider;
import amaro.prismic.di.module.BannerCMSProvider;
import amaro.prismic.di.module.MenuApiProvider;
import amaro.prismic.di.module.MenuItemsSourceProvider;
import amaro.prismic.di.module.CmsModule;
import amaro.prismic.menu.api.MenuApi;
import amaro.prismic.menu.cms.MenuItemsSource;

import dagger.internal.Preconditions;

/**
 * No binding here is cached. Each homeCMS() or menuCMS() call builds a new API and CMS object and
 * asks prismicComponent for a Retrofit again.
 */
public final class DaggerCMSComponent implements CMSComponent {
  private final CmsModule cMSModule;

  private final PrismicComponent prismicComponent;

  private DaggerCMSComponent(CmsModule cMSModule, PrismicComponent prismicComponent) {
    this.cMSModule = cMSModule;
    this.prismicComponent = prismicComponent;

  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public BannerCMS homeCMS() {
    return BannerCMSProvider.provideBannerCMS(cMSModule, bannerApi());
  }

  @Override
  public MenuItemsSource menuCMS() {
    return MenuItemsSourceProvider.provideMenuItemsSource(cMSModule, menuApi());
  }

  /**
   * The banner and menu APIs take their Retrofit from the same prismicComponent, but each call
   * builds its own API object.
   */
  private BannerApi bannerApi() {
    return BannerApiProvider.provideBannerApi(cMSModule, Preconditions.d(prismicComponent.retrofit()));
  }

  private MenuApi menuApi() {
    return MenuApiProvider.provideMenuApi(cMSModule, Preconditions.d(prismicComponent.retrofit()));
  }

  public static final class Builder {
    private CmsModule cMSModule;

    private PrismicComponent prismicComponent;

    private Builder() {
    }

    public Builder cMSModule(CmsModule cMSModule) {
      this.cMSModule = Preconditions.b(cMSModule);
      return this;
    }

    public Builder prismicComponent(PrismicComponent prismicComponent) {
      this.prismicComponent = Preconditions.b(prismicComponent);
      return this;
    }

    /**
     * CmsModule may be left unset and then defaults to a new instance. prismicComponent is
     * required, so build() fails if it was never set.
     */
    public CMSComponent build() {
      if (cMSModule == null) {
        this.cMSModule = new CmsModule();
      }
      Preconditions.checkBuilderRequirement(prismicComponent, PrismicComponent.class);
      return new DaggerCMSComponent(cMSModule, prismicComponent);
    }
  }
}
