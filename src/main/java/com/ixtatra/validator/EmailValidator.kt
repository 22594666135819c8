/*
 * Delegates email checking to the shared Apache Commons Validator EmailValidator instance.
 */
package com.ixtatra.validator

import org.apache.commons.validator.routines.EmailValidator as CommonsEmailValidator

class EmailValidator {
    companion object {
        fun isEmailValid(email: String) = CommonsEmailValidator.getInstance().isValid(email)
    }
}
