/*
 * Supplies the category repository from a MenuItemsSource. get() resolves the source through its
 * Provider, and provideBinding passes it to DataModule.createMenuRepository. The module decides
 * how menu items become categories; this factory only orders the calls and checks the result.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.category.CategoryRepository;
import amaro.prismic.menu.cms.MenuItemsSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PrismicSourceFactory implements Factory<CategoryRepository> {
    private final DataModule module;

    private final Provider<MenuItemsSource> prismicProvider;

    public PrismicSourceFactory(
            DataModule module, Provider<MenuItemsSource> prismicProvider) {
        this.module = module;
        this.prismicProvider = prismicProvider;
    }

    @Override
    public CategoryRepository get() {
        return provideBinding(module, prismicProvider.get());
    }

    public static CategoryRepository provideBinding(DataModule instance, MenuItemsSource source) {
        // A null result throws NullPointerException on the following line, before any caller
        // receives it.
        CategoryRepository repository = instance.createMenuRepository(source);
        Preconditions.checkNotNullFromProvides(repository);
        return repository;
    }

    public static PrismicSourceFactory create(
        DataModule module, Provider<MenuItemsSource> prismicProvider) {
        return new PrismicSourceFactory(module, prismicProvider);
    }
}
