/*
 * RecyclerView adapter that shows a fixed list of orders, one row_orders row each, and reports
 * taps through onClick. onCreateViewHolder inflates the rows, and ViewHolder.bind fills each one
 * with the order's number, date, trimmed status and total paid.
 */
package amaro.amaroandroid.Areas.Account.Orders.adapter

import amaro.amaroandroid.R
import amaro.api.Model.MyAccount.OrderInfo.Order
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.row_orders.view.*

class OrderListAdapter(private val orders: List<Order>, private val onClick: (Order) -> Unit) : RecyclerView.Adapter<OrderListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_orders, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(orders[position])
    }

    override fun getItemCount(): Int = orders.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(order: Order) : View {
            itemView.apply {
                itemView.txtPedido.text = order.number
                itemView.txtData.text = order.date
                itemView.txtStatus.text = order.status_pt.trim()
                itemView.txtTotalPedido.text = order.total_paid

                // Each bind replaces the listener, so a recycled row reports the order it
                // currently shows.
                setOnClickListener { onClick(order) }
            }

            return itemView
        }
    }
}
