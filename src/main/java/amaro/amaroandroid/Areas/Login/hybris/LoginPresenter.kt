package amaro.amaroandroid.Areas.Login.hybris

import amaro.amaroandroid.core.BasePresenter

/**
 * Base presenter type bound to LoginView; it declares no members of its own.
 */
abstract class LoginPresenter : BasePresenter<LoginView>()
