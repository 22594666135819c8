package amaro.amaroandroid.Areas.Login.hybris.identify

/**
 * Supplies an [IdentificationFragment] with its dependencies.
 */
interface IdentifyListener {

    /**
     * Injects the dependencies of the given [IdentificationFragment].
     */
    fun onResult(fragmentManager: IdentificationFragment)
}
