/*
 * Stores registration form values keyed by RegistrationField and exposes the list of regions.
 */
package amaro.amaroandroid.Areas.Account.Register.hybris.presentation

import amaro.amaroandroid.hybris.common.Region

interface RegistrationFormStore {
    fun getValue(field: RegistrationPresenter.RegistrationField): Any?
    fun putValue(field: RegistrationPresenter.RegistrationField, value: Any?)

    val regions: List<Region>
}
