/*
 * Shows search results in a RecyclerView as one row per SearchFileItem, followed by a single
 * load-more footer at the end. setResults replaces the rows and the keyword, appendItems adds
 * another page, and setLoadState refreshes only the footer. The host's listeners are kept in
 * fields and read only when a click or drag happens, so they can be set before or after binding.
 */
package com.pelmezo.recording2text.audio.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.data.enums.LoadStates
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.items.SearchFileItem
import com.pelmezo.recording2text.databinding.ImageTextItemBinding
import com.pelmezo.recording2text.databinding.PlayerControlBinding2
import com.pelmezo.recording2text.file.viewholder.FileItemViewHolder
import com.pelmezo.recording2text.file.viewholder.LoadMoreViewHolder

class SearchFileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: MutableList<SearchFileItem> = mutableListOf()
    private var retryListener: (() -> Unit)? = null
    private var itemClickListener: ((dbExt: FileExtItem, pos: Int) -> Unit)? = null
    private var folderClickListener: ((dbExt: FileExtItem) -> Unit)? = null
    private var progressListener: ((dbExt: FileExtItem, pos: Int) -> Unit)? = null
    private var searchName: String? = null
    /**
     * Raw state handed to the footer view holder each time it binds; starts at 0.
     */
    private var loadState = 0
    fun getLoadState(): Int {
        return loadState
    }

    /**
     * Replaces every row and keeps searchName for highlighting in FileItemViewHolder.bind;
     * loadState is left unchanged, and an empty list leaves only the footer.
     */
    fun setResults(searchName: String, list: List<SearchFileItem>) {
        this.searchName = searchName
        items.removeAll(items)
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setRetryListener(listener: () -> Unit) {
        this.retryListener = listener
    }

    fun appendItems(list: List<SearchFileItem>) {
        items.addAll(list)
        // Appending also sets loadState to 2, which the footer picks up when the full refresh
        // below rebinds it.
        loadState = 2
        notifyDataSetChanged()
    }

    fun setFolderClickListener(listener: (dbExt: FileExtItem) -> Unit) {
        this.folderClickListener = listener
    }

    fun setLoadState(@LoadStates state: Int) {
        loadState = state
        // The footer always sits at index items.size: with 5 rows it is position 5, so only the
        // footer is rebound.
        notifyItemChanged(items.size)
    }

    fun setItemClickListener(listener: (dbExt: FileExtItem, pos: Int) -> Unit) {
        itemClickListener = listener
    }

    fun setProgressListener(listener: (dbExt: FileExtItem, pos: Int) -> Unit) {
        progressListener = listener
    }

    // One extra position for the load-more footer
    override fun getItemCount(): Int {
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position, the footer, gets type 0: with 3 rows, itemCount is 4, so
        // position 3 maps to 0 and positions 0 to 2 map to 1.
        return if (position + 1 == itemCount)
            0
        else
            1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FileItemViewHolder) {
            // The subtitle goes in first, so that binding the name highlights the keyword in it too.
            holder.bindPayload(items[position].fileExtItem, items[position].subtitleString)
            holder.bind(items[position].fileExtItem, searchName)
            // A tap on the cover image goes to itemClickListener, while a tap elsewhere on the row
            // goes to folderClickListener.
            holder.binding.coverImage.setOnClickListener {
                itemClickListener?.invoke(items[position].fileExtItem, position)
            }
            holder.itemView.setOnClickListener {
                folderClickListener?.invoke(items[position].fileExtItem)
            }
            // Only non-folder rows get a seek-bar listener; folder rows hide their player controls
            // instead.
            if (!items[position].fileExtItem.isDbFolder) {
                holder.binding.seekBar.setOnSeekBarChangeListener(object :
                    SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar, progress: Int,
                        fromUser: Boolean
                    ) {
                        // Only drags made by the user are forwarded, with the seek bar's progress
                        // as the second argument, so updates set from code are not passed on.
                        if (fromUser) {
                            progressListener?.invoke(items[position].fileExtItem, progress)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                })
            } else {
                holder.binding.controlsLayout.visibility = View.GONE
            }
        } else if (holder is LoadMoreViewHolder) {
            holder.setLoadState(loadState)
            holder.itemView.setOnClickListener {
                retryListener?.invoke()
            }
        }
    }

    /**
     * The second parameter receives the view type from getItemViewType, so 0 inflates the footer
     * and any other value inflates a file row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): RecyclerView.ViewHolder {
        return if (pos == 0)
            LoadMoreViewHolder(
                ImageTextItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent,
                    false
                )
            )
        else
            FileItemViewHolder(
                PlayerControlBinding2.inflate(
                    LayoutInflater.from(parent.context), parent,
                    false
                ), 1
            )
    }
}
