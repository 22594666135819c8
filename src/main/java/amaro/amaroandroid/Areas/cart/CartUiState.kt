/*
 * Closed set of two stateless cart screen signals, Dismiss and Refresh.
 */
package amaro.amaroandroid.Areas.cart

sealed class CartUiState {
    object Dismiss : CartUiState()
    object Refresh : CartUiState()
}
