/*
 * Picks the current price: the first promotion's discount price when any promotion exists, else
 * nowPrice; null details give null.
 */
@file:JvmName("PriceDetailsKt")

package amaro.amaroandroid.hybris.product

import amaro.amaroandroid.hybris.common.Price

fun getNowPrice(details: PriceDetails?) =
    if (details?.promotions.isNullOrEmpty()) {
        details?.nowPrice
    } else {
        details?.promotions?.firstOrNull()?.promotionalDiscountPrice
    }
