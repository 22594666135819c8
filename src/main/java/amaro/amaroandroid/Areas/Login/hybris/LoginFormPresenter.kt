package amaro.amaroandroid.Areas.Login.hybris

import amaro.amaroandroid.core.BasePresenter

/**
 * Base presenter type bound to LoginFormView; it declares no members of its own.
 */
abstract class LoginFormPresenter : BasePresenter<LoginFormView>()
