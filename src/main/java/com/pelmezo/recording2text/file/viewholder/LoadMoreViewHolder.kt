/*
 * Footer row that shows a list's paging state: a spinning icon while loading, a no-more or failed
 * message, or nothing at all. setLoadState maps each LoadStates code to the label, the icon, the
 * visibility and the enabled state, and it owns the single rotation animator.
 */
package com.pelmezo.recording2text.file.viewholder

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.enums.LoadStates
import com.pelmezo.recording2text.databinding.ImageTextItemBinding

class LoadMoreViewHolder (private val itemLoadMoreBinding: ImageTextItemBinding) : RecyclerView.ViewHolder(itemLoadMoreBinding.root) {
    /**
     * Only one animator runs at a time: startRotation cancels the previous one, and states 0, 2, 3
     * and 4 cancel it.
     */
    private var currentRotation: ObjectAnimator? = null

    private fun startRotation() {
        currentRotation?.cancel()
        // Rotates from 0 to 359 degrees every 1000 ms, repeating forever at constant speed.
        val rotateAnim = ObjectAnimator.ofFloat(itemLoadMoreBinding.ivIcon, "rotation", 0f, 359f)
        rotateAnim.duration = 1000
        rotateAnim.repeatCount = ValueAnimator.INFINITE
        rotateAnim.interpolator = LinearInterpolator()
        rotateAnim.start()
        currentRotation = rotateAnim
    }

    /**
     * The row is enabled only in states 3 and 4. States 0 and 3 hide it, and states 1, 2 and 4
     * show it. An unknown code is only logged and leaves everything as it was, including a running
     * animator.
     */
    fun setLoadState(@LoadStates loadState: Int) {
        when (loadState) {
            // States 0 and 3 leave the label and icon untouched; the row is GONE, and every
            // visible state sets both again.
            0 -> {
                currentRotation?.cancel()
                itemView.isEnabled = false
                itemView.visibility = View.GONE
            }

            1 -> {
                startRotation()
                itemLoadMoreBinding.tvLabel.text = itemView.context.getString(R.string.initializing)
                itemLoadMoreBinding.tvLabel.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorFontTimeText))
                itemLoadMoreBinding.ivIcon.visibility = View.VISIBLE
                itemView.isEnabled = false
                itemView.visibility = View.VISIBLE
            }

            2 -> {
                currentRotation?.cancel()
                itemLoadMoreBinding.tvLabel.text = itemView.context.getString(R.string.state_no_more)
                itemLoadMoreBinding.tvLabel.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorFontTimeText))
                itemView.isEnabled = false
                itemLoadMoreBinding.ivIcon.visibility = View.GONE
                itemView.visibility = View.VISIBLE
            }

            3 -> {
                currentRotation?.cancel()
                itemView.isEnabled = true
                itemView.visibility = View.GONE
            }

            4 -> {
                currentRotation?.cancel()
                itemLoadMoreBinding.tvLabel.text = itemView.context.getString(R.string.state_failed)
                // The failed color comes from another module's R class, so the label color is the
                // only thing that differs from states 1 and 2.
                itemLoadMoreBinding.tvLabel.setTextColor(ContextCompat.getColor(itemView.context, com.mobile.auth.R.color.colorAccent))
                itemView.isEnabled = true
                itemLoadMoreBinding.ivIcon.visibility = View.GONE
                itemView.visibility = View.VISIBLE
            }

            else -> Log.d("LoadMoreViewHolder", "LoadMoreViewHolder setLoadState: un-know load state")
        }
    }

}
