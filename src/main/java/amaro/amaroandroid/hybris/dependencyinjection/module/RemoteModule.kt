/*
 * Supplies Dagger bindings for the Hybris network layer: each Retrofit service interface is
 * created from the injected Retrofit instance, then wrapped in a matching remote class that also
 * receives the OAuth API. Data flows from Retrofit to a service proxy to a remote, and Dagger
 * works out that order from the parameter types, so no call order has to be kept by hand. Only the
 * notification preference service is built on a copy of Retrofit with a separate base URL. No
 * method is scoped, so each injection point gets freshly built objects.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module

import amaro.amaroandroid.hybris.address.AddressApi
import amaro.amaroandroid.hybris.address.AddressRemote
import amaro.amaroandroid.hybris.address.AddressRemoteImpl
import amaro.amaroandroid.hybris.cards.CardsApi
import amaro.amaroandroid.hybris.cards.CardsRemote
import amaro.amaroandroid.hybris.cards.CardsRemoteImpl
import amaro.amaroandroid.hybris.cart.CartApi
import amaro.amaroandroid.hybris.cart.CartRemote
import amaro.amaroandroid.hybris.cart.CartRemoteImpl
import amaro.amaroandroid.hybris.checkout.CheckoutApi
import amaro.amaroandroid.hybris.checkout.CheckoutRemote
import amaro.amaroandroid.hybris.checkout.CheckoutRemoteImpl
import amaro.amaroandroid.hybris.credits.StoreCreditsApi
import amaro.amaroandroid.hybris.credits.StoreCreditsRemote
import amaro.amaroandroid.hybris.credits.StoreCreditsRemoteImpl
import amaro.amaroandroid.hybris.notificationpreference.NotificationPreferenceApi
import amaro.amaroandroid.hybris.notificationpreference.NotificationPreferenceRemote
import amaro.amaroandroid.hybris.notificationpreference.NotificationPreferenceRemoteImpl
import amaro.amaroandroid.hybris.oauth.OAuthApi
import amaro.amaroandroid.hybris.oauth.OAuthRemote
import amaro.amaroandroid.hybris.order.OrderApi
import amaro.amaroandroid.hybris.order.OrderRemote
import amaro.amaroandroid.hybris.order.OrderRemoteImpl
import amaro.amaroandroid.hybris.payment.PaymentMethodApi
import amaro.amaroandroid.hybris.payment.PaymentMethodRemote
import amaro.amaroandroid.hybris.payment.PaymentMethodRemoteImpl
import amaro.amaroandroid.hybris.product.ProductApi
import amaro.amaroandroid.hybris.product.ProductRemote
import amaro.amaroandroid.hybris.product.ProductRemoteImpl
import amaro.amaroandroid.hybris.selfservicereturn.SelfServiceReturnApi
import amaro.amaroandroid.hybris.selfservicereturn.SelfServiceReturnRemote
import amaro.amaroandroid.hybris.selfservicereturn.SelfServiceReturnRemoteImpl
import amaro.amaroandroid.hybris.store.StoreApi
import amaro.amaroandroid.hybris.store.StoreRemote
import amaro.amaroandroid.hybris.store.StoreRemoteImpl
import amaro.amaroandroid.hybris.user.UserApi
import amaro.amaroandroid.hybris.user.UserRemote
import amaro.amaroandroid.hybris.user.UserRemoteImpl
import amaro.amaroandroid.hybris.wishlist.WishlistApi
import amaro.amaroandroid.hybris.wishlist.WishlistRemote
import amaro.amaroandroid.hybris.wishlist.WishlistRemoteImpl
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Needs a Retrofit binding from elsewhere in the component graph, since every Api provider below
 * takes one.
 */
@Module
class RemoteModule {

    /**
     * Retrofit.create returns a generated proxy whose method calls become HTTP requests against
     * the Retrofit base URL.
     */
    @Provides
    fun provideAddressApi(retrofit: Retrofit): AddressApi = retrofit.create(AddressApi::class.java)

    /**
     * Every remote provider takes the OAuth API alongside its own service, so a change to
     * provideOAuthApi reaches each remote.
     */
    @Provides
    fun provideAddressRemote(api: AddressApi, oAuthApi: OAuthApi): AddressRemote = AddressRemoteImpl(api, oAuthApi)

    @Provides
    fun provideCardsApi(retrofit: Retrofit): CardsApi = retrofit.create(CardsApi::class.java)

    @Provides
    fun provideCardsRemote(api: CardsApi, oAuthApi: OAuthApi): CardsRemote = CardsRemoteImpl(api, oAuthApi)

    @Provides
    fun provideCartApi(retrofit: Retrofit): CartApi = retrofit.create(CartApi::class.java)

    @Provides
    fun provideCartRemote(api: CartApi, oAuthApi: OAuthApi): CartRemote = CartRemoteImpl(api, oAuthApi)

    @Provides
    fun provideCheckoutApi(retrofit: Retrofit): CheckoutApi = retrofit.create(CheckoutApi::class.java)

    @Provides
    fun provideCheckoutRemote(api: CheckoutApi, oAuthApi: OAuthApi): CheckoutRemote = CheckoutRemoteImpl(api, oAuthApi)

    /**
     * newBuilder copies the shared Retrofit setup and swaps only the base URL, so the client and
     * converters stay the same. When the notification.url system property is set, it wins over
     * NotificationPreferenceApi.BASE_URL. For example, setting it points this one service at
     * another host while every other service keeps the original URL.
     */
    @Provides
    fun provideNotificationPreferenceApi(retrofit: Retrofit): NotificationPreferenceApi = retrofit.newBuilder()
        .baseUrl(System.getProperty("notification.url", NotificationPreferenceApi.BASE_URL)).build()
        .create(NotificationPreferenceApi::class.java)

    /**
     * Same pairing as the others, but the wrapped service talks to the separate notification host.
     */
    @Provides
    fun provideNotificationPreferencesRemote(api: NotificationPreferenceApi, oAuthApi: OAuthApi): NotificationPreferenceRemote = NotificationPreferenceRemoteImpl(api, oAuthApi)

    /**
     * Unlike notification preferences, OAuthApi is created on the unchanged shared Retrofit base
     * URL.
     */
    @Provides
    fun provideOAuthApi(retrofit: Retrofit): OAuthApi = retrofit.create(OAuthApi::class.java)

    /**
     * OAuthRemote is built through an empty anonymous subclass, so it keeps the behaviour of
     * OAuthRemote as is and receives only the OAuth API.
     */
    @Provides
    fun provideOAuthRemote(oAuthApi: OAuthApi): OAuthRemote = object : OAuthRemote(oAuthApi) {

    }

    @Provides
    fun provideOrderApi(retrofit: Retrofit): OrderApi = retrofit.create(OrderApi::class.java)

    @Provides
    fun provideOrderRemote(api: OrderApi, oAuthApi: OAuthApi): OrderRemote = OrderRemoteImpl(api, oAuthApi)

    @Provides
    fun providePaymentMethodApi(retrofit: Retrofit): PaymentMethodApi = retrofit.create(PaymentMethodApi::class.java)

    @Provides
    fun providePaymentMethodRemote(api: PaymentMethodApi, oAuthApi: OAuthApi): PaymentMethodRemote = PaymentMethodRemoteImpl(api, oAuthApi)

    @Provides
    fun provideProductApi(retrofit: Retrofit): ProductApi = retrofit.create(ProductApi::class.java)

    @Provides
    fun provideProductRemote(api: ProductApi, oAuthApi: OAuthApi): ProductRemote = ProductRemoteImpl(api, oAuthApi)

    @Provides
    fun provideSelfServiceReturnApi(retrofit: Retrofit): SelfServiceReturnApi = retrofit.create(SelfServiceReturnApi::class.java)

    @Provides
    fun provideSelfServiceReturnRemote(api: SelfServiceReturnApi, oAuthApi: OAuthApi): SelfServiceReturnRemote = SelfServiceReturnRemoteImpl(api, oAuthApi)

    /**
     * StoreApi and StoreCreditsApi are distinct services, and each gets its own remote below.
     */
    @Provides
    fun provideStoreApi(retrofit: Retrofit): StoreApi = retrofit.create(StoreApi::class.java)

    @Provides
    fun provideStoreCreditsApi(retrofit: Retrofit): StoreCreditsApi = retrofit.create(StoreCreditsApi::class.java)

    @Provides
    fun provideStoreCreditsRemote(api: StoreCreditsApi, oAuthApi: OAuthApi): StoreCreditsRemote = StoreCreditsRemoteImpl(api, oAuthApi)

    /**
     * The StoreApi parameter has a different name here, but Dagger matches by type, so the name
     * has no effect.
     */
    @Provides
    fun provideStoreRemote(storeRemoteApi: StoreApi, oAuthApi: OAuthApi): StoreRemote = StoreRemoteImpl(storeRemoteApi, oAuthApi)

    @Provides
    fun provideUserApi(retrofit: Retrofit): UserApi = retrofit.create(UserApi::class.java)

    @Provides
    fun provideUserRemote(api: UserApi, oAuthApi: OAuthApi): UserRemote = UserRemoteImpl(api, oAuthApi)

    /**
     * Wishlist follows the same create-then-wrap pattern as the rest.
     */
    @Provides
    fun provideWishlistApi(retrofit: Retrofit): WishlistApi = retrofit.create(WishlistApi::class.java)

    /**
     * Because this is unscoped, each request for WishlistRemote builds a new instance around a
     * newly provided WishlistApi.
     */
    @Provides
    fun provideWishlistRemote(api: WishlistApi, oAuthApi: OAuthApi): WishlistRemote = WishlistRemoteImpl(api, oAuthApi)

}
