/*
 * Builds field validators as closures that take the input text and return the given message when
 * it fails, or null when it passes.
 */
package com.ixtatra.validator

/**
 * Blank input passes, so the birth date is checked only when one is entered.
 */
fun getNonMandatoryBirthValidation(message: String): (String) -> String? = {
    if (it.isNotBlank() && !DateUtils.isPastDate(it)) message else null
}

fun getForeignPhoneValidation(message: String): (String) -> String? = {
    if (it.length <= 6) message else null
}

fun getPhoneValidation(message: String): (String) -> String? = {
    if (it.length <= 14) message else null
}

/**
 * Passes only text shaped like "12345-678" while secondValidation returns false; a true result
 * rejects even a well-formed code.
 */
fun getPostalCodeValidation(
    message: String,
    secondValidation: () -> Boolean = { false }
): (String) -> String? = {
    if (Regex("[0-9]{5}-[\\d]{3}").matches(it) && !secondValidation()) null else message
}

fun getEmptyValidation(message: String = ""): (String) -> String? = {
    if (it.isBlank()) message else null
}

fun getMinValidation(message: String, minLength: Int = 2): (String) -> String? = {
    if (it.length < minLength) message else null
}

fun getEmailValidation(message: String = ""): (String) -> String? = {
    if (!EmailValidator.isEmailValid(it)) message else null
}
