package amaro.amaroandroid.state

import androidx.lifecycle.LiveData

/**
 * Interface do qual os view models que irão comunicar resultados, loadings, vão herdar.
 */
interface StateSource<T> {
    /**
     * A plain Boolean, not wrapped in ConsumableEvent, so every observer sees the latest value.
     */
    val loadingState: LiveData<Boolean>

    /**
     * Deve se utilizar [ConsumableEvent] para que o estado seja consumido.
     * Assim, um componente ao mudar de estado, não consuma resultados de estados antigos
     */
    val resultState: LiveData<ConsumableEvent<T>>
}
