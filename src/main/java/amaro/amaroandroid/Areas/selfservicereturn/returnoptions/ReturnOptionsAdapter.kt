/*
 * Drives one RecyclerView for a self-service return screen from a single flat list: products
 * first, then a header, the posting options, an optional address row after COLLECT, a second
 * header and the refund options. setReturnData must run first; it fills the lateinit fields and
 * builds that list, and getItemViewType picks a holder by the runtime class of each element, with
 * Int elements being header string resources. Until any product is checked, getItemCount hides
 * everything past the products, and checking one inserts the rest. Holders write selections and
 * product changes into adapter state and report them through the constructor callbacks, while
 * callers push changes back through setAddress, setProductChecked, setProductQuantity and the
 * reset methods.
 */
package amaro.amaroandroid.Areas.selfservicereturn.returnoptions

import amaro.amaroandroid.Areas.Account.address.AddressItem
import amaro.amaroandroid.Areas.selfservicereturn.model.ReturnProduct
import amaro.amaroandroid.Areas.selfservicereturn.model.SelfServiceReturnData
import amaro.amaroandroid.R
import amaro.amaroandroid.common.ImageUrlBuilder
import amaro.amaroandroid.component.FancyEditText
import amaro.amaroandroid.data.currency.CurrencyFormatter
import amaro.amaroandroid.data.selfservicereturn.PostingOption
import amaro.amaroandroid.data.selfservicereturn.RefundOption
import amaro.amaroandroid.ui.invisible
import amaro.amaroandroid.ui.visible
import amaro.amaroandroid.ui.visibleOrGone
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixtatra.validator.getEmptyValidation
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.listitem_return_address.view.*
import kotlinx.android.synthetic.main.listitem_return_header.view.*
import kotlinx.android.synthetic.main.listitem_return_postingoption.view.*
import kotlinx.android.synthetic.main.listitem_return_product.view.*
import kotlinx.android.synthetic.main.listitem_return_refundoption.view.*
import java.util.Locale

/**
 * The Int passed to the entry callbacks is the product's entryNumber, not its list position;
 * onEntryQuantityChanged gets true for the plus button and false for minus.
 */
class ReturnOptionsAdapter(
    val onPostingOptionSelected: (PostingOption) -> Unit,
    val onRefundOptionSelected: (RefundOption) -> Unit,
    val onEntryCheckChanged: (Int, Boolean) -> Unit,
    val onEntryQuantityChanged: (Int, Boolean) -> Unit,
    val onEntryReasonSelected: (Int, String) -> Unit,
    val onChooseAnotherAddress: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Becomes true the first time a product is checked, and nothing in this class sets it back, so
     * later setReturnData calls keep showing the full list.
     */
    private var expanded: Boolean = false
    /**
     * All lateinit and set only by setReturnData, so binding or any public setter before it throws
     * UninitializedPropertyAccessException; getItemCount is the one member that checks.
     */
    private lateinit var products: MutableList<ReturnProduct>
    private lateinit var postingOptions: List<PostingOption>
    private lateinit var refundOptions: List<RefundOption>
    private lateinit var returnReasons: List<String>

    /**
     * Initial highlighted choices, restored by resetRefundSelection and resetPostingSelection.
     */
    private val defaultRefund = RefundOption.STORECREDIT
    private val defaultPosting = PostingOption.GUIDESHOP
    private var selectedPosting = defaultPosting
    private var selectedRefund = defaultRefund
    /**
     * Checked row of the reason dialog, shared by every product; -1 opens the dialog with nothing
     * checked, and the last pick carries over as the preselection for the next product's dialog.
     */
    private var selectedEntryIndex = -1

    /**
     * Elements are ReturnProduct, Int header string resources, PostingOption, AddressItem and
     * RefundOption. For 2 products, 3 posting and 2 refund options it holds products at 0-1, a
     * header at 2, posting at 3-5, a header at 6 and refund at 7-8; an address row pushes later
     * rows down by one.
     */
    private lateinit var list: MutableList<Any>

    /**
     * Pairs each row kind with the id returned by getItemViewType and the layout
     * onCreateViewHolder inflates for it.
     */
    sealed class ViewType(val typeId: Int, @LayoutRes val layoutRes: Int) {
        object ProductType: ViewType(1, R.layout.listitem_return_product)
        object PostingOptionType: ViewType(2, R.layout.listitem_return_postingoption)
        object RefundOptionType: ViewType(3, R.layout.listitem_return_refundoption)
        object HeaderType: ViewType(4, R.layout.listitem_return_header)
        object AddressType: ViewType(5, R.layout.listitem_return_address)
    }

    inner class ProductViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * position indexes products directly, which matches list because products fill its start.
         */
        fun bindProduct(position: Int) {
            val product = products[position]

            // A recycled holder still carries the previous bind's check listener, which would write
            // this state to the previous product; it is cleared here and set again in bindControls.
            view.returnOptionCheckBox.setOnCheckedChangeListener(null)
            // Only set when it differs; the listener is null at this point, so this never reports
            // back through onEntryCheckChanged.
            if(view.returnOptionCheckBox.isChecked != product.selected) view.returnOptionCheckBox.isChecked = product.selected
            view.returnReasonEditText.visibleOrGone(product.selected)
            // A null reason clears text left over from a recycled row.
            view.returnReasonEditText.setText(product.reason ?: "")
            view.productNameTextView.text = product.name
            // Color and size are upper-cased with the device locale before going into the format
            // strings.
            view.productColorTextView.text = itemView.context.getString(2131886682, product.color.uppercase(Locale.getDefault()))
            view.productSizeTextView.text = itemView.context.getString(2131886712, product.size.uppercase(Locale.getDefault()))
            view.quantityTextView.text = product.quantity.toString()
            view.physicalSaleTagTextView.visibleOrGone(product.isPhysicalSale)
            // The price is always formatted as BRL.
            view.productPriceTextView.text = CurrencyFormatter.formatCurrency(product.price, "BRL")
            // The image URL is built with the pixel size of a dimension resource.
            Picasso.get()
                .load(ImageUrlBuilder.build(
                    product.image,
                    itemView.resources.getDimensionPixelSize(2131165590)))
                .into(view.productPictureImageView)

            // Listeners are attached last, after the view already reflects the product, so the
            // state set above fires nothing.
            bindControls(view, product)
        }

        /**
         * Runs on every bind, so each listener is replaced rather than added and captures the
         * product bound now.
         */
        private fun bindControls(view: View, product: ReturnProduct) {

            fun expandReasons(){
                // The insertion runs once; later checks find expanded already true.
                if(!expanded) {
                    expanded = true
                    // Rows past the products, from the header on, exist in list but were not
                    // counted by getItemCount until now.
                    notifyItemRangeInserted(products.size, list.size - products.size)
                }
            }

            // Builds a new single-choice dialog on each call. Confirming with no row checked
            // leaves the text and reason unchanged and only closes the dialog.
            fun showReasonPicker(reasonEditText: FancyEditText, onSelected: (String) -> Unit) {

                val context = reasonEditText.context

                val adapter = AlertDialog.Builder(context)
                    .setTitle(context.getString(2131886706))
                    .setSingleChoiceItems(returnReasons.toTypedArray(), selectedEntryIndex) { _, which ->
                        selectedEntryIndex = which
                    }
                    .setNegativeButton(context.getString(2131886175), null)
                    .setPositiveButton(context.getString(2131886604)) { dialog, _ ->
                        returnReasons.getOrNull(selectedEntryIndex)
                            ?.let {
                                // The field text is set directly so the reason shows before any
                                // rebind.
                                reasonEditText.setText(it)
                                onSelected(it)
                            }
                        dialog.dismiss()
                    }

                adapter.show()
            }

            // Writes the product into both products and list at the same index, which holds
            // because products fill the start of list; the entryNumber must be present, since
            // indexOfFirst gives -1 otherwise.
            fun replaceProduct(updatedProduct: ReturnProduct){
                val index = products.indexOfFirst{item -> item.entryNumber == updatedProduct.entryNumber }
                products[index] = updatedProduct
                list[index] = updatedProduct
            }

            // Shared by the picker opened on check and the one opened from the field, so both
            // paths store the reason, sync the lists and report it.
            val onReasonSelected: (String) -> Unit = { reason ->
                product.reason = reason
                replaceProduct(product)
                onEntryReasonSelected(product.entryNumber, reason)
            }

            // Checking reveals the reason field, expands the list on first use and opens the
            // picker only if the product has no reason yet; onEntryCheckChanged is called last,
            // after local state is updated.
            view.returnOptionCheckBox.setOnCheckedChangeListener { _, isChecked ->
                product.selected = isChecked
                replaceProduct(product)
                view.returnReasonEditText.visibleOrGone(isChecked)
                if(isChecked) {
                    expandReasons()
                    if(product.reason.isNullOrEmpty())
                    showReasonPicker(view.returnReasonEditText, onReasonSelected)
                }
                onEntryCheckChanged(product.entryNumber, isChecked)
            }
            // Only reports the click; the shown quantity changes when setProductQuantity rebinds
            // the row.
            view.plusButton.setOnClickListener {
                onEntryQuantityChanged(product.entryNumber, true)
            }
            view.minusButton.setOnClickListener {
                onEntryQuantityChanged(product.entryNumber, false)
            }

            view.returnReasonEditText.setOnPickerClickListener {
                showReasonPicker(view.returnReasonEditText, onReasonSelected)
            }
            // Holders are reused, so the empty-value validator is added once per view instead of
            // piling up on each bind.
            if(!view.returnReasonEditText.hasValidators()){
                view.returnReasonEditText.addValidator(
                    getEmptyValidation(itemView.context.getString(2131886711)))
            }
        }
    }

    inner class PostingOptionViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The click handler captures this bind's option and rebinds all posting rows so the old
         * and new choice repaint.
         */
        fun bindPostingOption(position: Int) {
            val item = list[position] as PostingOption

            itemView.setOnClickListener {
                selectedPosting = item
                onPostingOptionSelected(selectedPosting)
                notifyPostingOptionsChanged()
                // Any choice other than COLLECT drops the address row. For COLLECT, an existing
                // address row is set again in place; if none exists, the element at
                // addressPosition is a posting option or header, the as? cast gives null and no
                // row is added here.
                if(item != PostingOption.COLLECT) removeAddressItem()
                else (list[addressPosition] as? AddressItem)?.apply { this@ReturnOptionsAdapter.setAddress(this)  }
            }

            view.postingTitleTextView.text = item.title
            view.postingDescriptionTextView.text = item.description
            view.postingDescriptionTextView.visibleOrGone(item.description.isNotEmpty())
            view.postingCostTextView.text = item.badge

            // Both branches set every styled property, because a recycled holder may still show
            // the other state.
            if(item == selectedPosting){
                view.postingSelectedView.visible()
                view.postingSelectableItemConstraintLayout.background =
                    ContextCompat.getDrawable(itemView.context, 2131099679)
                view.postingTitleTextView.setTextColor(ContextCompat.getColor(itemView.context, 2131099686))
                view.postingCostTextView.setTextColor(ContextCompat.getColor(itemView.context, 2131099686))
            }
            else {
                view.postingSelectedView.invisible()
                view.postingSelectableItemConstraintLayout.background = null
                view.postingTitleTextView.setTextColor(ContextCompat.getColor(itemView.context, 2131099831))
                view.postingCostTextView.setTextColor(ContextCompat.getColor(itemView.context, 2131099831))
            }
            // The divider is hidden on the last posting option; with 2 products and 3 options that
            // is position 5 (2 + 3).
            view.postingDivider.visibleOrGone(!isLastPostingPosition(position))
        }

        private fun isLastPostingPosition(position: Int) = position == products.size + postingOptions.size
    }

    inner class RefundOptionViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bindRefundOption(position: Int) {
            val item = list[position] as RefundOption

            // As with posting, the click rebinds all refund rows so the selection mark moves.
            itemView.setOnClickListener {
                selectedRefund = item
                onRefundOptionSelected(item)
                notifyRefundOptionsChanged()
            }

            view.refundTitleTextView.text = item.title
            view.refundDescriptionTextView.text = item.description
            // The extra label appears only on the STORECREDIT option.
            view.refundFasterTextView.visibleOrGone(item == RefundOption.STORECREDIT)

            if(item == selectedRefund){
                view.refundSelectedView.visible()
                view.refundSelectableItemConstraintLayout.background =
                    ContextCompat.getDrawable(itemView.context, 2131099679)
                view.refundTitleTextView.setTextColor(ContextCompat.getColor(itemView.context, 2131099686))
                view.refundDescriptionTextView.setTextColor(ContextCompat.getColor(itemView.context, 2131099778))
            }
            else {
                view.refundSelectedView.invisible()
                view.refundSelectableItemConstraintLayout.background = null
                view.refundTitleTextView.setTextColor(ContextCompat.getColor(itemView.context, 2131099831))
                view.refundDescriptionTextView.setTextColor(ContextCompat.getColor(itemView.context, 2131099831))
            }
        }
    }

    inner class HeaderViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bindHeader(position: Int){
            // Header elements are the Int string resource ids added by setReturnData.
            val title = list[position] as Int
            view.titleTextView.text = itemView.context.getString(title)
            // The divider shows only at products.size + 1 + postingOptions.size, the refund
            // header's index when no address row is present, for example 6 for 2 products and 3
            // posting options.
            view.titleDivider.visibleOrGone(isRefundHeaderPosition(position))
        }

        private fun isRefundHeaderPosition(position: Int) =
            position == products.size + 1 + postingOptions.size
    }

    inner class AddressViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bindAddress(position: Int) {

            val address = list[position] as AddressItem

            view.usernameTextView.text = address.name
            view.street1TextView.text = address.addressLine1
            view.street2TextView.text = address.addressLine2
            // Only reports the request; a new address arrives through setAddress.
            view.chooseAnotherAddressTextView.setOnClickListener {
                onChooseAnotherAddress()
            }
        }
    }

    /**
     * Starts at postingHeaderPosition, which is the first posting option, so exactly the posting
     * rows are rebound and neither header is.
     */
    private fun notifyPostingOptionsChanged(){
        notifyItemRangeChanged(postingHeaderPosition, postingOptions.size)
    }

    /**
     * refundHeaderPosition is the first refund option's index, so this range covers the refund
     * rows.
     */
    private fun notifyRefundOptionsChanged(){
        notifyItemRangeChanged(refundHeaderPosition, refundOptions.size)
    }

    // The address item sits right after the COLLECT posting option
    private val addressPosition: Int
    get() = 1 + products.size + 1 + postingOptions.binarySearch(PostingOption.COLLECT)

    /**
     * Replaces the existing address row or inserts one at addressPosition. With 2 products and
     * COLLECT at index 1 of the posting options, the position is 1 + 2 + 1 + 1 = 5, directly after
     * COLLECT at 4; on insert, later rows shift down by one.
     */
    fun setAddress(address: AddressItem){

        val position = addressPosition

        // Replacing in place relies on the existing AddressItem sitting at addressPosition, which
        // holds because this method is the only place one is added.
        if(list.any { it is AddressItem }) {
            list[position] = address
            notifyItemChanged(position)
        }
        else {
            list.add(position, address)
            notifyItemInserted(position)
        }
    }

    /**
     * Rebuilds list from scratch, so any address row is dropped and must be set again; the
     * selections and expanded keep their current values.
     */
    fun setReturnData(selfServiceReturnData: SelfServiceReturnData){
        products = selfServiceReturnData.products
        postingOptions = selfServiceReturnData.postingOptions
        refundOptions = selfServiceReturnData.refundOptions
        returnReasons = selfServiceReturnData.returnReasons

        list = mutableListOf()
        with(list){
            addAll(selfServiceReturnData.products)
            // Int entries are header title string resources; getItemViewType maps every Int to a
            // header row.
            add(2131886705)
            addAll(selfServiceReturnData.postingOptions)
            add(2131886709)
            addAll(selfServiceReturnData.refundOptions)
        }

        // A full refresh, because the whole row structure may differ.
        notifyDataSetChanged()
    }

    private fun inflate(layoutRes: Int, parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)

    /**
     * Index of the first posting option, since the header itself sits at products.size; 3 for 2
     * products.
     */
    private val postingHeaderPosition
    get() = 1 + products.size

    /**
     * Index of the first refund option: with 2 products and 3 posting options it is 2 + 1 + 3 + 1
     * = 7, or 8 while COLLECT is selected, counting the address row.
     */
    private val refundHeaderPosition
    get() = products.size + 1 + postingOptions.size + 1 + if(selectedPosting == PostingOption.COLLECT) 1 else 0

    /**
     * addressPosition depends only on products and postingOptions, so reading it after the removal
     * still gives the removed row's index. Does nothing when there is no address row.
     */
    private fun removeAddressItem(){
        list.firstOrNull{it is AddressItem}?.apply{
            list.remove(this)
            notifyItemRemoved(addressPosition)
        }
    }

    /**
     * Reports the default through onPostingOptionSelected and repaints the posting rows; any
     * address row is left as it is.
     */
    fun resetPostingSelection(){
        selectedPosting = defaultPosting
        onPostingOptionSelected(selectedPosting)
        notifyPostingOptionsChanged()
    }

    /**
     * Unlike resetPostingSelection, it repaints without calling its selection callback.
     */
    fun resetRefundSelection(){
        selectedRefund = defaultRefund
        notifyRefundOptionsChanged()
    }

    /**
     * id is the entryNumber; the found index is also the list position because products come
     * first. The rebind updates the checkbox without firing its listener, because bindProduct
     * clears the listener first.
     */
    fun setProductChecked(id: Int, checked: Boolean) {
        val position = products.indexOfFirst{it.entryNumber == id}
        products[position].selected = checked
        notifyItemChanged(position)
    }

    /**
     * Same lookup as setProductChecked; the rebind shows the new quantity.
     */
    fun setProductQuantity(id: Int, quantity: Int) {
        val position = products.indexOfFirst{it.entryNumber == id}
        products[position].quantity = quantity
        notifyItemChanged(position)
    }

    // Until a product gets checked only the products are shown
    override fun getItemCount(): Int {
        return when(expanded) {
            true -> list.size
            // Guards the lateinit so the adapter can be attached before setReturnData; expanded
            // only turns true after a product was bound, so list is already set on the other
            // branch.
            false -> if (::products.isInitialized) products.size else 0
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The element's runtime class chooses the row kind, so list needs no shared supertype.
        return when(list[position]){
            is ReturnProduct -> ViewType.ProductType.typeId
            is RefundOption -> ViewType.RefundOptionType.typeId
            is PostingOption -> ViewType.PostingOptionType.typeId
            is AddressItem -> ViewType.AddressType.typeId
            is Int -> ViewType.HeaderType.typeId
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Each holder reads its own element by position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is ProductViewHolder -> holder.bindProduct(position)
            is PostingOptionViewHolder -> holder.bindPostingOption(position)
            is RefundOptionViewHolder -> holder.bindRefundOption(position)
            is HeaderViewHolder -> holder.bindHeader(position)
            is AddressViewHolder -> holder.bindAddress(position)
        }
    }

    /**
     * viewType is one of the typeId values from getItemViewType; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            ViewType.ProductType.typeId ->
                ProductViewHolder(inflate(ViewType.ProductType.layoutRes, parent))

            ViewType.PostingOptionType.typeId ->
                PostingOptionViewHolder(inflate(ViewType.PostingOptionType.layoutRes, parent))

            ViewType.RefundOptionType.typeId ->
                RefundOptionViewHolder(inflate(ViewType.RefundOptionType.layoutRes, parent))

            ViewType.HeaderType.typeId ->
                HeaderViewHolder(inflate(ViewType.HeaderType.layoutRes, parent))

            ViewType.AddressType.typeId ->
                AddressViewHolder(inflate(ViewType.AddressType.layoutRes, parent))

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
