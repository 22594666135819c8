/*
 * Accepts a password only when it has six or more characters.
 */
package com.ixtatra.validator

class PasswordValidator {
    companion object {
        fun isPasswordValid(password: String) = password.length >= 6
    }
}
