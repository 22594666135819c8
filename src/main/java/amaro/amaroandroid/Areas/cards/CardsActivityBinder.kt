/*
 * Declares one inject entry point that takes a MyCardsActivity.
 */
package amaro.amaroandroid.Areas.cards

interface CardsActivityBinder {

    fun inject(activity: MyCardsActivity)
}
