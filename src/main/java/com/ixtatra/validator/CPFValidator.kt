/*
 * Validates an 11-digit number after stripping dots and hyphens. It rejects wrong lengths and
 * strings of one repeated digit, then recomputes two mod-11 check digits from the leading digits
 * and compares them with the last two characters.
 */
package com.ixtatra.validator

class CPFValidator {
    companion object {
        fun isCPFValid(cpf: String): Boolean = getDigitsOnly(cpf).let {
            if (!hasValidLength(it)) return false
            else if (hasSameDigits(it)) return false
            else hasValidDigits(it)
        }

        fun getDigitsOnly(cpf: String) = cpf.replace(".", "").replace("-", "")

        private fun hasValidDigits(it: String): Boolean {
            return try {
                var sum = 0
                var weight = 10
                for (i in 0..8) sum += (it[i] - '0') * weight--

                var r = 11 - sum % 11
                // Remainders giving 10 or 11 map to '0'; e.g. a sum of 295 gives r = 11 - 9 = 2,
                // so the digit is '2'.
                val digit1 = if (r == 10 || r == 11) '0' else (r + '0'.code).toChar()

                sum = 0
                weight = 11
                for (i in 0..9) sum += (it[i] - '0') * weight--

                r = 11 - sum % 11
                val digit2 = if ((r == 10 || r == 11)) '0' else (r + '0'.code).toChar()

                digit1 == it[9] && digit2 == it[10]
            } catch (ex: Exception) {
                false
            }
        }

        private fun hasValidLength(it: String) = it.length == 11

        private fun hasSameDigits(it: String): Boolean {
            // Only reached after the length check, so it[0] exists.
            val firstChar = it[0]
            for (i in 1 until it.length) if (it[i] != firstChar) return false
            return true
        }
    }
}
