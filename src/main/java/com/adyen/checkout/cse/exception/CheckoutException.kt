/*
 * Unchecked exception that passes its message and optional cause to RuntimeException.
 */
package com.adyen.checkout.cse.exception

class CheckoutException(errorMessage: String, cause: Throwable?) : RuntimeException(errorMessage, cause)
