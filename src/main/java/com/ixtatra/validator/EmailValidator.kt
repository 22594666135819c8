package com.ixtatra.validator

import com.ixtatra.validator.EmailValidator as CommonsEmailValidator

class EmailValidator {
    companion object {
        /**
         * Returns the shared instance's isValid result as is.
         */
        fun isEmailValid(email: String) = CommonsEmailValidator.getInstance().isValid(email)
    }
}
