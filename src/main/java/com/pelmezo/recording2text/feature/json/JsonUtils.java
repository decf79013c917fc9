/*
 * Reads a string value, returning an empty string when the key is absent, holds JSON null, or
 * getString throws.
 */
package com.pelmezo.recording2text.feature.json;

import org.json.JSONObject;

public class JsonUtils {
    public static String optString(JSONObject jsonObject, String key) {
        if (!jsonObject.isNull(key)) {
            try {
                return jsonObject.getString(key);
            } catch (Exception ignore) {
            }
        }
        return "";
    }
}
