/*
 * Lets an injector receive a CategoryFragment and fill its fields.
 */
package amaro.amaroandroid.Areas.category

interface CategoryFragmentListener {
    fun onAttachFragment(fragment: CategoryFragment)
}
