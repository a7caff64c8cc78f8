/*
 * Supplies Material suggestions to an auto-complete text field. Each row is inflated from a custom
 * layout showing unit, name, barcode and quantity. A custom Filter narrows the list as the user
 * types. The constructor copies the incoming list into materialsFull, and the filter reads only
 * that copy, while the ArrayAdapter's own list holds just the current matches. publishResults
 * replaces that visible list on every filter pass, and convertResultToString decides the text put
 * in the field when a suggestion is picked.
 */
package com.ralvorio.csinventory.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.ralvorio.csinventory.R
import com.ralvorio.csinventory.data.entities.Material
import java.util.Locale

class AutoCompleteMaterialAdapter(context: Context, materials: MutableList<Material>) :
    ArrayAdapter<Material>(context, 0, materials) {
    /**
     * Copy taken at construction. publishResults clears and refills the adapter's visible list, so
     * without this copy a narrow query would lose materials for every later query. Changes made to
     * the caller's list after construction are not seen here.
     */
    private val materialsFull: MutableList<Material> = ArrayList(materials)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                R.layout.auto_complete_material_row, parent, false
            )
        }
        val text_unit: TextView = view!!.findViewById(R.id.text_view_material_unit)
        val text_name: TextView = view.findViewById(R.id.text_view_material_name)
        val text_barcode: TextView = view.findViewById(R.id.text_view_material_barcode)
        val text_quantity: TextView = view.findViewById(R.id.text_view_material_quantity)
        val material: Material? = getItem(position)
        if (material != null) {
            text_unit.text = material.unit
            text_name.text = material.name
            text_barcode.text = material.barcode
            // Math.rint gives the nearest whole value, with ties going to the even number (2.5
            // gives 2.0), so the equality below holds only when quantity has no fractional part.
            val quantityRoundedValue: Double = Math.rint(material.quantity)
            if (material.quantity == quantityRoundedValue) {
                text_quantity.text = quantityRoundedValue.toString()
            } else {
                text_quantity.text = material.quantity.toString()
            }
        }
        return view
    }

    override fun getFilter(): Filter {
        return materialFilter
    }

    private val materialFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            val suggestions: MutableList<Material> = ArrayList()
            // A null or empty query lists every material.
            if (constraint == null || constraint.isEmpty()) {
                suggestions.addAll(materialsFull)
            } else {
                // Trimming happens after the emptiness check. A query of only spaces becomes an
                // empty pattern, which every barcode contains, so all materials match. Matching is
                // a case-insensitive substring test; for example " ab " becomes "ab" and matches a
                // name such as "Cable".
                val filterPattern = constraint.toString().lowercase(Locale.ROOT).trim()
                for (material in materialsFull) {
                    if (material.barcode.contains(filterPattern, ignoreCase = true) ||
                        material.name.contains(filterPattern, ignoreCase = true)
                    ) {
                        suggestions.add(material)
                    }
                }
            }
            results.values = suggestions
            results.count = suggestions.size
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Runs on the UI thread after performFiltering. The visible list is replaced wholesale
            // by the matches, then the view is told to redraw.
            clear()
            addAll(results!!.values as MutableList<Material>)
            notifyDataSetChanged()
        }

        override fun convertResultToString(resultValue: Any?): CharSequence {
            // The field receives the chosen material's name, or an empty string when the value is
            // null.
            return (resultValue as Material?)?.name ?: ""
        }
    }
}
