/*
 * Parses the text material answer into named categories, each a list of texts with an id, name and
 * content. Only getters exist, so the parser fills the private fields directly. Each text's
 * isExpand flag is the one value changed later.
 */
package com.pelmezo.recording2text.network.beans.text;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * The text material library (`v1/alivoice/textlist`): categories of ready-made texts for text to
 * speech. isExpand is the list's own state.
 */
@Keep
public class TextMaterialResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        private String name;
        private List<TextMaterialBean> list;

        public String getName() {
            return name;
        }

        public List<TextMaterialBean> getList() {
            return list;
        }

        /**
         * Serializable, unlike the category and answer classes, so a single text can be written
         * out on its own, for example into a Bundle.
         */
        @Keep
        public static class TextMaterialBean implements Serializable {
            private String id;
            private String name;
            private String content;
            private boolean isExpand;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public boolean isExpand() {
                return isExpand;
            }

            public void setExpand(boolean expand) {
                isExpand = expand;
            }
        }
    }
}
