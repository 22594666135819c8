package amaro.amaroandroid.data.wishlist

import amaro.amaroandroid.hybris.wishlist.Entry
import amaro.amaroandroid.hybris.wishlist.Wishlist

/**
 * Transforms a list of entries of the type [Entry] into a list of [WishlistItem]
 * @receiver (Optional) list of the type [Entry]
 * @return list of the type [WishlistItem], empty when the receiver is null
 */
fun List<Entry>?.toWishlistItems(): List<WishlistItem> = this?.map {
    val images = it.product?.baseOptions?.getOrNull(0)?.selected?.amaroVariantOption?.images

    WishlistItemImpl(
        code = it.product?.code ?: "",
        name = it.product?.name,
        value = it.product?.baseOptions?.getOrNull(0)?.selected?.variantOptionQualifiers?.getOrNull(0)?.value,
        imageUrl = if (images?.size ?: 0 >= 4) {
            images?.getOrNull(3)?.url
        } else {
            images?.getOrNull(0)?.url
        }
    )
} ?: emptyList()

/**
 * Null entries stay null here rather than becoming an empty list.
 */
fun Wishlist.toWishlistDomain(): WishlistDomain =
    WishlistDomainImpl(code, name, entries?.toWishlistItems())
