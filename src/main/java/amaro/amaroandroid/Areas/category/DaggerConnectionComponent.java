/*
 * Wires the category screen's dependencies and injects them into a CategoryFragment. The Builder
 * collects a CategoryDependencies module and an app-level ContextProvider. The private constructor
 * runs initialize, which chains the repository, context, online flag, session and enabled flag
 * through StateFactory and ViewModelFactoryProvider into the presenter provider. onAttachFragment
 * then writes the presenter and the navigator into the fragment through ViewInjector. Most
 * providers are wrapped in DoubleCheck, so their values are created once per built component and
 * reused for every fragment it injects.
 */
package amaro.amaroandroid.Areas.category;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import android.content.Context;
import amaro.amaroandroid.Areas.Main.MenuView;
import amaro.amaroandroid.data.common.CoroutineManager;
import amaro.amaroandroid.data.category.CategoryRepository;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

/**
 * Each provider field is assigned only in initialize, which the constructor runs, and none of them
 * changes afterward.
 */
public final class DaggerConnectionComponent implements CategoryFragmentListener {
    private Provider<CategoryRepository> connectionInfoProvider;
    private Provider<Context> contextProvider;
    private Provider<Boolean> enabledProvider;
    private Provider<Boolean> onlineProvider;
    private Provider<MenuView> navigatorProvider;
    private Provider<ViewModelFactory<CategoryViewModelImpl>> stateHolderProvider;
    private Provider<CoroutineManager> sessionProvider;
    private Provider<CategoryViewModel> presenterProvider;
    private Provider<CategoryViewModelImpl> stateProvider;

    public static Builder builder() {
        return new Builder();
    }
    @Override
    public void onAttachFragment(CategoryFragment fragment) {
        this.injectDependencies(fragment);
    }
    /**
     * The presenter is injected before the navigator; the fragment is returned for chaining, but
     * onAttachFragment ignores the return value.
     */
    private CategoryFragment injectDependencies(CategoryFragment fragment) {
        ViewInjector.injectPresenter(fragment, (CategoryViewModel)this.presenterProvider.get());
        ViewInjector.injectNavigator(fragment, (MenuView)this.navigatorProvider.get());
        return fragment;
    }

    /**
     * Order matters: each create call captures the current value of the fields passed to it, so a
     * provider must be assigned before it is handed on, or null would be stored instead.
     */
    private void initialize(CategoryDependencies module, amaro.amaroandroid.di.component.ContextProvider appComponent) {
        this.connectionInfoProvider = new ConnectionInfoProvider(appComponent);
        this.contextProvider = new ComponentContextProvider(appComponent);
        // DoubleCheck caches the first result, so isMainActivity is asked once per component with
        // the context resolved at that moment, and later reads reuse that Boolean.
        this.onlineProvider = DoubleCheck.provider(ConnectivityFactory.create(module, this.contextProvider));
        this.sessionProvider = DoubleCheck.provider(SessionFactory.create(module));
        this.enabledProvider = DoubleCheck.provider(EnabledFlagFactory.create(module));
        // Reads all four providers, so connectionInfo, online, session and enabled must be set
        // first; unlike them it is not passed through DoubleCheck.provider.
        this.stateProvider = StateFactory.create(
            this.connectionInfoProvider,
            this.onlineProvider,
            this.sessionProvider,
            this.enabledProvider
        );
        // Wraps the unwrapped state provider in the factory type that the presenter provider
        // consumes.
        this.stateHolderProvider = ViewModelFactoryProvider.create(this.stateProvider);
        // The presenter is built once through CategoryDependencies.createViewModel and then reused
        // for every later injection.
        this.presenterProvider = DoubleCheck.provider(CategoryPresenterFactory.create(module, this.stateHolderProvider));
        NavigatorFactory navigatorFactory = NavigatorFactory.create(module);
        this.navigatorProvider = DoubleCheck.provider(navigatorFactory);
    }

    private DaggerConnectionComponent(CategoryDependencies module, amaro.amaroandroid.di.component.ContextProvider appComponent) {
        initialize(module, appComponent);
    }

    /**
     * Reads getMenuRepository from the app component on every get and throws NullPointerException
     * if it returns null.
     */
    private static final class ConnectionInfoProvider implements Provider<CategoryRepository> {
        private final amaro.amaroandroid.di.component.ContextProvider appComponent;
        @Override
        public CategoryRepository get() {
            CategoryRepository categoryRepository = this.appComponent.getMenuRepository();
            Preconditions.checkNotNullFromComponent(categoryRepository);
            return (CategoryRepository) categoryRepository;
        }

        ConnectionInfoProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Same pattern for the context: fetched anew on each get and rejected if null.
     */
    private static final class ComponentContextProvider implements Provider<Context> {
        private final amaro.amaroandroid.di.component.ContextProvider appComponent;
        @Override
        public Context get() {
            Context context = this.appComponent.getContext();
            Preconditions.checkNotNullFromComponent(context);
            return (Context) context;
        }

        ComponentContextProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Both setComponent and setAppComponent must be called before build; each setter hands its
     * argument to Preconditions.checkNotNull first.
     */
    public static final class Builder {
        private amaro.amaroandroid.di.component.ContextProvider appComponent;
        private CategoryDependencies component;
        /**
         * Rejects null at once with NullPointerException; calling it again replaces the stored
         * value.
         */
        public Builder setAppComponent(amaro.amaroandroid.di.component.ContextProvider component) {
            Preconditions.checkNotNull(component);
            this.appComponent = (amaro.amaroandroid.di.component.ContextProvider)component;
            return this;
        }

        public CategoryFragmentListener build() {
            // Each required field is passed to Preconditions.checkBuilderRequirement with its class before construction.
            Preconditions.checkBuilderRequirement(this.component, CategoryDependencies.class);
            Preconditions.checkBuilderRequirement(this.appComponent, amaro.amaroandroid.di.component.ContextProvider.class);
            return new DaggerConnectionComponent(this.component, this.appComponent);
        }

        public Builder setComponent(CategoryDependencies component) {
            Preconditions.checkNotNull(component);
            this.component = (CategoryDependencies)component;
            return this;
        }

        private Builder() {
        }
    }

}
