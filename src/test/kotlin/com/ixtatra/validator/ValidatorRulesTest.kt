/*
 * Plain JUnit tests, without Robolectric, of the form field rules: CPF check digits, email format,
 * minimum password length, Luhn card numbers, brand choice by regex, CVV length and card expiry.
 * The get…Validation and get…Validator functions return lambdas that give null for valid input and
 * the supplied message otherwise, and every assertion relies on that convention.
 */
package com.ixtatra.validator

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** The field rules that registration, login, address and card forms rest on. */
class ValidatorRulesTest {

    /**
     * Each brand has a full-number pattern and a shorter start pattern. The partial "4111 11"
     * below matches only the start pattern yet still resolves to visa.
     */
    private val visa = CreditCardValidator("visa", null, null, 3, 3, "^4[0-9]{15}$", "^4", "#### #### #### ####")
    private val master = CreditCardValidator("mastercard", null, null, 3, 3, "^5[1-5][0-9]{14}$", "^5[1-5]", "#### #### #### ####")

    @Test
    fun cpfNeedsElevenDigitsNotAllEqualWithBothCheckDigits() {
        assertTrue(CPFValidator.isCPFValid("529.982.247-25"))
        assertFalse(CPFValidator.isCPFValid("529.982.247-24"))
        // The check digits of 111.111.111-11 do compute correctly, so only the all-equal rule
        // rejects it.
        assertFalse(CPFValidator.isCPFValid("111.111.111-11"))
        assertFalse(CPFValidator.isCPFValid("529.982.247"))
    }

    @Test
    fun emailAndPassword() {
        assertTrue(EmailValidator.isEmailValid("ana@gmail.com"))
        assertFalse(EmailValidator.isEmailValid("ana.gmail.com"))
        assertNull(getEmailValidation("bad")("ana@gmail.com"))
        assertEquals("bad", getEmailValidation("bad")("ana@"))
        assertTrue(PasswordValidator.isPasswordValid("123456"))
        assertFalse(PasswordValidator.isPasswordValid("12345"))
    }

    @Test
    fun cardNumberByLuhnAndBrandByRegex() {
        assertTrue(CreditCardLuhnValidator.isCardNumberValid("4111 1111 1111 1111"))
        assertFalse(CreditCardLuhnValidator.isCardNumberValid("4111 1111 1111 1112"))
        // Every digit is 0, so the Luhn sum is 0, which is a multiple of 10; something beyond the
        // Luhn sum must reject this number.
        assertFalse(CreditCardLuhnValidator.isCardNumberValid("0000 0000"))

        val brands = listOf(visa, master)
        assertEquals("mastercard", brands.getCard("5555 5555 5555 4444")?.brand)
        assertEquals("visa", brands.getCard("4111 11")?.brand)
        // no brand matches: a Luhn-valid number still passes, brandless, with a 3 or 4 digit CVV
        val brandless = brands.getCard("6011 1111 1111 1117")!!
        assertNull(brandless.brand)
        assertNull(brandless.getCreditCardCvvValidator("cvv")("1234"))
        assertNull(brands.getCard("6011 1111 1111 1118"))

        assertNull(visa.getCreditCardCvvValidator("cvv")("123"))
        assertEquals("cvv", visa.getCreditCardCvvValidator("cvv")("12"))
        assertNull(visa.getCardValidator()("4111 1111 1111 1111"))
        // The card validator takes no message, so an invalid number gives an empty string instead
        // of null.
        assertEquals("", visa.getCardValidator()("4111 1111"))
    }

    @Test
    fun expiryIsMonthSlashYearAndNotBeforeThisMonth() {
        val now = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so adding 1 gives the printed month, and YEAR % 100 keeps
        // the last two digits of the year.
        val thisMonth = "%02d/%02d".format(now[Calendar.MONTH] + 1, now[Calendar.YEAR] % 100)
        val validator = getCreditCardValidDateValidator("expired")
        assertNull(validator(thisMonth))
        assertNull(validator("12/99"))
        assertEquals("expired", validator("01/20"))
        // 13/30 fails on the month range, and 1/30 fails because its month has a single digit.
        assertEquals("expired", validator("13/30"))
        assertEquals("expired", validator("1/30"))
    }
}
