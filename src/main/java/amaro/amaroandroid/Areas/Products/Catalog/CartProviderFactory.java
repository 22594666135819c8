/*
 * Supplies the CartContract to Dagger. Each get() call takes a ViewModelFactory<CartViewModel>
 * from the provider and passes it to CatalogFactory.getViewModel, whose result is returned, so
 * nothing is cached here.
 */
package amaro.amaroandroid.Areas.Products.Catalog;

import dagger.internal.Preconditions;

import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.cart.CartViewModel;
import amaro.amaroandroid.di.util.ViewModelFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartProviderFactory implements Factory<CartContract>
{
    private final CatalogFactory module;

    private final Provider<ViewModelFactory<CartViewModel>> provider;

    public CartProviderFactory(CatalogFactory module, Provider<ViewModelFactory<CartViewModel>> provider)
    {
        this.module = module;
        this.provider = provider;
    }

    public static CartProviderFactory create(CatalogFactory module, Provider<ViewModelFactory<CartViewModel>> provider)
    {
        return new CartProviderFactory(module, provider);
    }

    public static CartContract provideCart(CatalogFactory module, ViewModelFactory<CartViewModel> factory)
    {
        CartContract cart = module.getViewModel(factory);
        // A null result from getViewModel fails here with an exception rather than reaching the
        // injection target.
        Preconditions.checkNotNullFromProvides(cart);
        return cart;
    }

    @Override
    public CartContract get()
    {
        return provideCart(module, provider.get());
    }
}
