/*
 * Suspend callable that stores the Unit it receives and returns nothing.
 */
package amaro.amaroandroid.data.cart

internal class ApplyBilletSuspendLambda{

    private var value: Unit = Unit

    suspend operator fun invoke(value: Unit) {
        this.value = value
    }
}
