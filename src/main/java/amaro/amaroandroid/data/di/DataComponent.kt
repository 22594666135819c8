/*
 * Lists the data-layer objects a dependency graph hands out, one getter per repository, each typed
 * as an interface so callers never depend on the classes DataModule constructs. Getter names and
 * return types do not always line up, so check the return type before use.
 */
package amaro.amaroandroid.data.di

import amaro.amaroandroid.data.address.AddressRepository
import amaro.amaroandroid.data.banner.BannerRepository
import amaro.amaroandroid.data.cards.CardsRepository
import amaro.amaroandroid.data.cart.CartView
import amaro.amaroandroid.data.credits.StoreCreditView
import amaro.amaroandroid.data.category.CategoryRepository
import amaro.amaroandroid.data.formstatus.StoreRepository
import amaro.amaroandroid.data.login.LoginRepository
import amaro.amaroandroid.data.login.UserInfoStore
import amaro.amaroandroid.data.notificationpreference.NotificationPreferenceRepository
import amaro.amaroandroid.data.order.OrderContract
import amaro.amaroandroid.data.payment.CreditCardView
import amaro.amaroandroid.data.payment2.PaymentDataSource
import amaro.amaroandroid.data.product.ProductRepository
import amaro.amaroandroid.data.selfservicereturn.ReturnView
import amaro.amaroandroid.data.wishlist.WishlistStore

interface DataComponent {
    fun getStoreRepository(): StoreRepository
    /**
     * DataModule.createUserRepository supplies this type as a LoginRepositoryImpl, the same class
     * createOAuthRepository returns as LoginRepository.
     */
    fun getUserRepository(): UserInfoStore
    fun getPaymentMethodRepository(): PaymentDataSource
    fun getWishlistRepository(): WishlistStore
    fun getOAuthRepository(): LoginRepository
    fun getSelfServiceReturnRepository(): ReturnView
    fun getCardsRepository(): CardsRepository
    fun getStoreCreditsRepository(): StoreCreditView
    fun getProductRepository(): ProductRepository
    fun getCartRepository(): CartView
    fun getOrderRepository(): OrderContract
    fun getMenuRepository(): CategoryRepository
    fun getBannerRepository(): BannerRepository
    /**
     * Returns CreditCardView, the type DataModule.asCartRepository obtains by casting the cart
     * repository.
     */
    fun getCartLocalRepository(): CreditCardView
    fun getAddressRepository(): AddressRepository
    fun getNotificationPreferenceRepository(): NotificationPreferenceRepository
}
