/*
 * Builds a three-column picker (scene, language category, language) for choosing the recognition
 * language and keeps the choice in RecognizeTextPrefs. The constructor reads the saved language,
 * and loadScenes flattens SceneDataStore's scenes into parallel name lists and sets
 * selectedIndices to where that language sits. show hands those lists to the picker and wires its
 * confirm, cancel and dismiss events to the caller's callbacks. Confirming runs applySelection,
 * which saves the picks and, when they differ from selectedIndices, rebuilds the lists through
 * loadScenes(true). resultText carries the "category/language" label for observers.
 */
package com.pelmezo.recording2text.module.main.dialog

import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.settings.RecognizeTextPrefs
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.tracking2.trackRecordAndTranslateClick
import com.pelmezo.recording2text.language.manager.SceneDataStore
import com.pelmezo.recording2text.util.ResourceUtils
import com.pelmezo.recording2text.network.beans.local.AliLanguageBean
import com.pelmezo.recording2text.network.beans.local.AliLanguageCategoryBean
import com.pelmezo.recording2text.network.beans.local.AliSceneBean
import com.pelmezo.recording2text.view.pickview.OptionsPickerBuilder
import com.pelmezo.recording2text.view.pickview.OptionsPickerView
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import java.util.Collections

//场景语言选择
class SceneLanguageDialog(private val context: Context) {
    /**
     * Stays null only if building fails, so show returns early and hidePicker reports false.
     */
    private var pickerView: OptionsPickerView<Any>? = null
    private lateinit var currentScene: AliSceneBean
    private lateinit var languageCategory: AliLanguageCategoryBean
    private var language: AliLanguageBean
    /**
     * Holds "category/language", or just the language name when ChannelChecker disables the
     * channel.
     */
    private val resultText = MutableLiveData("")
    private val sceneList = ArrayList<AliSceneBean>()
    /**
     * categoryNames[i] lines up with sceneList[i].list, and itemNames[i][j] lines up with
     * sceneList[i].list[j].list, so picker indices map straight back to beans.
     */
    private val categoryNames = ArrayList<ArrayList<String>>()
    private val itemNames = ArrayList<ArrayList<ArrayList<String>>>()
    /**
     * Scene, category and language positions; loadScenes writes them and applySelection compares
     * against them to detect a change.
     */
    private val selectedIndices = intArrayOf(0, 0, 0)
    private val sceneData = SceneDataStore()

    private var cancelCallback: (() -> Unit)? = null

    init {
        this.language = RecognizeTextPrefs.getRecognizeSceneLanguage(context)
        loadScenes(false)
        initPicker()
        // Reset the indices so that a non-zero selection is applied and saved as a change
        val previousSelection = selectedIndices.clone()
        selectedIndices.fill(0)
        // If loadScenes placed the language at (0,2,1), this call sees (0,0,0) against (0,2,1),
        // stores the language and runs loadScenes(true); at (0,0,0) it only re-saves scene and
        // category and fires the tracking event.
        applySelection(previousSelection[0], previousSelection[1], previousSelection[2])
    }

    private fun initPicker() {
        pickerView = OptionsPickerBuilder(context).apply {
            // 标题
            addOnCancelClickListener { onCancelClick(it) }
            setTitleText(context.getString(R.string.roleName_translate))
            setSubTitleText(context.getString(R.string.translate_title))

            // One label per column, in scene, category, language order.
            setLabels(
                context.getString(R.string.popup_item_14),
                context.getString(R.string.popup_item_15),
                context.getString(R.string.popup_item_16)
            )
            // 样式
            setContentTextSize(15)
            setDividerColor(Color.parseColor("#EEF0F4"))
            setTextColorOut(Color.parseColor("#999999"))

            setSubmitColor(Color.parseColor("#1675FE"))
            setCancelColor(Color.parseColor("#9397AC"))

            setBgColor(Color.WHITE)
            setOutSideCancelable(true)
        }.build()
    }

    private fun onCancelClick(view: View) {
        cancelCallback?.invoke()
    }

    private fun loadScenes(isAppend: Boolean) {
        if (isAppend) {
            // Only set when called after applySelection has stored the updated common scene in
            // AppPreferences.
            sceneData.sceneList[0] = AppPreferences.getInstance().selectedScene
        }
        // Re-read on every call, so the bean mutated in applySelection is replaced by the stored
        // one.
        language = RecognizeTextPrefs.getRecognizeSceneLanguage(context)
        // A disabled channel pins the scene to scene_general and shows only the language name.
        if (ChannelChecker.isDisabled()) {
            currentScene = sceneData.getRecognizeScene("scene_general")
            languageCategory = sceneData.getRecognizeLanguageCategory(currentScene.titleId, "scene_general")
            val languageName = ResourceUtils.getAppStringByName(language.textId)
            resultText.setValue(String.format("%s", languageName))

        } else {
            currentScene = sceneData.getRecognizeScene(RecognizeTextPrefs.getRecognizeSceneTextId(context))
            val sceneName = ResourceUtils.getAppStringByName(currentScene.titleId)
            languageCategory = sceneData.getRecognizeLanguageCategory(
                currentScene.titleId,
                RecognizeTextPrefs.getRecognizeLanTypeTextId(context)
            )
            val languageName = ResourceUtils.getAppStringByName(language.textId)
            resultText.setValue(
                String.format("%s/%s", ResourceUtils.getAppStringByName(languageCategory.textId), languageName)
            )
        }

        // 常用语言添加
        var find = false
        var position = -1
        val commonScene = sceneData.sceneList[0] // 默认 category_common_language分类
        val commonCategory = commonScene.list // 语种分类list
        // There is no break, so the last category with a matching textId sets position.
        for (category in commonCategory) {
            if (category.textId == languageCategory.textId) {
                position = commonCategory.indexOf(category)
                find = true
            }
        }
        if (find) { // 已包含，移到第一位
            if (position != -1) {
                // Swaps rather than shifts: with [A,B,C] and current C the list becomes [C,B,A].
                Collections.swap(commonCategory, position, 0)
            }
        } else {
            // A category not yet in the common list goes to the front.
            commonCategory.add(0, languageCategory)
        }
        // Removes only one entry per call, which is enough because at most one category is added,
        // so a list of 5 grows to 6 and drops back to 5.
        if (commonCategory.size > 5) {
            commonCategory.removeLast()
        }
        // 解析场景
        sceneList.clear()
        categoryNames.clear()
        itemNames.clear()
        sceneList.addAll(sceneData.sceneList)
        var selected = false
        for (scene in sceneList) {
            // The common-language scene is searched first, matching the category by textId and the
            // language by appKey, so a hit there wins over the same language elsewhere.
            if (scene.titleId == "category_common_language") {
                selectedIndices[0] = sceneList.indexOf(scene)
                for (category in scene.list) {
                    if (category.textId == languageCategory.textId) {
                        selectedIndices[1] = scene.list.indexOf(category)
                        for (item in category.list) {
                            if (item.appKey == getLanguage().appKey) {
                                selectedIndices[2] = category.list.indexOf(item)
                                val sceneName = ResourceUtils.getAppStringByName(item.textId)
                                getResultText().setValue(
                                    String.format(
                                        "%s/%s",
                                        ResourceUtils.getAppStringByName(languageCategory.textId),
                                        sceneName
                                    )
                                )
                                selected = true
                            }
                        }
                    }
                }
            }

            // 语种分类名（如：英语、日语）
            val categories = ArrayList<String>()
            val categoryItems = ArrayList<ArrayList<String>>()
            for (category in scene.list) {
                val categoryName = ResourceUtils.getAppStringByName(category.textId)
                categories.add(categoryName)
                val items = ArrayList<String>()
                for (item in category.list) {
                    val itemName = ResourceUtils.getAppStringByName(item.textId)
                    items.add(itemName)
                    // Fallback once nothing matched in the common scene: the first item anywhere
                    // with the current appKey is selected. If nothing matches, selectedIndices
                    // keep their old values and resultText keeps the label set above.
                    if (!selected && item.appKey == getLanguage().appKey) {
                        selectedIndices[0] = sceneList.indexOf(scene)
                        selectedIndices[1] = scene.list.indexOf(category)
                        selectedIndices[2] = category.list.indexOf(item)
                        val selectedName = ResourceUtils.getAppStringByName(item.textId)
                        getResultText().setValue(
                            String.format("%s/%s", ResourceUtils.getAppStringByName(category.textId), selectedName)
                        )
                        selected = true
                    }
                }
                categoryItems.add(items)
            }
            categoryNames.add(categories)
            itemNames.add(categoryItems)
        }
    }

    /**
     * Called from init and from the picker's confirm; the indices are stored before the range
     * check, so an out-of-range pick still counts as the current selection.
     */
    private fun applySelection(sceneIndex: Int, categoryIndex: Int, languageIndex: Int) {
        var isChanged = false
        if (selectedIndices[0] == sceneIndex && selectedIndices[1] == categoryIndex && selectedIndices[2] == languageIndex) {
            isChanged = false
        } else {
            isChanged = true
            selectedIndices[0] = sceneIndex
            selectedIndices[1] = categoryIndex
            selectedIndices[2] = languageIndex
        }

        // Out-of-range indices return without saving anything or firing tracking.
        if (sceneIndex >= sceneList.size || categoryIndex >= sceneList[sceneIndex].list.size || languageIndex >= sceneList[sceneIndex].list[categoryIndex].list.size) {
            return
        }
        val scene = sceneList[sceneIndex]
        // 场景码
        val sceneKey = scene.titleId
        val category = scene.list[categoryIndex]
        val categoryId = category.textId
        // Scene and category are saved and the click is tracked on every in-range call, even when
        // nothing changed.
        RecognizeTextPrefs.setRecognizeSceneTextId(context, sceneKey)
        RecognizeTextPrefs.setRecognizeLanTypeTextId(context, categoryId)
        val languageBean = category.list[languageIndex]
        Log.e("MGC", languageBean.toString())
        val languageText = ResourceUtils.getAppStringByName(languageBean.textId)
        context.trackRecordAndTranslateClick(
            sceneKey,
            categoryId,
            languageText
        )
        // Only a changed selection stores the language and rebuilds the lists.
        if (isChanged) {
            RecognizeTextPrefs.setRecognizeSceneLanguage(context, languageBean)
            // Updates the in-memory bean, though loadScenes below reloads language from the stored
            // preference.
            language.language = languageBean.language
            // Hands the common-language scene to AppPreferences so that loadScenes(true) copies it
            // back into sceneData.sceneList[0]. The rebuild then moves the newly chosen category
            // to the front and recomputes selectedIndices against the reordered list.
            AppPreferences.getInstance().setSelectedScene(sceneList[0])
            loadScenes(true)
            // Overrides whatever label loadScenes set, so the display always shows the chosen
            // category and language, even for a disabled channel.
            resultText.setValue(
                String.format(
                    "%s/%s",
                    ResourceUtils.getAppStringByName(categoryId),
                    ResourceUtils.getAppStringByName(languageBean.textId)
                )
            )
        }
    }

    /**
     * Applies the pick before okCallback so the callback already sees the new getLanguage and
     * resultText.
     */
    private fun onOptionsSelected(
        okCallback: () -> Unit,
        sceneIndex: Int,
        categoryIndex: Int,
        languageIndex: Int,
        v: View
    ) {
        applySelection(sceneIndex, categoryIndex, languageIndex)
        okCallback()
    }

    private fun onDismiss(
        dismissCallback: () -> Unit,
        o: Any
    ) {
        dismissCallback()
    }

    /**
     * Returns true only when a showing picker was dismissed here.
     */
    fun hidePicker(): Boolean {
        val pv = pickerView
        if (pv != null && pv.isShowing()) {
            pv.dismiss()
            return true
        }
        return false
    }

    fun getLanguage(): AliLanguageBean {
        return language
    }

    fun getResultText(): MutableLiveData<String> {
        return resultText
    }

    /**
     * Each call re-registers the listeners and replaces cancelCallback, so only the latest
     * callbacks fire.
     */
    fun show(
        okCallback: () -> Unit,
        cancelCallback: () -> Unit,
        dismissCallback: () -> Unit
    ) {
        this.cancelCallback = cancelCallback
        val optionsPickerView = pickerView ?: return
        optionsPickerView.setOnOptionsSelectListener(
            { sceneIndex: Int, categoryIndex: Int, languageIndex: Int, v: View ->
                onOptionsSelected(
                    okCallback,
                    sceneIndex,
                    categoryIndex,
                    languageIndex,
                    v
                )
            }
        )
        // loadScenes refills these lists in place, so the picker receives the current contents;
        // the first column gets the scene beans themselves, not names.
        optionsPickerView.setPicker(sceneList, categoryNames, itemNames)
        optionsPickerView.setCyclic(false)
        // Opens on the saved position computed by loadScenes.
        optionsPickerView.setSelectOptions(
            selectedIndices[0],
            selectedIndices[1],
            selectedIndices[2]
        )
        // Fires on any close, including after confirm or cancel, so dismissCallback can follow
        // okCallback or cancelCallback.
        optionsPickerView.setOnDismissListener { o: Any ->
            onDismiss(
                dismissCallback,
                o
            )
        }
        optionsPickerView.show()
    }
}
