/*
 * Supplies the cart preference store: get() pulls SharedPreferences from its Provider and hands
 * them to DataModule.createCartPreferences, then checks that the result is not null. create() only
 * captures the module and the Provider, so no preferences are read until get() is called.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.cart.CartPrefDataSource;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PreferencesStoreFactory implements Factory<CartPrefDataSource> {
    private final DataModule module;

    /**
     * Resolved on every get() call rather than at construction.
     */
    private final Provider<SharedPreferences> preferencesProvider;

    public PreferencesStoreFactory(
            DataModule module, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public CartPrefDataSource get() {
        return providePreferencesStore(module, preferencesProvider.get());
    }

    public static CartPrefDataSource providePreferencesStore(
            DataModule instance, SharedPreferences preferences) {
        // Which SharedPreferences reach createCartPreferences is decided by the binding behind the
        // Provider, not here.
        CartPrefDataSource dataSource = instance.createCartPreferences(preferences);
        Preconditions.checkNotNullFromProvides(dataSource);
        return dataSource;
    }

    public static PreferencesStoreFactory create(
        DataModule module, Provider<SharedPreferences> preferencesProvider) {
        return new PreferencesStoreFactory(module, preferencesProvider);
    }
}
