package amaro.amaroandroid.Utils

/**
 * Called when the confirm button of an [AlertDialogFragment] is pressed.
 */
fun interface OnRateConfirmListener {
    fun onConfirm()
}
