/*
 * Adapts a list of InventoryFile entries for a Spinner, with one layout for the closed selection
 * and another for the drop-down rows. Both views reuse convertView when one is supplied and show
 * the file name. The drop-down also toggles a file icon per entry.
 */
package com.ralvorio.csinventory.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.ralvorio.csinventory.R
import com.ralvorio.csinventory.data.entities.InventoryFile

class SpinnerFileAdapter(context: Context, filesList: MutableList<InventoryFile>) :
    ArrayAdapter<InventoryFile>(context, 0, filesList) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The recycled view is reused when present; a new one is inflated only when none is passed
        // in.
        var convertView = convertView
        if (convertView == null) {
            convertView =
                LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false)
        }
        val textViewFile: TextView = convertView!!.findViewById(R.id.spinner_item)
        val currentFile = getItem(position)
        // getItem may return null, in which case the text is set to null and the view shows no
        // name.
        textViewFile.text = currentFile?.name
        return convertView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            convertView =
                LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_item, parent, false)
        }
        val textViewName: TextView = convertView!!.findViewById(R.id.text_view_file_name)
        val currentItem = getItem(position)
        textViewName.text = currentItem?.name
        // The entry with id 0 is shown without a file icon
        val icon: ImageView = convertView.findViewById(R.id.file_icon)
        // Visibility is set in both branches because a recycled row may still carry GONE from an
        // id 0 entry. A null item keeps the icon visible.
        if (currentItem != null && currentItem.id == 0) {
            icon.visibility = View.GONE
        } else {
            icon.visibility = View.VISIBLE
        }
        return convertView
    }
}
