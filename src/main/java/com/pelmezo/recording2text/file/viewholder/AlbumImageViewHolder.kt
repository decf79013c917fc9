/*
 * Shows one album image in a grid cell, loaded by path with Glide and center-cropped, with an
 * empty-state drawable until it loads.
 */
package com.pelmezo.recording2text.file.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.ImageItemBinding

class AlbumImageViewHolder(private val itemImageAlbumBinding: ImageItemBinding) : RecyclerView.ViewHolder(itemImageAlbumBinding.root) {
    fun bindImage(path: String) {
        val requestOptions = RequestOptions().centerCrop().placeholder(R.drawable.ic_ara_empty)
        // Glide replaces any earlier request into the same ImageView, so a recycled cell does not
        // show a stale image.
        Glide.with(itemView.context).load(path).centerCrop().apply(requestOptions).into(itemImageAlbumBinding.image)
    }
}
