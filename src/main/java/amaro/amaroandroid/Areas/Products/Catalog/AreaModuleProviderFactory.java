/*
 * Supplies the catalog's ProductHybrisConverter to Dagger. Each get() call takes a
 * ProductRepository from the injected provider and hands it to CatalogFactory.createPresenter, so
 * every request asks the module again and nothing is cached here.
 */
package amaro.amaroandroid.Areas.Products.Catalog;

import dagger.internal.Preconditions;

import amaro.amaroandroid.Areas.Products.ProductHybrisConverter;
import amaro.amaroandroid.data.product.ProductRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AreaModuleProviderFactory implements Factory<ProductHybrisConverter>
{
    private final CatalogFactory module;

    private final Provider<ProductRepository> provider;

    public AreaModuleProviderFactory(CatalogFactory module, Provider<ProductRepository> provider)
    {
        this.module = module;
        this.provider = provider;
    }

    public static AreaModuleProviderFactory create(CatalogFactory module, Provider<ProductRepository> provider)
    {
        return new AreaModuleProviderFactory(module, provider);
    }

    public static ProductHybrisConverter provideAreaModule(CatalogFactory module, ProductRepository repository)
    {
        ProductHybrisConverter presenter = module.createPresenter(repository);
        // A null presenter from the module fails here with an exception instead of being injected.
        Preconditions.checkNotNullFromProvides(presenter);
        return presenter;
    }

    @Override
    public ProductHybrisConverter get()
    {
        return provideAreaModule(module, provider.get());
    }
}
