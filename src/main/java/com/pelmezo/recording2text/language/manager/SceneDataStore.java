package com.pelmezo.recording2text.language.manager;

import com.pelmezo.recording2text.network.beans.local.AliLanguageBean;
import com.pelmezo.recording2text.network.beans.local.AliLanguageCategoryBean;
import com.pelmezo.recording2text.network.beans.local.AliSceneBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The scenes, language groups and languages of live recognition (recording while transcribing).
 * <p>
 * Each language stands twice: once for the Alibaba engine (appKey = its model key) and once, with
 * "2" in its textId, for the Tencent engine (isTx, appKey = the engine model). The texts are string
 * resource names.
 */
public class SceneDataStore {
    public static final String SCENE_GENERAL = "scene_general";

    private final List<AliSceneBean> sceneList = new ArrayList<>();

    public SceneDataStore() {
        AliSceneBean general = new AliSceneBean(SCENE_GENERAL, new ArrayList<>());
        general.getList().add(category("category_common_language",
                ali("lan_zh", "ZH", "YOUR_APP_KEY_ZH_CN"), tx("lan_zh2", "ZH", "16k_zh"),
                ali("lan_en", "EN", "YOUR_APP_KEY_EN_GB"), tx("lan_en2", "EN", "16k_en")));
        general.getList().add(category("category_chinese_language",
                ali("lan_zh", "ZH", "YOUR_APP_KEY_ZH_CN"), tx("lan_zh2", "ZH", "16k_zh"),
                ali("lan_yue", "YUE", "YOUR_APP_KEY_ZH_HK"), tx("lan_yue2", "YUE", "16k_yue"),
                tx("lan_sch", "SCH", "16k_zh_dialect")));
        general.getList().add(category("category_foreign_language",
                ali("lan_en", "EN", "YOUR_APP_KEY_EN_GB"), tx("lan_en2", "EN", "16k_en"),
                tx("lan_jp", "JP", "16k_ja"), tx("lan_kor", "KOR", "16k_ko"),
                ali("lan_vie", "VIE", "YOUR_APP_KEY_VI_VN"), ali("lan_ara", "ARA", "YOUR_APP_KEY_AR_EG"),
                ali("lan_id", "ID", "YOUR_APP_KEY_ID_ID"), ali("lan_hi", "HI", "YOUR_APP_KEY_HI_IN"),
                ali("lan_th", "TH", "YOUR_APP_KEY_TH_TH"), ali("lan_ms", "MS", "YOUR_APP_KEY_MS_MY")));
        sceneList.add(general);
    }

    private static AliLanguageBean ali(String textId, String language, String appKey) {
        return new AliLanguageBean(textId, language, appKey, false, false);
    }

    private static AliLanguageBean tx(String textId, String language, String model) {
        return new AliLanguageBean(textId, language, model, true, false);
    }

    private static AliLanguageCategoryBean category(String textId, AliLanguageBean... languages) {
        return new AliLanguageCategoryBean(textId, new ArrayList<>(Arrays.asList(languages)));
    }

    /** Mandarin on the Alibaba engine: the language before the user picks one. */
    public static AliLanguageBean getDefaultLanguage() {
        return ali("lan_zh", "ZH", "YOUR_APP_KEY_ZH_CN");
    }

    /** English: the default of the overseas (B) group of the A/B test. */
    public static AliLanguageBean getOverseasDefaultLanguage() {
        return ali("lan_en", "EN", "YOUR_APP_KEY_EN_GB");
    }

    public List<AliSceneBean> getSceneList() {
        return sceneList;
    }

    /** The scene with this title, or null. */
    public AliSceneBean getScene(String titleId) {
        for (AliSceneBean scene : sceneList) {
            if (scene.getTitleId().equals(titleId)) {
                return scene;
            }
        }
        return null;
    }

    /** The scene with this title, else the general scene. */
    public AliSceneBean getRecognizeScene(String titleId) {
        AliSceneBean scene = getScene(titleId);
        return scene != null ? scene : sceneList.get(0);
    }

    /** The language group textId of the scene sceneTitleId, else the scene's first group. */
    public AliLanguageCategoryBean getRecognizeLanguageCategory(String sceneTitleId, String textId) {
        AliSceneBean scene = getRecognizeScene(sceneTitleId);
        for (AliLanguageCategoryBean category : scene.getList()) {
            if (category.getTextId().equals(textId)) {
                return category;
            }
        }
        return scene.getList().get(0);
    }
}
