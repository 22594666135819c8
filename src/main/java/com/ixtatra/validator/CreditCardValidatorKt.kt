@file:JvmName("CreditCardValidatorKt")

package com.ixtatra.validator

import java.util.Calendar

/**Card choose logic:
 * First, try to check the card just by parsing the regex
 *
 * if a bank has no number regex, it means this bank doesn't have your own rules but
 * we still need to ensure the card number is valid using just the Luhn algorithm
 */
fun Collection<CreditCardValidator>.getCard(cardNumber: String) = find { it.matches(cardNumber) }
    ?: checkIfIsValidDespiteBrandRegex(cardNumber)

/**
 * This runs only when no brand matched. A Luhn-valid number gets a brandless entry accepting 3 or
 * 4 digit CVVs; otherwise the result is null.
 */
private fun checkIfIsValidDespiteBrandRegex(cardNumber: String): CreditCardValidator? {
    return if (CreditCardLuhnValidator.isCardNumberValid(cardNumber)) {
        CreditCardValidator(
            brand = null,
            flagImageDarkBackground = null,
            flagImageLightBackground = null,
            minCvvSize = 3,
            maxCvvSize = 4,
            numberRegex = null,
            binRegex = null,
            maskPattern = null
        )
    } else null
}

/**
 * The lambda returns null when the number is valid and the message when it is not. Mask length
 * is compared with spaces included, and any Luhn-valid number passes either way.
 */
fun CreditCardValidator.getCardValidator(message: String = "") =
    { cardNumber: String ->
        val numberLength = cardNumber.length
        if (
            (maskPattern != null && numberLength == maskPattern.length && matches(
                cardNumber.replace(
                    " ",
                    ""
                )
            )) || CreditCardLuhnValidator.isCardNumberValid(cardNumber)
        )
            null
        else message
    }

/**
 * Both bounds are inclusive, and only the length is checked, not whether the characters are
 * digits.
 */
fun CreditCardValidator.getCreditCardCvvValidator(message: String = ""): Validator =
    { cvv: String ->
        when (cvv.length) {
            in minCvvSize..maxCvvSize ->
                null
            else ->
                message
        }
    }

fun getCreditCardValidDateValidator(message: String = ""): Validator =
    { date: String ->
        when {
            //Checking the date format first, if it doesn't match the message is returned.
            !date.matches(Regex("^(0[1-9]|1[0-2])/?([0-9]{2})$")) || !isCreditCardDateValid(date) ->
                message
            else ->
                null
        }
    }
/*
 * @param date => MM/YY or MMYY -> month and the year with the current century prepended, e.g. ("03", "2024")
 */
fun getMonthAndYearByCreditCadDate(date: String): Pair<String, String>? {
    val dateInfo = if ('/' in date) date.split("/") else listOf(date.take(2), date.drop(2))

    if (dateInfo.size == 2) {
        val fullYear = Calendar.getInstance()[Calendar.YEAR].toString()
        // The century comes from the current year, so a two-digit year is always placed in the
        // current century.
        val shortYear = fullYear.substring(0, 2)
        val card = dateInfo[1]
        val isoYear = shortYear + card

        return Pair(dateInfo[0], isoYear)
    }

    return null
}

fun isCreditCardDateValid(date: String): Boolean {
    getMonthAndYearByCreditCadDate(date)?.let {
        Calendar.getInstance().let { calendar ->
            val currentMonth = calendar.get(Calendar.MONTH) + 1 // Months are zero-based
            val currentYear = calendar.get(Calendar.YEAR)
            // parseInt throws on non-numeric parts, because this function does not check the
            // format itself.
            val month = Integer.parseInt(it.first)
            val year = Integer.parseInt(it.second)
            // The card stays valid through its whole expiry month.
            return (year > currentYear) || (
                year == currentYear && month >= currentMonth
                )
        }
    }
    return false
}

fun CreditCardValidator.matches(cardNumber: String): Boolean {
    val cardNumberWithoutSpaces = cardNumber.replace(" ", "")
    val inputSize = cardNumberWithoutSpaces.length
    // With no mask, maskSize is 0, so non-empty input never reaches the full-length branch.
    val maskSize = maskPattern?.replace(" ","")?.length ?: 0
    //Check if the card number is the full length from mask then we check just if full number matches a regex.
    return when {
        inputSize == maskSize -> when {
            numberRegex != null -> Regex(numberRegex).matches(cardNumberWithoutSpaces)
            //This case we've fully filled the card number but we don't have the proper regex for validation
            else -> false
        }
        // Partial input only needs a match somewhere (containsMatchIn). Full-length input must
        // match the numberRegex entirely.
        cardNumberWithoutSpaces.length > 6 ->
            (
                //Above 6 digits (BIN) either the binRegex or the numberRegex may match
                binRegex != null && Regex(
                    binRegex
                )
                .containsMatchIn(cardNumberWithoutSpaces)
                ) ||
                (
                    numberRegex != null && Regex(
                        numberRegex
                    )
                    .containsMatchIn(cardNumberWithoutSpaces)
                    )
        else -> when {
            binRegex != null -> Regex(binRegex).containsMatchIn(cardNumberWithoutSpaces)
            else -> false // Without a binRegex we shouldn't consider the card as valid if the inputted data is up to 6 characters
        }

    }
}
