/*
 * Suspendable step that removes the product at a fixed index, returning removeProductAsync's
 * Boolean.
 */
package amaro.amaroandroid.data.cart

internal class RemoveProductStep(
	private val repository: CartRepositoryImpl,
	private val productIndex: Int
) : suspend () -> Boolean {
	override suspend fun invoke(): Boolean {
		return repository.removeProductAsync(productIndex)
	}
}
