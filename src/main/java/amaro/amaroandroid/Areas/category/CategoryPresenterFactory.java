/*
 * Supplies the category screen's CategoryViewModel. get() takes a ViewModelFactory from the
 * provider and passes it with the CategoryDependencies module to the static provideViewModel,
 * which asks the module's createViewModel and rejects a null result. Nothing is cached in this
 * class.
 */
package amaro.amaroandroid.Areas.category;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import amaro.amaroandroid.di.util.ViewModelFactory;

public final class CategoryPresenterFactory implements Factory<CategoryViewModel> {
    private final CategoryDependencies component;
    private final Provider<ViewModelFactory<CategoryViewModelImpl>> viewModelProvider;
    @Override
    public CategoryViewModel get() {
        // The factory is requested from viewModelProvider again on every call, before the module
        // is asked for the view model.
        return CategoryPresenterFactory.provideViewModel(this.component, this.viewModelProvider.get());
    }
    public CategoryPresenterFactory(CategoryDependencies connection, Provider<ViewModelFactory<CategoryViewModelImpl>> viewModelProvider) {
        this.component = connection;
        this.viewModelProvider = viewModelProvider;
    }

    public static CategoryPresenterFactory create(CategoryDependencies component, Provider<ViewModelFactory<CategoryViewModelImpl>> viewModelProvider) {
        return new CategoryPresenterFactory(component, viewModelProvider);
    }

    public static CategoryViewModel provideViewModel(CategoryDependencies component, ViewModelFactory<CategoryViewModelImpl> viewModelProvider) {
        CategoryViewModel viewModel = component.createViewModel(viewModelProvider);
        // Throws NullPointerException if createViewModel returned null, so get() never hands a
        // null view model to the fragment.
        Preconditions.checkNotNullFromProvides(viewModel);
        return (CategoryViewModel) viewModel;
    }
}
