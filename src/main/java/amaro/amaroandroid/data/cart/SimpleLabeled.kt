/*
 * Holds only the given name, as built by toLabeled for a pickup location.
 */
package amaro.amaroandroid.data.cart

class SimpleLabeled(override val name: String) : Labeled
