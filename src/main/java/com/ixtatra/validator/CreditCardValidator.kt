/*
 * Plain data for one card brand's rules; every field is nullable except the two CVV length bounds.
 */
package com.ixtatra.validator

data class CreditCardValidator(
    val brand: String?,
    val flagImageDarkBackground: String?,
    val flagImageLightBackground: String?,
    val minCvvSize: Int,
    val maxCvvSize: Int,
    val numberRegex: String?,
    val binRegex: String?,
    val maskPattern: String?
)
