/*
 * Shows an array of strings as a RecyclerView list, inflating each row from the given layout and
 * reporting taps by row position. Each row layout must contain a TextView with the id
 * android.R.id.text1, which the holder looks up once per created view.
 */
package amaro.amaroandroid.dialog2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class OptionsAdapter(
        private val options: Array<String>,
        private val layoutId: Int,
        private val click: (Int) -> Unit
) : RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>() {

    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(android.R.id.text1)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.textView.apply {
            isClickable = true
            isFocusable = true
            text = options[position]
            // The listener captures the bound position, e.g. row 2 reports 2; rebinding a recycled
            // view replaces the listener.
            setOnClickListener { click(position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(layoutId, parent, false)
        return OptionViewHolder(view)
    }

    override fun getItemCount() = options.size
}
