/*
 * Lists inventory entries as cards showing date, unit, quantity, name and barcode, built from
 * MaterialItemTuple rows fed through ListAdapter. Binding formats createDate with a fixed
 * US-locale 12-hour pattern. Taps on a card are passed, as the whole tuple, to the single listener
 * given to setOnItemClickListener. DIFF_CALLBACK identifies an entry by its creation time. It
 * compares the displayed fields plus item and material to decide whether a card needs rebinding.
 */
package com.ralvorio.csinventory.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralvorio.csinventory.R
import com.ralvorio.csinventory.data.tuples.MaterialItemTuple
import java.text.SimpleDateFormat
import java.util.Locale

class MaterialItemAdapter : ListAdapter<MaterialItemTuple, MaterialItemAdapter.MaterialItemHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaterialItemHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_inventory_item, parent, false)
        return MaterialItemHolder(itemView)
    }

    override fun onBindViewHolder(holder: MaterialItemHolder, position: Int) {
        val currentItem: MaterialItemTuple = getItem(position)

        // A new formatter is built on every bind. The pattern gives day, month, four-digit year, a
        // 12-hour clock and an AM/PM marker. Locale.US keeps the marker in English whatever the
        // device language.
        val formatter = SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US)
        holder.textViewDate.setText(formatter.format(currentItem.createDate))
        holder.textViewUnit.setText(currentItem.unit)
        holder.textViewQuantity.setText(currentItem.quantity.toString())
        // A null name is shown as an empty string rather than passed to the view.
        holder.textViewName.setText(if (currentItem.name == null) "" else currentItem.name)
        holder.textViewBarcode.setText(currentItem.barcode)
    }

    fun getItemAt(position: Int): MaterialItemTuple {
        return getItem(position)
    }

    inner class MaterialItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewDate: TextView
        val textViewUnit: TextView
        val textViewQuantity: TextView
        val textViewName: TextView
        val textViewBarcode: TextView

        init {
            textViewDate = itemView.findViewById(R.id.text_view_item_date)
            textViewUnit = itemView.findViewById(R.id.text_view_item_unit)
            textViewQuantity = itemView.findViewById(R.id.text_view_item_quantity)
            textViewName = itemView.findViewById(R.id.text_view_item_name)
            textViewBarcode = itemView.findViewById(R.id.text_view_item_barcode)
            // Same tap handling as the file list: the position is read when tapped, and taps are
            // dropped when the holder has NO_POSITION or no listener is set.
            itemView.setOnClickListener { view ->
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    listener!!.onItemClick(getItem(position))
                }
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: MaterialItemTuple)
    }

    /**
     * Holds at most one listener; setting a new one replaces the previous one.
     */
    private var listener: OnItemClickListener? = null
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<MaterialItemTuple> =
            object : DiffUtil.ItemCallback<MaterialItemTuple>() {
                override fun areItemsTheSame(
                    oldItem: MaterialItemTuple,
                    newItem: MaterialItemTuple
                ): Boolean {
                    // createDate alone serves as the identity, so an entry keeps its card across
                    // list updates as long as its creation time is unchanged.
                    return oldItem.createDate == newItem.createDate
                }

                override fun areContentsTheSame(
                    oldItem: MaterialItemTuple,
                    newItem: MaterialItemTuple
                ): Boolean {
                    // DiffUtil calls this only after areItemsTheSame matched, so the date is
                    // already equal. The other displayed fields are checked, and so are item and
                    // material, so a change in either also triggers a rebind.
                    return oldItem.barcode == newItem.barcode && oldItem.name == newItem.name && oldItem.quantity == newItem.quantity && oldItem.unit == newItem.unit && oldItem.item == newItem.item && oldItem.material == newItem.material
                }
            }
    }
}
