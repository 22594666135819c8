/*
 * Dagger component wiring the CMS sources. homeCMS and menuCMS each build their API object from
 * the Retrofit exposed by a PrismicComponent, then pass it with the CMSModule to a provider
 * factory. Nothing is cached, so every call rebuilds both the API and the source. The Builder must
 * be given a PrismicComponent before build().
 */
package amaro.amaroandroid.hybris.dependencyinjection.component;

import amaro.prismic.banner.api.BannerApi;
import amaro.prismic.banner.cms.BannerCMS;
import amaro.prismic.di.module.BannerApiFactory;
import amaro.prismic.di.module.BannerCMSFactory;
import amaro.prismic.di.module.MenuApiFactory;
import amaro.prismic.di.module.MenuItemsSourceFactory;
import amaro.prismic.di.module.CMSModule;
import amaro.prismic.menu.api.MenuApi;
import amaro.prismic.menu.cms.MenuItemsSource;

import dagger.internal.Preconditions;

public final class DaggerCMSComponent implements CMSComponent {
  private final CMSModule cMSModule;

  /**
   * Upstream component supplying the Retrofit; the Builder requires it.
   */
  private final PrismicComponent prismicComponent;

  private DaggerCMSComponent(CMSModule cMSModule, PrismicComponent prismicComponent) {
    this.cMSModule = cMSModule;
    this.prismicComponent = prismicComponent;

  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public BannerCMS homeCMS() {
    return BannerCMSFactory.provideBannerCMS(cMSModule, bannerApi());
  }

  @Override
  public MenuItemsSource menuCMS() {
    return MenuItemsSourceFactory.provideMenuItemsSource(cMSModule, menuApi());
  }

  /**
   * checkNotNullFromComponent fails fast if the PrismicComponent returns a null Retrofit, before
   * the module factory ever sees it.
   */
  private BannerApi bannerApi() {
    return BannerApiFactory.provideBannerApi(cMSModule, Preconditions.checkNotNullFromComponent(prismicComponent.retrofit()));
  }

  private MenuApi menuApi() {
    return MenuApiFactory.provideMenuApi(cMSModule, Preconditions.checkNotNullFromComponent(prismicComponent.retrofit()));
  }

  public static final class Builder {
    private CMSModule cMSModule;

    private PrismicComponent prismicComponent;

    private Builder() {
    }

    /**
     * Null is rejected here, so leaving the module unset is the only way to get the default
     * CMSModule from build().
     */
    public Builder cMSModule(CMSModule cMSModule) {
      this.cMSModule = Preconditions.checkNotNull(cMSModule);
      return this;
    }

    public Builder prismicComponent(PrismicComponent prismicComponent) {
      this.prismicComponent = Preconditions.checkNotNull(prismicComponent);
      return this;
    }

    /**
     * CMSModule may be left unset and then defaults to a new instance. prismicComponent is
     * required, so build() fails if it was never set.
     */
    public CMSComponent build() {
      if (cMSModule == null) {
        this.cMSModule = new CMSModule();
      }
      Preconditions.checkBuilderRequirement(prismicComponent, PrismicComponent.class);
      return new DaggerCMSComponent(cMSModule, prismicComponent);
    }
  }
}
