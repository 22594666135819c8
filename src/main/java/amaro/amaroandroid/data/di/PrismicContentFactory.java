/*
 * Supplies the banner repository by wrapping a BannerCMS source through
 * DataModule.createBannerRepository. get() resolves the CMS source from its Provider on every call
 * and passes it straight through, with a null check on the built repository.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.banner.BannerRepository;
import amaro.prismic.banner.cms.BannerCMS;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PrismicContentFactory implements Factory<BannerRepository> {
  private final DataModule module;

  private final Provider<BannerCMS> prismicProvider;

  public PrismicContentFactory(
      DataModule module, Provider<BannerCMS> prismicProvider) {
    this.module = module;
    this.prismicProvider = prismicProvider;
  }

  @Override
  public BannerRepository get() {
    return providePrismicContent(module, prismicProvider.get());
  }

  public static BannerRepository providePrismicContent(DataModule instance, BannerCMS cms) {
    // Throws NullPointerException when the module returns null, which stops a missing banner
    // repository at injection time.
    BannerRepository repository = instance.createBannerRepository(cms);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }

  public static PrismicContentFactory create(
      DataModule module, Provider<BannerCMS> prismicProvider) {
    return new PrismicContentFactory(module, prismicProvider);
  }
}
