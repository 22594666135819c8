/*
 * Builds the cart view used for cart and checkout from six dependencies. create() stores the
 * module together with one Provider per dependency. Each get() resolves every Provider and hands
 * the results to provideCartCheckout, which passes them to DataModule.createCartRepository and
 * checks that the result is not null. Nothing is cached here, so every get() asks the providers
 * and the module afresh.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.cards.CardValidatorSource;
import amaro.amaroandroid.data.cart.CartPrefDataSource;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.login.UserPrefDataSource;
import amaro.amaroandroid.data.token.TokenDataSource;
import amaro.amaroandroid.hybris.cart.CartRemote;
import amaro.amaroandroid.hybris.checkout.CheckoutRemote;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CartCheckoutFactory implements Factory<CartView> {
    private final DataModule module;

    /**
     * The dependencies are held as Providers rather than instances, so they are resolved only when
     * get() runs, not when the factory is built.
     */
    private final Provider<CartRemote> cartRemoteProvider;

    private final Provider<CheckoutRemote> checkoutRemoteProvider;

    private final Provider<UserPrefDataSource> userSessionProvider;

    private final Provider<TokenDataSource> localSessionProvider;

    private final Provider<CartPrefDataSource> preferencesStoreProvider;

    private final Provider<CardValidatorSource> cardsProvider;

    /**
     * Each of the six Providers has a distinct type, so passing them in the wrong order fails to
     * compile rather than wiring the wrong dependency.
     */
    public CartCheckoutFactory(
            DataModule module,
            Provider<CartRemote> cartRemoteProvider,
            Provider<CheckoutRemote> checkoutRemoteProvider,
            Provider<UserPrefDataSource> userSessionProvider,
            Provider<TokenDataSource> localSessionProvider,
            Provider<CartPrefDataSource> preferencesStoreProvider,
            Provider<CardValidatorSource> cardsProvider) {
        this.module = module;
        this.cartRemoteProvider = cartRemoteProvider;
        this.checkoutRemoteProvider = checkoutRemoteProvider;
        this.userSessionProvider = userSessionProvider;
        this.localSessionProvider = localSessionProvider;
        this.preferencesStoreProvider = preferencesStoreProvider;
        this.cardsProvider = cardsProvider;
    }

    @Override
    public CartView get() {
        // Java evaluates arguments left to right, so the Providers are asked in field order, once
        // each, before the module is called.
        return provideCartCheckout(
                module,
                cartRemoteProvider.get(),
                checkoutRemoteProvider.get(),
                userSessionProvider.get(),
                localSessionProvider.get(),
                preferencesStoreProvider.get(),
                cardsProvider.get());
    }

    public static CartView provideCartCheckout(
            DataModule instance,
            CartRemote remote,
            CheckoutRemote checkoutRemote,
            UserPrefDataSource userPrefDataSource,
            TokenDataSource tokenDataSource,
            CartPrefDataSource cartPrefDataSource,
            CardValidatorSource cardValidatorSource) {
        // createCartRepository takes the two remotes first, then the user preferences, the token
        // store, the cart preferences and the card validator. This argument order must stay in
        // step with DataModule.
        CartView cartView =
                instance.createCartRepository(
                        remote,
                        checkoutRemote,
                        userPrefDataSource,
                        tokenDataSource,
                        cartPrefDataSource,
                        cardValidatorSource);
        Preconditions.checkNotNullFromProvides(cartView);
        return cartView;
    }

    /**
     * Static entry point for the injector; it is equivalent to calling the constructor with the
     * same arguments in the same order.
     */
    public static CartCheckoutFactory create(
            DataModule module,
            Provider<CartRemote> cartRemieProvider,
            Provider<CheckoutRemote> checkoutRemoteProvider,
            Provider<UserPrefDataSource> userSessionProvider,
            Provider<TokenDataSource> localSessionProvider,
            Provider<CartPrefDataSource> preferencesStoreProvider,
            Provider<CardValidatorSource> cardsProvider) {
        return new CartCheckoutFactory(
                module,
                cartRemieProvider,
                checkoutRemoteProvider,
                userSessionProvider,
                localSessionProvider,
                preferencesStoreProvider,
                cardsProvider);
    }
}
