package com.ixtatra.validator

/**
 * Luhn algorithm to validade a credit card number.
 * The validation is basically checking if the last digit matches with the sum of the digits
 */
object CreditCardLuhnValidator {
    fun isCardNumberValid(cardNumber: String): Boolean {
        return when {
            // A non-blank string keeps at least one character after trimming, so reduceIndexed
            // never gets an empty list.
            cardNumber.isBlank() -> false
            else -> {
                val cardDigits = cardNumber.replace(" ", "")
                // Letters and symbols are not rejected here. getNumericValue maps letters to 10
                // and up and other characters to -1.
                val sum: Int = cardDigits.trim()
                    .map { Character.getNumericValue(it) }
                    // Digits are counted from the right, starting with the check digit
                    .reversed()
                    .reduceIndexed { index, sum, next ->
                        when (index % 2 == 0) {
                            true -> sum + next
                            false -> {
                                val multiplyNextDouble = (next * 2)
                                // Subtracting 9 from the doubled value of digits 5 to 9 equals
                                // summing its digits. For 7, 14 minus 9 is 5, which is 1 plus 4.
                                val digit = if (next >= 5) {
                                    9
                                } else {
                                    0
                                }
                                val multiplyNext = multiplyNextDouble - digit
                                sum + multiplyNext
                            }
                        }
                    }
                // sum > 0 rejects all-zero input, whose sum of 0 is divisible by 10.
                sum > 0 && sum % 10 == 0
            }
        }
    }
}
