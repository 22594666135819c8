package amaro.amaroandroid.data.cart

import kotlinx.coroutines.CoroutineScope

internal class AddProductBlock(
    val cartRepositoryImpl: CartRepositoryImpl,
    val productCode: String,
){
    suspend operator fun invoke(scope: CoroutineScope) {
        // Flag the loading state before the add request is sent
        cartRepositoryImpl.loadingStatusManager.setLoading(true)

        // The add request runs through handleCartResponse, so its outcome is reported under ADD.
        cartRepositoryImpl.handleCartResponse(CartOperation.ADD) {
            AddProductSuspendLambda(this@AddProductBlock)()
        }
    }
}
