/*
 * Builds each data-layer repository and local store from caller-supplied remotes and preference
 * sources, so a dependency graph can call these factories and expose the results through
 * DataComponent. The only state held is the Application, used for SharedPreferences files and
 * resources. Calls need an order: preference files first, then the user, token and cart sources
 * over them, then the validator, then the repositories, and asCartRepository only after
 * createCartRepository. Each create method constructs a new object per call, so sharing an
 * instance is up to the caller.
 */
package amaro.amaroandroid.data.di

import amaro.amaroandroid.data.common.createMemoryCache

import amaro.amaroandroid.data.common.createCoroutineManager

import amaro.amaroandroid.data.address.AddressRepository
import amaro.amaroandroid.data.address.AddressRepositoryImpl
import amaro.amaroandroid.data.banner.BannerRepository
import amaro.amaroandroid.data.banner.BannerRepositoryImpl
import amaro.amaroandroid.data.cards.CardValidatorSource
import amaro.amaroandroid.data.cards.CardsRepository
import amaro.amaroandroid.data.cards.CardsRepositoryImpl
import amaro.amaroandroid.data.cards.ResourceCardValidatorSource
import amaro.amaroandroid.data.cart.CartPrefDataSource
import amaro.amaroandroid.data.cart.CartPrefDataSourceImpl
import amaro.amaroandroid.data.cart.CartRepositoryImpl
import amaro.amaroandroid.data.cart.CartView
import amaro.amaroandroid.data.common.createLoadingStatus
import amaro.amaroandroid.data.common.MemoryCacheImpl
import amaro.amaroandroid.data.credits.StoreCreditView
import amaro.amaroandroid.data.credits.StoreCreditsRepositoryImpl
import amaro.amaroandroid.data.category.CategoryRepository
import amaro.amaroandroid.data.category.CategoryRepositoryImpl
import amaro.amaroandroid.data.formstatus.StoreRepository
import amaro.amaroandroid.data.formstatus.StoreRepositoryImpl
import amaro.amaroandroid.data.login.LoginRepository
import amaro.amaroandroid.data.login.LoginRepositoryImpl
import amaro.amaroandroid.data.login.UserInfoStore
import amaro.amaroandroid.data.login.UserPrefDataSource
import amaro.amaroandroid.data.login.UserPrefDataSourceImpl
import amaro.amaroandroid.data.notificationpreference.NotificationPreferenceRepository
import amaro.amaroandroid.data.notificationpreference.NotificationPreferenceRepositoryImpl
import amaro.amaroandroid.data.order.OrderContract
import amaro.amaroandroid.data.order.OrderRepositoryImpl
import amaro.amaroandroid.data.payment.CardEncryptorImpl
import amaro.amaroandroid.data.payment.CreditCardView
import amaro.amaroandroid.data.payment2.PaymentDataSource
import amaro.amaroandroid.data.payment2.PaymentMethodRepositoryImpl
import amaro.amaroandroid.data.product.ProductRepository
import amaro.amaroandroid.data.product.ProductRepositoryImpl
import amaro.amaroandroid.data.selfservicereturn.ReturnView
import amaro.amaroandroid.data.selfservicereturn.SelfServiceReturnRepositoryImpl
import amaro.amaroandroid.data.token.TokenDataSource
import amaro.amaroandroid.data.wishlist.WishlistRepositoryImpl
import amaro.amaroandroid.data.wishlist.WishlistStore
import amaro.amaroandroid.hybris.address.AddressRemote
import amaro.amaroandroid.hybris.cards.CardsRemote
import amaro.amaroandroid.hybris.cart.CartRemote
import amaro.amaroandroid.hybris.checkout.CheckoutRemote
import amaro.amaroandroid.hybris.credits.StoreCreditsRemote
import amaro.amaroandroid.hybris.notificationpreference.NotificationPreferenceRemote
import amaro.amaroandroid.hybris.oauth.OAuthRemote
import amaro.amaroandroid.hybris.order.OrderRemote
import amaro.amaroandroid.hybris.payment.PaymentMethodRemote
import amaro.amaroandroid.hybris.product.ProductRemote
import amaro.amaroandroid.hybris.selfservicereturn.SelfServiceReturnRemote
import amaro.amaroandroid.hybris.store.StoreRemote
import amaro.amaroandroid.hybris.user.UserRemote
import amaro.amaroandroid.hybris.wishlist.WishlistRemote
import amaro.prismic.banner.cms.BannerCMS
import amaro.prismic.menu.cms.MenuItemsSource
import android.app.Application
import android.content.Context
import android.content.SharedPreferences

class DataModule(private val app: Application) {
    /**
     * Like most factories here, this calls createCoroutineManager() and createLoadingStatus()
     * inline for the repository instead of receiving them, so the caller cannot pass shared ones
     * in.
     */
    fun createStoreRepository(storeRemote: StoreRemote,
                              tokenPrefDataSource: TokenDataSource
    ): StoreRepository {
        return StoreRepositoryImpl(
            coroutineManager = createCoroutineManager(),
            storeRemote = storeRemote,
            loadingStatusManager = createLoadingStatus(),
            tokenPrefDataSource = tokenPrefDataSource
        )
    }

    /**
     * Wraps whatever SharedPreferences is passed; pairing it with provideUserSharedPreferences
     * keeps user data in the "user" file.
     */
    fun createUserPreferences(preferences: SharedPreferences): UserPrefDataSource {
        return UserPrefDataSourceImpl(preferences)
    }

    /**
     * Android caches SharedPreferences by name within a process, so repeated calls return the same
     * instance; a different name would open another file without the stored data.
     */
    fun provideUserSharedPreferences(): SharedPreferences {
        return app.getSharedPreferences("user", Context.MODE_PRIVATE)
    }

    /**
     * Cart state gets its own preference source, separate from the user one; only the
     * payment-method and cart repositories take it.
     */
    fun createCartPreferences(sharedPreferences: SharedPreferences): CartPrefDataSource {
        return CartPrefDataSourceImpl(sharedPreferences)
    }

    /**
     * MODE_PRIVATE limits the "cart_preferences" file to this app; as with the user file, changing
     * the name leaves saved cart data behind.
     */
    fun provideCartSharedPreferences(): SharedPreferences {
        return app.getSharedPreferences("cart_preferences", Context.MODE_PRIVATE)
    }

    /**
     * Builds the same UserPrefDataSourceImpl class as createUserPreferences but exposes it as
     * TokenDataSource; each call makes a separate object, so given the user preferences both
     * objects are backed by the same file.
     */
    fun createTokenPreferences(preferences: SharedPreferences): TokenDataSource {
        return UserPrefDataSourceImpl(preferences)
    }

    /**
     * Constructs a LoginRepositoryImpl typed as UserInfoStore; createOAuthRepository builds an
     * identical one typed as LoginRepository, and the two calls yield separate objects, each with
     * its own helper results.
     */
    fun createUserRepository(oAuthRemote: OAuthRemote,
                             userRemote: UserRemote,
                             userPrefDataSource: UserPrefDataSource,
                             tokenPrefDataSource: TokenDataSource
    ): UserInfoStore {
        return LoginRepositoryImpl(
            oauthRemote = oAuthRemote,
            userRemote = userRemote,
            tokenPrefDataSource = tokenPrefDataSource,
            userPrefDataSource = userPrefDataSource,
            coroutineManager = createCoroutineManager(),
            loadingStatusManager = createLoadingStatus()
        )
    }

    /**
     * Named arguments map each parameter, so the differing order of this parameter list and the
     * constructor arguments does not matter.
     */
    fun createPaymentMethodRepository(
        userPrefDataSource: UserPrefDataSource,
        cartPrefDataSource: CartPrefDataSource,
        paymentMethodRemote: PaymentMethodRemote,
        tokenPrefDataSource: TokenDataSource
    ): PaymentDataSource {
        return PaymentMethodRepositoryImpl(
            coroutineManager = createCoroutineManager(),
            remote = paymentMethodRemote,
            cartPrefDataSource = cartPrefDataSource,
            userPrefDataSource = userPrefDataSource,
            tokenDataSource = tokenPrefDataSource,
            loadingStatusManager = createLoadingStatus()
        )
    }

    /**
     * Builds the wishlist repository over the remote with user and token sources, plus its own
     * coroutine manager and loading status.
     */
    fun createWishlistRepository(
        wishlistRemote: WishlistRemote,
        userPrefDataSource: UserPrefDataSource,
        tokenPrefDataSource: TokenDataSource
    ): WishlistStore {
        return WishlistRepositoryImpl(
            coroutineManager = createCoroutineManager(),
            wishlistRemote = wishlistRemote,
            userPrefDataSource = userPrefDataSource,
            tokenPrefDataSource = tokenPrefDataSource,
            loadingStatusManager = createLoadingStatus()
        )
    }

    /**
     * Same construction as createUserRepository; only the declared return type differs, which
     * decides which DataComponent getter it can serve.
     */
    fun createOAuthRepository(
        oAuthRemote: OAuthRemote,
        userRemote: UserRemote,
        userPrefDataSource: UserPrefDataSource,
        tokenPrefDataSource: TokenDataSource
    ): LoginRepository {
        return LoginRepositoryImpl(
            oauthRemote = oAuthRemote,
            userRemote = userRemote,
            tokenPrefDataSource = tokenPrefDataSource,
            userPrefDataSource = userPrefDataSource,
            coroutineManager = createCoroutineManager(),
            loadingStatusManager = createLoadingStatus()
        )
    }

    /**
     * The parameter named remote is passed as selfServiceReturnRemote; the argument names, not
     * positions, decide the mapping.
     */
    fun createSelfServiceReturnRepository(
        remote: SelfServiceReturnRemote,
        tokenPrefDataSource: TokenDataSource,
        userPrefDataSource: UserPrefDataSource
    ): ReturnView {
        return SelfServiceReturnRepositoryImpl(
            selfServiceReturnRemote = remote,
            tokenPrefDataSource = tokenPrefDataSource,
            userPrefDataSource = userPrefDataSource,
            coroutineManager = createCoroutineManager(),
            loadingStatusManager = createLoadingStatus()
        )
    }

    /**
     * Takes the validator as a parameter rather than calling createCreditCardValidator, so the
     * caller can share one instance between this and createCartRepository.
     */
    fun createCardsRepository(
        remote: CardsRemote,
        userPrefDataSource: UserPrefDataSource,
        tokenPrefDataSource: TokenDataSource,
        creditCardValidatorDataSource: CardValidatorSource
    ): CardsRepository {
        return CardsRepositoryImpl(
            coroutineManager = createCoroutineManager(),
            cardsRemote = remote,
            userPrefDataSource = userPrefDataSource,
            tokenPrefDataSource = tokenPrefDataSource,
            loadingStatusManager = createLoadingStatus(),
            creditCardValidatorDataSource = creditCardValidatorDataSource
        )
    }

    /**
     * Unlike most repositories here, store credits get no coroutine manager or loading status,
     * only the remote and the two preference sources.
     */
    fun createStoreCreditsRepository(
        remote: StoreCreditsRemote,
        userPrefDataSource: UserPrefDataSource,
        tokenPrefDataSource: TokenDataSource
    ): StoreCreditView {
        return StoreCreditsRepositoryImpl(
            remote = remote,
            userPrefDataSource = userPrefDataSource,
            tokenPrefDataSource = tokenPrefDataSource
        )
    }

    /**
     * Product access receives just the remote and the token source; no user source, coroutine
     * manager or loading status is passed.
     */
    fun createProductRepository(productRemote: ProductRemote, tokenPrefDataSource: TokenDataSource): ProductRepository {
        return ProductRepositoryImpl(
            productRemote = productRemote,
            tokenPrefDataSource = tokenPrefDataSource
        )
    }

    /**
     * The most heavily wired factory: cart and checkout remotes, all three preference sources, the
     * card validator, a cache from createMemoryCache(), and a new CardEncryptorImpl per call.
     */
    fun createCartRepository(
        cartRemote: CartRemote,
        checkoutRemote: CheckoutRemote,
        userPrefDataSource: UserPrefDataSource,
        tokenPrefDataSource: TokenDataSource,
        cartPrefDataSource: CartPrefDataSource,
        creditCardValidatorDataSource: CardValidatorSource
    ): CartView {
        return CartRepositoryImpl(
            cartRemote = cartRemote,
            checkoutRemote = checkoutRemote,
            memoryCacheManager = createMemoryCache(),
            coroutineManager = createCoroutineManager(),
            tokenPrefDataSource = tokenPrefDataSource,
            cartPrefDataSource = cartPrefDataSource,
            userPrefDataSource = userPrefDataSource,
            cardEncryptor = CardEncryptorImpl(),
            creditCardValidatorDataSource = creditCardValidatorDataSource,
            loadingStatusManager = createLoadingStatus()
        )
    }

    /**
     * Takes the remote with user and token sources and creates its own loading status and
     * coroutine manager.
     */
    fun createOrderRepository(
        remote: OrderRemote,
        userPrefDataSource: UserPrefDataSource,
        tokenPrefDataSource: TokenDataSource): OrderContract {
        return OrderRepositoryImpl(
            remote = remote,
            userPrefDataSource = userPrefDataSource,
            tokenPrefDataSource = tokenPrefDataSource,
            loadingStatusManager = createLoadingStatus(),
            coroutineManager = createCoroutineManager()
        )
    }

    /**
     * Needs no preference source; the cache is a directly constructed MemoryCacheImpl rather than
     * one from createMemoryCache().
     */
    fun createMenuRepository(menuCMS: MenuItemsSource): CategoryRepository {
        return CategoryRepositoryImpl(
            menuCMS = menuCMS,
            coroutineManager = createCoroutineManager(),
            memoryCacheManager = MemoryCacheImpl(),
            loadingStatusManager = createLoadingStatus()
        )
    }
    // The cart repository implementation also serves as the local cart view
    fun asCartRepository(cartRepository: CartView): CreditCardView {
        // The as cast is checked only at runtime: a CartView that is not also a CreditCardView
        // throws ClassCastException here. No new object is made, so the result is the argument
        // itself.
        return cartRepository as CreditCardView
    }
    /**
     * Wraps app.resources; each call makes a new ResourceCardValidatorSource, and one can be
     * passed to both createCardsRepository and createCartRepository.
     */
    fun createCreditCardValidator(): CardValidatorSource {
        return ResourceCardValidatorSource(app.resources)
    }

    /**
     * Arguments are positional here, so their order must stay in step with BannerRepositoryImpl's
     * constructor.
     */
    fun createBannerRepository(bannerCMS: BannerCMS): BannerRepository {
        return BannerRepositoryImpl(bannerCMS,
            createCoroutineManager(),
            MemoryCacheImpl(),
            createLoadingStatus())
    }

    /**
     * Follows the common pattern of remote, user and token sources, plus its own loading status
     * and coroutine manager.
     */
    fun createAddressRepository(remote: AddressRemote,
                                    userPrefDataSource: UserPrefDataSource,
                                    tokenPrefDataSource: TokenDataSource
    ): AddressRepository {
        return AddressRepositoryImpl(
            remote = remote,
            tokenPrefDataSource = tokenPrefDataSource,
            userPrefDataSource = userPrefDataSource,
            loadingStatusManager = createLoadingStatus(),
            coroutineManager = createCoroutineManager()
        )
    }

    /**
     * Notification preferences need only the token source, not the user source, besides the remote
     * and per-call helpers.
     */
    fun createNotificationPreferenceRepository(
        remote: NotificationPreferenceRemote,
        tokenPrefDataSource: TokenDataSource
    ): NotificationPreferenceRepository {
        return NotificationPreferenceRepositoryImpl(
            remote = remote,
            tokenPrefDataSource = tokenPrefDataSource,
            coroutineManager = createCoroutineManager(),
            loadingStatusManager = createLoadingStatus()
        )
    }
}
