/*
 * Shows the user's saved addresses in a list and handles choosing, editing, removing and adding
 * them. Dependencies are injected in onAttach, which then registers the view-model observers and
 * requests a refresh. From then on, the address list, loading state and one-off results flow from
 * the view model into the adapter, the loading frame and the status messages. When the hosting
 * activity was opened for a result, picking an address returns it and closes the screen.
 * Otherwise, picking an address makes it the default.
 */
package amaro.amaroandroid.Areas.Account.address

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.Account.address.add.AddAddressActivity
import amaro.amaroandroid.Areas.Account.address.analytics.AddressAnalytics
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.component.EmptyStateLayout
import amaro.amaroandroid.data.address.AddressResult
import amaro.amaroandroid.dialog2.displayErrorDialog
import amaro.amaroandroid.dialog2.showSnackbar
import amaro.amaroandroid.dialog2.showWithValues
import amaro.amaroandroid.ui.addOnScrollListener
import amaro.amaroandroid.ui.fadeInView
import amaro.amaroandroid.ui.handleLoading
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject

class AddressListFragment : Fragment() {

    @Inject
    lateinit var viewModel: AddressViewModel

    @Inject
    lateinit var addressActivity: AddressActivityContract

    @Inject
    lateinit var analytics: AddressAnalytics

    /**
     * Built on first access from the id that newInstance stored in the arguments. The id is null
     * when no address was passed in.
     */
    private val adapter: AddressAdapter by lazy {
        AddressAdapter(
            defaultAddressId = arguments?.getString("ADDRESS_SELECTED_ID_KEY")
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to run before observeViewModel and refreshAddresses, because both read the
        // lateinit viewModel. Reading it before injection throws
        // UninitializedPropertyAccessException.
        DaggerAddressComponent.builder()
            .setModule(BaseApplication.from(context).getVideoComponent())
            .setComponent(AddressDependencies(context))
            .build()
            .injectView(this)

        observeViewModel()
        viewModel.refreshAddresses()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(2131558570, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result leaves the list as it is.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // Any request code other than 171 is ignored.
            171 -> viewModel.refreshAddresses()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupViews() {
        analytics.trackMyAddressesView()
        analytics.trackAddressesLoaded()

        addressActivity.setScreenTitle(getString(R.string.my_addresses))

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.addressesRecycler)
        recyclerView.setHasFixedSize(false)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(requireView().findViewById(R.id.topDividerShadowView),
            requireView().findViewById(R.id.bottomDividerShadowView))

        // In for-result mode, the result intent carries both the address id and the address that
        // the view model finds for that id. Tapping the address that is already the default does
        // nothing in normal mode.
        adapter.onSelected = { item ->
            if (addressActivity.isCalledForResult) {
                val returnIntent = Intent()
                returnIntent.putExtra("extra_address_id", item.addressId)
                returnIntent.putExtra("extra_address", viewModel.findAddressById(item.addressId))
                activity?.setResult(Activity.RESULT_OK, returnIntent)
                activity?.finish()
            }
            else if (!item.isDefault) {
                viewModel.setDefaultAddress(item.addressId)
            }
        }

        adapter.onOptionsClick = { item :AddressItem ->
            showAddressOptions(item)
        }

        // Both modes open the same add screen. They differ only in which analytics event is
        // tracked.
        requireView().findViewById<Button>(R.id.addButton).setOnClickListener {
            if (addressActivity.isCalledForResult) {
                analytics.trackAddNewAddressClick()
            }
            else{
                analytics.trackAddAddressClick()
            }
            openAddAddress()
        }

        requireView().findViewById<EmptyStateLayout>(R.id.emptyAddressesLayout).setButtonClick {
            analytics.trackAddAddressClick()
            openAddAddress()
        }
    }

    private fun openAddAddress() {
        // For example, when isCalledForResult is true the add screen gets CHECKOUT_ADD_ADDRESS.
        // When it is false, it gets ADD_ADDRESS.
        val origin = if (addressActivity.isCalledForResult) HelpOrigin.CHECKOUT_ADD_ADDRESS else HelpOrigin.ADD_ADDRESS
        AddAddressActivity.launcher.launch(this, null, origin)
    }

    private fun observeViewModel() {
        // A null list emission is skipped, so the previous items stay on screen.
        viewModel.getAddressItems()
            .observe(this) { addressItems ->
                addressItems?.let { list -> updateList(list) }
            }

        viewModel.loadingState
            .observe(this) { isLoading ->
                requireView().findViewById<FrameLayout>(R.id.loadingFrameLayout).handleLoading(isLoading)
            }

        viewModel.resultState
            .observe(this) { event ->
                event?.consume()?.let { result ->
                    showStatusMessage(result)
                    // UNAUTHORIZED maps to no message in showStatusMessage, so it only
                    // triggers logout. Network errors show a message but are not tracked.
                    when (result) {
                        AddressResult.UPDATE_OK -> analytics.trackEditResponse()
                        AddressResult.REMOVE_UNKNOWN, AddressResult.UPDATE_UNKNOWN, AddressResult.SELECT_ADDRESS_UNKNOWN ->
                            analytics.trackEditResponse(getString(2131886760))
                        AddressResult.UNAUTHORIZED -> addressActivity.logout()
                        else -> {}
                    }
                }
            }
    }

    private fun showStatusMessage(resultState: AddressResult) {
        // Success results and UNAUTHORIZED fall to null, and the elvis returns before
        // anything is shown.
        val messageRes = when (resultState) {
            AddressResult.REMOVE_UNKNOWN,
            AddressResult.UPDATE_UNKNOWN,
            AddressResult.SELECT_ADDRESS_UNKNOWN -> 2131886319
            AddressResult.NO_CONNECTION -> 2131886758
            else -> null
        } ?: return

        // The snackbar needs visible items to anchor it. For example, NO_CONNECTION with an empty
        // list shows the error dialog instead of the no-connection text.
        if (adapter.itemCount > 0) {
            requireView().findViewById<RecyclerView>(R.id.addressesRecycler)
                .showSnackbar(getString(messageRes))
        } else {
            activity?.displayErrorDialog()
        }
    }

    private fun updateList(addressItems: List<AddressItem>) {
        if (addressItems.isEmpty()) {
            requireView().findViewById<EmptyStateLayout>(R.id.emptyAddressesLayout).showView()
        } else {
            requireView().findViewById<EmptyStateLayout>(R.id.emptyAddressesLayout).hideView()

            requireView().findViewById<Button>(R.id.addButton).fadeInView()
        }

        // The flag is true only outside for-result mode and with a non-empty list. For example,
        // three items in normal mode give true, while the same three in for-result mode give
        // false.
        adapter.setAddresses(addressItems, !(addressActivity.isCalledForResult || addressItems.isEmpty()))
    }

    private fun showAddressOptions(addressItem: AddressItem) {
        // AddressOptionsDialog picks its action by comparing the chosen text with these same
        // string resources, so the two lists must stay in step.
        val options = mutableListOf(
            getString(2131886547),
            getString(2131886548)
        )

        if (!addressItem.isDefault) {
            // Inserted at index 0, so the option for a non-default address appears first, giving
            // three options instead of two.
            options.add(0, getString(2131886550))
        }

        childFragmentManager.showWithValues(
            values = options.toTypedArray(),
            fragment = AddressOptionsDialog.newInstance(addressId = addressItem.addressId)
        )
    }

    companion object {
        /**
         * The id may be null. It is stored under the key that the adapter's lazy initializer
         * reads.
         */
        fun newInstance(addressSelected: String?): AddressListFragment {
            val fragment = AddressListFragment()
            fragment.arguments = Bundle().apply {
                putString("ADDRESS_SELECTED_ID_KEY", addressSelected)
            }
            return fragment
        }
    }
}
