/*
 * Methods that inject the add-card fragment and the add-card activity.
 */
package amaro.amaroandroid.Areas.cards.add

interface AddCardNavigator {

    fun bindFragment(fragment: AddCardFragment)

    fun bindActivity(activity: AddCardActivity)
}
