/*
 * Supplies the wishlist store from three dependencies held as Providers. create() records the
 * module with Providers for the wishlist remote, the user preference store and the token store.
 * Each get() resolves the three in that order and passes them to provideWishlist, which calls
 * DataModule.createWishlistRepository and checks that the result is not null.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.login.UserPrefDataSource;
import amaro.amaroandroid.data.token.TokenDataSource;
import amaro.amaroandroid.data.wishlist.WishlistStore;
import amaro.amaroandroid.hybris.wishlist.WishlistRemote;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WishlistFactory implements Factory<WishlistStore> {
    private final DataModule module;

    /**
     * Providers delay resolution until get(), so building the factory does not build the remote or
     * the stores.
     */
    private final Provider<WishlistRemote> wishlistRemoteProvider;

    private final Provider<UserPrefDataSource> userSessionProvider;

    private final Provider<TokenDataSource> localSessionProvider;

    public WishlistFactory(
            DataModule module,
            Provider<WishlistRemote> wishlistRemoteProvider,
            Provider<UserPrefDataSource> userSessionProvider,
            Provider<TokenDataSource> localSessionProvider) {
        this.module = module;
        this.wishlistRemoteProvider = wishlistRemoteProvider;
        this.userSessionProvider = userSessionProvider;
        this.localSessionProvider = localSessionProvider;
    }

    @Override
    public WishlistStore get() {
        // Nothing is cached, so each call asks every Provider and the module again.
        return provideWishlist(
                module,
                wishlistRemoteProvider.get(),
                userSessionProvider.get(),
                localSessionProvider.get());
    }

    /**
     * The parameter named userSessionProvider holds an already resolved UserPrefDataSource, not a
     * Provider.
     */
    public static WishlistStore provideWishlist(
            DataModule instance,
            WishlistRemote remote,
            UserPrefDataSource userSessionProvider,
            TokenDataSource localSession) {
        WishlistStore wishlistStore =
                instance.createWishlistRepository(remote, userSessionProvider, localSession);
        // A null store throws NullPointerException.
        Preconditions.checkNotNullFromProvides(wishlistStore);
        return wishlistStore;
    }

    /**
     * Static entry point for the injector; the arguments go to the constructor in the same order.
     */
    public static WishlistFactory create(
        DataModule module,
        Provider<WishlistRemote> wishlistRemoteProvider,
        Provider<UserPrefDataSource> userSessionProvider,
        Provider<TokenDataSource> localSessionProvider) {
        return new WishlistFactory(
                module, wishlistRemoteProvider, userSessionProvider, localSessionProvider);
    }
}
