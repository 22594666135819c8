/*
 * Exposes a non-null display name, which the mapper fills for pickup locations.
 */
package amaro.amaroandroid.data.cart

interface Labeled {
	val name: String
}
