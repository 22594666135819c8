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
    var value: T?

   /**
    * Deve ser utilizado da maneira mais rara possivel.
    * Deve ser utilizado apenas quando for necessário
    */
    /**
     * Setting a value leaves loading as is; callers must reset it themselves.
     */
    var isLoading: Boolean
}
