/*
 * Shows InventoryFile entries in a RecyclerView, with each card displaying only the file name.
 * Lists are submitted through ListAdapter. DIFF_CALLBACK treats two entries as the same file when
 * their ids match and as unchanged when their names match, so a rename redraws just that card.
 * Each holder forwards taps, as the tapped file, to the listener given to setOnItemClickListener.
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
import com.ralvorio.csinventory.data.entities.InventoryFile

class FileAdapter : ListAdapter<InventoryFile, FileAdapter.FileHolder>(DIFF_CALLBACK) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_file_item, parent, false)
        return FileHolder(itemView)
    }

    override fun onBindViewHolder(holder: FileHolder, position: Int) {
        val currentFile: InventoryFile = getItem(position)
        holder.textViewName.text = currentFile.name
    }

    /**
     * Exposes the protected getItem so outside code can look up the file at a position in the
     * current list.
     */
    fun getFileAt(position: Int): InventoryFile {
        return getItem(position)
    }

    inner class FileHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewName: TextView = itemView.findViewById(R.id.text_view_file_name)

        init {
            // adapterPosition is read at tap time rather than bind time because the list may have
            // changed since binding. NO_POSITION means the holder is not attached to a current
            // position, so the tap is ignored, as it also is when no listener has been set.
            itemView.setOnClickListener { view ->
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    listener!!.onItemClick(getItem(position))
                }
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(file: InventoryFile)
    }

    /**
     * Holds at most one listener; a later setOnItemClickListener call replaces the earlier one.
     */
    private var listener: OnItemClickListener? = null
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<InventoryFile> =
            object : DiffUtil.ItemCallback<InventoryFile>() {
                override fun areItemsTheSame(oldItem: InventoryFile, newItem: InventoryFile): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(oldItem: InventoryFile, newItem: InventoryFile): Boolean {
                    // Only the name is compared because it is the only field the card displays.
                    return oldItem.name == newItem.name
                }
            }
    }
}
