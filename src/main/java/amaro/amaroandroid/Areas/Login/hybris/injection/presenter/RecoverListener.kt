package amaro.amaroandroid.Areas.Login.hybris.injection.presenter

/**
 * Supplies a [RecoverFragment] with its dependencies.
 */
interface RecoverListener {

    /**
     * Injects the dependencies of the given [RecoverFragment].
     */
    fun onResult(fragmentManager: RecoverFragment)
}
