/*
 * Shows recognition languages as a single-choice list. Tapping a row marks its bean as the only
 * selected one, posts a RecognizeLanguageSetUseCase through UseCaseDispatcher and redraws every
 * row. setLanguages fills the list. The highlight is decided by the manager's selectedLanguage
 * rather than by the local selection list.
 */
package com.pelmezo.recording2text.adapter.recycler

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.usecase.RecognizeLanguageSetUseCase
import com.pelmezo.recording2text.databinding.ImageTextBinding2
import com.pelmezo.recording2text.network.beans.local.RecognizeLanguageBean
import com.pelmezo.recording2text.language.manager.RecognizeLanguageManager
import com.pelmezo.recording2text.util.ResourceUtils
import com.mobile.auth.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class RecognizeLanguageAdapter :
    RecyclerView.Adapter<RecognizeLanguageAdapter.LanguageViewHolder>() {

    /**
     * Backing list for the rows; setLanguages replaces all of it.
     */
    private val languages = ArrayList<RecognizeLanguageBean>()
    //当前选中的语言
    private val selectedLanguages = ArrayList<RecognizeLanguageBean>()

    /**
     * 语言类管理
     */
    private val languageDataUtil = RecognizeLanguageManager()

    /**
     * Clears the previous choice first, so only one bean keeps selected = true; tapping the
     * already-chosen row still dispatches the use case again.
     */
    private fun selectLanguage(language: RecognizeLanguageBean) {
        selectedLanguages.forEach {
            it.selected = false
        }
        selectedLanguages.clear()

        language.selected = true
        selectedLanguages.add(language)

        //发送使用码表种类更改
        UseCaseDispatcher.getInstance().putUseCase(RecognizeLanguageSetUseCase(language))
        // Redraws all rows because both the old and the new row change.
        notifyDataSetChanged()
    }

    class LanguageViewHolder(val binding: ImageTextBinding2) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = ImageTextBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return LanguageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        // Skips a position beyond the current list size.
        if (position >= itemCount) return

        val language = languages[position]

        ResourceUtils.setAppText(holder.binding.text, language.textId)

        // The comparison uses equals, and only the matching row gets the accent colour and a
        // visible image.
        if (languageDataUtil.selectedLanguage == language) {
            holder.binding.text.setTextColor(
                ContextCompat.getColor(
                    AppContext.getContext(),
                    R.color.colorAccent
                )
            )
            holder.binding.image.visibility = View.VISIBLE
        } else {
            holder.binding.text.setTextColor(Color.parseColor("#333333"))
            holder.binding.image.visibility = View.GONE
        }

        // The listener captures this row's bean, so rebinding a recycled holder swaps in the new
        // bean.
        holder.itemView.setOnClickListener { view ->
            selectLanguage(language)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    fun setLanguages(languageList: List<RecognizeLanguageBean>?) {
        languages.clear()
        // A null list throws here after the old rows have already been cleared.
        languages.addAll(languageList!!)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return languages.size
    }
}
