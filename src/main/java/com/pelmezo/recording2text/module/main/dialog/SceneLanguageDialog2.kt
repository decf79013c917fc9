/*
 * Keeps a three-column picker of recognition scene, language category and language in step with
 * stored preferences. refreshScenes reads the saved scene, category and language, moves the
 * current category to the front of the first scene, rebuilds label lists parallel to scenes and
 * finds the saved language's indices. applySelection writes a pick back and, when it differs,
 * reruns refreshScenes. Confirm passes through applySelection before the caller's callback, while
 * cancel and dismiss go straight to the callbacks.
 */
package com.pelmezo.recording2text.module.main.dialog

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.language.manager.SceneDataStore
import com.pelmezo.recording2text.tracking2.trackRecordAndTranslateClick
import com.pelmezo.recording2text.network.beans.local.AliLanguageBean
import com.pelmezo.recording2text.network.beans.local.AliLanguageCategoryBean
import com.pelmezo.recording2text.network.beans.local.AliSceneBean
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.RecognizeTextPrefs
import com.pelmezo.recording2text.util.ResourceUtils
import com.pelmezo.recording2text.view.pickview.OptionsPickerView
import com.pelmezo.recording2text.view.pickview.PickerBuilder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.Collections

class SceneLanguageDialog2(private val context: Context) {
    private var pickerView: OptionsPickerView<Any>? = null
    private lateinit var currentScene: AliSceneBean
    private lateinit var currentCategory: AliLanguageCategoryBean
    /**
     * Reloaded from RecognizeTextPrefs at the start of every refreshScenes, so after a confirmed
     * change it holds what applySelection just stored.
     */
    var language: AliLanguageBean
        private set

    private val scenes: MutableList<AliSceneBean> = mutableListOf()
    /**
     * Parallel to scenes: entry i holds the category names of scene i, and languageLabels[i][j]
     * holds the language names of category j in that scene, matching the picker columns.
     */
    private val categoryLabels: MutableList<MutableList<String>> = mutableListOf()
    private val languageLabels: MutableList<MutableList<MutableList<String>>> = mutableListOf()
    /**
     * Picker positions as scene, category and language indices into scenes; filled by
     * refreshScenes and overwritten by applySelection.
     */
    private val selectedIndices = IntArray(3)
    /**
     * Shows "category/language", or only the language name when ChannelChecker.isDisabled() is
     * true and no entry with the saved appKey is found.
     */
    val selectionLabel= MutableLiveData("")

    private val sceneData = SceneDataStore()
    /**
     * Stored by showPicker so the cancel listener, set once in setupPicker, calls the callback of
     * the latest showing.
     */
    private var cancelCallback: (() -> Unit)? = null

    init {
        language = RecognizeTextPrefs.getRecognizeSceneLanguage(context)
        refreshScenes(false)
        setupPicker()
        val sceneIndex=selectedIndices[0]
        val categoryIndex=selectedIndices[1]
        val languageIndex=selectedIndices[2]
        // Reset the stored indices so the found selection is applied as a change
        selectedIndices[0] = 0
        selectedIndices[1] = 0
        selectedIndices[2] = 0
        // A saved pick at (2,1,3) differs from the reset (0,0,0), so applySelection rewrites
        // preferences and runs refreshScenes(true). A pick already at (0,0,0) counts as unchanged,
        // so only the scene/category prefs and the tracking call happen.
        applySelection(sceneIndex, categoryIndex, languageIndex)
    }

    private fun setupPicker() {
        val builder = PickerBuilder(context)
        // Cancel goes through onCancelClick, which reads cancelCallback only when clicked, so this
        // listener never needs rebuilding.
        builder.setCancelClickListener { v -> onCancelClick(v) }
        builder.setCancelText(context.getString(R.string.cancel))
        builder.setSubmitText(context.getString(R.string.confirm))
        builder.setLabels(
            context.getString(R.string.language),
            context.getString(R.string.scenario),
            context.getString(R.string.type)
        )
        builder.setContentTextSize(15)
        builder.setDividerColor(Color.parseColor("#EEF0F4"))
        builder.setSubmitColor(Color.parseColor("#999999"))
        builder.setCancelColor(Color.parseColor("#1675FE"))
        builder.setTitleColor(Color.parseColor("#9397AC"))
        builder.setBgColor(-0x1)
        builder.setCyclic(true)

        pickerView = builder.build()
    }

    /**
     * Returns false, without dismissing, when pickerView is null or not showing.
     */
    fun dismissPicker():Boolean {
        if (pickerView?.isShowing() == true) {
            pickerView?.dismiss()
        }else{
            return false
        }
        return true
    }

    private fun refreshScenes(restoreCommonScene: Boolean) {
        // Puts the first scene saved by applySelection back into sceneData's list, so the
        // reordered category list survives the rebuild.
        if (restoreCommonScene) {
            val sceneList = sceneData.getSceneList()
            sceneList[0] = AppPreferences.getInstance().selectedScene
        }

        language = RecognizeTextPrefs.getRecognizeSceneLanguage(context)

        // When this channel check is true, the scene and category are fixed to "scene_general" and
        // the stored ids are ignored.
        if (ChannelChecker.isDisabled()) {
            currentScene = sceneData.getRecognizeScene("scene_general")
            currentCategory = sceneData.getRecognizeLanguageCategory(currentScene.titleId, "scene_general")
            val languageLabel: String = ResourceUtils.getAppStringByName(language.textId)
            selectionLabel.setValue(String.format("%s", languageLabel))
        } else {
            currentScene = sceneData.getRecognizeScene(
                RecognizeTextPrefs.getRecognizeSceneTextId(context)
            )
            val titleStr: String = ResourceUtils.getAppStringByName(currentScene.titleId)
            currentCategory = sceneData.getRecognizeLanguageCategory(
                currentScene.titleId,
                RecognizeTextPrefs.getRecognizeLanTypeTextId(context)
            )
            val languageLabel: String = ResourceUtils.getAppStringByName(language.textId)
            val categoryLabel: String = ResourceUtils.getAppStringByName(currentCategory.textId)
            selectionLabel.setValue(String.format("%s/%s", categoryLabel, languageLabel))
        }

        val sceneList = sceneData.getSceneList()
        val commonScene = sceneList[0]
        var index = -1
        var found = false

        // There is no break, so if the category appears more than once the last index wins.
        for (category in commonScene.list) {
            if (category.textId == currentCategory.textId) {
                index = commonScene.list.indexOf(category)
                found = true
            }
        }

        // Moves the current category to the front of the first scene. Found at index 2 of
        // [A,B,C,D,E], it is swapped to give [C,B,A,D,E]. A new F gives [F,A,B,C,D,E], and the
        // size check trims that back to five.
        if (found) {
            if (index != -1) {
                Collections.swap(commonScene.list, index, 0)
            }
        } else {
            commonScene.list.add(0, currentCategory)
        }

        // Only a single entry is removed per call, which is not enough to reach five if the list
        // was already longer.
        if (commonScene.list.size > 5) {
            commonScene.list.removeLast()
        }

        scenes.clear()
        categoryLabels.clear()
        languageLabels.clear()
        scenes.addAll(sceneList)

        // matchFound marks a match already found. The common-language scene is searched first for the
        // current category plus the language appKey. Otherwise the first scene/category/language
        // with that appKey in list order wins. With no match, selectedIndices keeps its previous
        // values.
        var matchFound = false
        for (scene in scenes) {
            // selectedIndices[0] is written whenever this scene exists, and [1] whenever the
            // current category is in it, even if no language there matches the appKey.
            if (scene.titleId == "category_common_language") {
                selectedIndices[0] = scenes.indexOf(scene)
                for (category in scene.list) {
                    if (category.textId == currentCategory.textId) {
                        selectedIndices[1] = scene.list.indexOf(category)
                        for (language in category.list) {
                            if (language.appKey == this.language.appKey) {
                                selectedIndices[2] = category.list.indexOf(language)
                                val label: String = ResourceUtils.getAppStringByName(language.textId)
                                val categoryLabel: String =
                                    ResourceUtils.getAppStringByName(currentCategory.textId)
                                selectionLabel.setValue(String.format("%s/%s", categoryLabel, label))
                                matchFound = true
                            }
                        }
                    }
                }
            }

            val sceneCategoryLabels: MutableList<String> = mutableListOf()
            val sceneLanguageLabels: MutableList<MutableList<String>> = mutableListOf()

            for (category in scene.list) {
                sceneCategoryLabels.add(ResourceUtils.getAppStringByName(category.textId))
                val languageInner: MutableList<String> = mutableListOf()

                for (language in category.list) {
                    languageInner.add(ResourceUtils.getAppStringByName(language.textId))
                    // Matching is by appKey only, so the first language with that appKey in any
                    // category is taken; once matchFound is true, this branch overrides nothing.
                    if (!matchFound && language.appKey == this.language.appKey) {
                        selectedIndices[0] = scenes.indexOf(scene)
                        selectedIndices[1] = scene.list.indexOf(category)
                        selectedIndices[2] = category.list.indexOf(language)

                        val label: String = ResourceUtils.getAppStringByName(language.textId)
                        val categoryLabel: String =
                            ResourceUtils.getAppStringByName(category.textId)
                        selectionLabel.setValue(String.format("%s/%s", categoryLabel, label))
                        matchFound = true
                    }
                }

                sceneLanguageLabels.add(languageInner)
            }

            categoryLabels.add(sceneCategoryLabels)
            languageLabels.add(sceneLanguageLabels)
        }
    }

    private fun applySelection(sceneIndex: Int, categoryIndex: Int, languageIndex: Int) {
        var changed = false
        // changed records whether the pick differs from the current one. The indices are stored
        // before the bounds check.
        if (!(selectedIndices[0] == sceneIndex && selectedIndices[1] == categoryIndex && selectedIndices[2] == languageIndex)) {
            changed = true
            selectedIndices[0] = sceneIndex
            selectedIndices[1] = categoryIndex
            selectedIndices[2] = languageIndex
        }

        // An index at or beyond its list size returns here after the indices were already stored,
        // so nothing is written to preferences or tracked.
        if (sceneIndex >= scenes.size || categoryIndex >= scenes[sceneIndex].list.size || languageIndex >= scenes[sceneIndex].list[categoryIndex].list.size) {
            return
        }

        val sceneId: String = scenes[sceneIndex].titleId
        val categoryId: String = scenes[sceneIndex].list[categoryIndex].textId
        // Scene and category ids are saved and the tracking call is made on every in-range pick,
        // whether changed or not.
        RecognizeTextPrefs.setRecognizeSceneTextId(context, sceneId)
        RecognizeTextPrefs.setRecognizeLanTypeTextId(context, categoryId)

        val selectedLanguage = scenes[sceneIndex].list[categoryIndex].list[languageIndex]
        Log.e("MGC",selectedLanguage.toString())
        val languageLabel = ResourceUtils.getAppStringByName(selectedLanguage.textId)
        context.trackRecordAndTranslateClick(sceneId, categoryId, languageLabel)

        // Only a changed pick stores the language and saves scenes[0] so that refreshScenes(true)
        // restores it. The rebuild that follows can reorder the first scene's categories and so
        // shift later indices.
        if (changed) {
            RecognizeTextPrefs.setRecognizeSceneLanguage(context, selectedLanguage)
            language.language = selectedLanguage.language
            AppPreferences.getInstance().selectedScene = scenes[0]
            refreshScenes(true)
            val categoryLabel: String = ResourceUtils.getAppStringByName(categoryId)
            val label: String = ResourceUtils.getAppStringByName(selectedLanguage.textId)
            // Set after the rebuild so the label names the confirmed category, replacing whatever
            // refreshScenes chose.
            selectionLabel.setValue(String.format("%s/%s", categoryLabel, label))
        }
    }

    @SensorsDataInstrumented
    private fun onCancelClick(v: View?) {
        // Runs the callback from the most recent showPicker; before any showPicker call, only the
        // tracking call happens.
        cancelCallback?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun showPicker(
        okCallback: () -> Unit,
        cancelCallback: () -> Unit,
        dismissCallback: () -> Unit
    ) {
        this.cancelCallback = cancelCallback
        // The listener is replaced on every call, so only the newest okCallback runs on confirm.
        pickerView?.apply {
            setOnOptionsSelectListener { sceneIndex, categoryIndex, languageIndex, v -> onOkClick(okCallback, sceneIndex, categoryIndex, languageIndex, v) }
            setPicker(
                scenes,
                categoryLabels,
                languageLabels
            )
            // Overrides the builder's setCyclic(true) each time the picker is shown.
            setCyclic(false)
            setSelectOptions(
                selectedIndices[0],
                selectedIndices[1],
                selectedIndices[2]
            )
            setOnDismissListener { dismissCallback() }
            show()
        }
    }

    private fun onOkClick(
        okCallback: () -> Unit,
        sceneIndex: Int,
        categoryIndex: Int,
        languageIndex: Int,
        v: View?
    ) {
        // The selection is applied first, so okCallback sees the updated language and
        // selectionLabel.
        applySelection(sceneIndex, categoryIndex, languageIndex)
        okCallback()
    }

}
