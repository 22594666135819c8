/*
 * Obtains the view models of the return, success and bank-form screens from a ViewModelProvider
 * scoped to the hosting activity. Within that activity, repeated calls for the same class return
 * the same instance, and the factory is only used when none exists yet.
 */
package amaro.amaroandroid.Areas.selfservicereturn

import android.content.Context
import amaro.amaroandroid.Areas.selfservicereturn.bankform.BankFormViewModel
import amaro.amaroandroid.Areas.selfservicereturn.bankform.BankFormViewModelImpl
import amaro.amaroandroid.Areas.selfservicereturn.success.SelfServiceReturnViewModel
import amaro.amaroandroid.Areas.selfservicereturn.success.SelfServiceReturnViewModelImpl
import amaro.amaroandroid.di.util.ViewModelFactory
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

/**
 * context must be a FragmentActivity, because each method casts it and any other Context throws
 * ClassCastException.
 */
class SelfServiceReturnNavigator constructor(private val context: Context) {

    /**
     * Returns the concrete SelfServiceReturnViewModel2 as its SelfServiceReturnView interface.
     */
    fun provideReturnPresenter(viewModelFactory: ViewModelFactory<SelfServiceReturnViewModel2>):
            SelfServiceReturnView =
        ViewModelProviders.of(context as FragmentActivity, viewModelFactory)
            .get(SelfServiceReturnViewModel2::class.java)

    fun provideSuccess(viewModelFactory: ViewModelFactory<SelfServiceReturnViewModelImpl>):
            SelfServiceReturnViewModel =
        ViewModelProviders.of(context as FragmentActivity, viewModelFactory)
            .get(SelfServiceReturnViewModelImpl::class.java)

    fun provideBankForm(viewModelFactory: ViewModelFactory<BankFormViewModelImpl>):
            BankFormViewModel =
        ViewModelProviders.of(context as FragmentActivity, viewModelFactory)
            .get(BankFormViewModelImpl::class.java)
}
