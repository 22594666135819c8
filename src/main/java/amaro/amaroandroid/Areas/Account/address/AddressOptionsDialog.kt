/*
 * Offers a bottom sheet of actions for one address, identified by the id that newInstance stores
 * in the arguments. Dependencies are injected on attach, so the view model is ready before any
 * option is chosen. On a choice, the sheet dismisses itself and matches the chosen option's text
 * against string resources. Remove first asks for confirmation, the default option marks the
 * address as default, and edit opens the add-address screen with the id. Each action records an
 * analytics event.
 */
package amaro.amaroandroid.Areas.Account.address

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.Account.address.add.AddAddressActivity
import amaro.amaroandroid.Areas.Account.address.analytics.AddressAnalytics
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.dialog2.OptionsBottomSheetFragment
import amaro.amaroandroid.dialog2.createDialog
import amaro.amaroandroid.dialog2.setClickAction
import amaro.amaroandroid.dialog2.setMessage
import amaro.amaroandroid.dialog2.setSubtitle
import amaro.amaroandroid.dialog2.showDialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import javax.inject.Inject

class AddressOptionsDialog : OptionsBottomSheetFragment() {
    @Inject
    lateinit var viewModel: AddressViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setupDependencies(context)
    }

    /**
     * Options are matched by text rather than position, so the order in which AddressListFragment
     * lists them does not matter. A missing id falls back to "0". The analytics object is null
     * when there is no context, and tracking is then skipped.
     */
    override fun getOnOptionSelected(): (Int) -> Unit =
        { index: Int ->
            dismiss()
            val analytics = context?.let { AddressAnalytics(it) }
            val addressId = arguments?.getString("ADDRESS_ID_KEY") ?: "0"
            when (options[index]) {
                getString(2131886548) -> {
                    showRemoveConfirmation(addressId)
                    analytics?.trackEditAddress(AddressAnalytics.AddressAction.REMOVE.toString())
                }
                getString(2131886550) -> {
                    viewModel.setDefaultAddress(addressId)
                    analytics?.trackEditAddress(AddressAnalytics.AddressAction.DEFAULT.toString())
                }
                getString(2131886547) -> {
                    // Launched from the parent fragment, which is the list that showed this sheet.
                    // With no parent fragment, nothing is launched and no edit event is tracked.
                    parentFragment?.let {
                        AddAddressActivity.launcher.launch(it, addressId, HelpOrigin.ADD_ADDRESS)
                        analytics?.trackEditAddress(AddressAnalytics.AddressAction.EDIT.toString())
                    }
                }
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(addressId: String): AddressOptionsDialog {
            val dialog = AddressOptionsDialog()
            dialog.arguments = Bundle().apply {
                putString("ADDRESS_ID_KEY", addressId)
            }
            return dialog
        }
    }

    private fun setupDependencies(context: Context) {
        DaggerAddressComponent.builder()
            .setModule(BaseApplication.from(context).getVideoComponent())
            .setComponent(AddressDependencies(context))
            .build()
            .injectFragment(this)
    }

    private fun showRemoveConfirmation(addressId: String) {
        // Each step is null-safe, so if createDialog yields null, no dialog appears and nothing is
        // deleted.
        val dialog = context.createDialog(2131558554)
        dialog?.findViewById<Button>(R.id.confirmButton)?.setText(getString(2131886546))
        dialog?.setSubtitle(2131362042)
        // The address is deleted only when the confirm button is clicked, not when this method
        // runs.
        dialog?.setClickAction(R.id.confirmButton) {
            viewModel.deleteAddress(addressId)
        }
        dialog?.setMessage(R.id.closeButton, getString(R.string.my_addresses_remove_confirmation))
        dialog?.showDialog()
    }
}
