/*
 * Shows the account menu as a RecyclerView list, with a welcome header at position 0, the menu
 * rows after it and a logout row at the end. Adapter positions are offset by one from the items
 * list, and the view type depends only on position. Clicks reach the owner through the onItemClick
 * and onLogout callbacks. setItems, setUserName and removeItem change the shown state, and each
 * one notifies the RecyclerView.
 */
package amaro.amaroandroid.Areas.Account

import amaro.amaroandroid.R
import amaro.amaroandroid.ui.gone
import amaro.amaroandroid.ui.invisible
import amaro.amaroandroid.ui.visible

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class AccountMenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds only the menu rows, not the header and footer, so items index equals adapter position
     * minus 1.
     */
    private val items: MutableList<AccountItem> = mutableListOf()

    private var userName: String? = null
    var onItemClick: ((AccountItemType) -> Unit)? = null
    var onLogout: (() -> Unit)? = null

    // Welcome header and logout footer surround the menu items
    override fun getItemCount(): Int = if (items.isEmpty()) 0 else items.size + 2

    override fun getItemViewType(position: Int) = when (position) {
        0 -> ViewType.WELCOME
        // The count is 0 or at least 3, so position 0 never equals itemCount - 1. With one item,
        // itemCount is 3: position 0 is WELCOME, 1 is MENU and 2 is LOGOUT.
        itemCount - 1 -> ViewType.LOGOUT
        else -> ViewType.MENU
    }

    fun removeItem(itemType: AccountItemType) {
        // An unknown type is ignored, and only the first matching row is removed.
        val item = items.firstOrNull { it.type == itemType } ?: return
        items.remove(item)
        // If the last row is removed, itemCount becomes 0 and the header and footer vanish as
        // well.
        notifyDataSetChanged()
    }

    fun setItems(userName: String?, items: List<AccountItem>) {
        this.userName = userName
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setUserName(userName: String?) {
        this.userName = userName
        // Rebinds only the welcome header, which always sits at position 0.
        notifyItemChanged(0)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Menu holders subtract one, so adapter position 1 reads items[0].
        when (holder) {
            is MenuItemViewHolder -> bindMenuItem(holder, position - 1)
            is WelcomeViewHolder -> bindWelcome(holder)
            is LogoutViewHolder -> bindLogout(holder)
        }
    }

    // Raw ids are the menu item, logout and welcome header layouts
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ViewType.MENU -> MenuItemViewHolder(LayoutInflater.from(parent.context).inflate(2131558630, parent, false))
            ViewType.LOGOUT -> LogoutViewHolder(LayoutInflater.from(parent.context).inflate(2131558627, parent, false))
            ViewType.WELCOME -> WelcomeViewHolder(LayoutInflater.from(parent.context).inflate(2131558654, parent, false))
            else -> throw IllegalArgumentException("View type not implemented")
        }

    private fun bindWelcome(holder: WelcomeViewHolder) {
        val userName = userName
        if (userName != null) {
            holder.welcomeTextView.visible()
            // Welcome text formatted with the user's name
            holder.welcomeTextView.text = holder.itemView.context.getString(2131886112, userName)
        } else {
            // With a null name the welcome text is hidden through invisible() rather than gone().
            holder.welcomeTextView.invisible()
        }
    }

    private fun bindLogout(holder: LogoutViewHolder) {
        // The lambda reads onLogout when clicked, so a callback set after binding is still used.
        holder.logoutButton.setOnClickListener { onLogout?.invoke() }
    }

    private fun bindMenuItem(holder: MenuItemViewHolder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.imageResource)
        holder.title.setText(item.titleResource)
        holder.subtitle.setText(item.subTitleResource)

        // Here position is the items index, so only the first menu row hides its divider.
        if (position == 0) {
            holder.divider.gone()
        } else {
            holder.divider.visible()
        }

        // The lambda captures this row's item, and the listener is replaced each time the holder
        // is rebound.
        holder.itemView.setOnClickListener { onItemClick?.invoke(item.type) }
    }

    /**
     * getItemViewType returns these values and onCreateViewHolder matches them; any other value
     * throws.
     */
    object ViewType {
        const val MENU = 1
        const val LOGOUT = 2
        const val WELCOME = 3
    }

    inner class MenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.titleTextView)
        val subtitle: TextView = itemView.findViewById(R.id.subTitleTextView)
        val icon: ImageView = itemView.findViewById(R.id.imageView)
        val divider: View = itemView.findViewById(R.id.divider)
    }

    inner class LogoutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logoutButton: Button = itemView.findViewById(R.id.logoutButton)
    }

    inner class WelcomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val welcomeTextView: TextView = itemView.findViewById(R.id.welcomeTextView)
    }
}
