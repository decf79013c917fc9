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

/**
 * Three-level scene / category / language picker. scenes, categoryLabels and languageLabels are
 * kept parallel: categoryLabels[i][j] labels scenes[i].list[j], languageLabels[i][j][k] labels
 * scenes[i].list[j].list[k], and selectedIndices holds (i, j, k) of the current language.
 */
class SceneLanguageDialog2(private val context: Context) {
    private var pickerView: OptionsPickerView<Any>? = null
    private lateinit var currentScene: AliSceneBean
    private lateinit var currentCategory: AliLanguageCategoryBean
    var language: AliLanguageBean
        private set

    private val scenes: MutableList<AliSceneBean> = mutableListOf()
    private val categoryLabels: MutableList<MutableList<String>> = mutableListOf()
    private val languageLabels: MutableList<MutableList<MutableList<String>>> = mutableListOf()
    private val selectedIndices = IntArray(3)
    val selectionLabel= MutableLiveData("")

    private val sceneData = SceneDataStore()
    private var cancelCallback: (() -> Unit)? = null

    init {
        language = RecognizeTextPrefs.getRecognizeSceneLanguage(context)
        refreshScenes(false)
        setupPicker()
        // If the found selection is (0, 0, 0), the reset changes nothing, so applySelection saves
        // the ids but does not save the language or rebuild the lists.
        val s=selectedIndices[0]
        val s1=selectedIndices[1]
        val s2=selectedIndices[2]
        // Reset the stored indices so the found selection is applied as a change
        selectedIndices[0] = 0
        selectedIndices[1] = 0
        selectedIndices[2] = 0
        applySelection(s, s1, s2)
    }

    private fun setupPicker() {
        val builder = PickerBuilder(context)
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

    private fun refreshScenes(flag: Boolean) {
        if (flag) {
            val pos = sceneData.getSceneList()
            // Puts the stored selectedScene into slot 0 of the list from getSceneList before the
            // lists are rebuilt below.
            pos[0] = AppPreferences.getInstance().selectedScene
        }

        language = RecognizeTextPrefs.getRecognizeSceneLanguage(context)

        // When isDisabled, scene and category are fixed to scene_general and the label shows only
        // the language.
        if (ChannelChecker.isDisabled()) {
            currentScene = sceneData.getRecognizeScene("scene_general")
            currentCategory = sceneData.getRecognizeLanguageCategory(currentScene.titleId, "scene_general")
            val str1: String = ResourceUtils.getAppStringByName(language.textId)
            selectionLabel.setValue(String.format("%s", str1))
        } else {
            currentScene = sceneData.getRecognizeScene(
                RecognizeTextPrefs.getRecognizeSceneTextId(context)
            )
            val titleStr: String = ResourceUtils.getAppStringByName(currentScene.titleId)
            currentCategory = sceneData.getRecognizeLanguageCategory(
                currentScene.titleId,
                RecognizeTextPrefs.getRecognizeLanTypeTextId(context)
            )
            val str1: String = ResourceUtils.getAppStringByName(language.textId)
            val str2: String = ResourceUtils.getAppStringByName(currentCategory.textId)
            selectionLabel.setValue(String.format("%s/%s", str2, str1))
        }

        val posList = sceneData.getSceneList()
        val germs = posList[0]
        var index = -1
        var isGerm = false

        // The first scene's list works as a recent-category list. A present category is moved to
        // the front by swap, so the old front item takes its slot. A missing one is inserted at
        // the front.
        for (category in germs.list) {
            if (category.textId == currentCategory.textId) {
                index = germs.list.indexOf(category)
                isGerm = true
            }
        }

        if (isGerm) {
            if (index != -1) {
                Collections.swap(germs.list, index, 0)
            }
        } else {
            germs.list.add(0, currentCategory)
        }

        // Caps the list at five. Only one item is dropped, which is enough while it held at most
        // five before insertion: 5 entries plus an insert gives 6, then back to 5.
        if (germs.list.size > 5) {
            germs.list.removeLast()
        }

        scenes.clear()
        categoryLabels.clear()
        languageLabels.clear()
        scenes.addAll(posList)

        // flag1 marks a match already found. The common-language scene is searched first for the
        // current category plus the language appKey. Otherwise the first scene/category/language
        // with that appKey in list order wins. With no match, selectedIndices keeps its previous
        // values.
        var flag1 = false
        for (scene in scenes) {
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
                                flag1 = true
                            }
                        }
                    }
                }
            }

            // Labels are built for every scene, matched or not, to keep both label lists aligned
            // with scenes.
            val categoryLabels1: MutableList<String> = mutableListOf()
            val languageLabels1: MutableList<MutableList<String>> = mutableListOf()

            for (category in scene.list) {
                categoryLabels1.add(ResourceUtils.getAppStringByName(category.textId))
                val languageInner: MutableList<String> = mutableListOf()

                for (language in category.list) {
                    languageInner.add(ResourceUtils.getAppStringByName(language.textId))
                    if (!flag1 && language.appKey == this.language.appKey) {
                        selectedIndices[0] = scenes.indexOf(scene)
                        selectedIndices[1] = scene.list.indexOf(category)
                        selectedIndices[2] = category.list.indexOf(language)

                        val label: String = ResourceUtils.getAppStringByName(language.textId)
                        val categoryLabel: String =
                            ResourceUtils.getAppStringByName(category.textId)
                        selectionLabel.setValue(String.format("%s/%s", categoryLabel, label))
                        flag1 = true
                    }
                }

                languageLabels1.add(languageInner)
            }

            categoryLabels.add(categoryLabels1)
            languageLabels.add(languageLabels1)
        }
    }

    private fun applySelection(pos1: Int, pos2: Int, pos3: Int) {
        var flag = false
        // flag records whether the pick differs from the current one. The indices are stored
        // before the bounds check.
        if (!(selectedIndices[0] == pos1 && selectedIndices[1] == pos2 && selectedIndices[2] == pos3)) {
            flag = true
            selectedIndices[0] = pos1
            selectedIndices[1] = pos2
            selectedIndices[2] = pos3
        }

        // Out-of-range positions return without saving or tracking anything.
        if (pos1 >= scenes.size || pos2 >= scenes[pos1].list.size || pos3 >= scenes[pos1].list[pos2].list.size) {
            return
        }

        val sceneId: String = scenes[pos1].titleId
        val categoryId: String = scenes[pos1].list[pos2].textId
        // Scene and category ids are saved and the click is tracked on every valid call, even when
        // the pick is unchanged.
        RecognizeTextPrefs.setRecognizeSceneTextId(context, sceneId)
        RecognizeTextPrefs.setRecognizeLanTypeTextId(context, categoryId)

        val selectedLanguage = scenes[pos1].list[pos2].list[pos3]
        Log.e("MGC",selectedLanguage.toString())
        val languageLabel = ResourceUtils.getAppStringByName(selectedLanguage.textId)
        context.trackRecordAndTranslateClick(sceneId, categoryId, languageLabel)

        // Only a changed pick saves the language, stores the current scenes[0] as selectedScene
        // and rebuilds the lists. The rebuild moves the category to the front and recomputes
        // selectedIndices.
        if (flag) {
            RecognizeTextPrefs.setRecognizeSceneLanguage(context, selectedLanguage)
            language.language = selectedLanguage.language
            AppPreferences.getInstance().selectedScene = scenes[0]
            refreshScenes(true)
            // Set after refreshScenes so the label shows the picked category and language, not the
            // one refreshScenes derived.
            val categoryLabel: String = ResourceUtils.getAppStringByName(categoryId)
            val label: String = ResourceUtils.getAppStringByName(selectedLanguage.textId)
            selectionLabel.setValue(String.format("%s/%s", categoryLabel, label))
        }
    }

    @SensorsDataInstrumented
    private fun onCancelClick(v: View?) {
        cancelCallback?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun showPicker(
        okCallback: () -> Unit,
        cancelCallback: () -> Unit,
        dismissCallback: () -> Unit
    ) {
        // Stored before showing so onCancelClick invokes this call's callback. Before any
        // showPicker call, cancel only tracks the click.
        this.cancelCallback = cancelCallback
        pickerView?.apply {
            setOnOptionsSelectListener { pos1, pos2, pos3, v -> onOkClick(okCallback, pos1, pos2, pos3, v) }
            // Data and start position are passed on every show, so the lists rebuilt by
            // applySelection and the latest selectedIndices are used.
            setPicker(
                scenes,
                categoryLabels,
                languageLabels
            )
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
        pos1: Int,
        pos2: Int,
        pos3: Int,
        v: View?
    ) {
        // Applied before okCallback so the callback sees the saved prefs and the updated
        // selectionLabel.
        applySelection(pos1, pos2, pos3)
        okCallback()
    }

}
