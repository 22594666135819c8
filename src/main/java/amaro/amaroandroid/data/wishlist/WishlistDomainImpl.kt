/*
 * Implements WishlistDomain by holding the code and entries it receives.
 */
package amaro.amaroandroid.data.wishlist

class WishlistDomainImpl(
    override val code: String?,
    name: String?,
    override val entries: List<WishlistItem>?
) : WishlistDomain
