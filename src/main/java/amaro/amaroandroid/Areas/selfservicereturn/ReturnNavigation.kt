/*
 * The places the return flow can go next: back, the bank form, or success.
 */
package amaro.amaroandroid.Areas.selfservicereturn

sealed class ReturnNavigation {
    object NavigateBack: ReturnNavigation()
    object NavigateToBankForm: ReturnNavigation()
    object NavigateToSuccess: ReturnNavigation()
}
