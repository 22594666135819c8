/*
 * Returns a new StateHolderImpl on each call, so no holder is shared.
 */
package amaro.amaroandroid.state

object StateHolderFactory {
    fun <T> create(): StateHolder<T> = StateHolderImpl()
}
