/*
 * Injection contract for the three return-flow activities, with one method per activity type that
 * receives the instance to fill in.
 */
package amaro.amaroandroid.Areas.selfservicereturn

import amaro.amaroandroid.Areas.selfservicereturn.bankform.SelfServiceReturnBankFormActivity
import amaro.amaroandroid.Areas.selfservicereturn.success.SelfServiceReturnSuccessActivity

interface SelfServiceReturnInjector {
  fun injectReturnActivity(instance: SelfServiceReturnActivity)

  fun injectSuccessActivity(instance: SelfServiceReturnSuccessActivity)

  fun injectBankFormActivity(instance: SelfServiceReturnBankFormActivity)
}
