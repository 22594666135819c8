package amaro.amaroandroid.state

/**
 * Guarda o estado do viewModel
 */
interface StateHolder<T> : StateSource<T> {

    /**
     * Utilizada para pegar o valor atual da tela.
     * Não deve ser utilizado para operações com efeito colateral. Os resultados
     * devem ser consumidos sempre atraves de [resultState]
     */
    val value: T?

   /**
    * Deve ser utilizado da maneira mais rara possivel.
    * Deve ser utilizado apenas quando for necessário
    */
    fun isLoading(): Boolean
    fun setValue(value: T)
    /**
     * Setting a value leaves loading as is; callers must reset it themselves.
     */
    fun setLoading(loading: Boolean)
}
