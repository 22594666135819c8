/*
 * Ignores its Unit argument, loads the card validators and passes them with the action's card to
 * withCardFlagImage.
 */
package amaro.amaroandroid.data.cart

internal class ApplyNewCreditCardWork(
    private val action: ApplyNewCreditCardAction,
){

    suspend operator fun invoke(value: Unit): Any?  =
        action.cartRepositoryImpl.withCardFlagImage(
            action.card,
            action.cartRepositoryImpl.creditCardValidatorDataSource.loadValidators()
        )

}
