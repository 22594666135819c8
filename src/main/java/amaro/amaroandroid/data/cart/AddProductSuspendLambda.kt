/*
 * Forwards the given block's product code to the repository's addProductAsync.
 */
package amaro.amaroandroid.data.cart

internal class AddProductSuspendLambda(
    private val block: AddProductBlock,
){

    suspend operator fun invoke() =
        block.cartRepositoryImpl.addProductAsync(block.productCode)
}
