/*
 * Builds a new CategoryViewModelImpl on every get() by pulling the repository, the online flag,
 * the coroutine manager and the enabled flag from their providers and passing them to the
 * constructor. No instance is cached here.
 */
package amaro.amaroandroid.Areas.category;

import dagger.internal.Factory;

import javax.inject.Provider;

import amaro.amaroandroid.data.common.CoroutineManager;
import amaro.amaroandroid.data.category.CategoryRepository;

public final class StateFactory implements Factory<CategoryViewModelImpl> {
    private final Provider<CategoryRepository> connectionProvider;
    private final Provider<Boolean> enabledProvider;
    private final Provider<Boolean> onlineProvider;
    private final Provider<CoroutineManager> sessionProvider;
    @Override
    public CategoryViewModelImpl get() {
        // Providers are resolved in the order connection, online, session, enabled, matching
        // createState's parameters; both Boolean providers are unboxed, so a null from either
        // throws NullPointerException.
        return StateFactory.createState(
            (CategoryRepository)this.connectionProvider.get(),
            ((Boolean)this.onlineProvider.get()).booleanValue(),
            (CoroutineManager)this.sessionProvider.get(),
            ((Boolean)this.enabledProvider.get()).booleanValue()
        );
    }
    /**
     * The parameter order differs from the field declaration order. Callers must pass online
     * before session and enabled last, because both flags share the type Provider<Boolean>, so a
     * swap would still compile.
     */
    public StateFactory(Provider<CategoryRepository> connectionProvider, Provider<Boolean> onlineProvider, Provider<CoroutineManager> sessionProvider, Provider<Boolean> enabledProvider) {
        this.connectionProvider = connectionProvider;
        this.onlineProvider = onlineProvider;
        this.sessionProvider = sessionProvider;
        this.enabledProvider = enabledProvider;
    }

    public static StateFactory create(Provider<CategoryRepository> connectionProvider, Provider<Boolean> onlineProvider, Provider<CoroutineManager> sessionProvider, Provider<Boolean> enabledProvider) {
        return new StateFactory(connectionProvider, onlineProvider, sessionProvider, enabledProvider);
    }

    public static CategoryViewModelImpl createState(CategoryRepository connectionProvider, boolean onlineProvider, CoroutineManager sessionProvider, boolean enabledProvider) {
        return new CategoryViewModelImpl(connectionProvider, onlineProvider, sessionProvider, enabledProvider);
    }
}
