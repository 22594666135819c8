package amaro.amaroandroid.data.cart

/**
 * Fills a slot that requires a suspend (Unit) -> Unit handler.
 */
internal class AssignDeliveryOptionSignal : suspend (Unit) -> Unit {
	override suspend fun invoke(result: Unit) {
		// The assignment result needs no further handling
	}
}
