/*
 * Offers a post-purchase satisfaction survey. showSurveySnackbar shows a snackbar whose action
 * opens a survey URL through an ACTION_VIEW intent. buildSurveyUri builds that URL from the order
 * detail, flattening it into query parameters. Per-item fields are joined with pipes in entry
 * order, and prices go through extractPriceValue. showSnackbar is the display helper underneath.
 */
package amaro.amaroandroid.common

import amaro.amaroandroid.R
import amaro.amaroandroid.analytics.extractValue
import amaro.amaroandroid.data.currency.CurrencyFormatter
import amaro.amaroandroid.hybris.common.OrderDetailResponse
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

// ############################
// ###       PUBLIC API     ###
// ############################

object EbitSurvey {
/**
 * With a null activity nothing is shown; the duration of 5000 is a custom length in milliseconds,
 * which Snackbar accepts besides its LENGTH constants.
 */
fun showSurveySnackbar(activity: Activity?, orderDetail: OrderDetailResponse) {
    // message is null only when activity is null, so orEmpty below never replaces a real string.
    val message = activity?.getString(R.string.ebit_snackbar_message)

    activity?.let {
        showSnackbar(
            context = it,
            message = message.orEmpty(),
            view = it.findViewById<FrameLayout>(R.id.container_view),
            duration = 5000,
            actionLabel = it.getString(R.string.ebit_snackbar_button),
            action = {
                it.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        buildSurveyUri(orderDetail)
                    )
                )
            }
        )
    }
}
}

// ############################
// ###       INTERNAL       ###
// ############################

private fun showSnackbar(
    context: Context?,
    view: View,
    duration: Int,
    message: String,
    actionLabel: String,
    action: () -> Unit,
) {
    // A null context skips the snackbar; the context is used to resolve the action text colour.
    context?.let {
        val snackbar = Snackbar.make(view, message, duration)
        // The listener ignores the clicked view and runs the caller's action.
        snackbar.setAction(actionLabel) { _ -> action.invoke() }
        snackbar.setActionTextColor(ContextCompat.getColor(it, R.color.silver))
        snackbar.show()
    }
}

// ##### PRICE PARSING #####

private fun extractPriceValue(formattedValue: String?): String {
    // "R$ 12,90" gives "12.90", as extractValue reads it; a value without "$" falls back to "0.00".
    return extractValue(formattedValue) ?: "0.00"
}

/**
 * Removes hyphens from a postal code, e.g. 01310-100 gives 01310100, which take(5) then cuts to
 * 01310; null gives an empty string.
 */
private fun stripHyphens(cep: String?) = cep?.replace("-", "").orEmpty()

// ##### URI RESOLUTION #####

private fun buildSurveyUri(orderDetail: OrderDetailResponse): Uri {
    // parcels is filled only for more than one installment: 3 installments give "3x " followed by
    // the BRL-formatted installment amount, while 1, 0 or null give an empty string.
    val queryParams = mapOf(
        "storeId" to "YOUR_EBIT_STORE_ID",
        "bannerEmail" to "false",
        "transactionId" to orderDetail.code.orEmpty(),
        "gender" to "F",
        "zipCode" to stripHyphens(orderDetail.deliveryAddress?.postalCode)
            .take(5),
        "parcels" to orderDetail.paymentInfo?.installments?.takeIf { i -> i > 1 }?.let { i ->
                "$i" + "x " +
                    orderDetail.paymentInfo?.installmentAmount?.let { price ->
                        CurrencyFormatter.formatCurrency(price, "BRL")
                    }.orEmpty()
        }.orEmpty(),
        "deliveryTax" to extractPriceValue(
            orderDetail.deliveryMode?.deliveryCost?.formattedValue
        ),
        "deliveryTime" to "1",
        "totalSpent" to extractPriceValue(orderDetail.totalPrice?.formattedValue),
        "value" to orderDetail.entries
            ?.joinToString(separator = "|") {
                // value, quantity, productName, ean and sku line up by position, one
                // pipe-separated slot per entry; a null entries list makes each of them empty.
                extractPriceValue(it.basePrice?.formattedValue)
            }.orEmpty(),
        "quantity" to orderDetail.entries
            ?.joinToString(separator = "|") {
                it.quantity.toString()
            }.orEmpty(),
        "productName" to orderDetail.entries
            ?.joinToString(separator = "|") {
                // A missing product or name becomes the text "null" through toString rather than
                // an empty slot.
                it.product?.name.toString()
            }.orEmpty(),
        "ean" to orderDetail.entries
            ?.joinToString(separator = "|") {
                it.product?.baseProduct.toString()
            }.orEmpty(),
        "sku" to orderDetail.entries
            ?.joinToString(separator = "|") {
                it.product?.code.toString()
            }.orEmpty(),
        "platform" to "ANDROID",
        "paymentType" to orderDetail.paymentMethods?.joinToString {
            it.localizedName.orEmpty()
        }.orEmpty()
    )

    // The fixed path segments follow the host, then each map pair is appended as a query parameter
    // in the map's insertion order, percent-encoded by Uri.Builder.
    return Uri.Builder().scheme("https")
        .authority("newsurvey.ebit.com.br")
        .appendPath("Survey")
        .appendPath("Open")
        .appendPath("YOUR_EBIT_STORE_ID")
        .apply {
            queryParams.onEach { (key, value) ->
                this.appendQueryParameter(
                    key,
                    value
                )
            }
        }
        .build()
}
