/*
 * Lets the category content set the menu screen's toolbar title.
 */
package amaro.amaroandroid.Areas.Main

interface MenuView {
  fun setCategoryTitle(title: String?)
}
