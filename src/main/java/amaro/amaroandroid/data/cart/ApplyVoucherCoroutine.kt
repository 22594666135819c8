/*
 * Marks loading, then applies a voucher code through the shared cart-entries response handler.
 */
package amaro.amaroandroid.data.cart

import amaro.amaroandroid.data.cart.CartRepositoryImpl.CartOperation

suspend fun CartRepositoryImpl.applyVoucherCoroutine(voucherCode: String) {
	loadingStatusManager.setLoading(true)
	handleCartEntriesResponse(CartOperation.APPLY_VOUCHER) {
		applyVoucherAsync(voucherCode)
	}
}
