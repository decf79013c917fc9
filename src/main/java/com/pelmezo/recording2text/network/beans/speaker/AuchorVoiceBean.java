/*
 * Parses the anchor voice answer into groups, each a classify name plus a list of voices. Only
 * getters exist, so the parser fills the private fields directly. The one value changed after
 * parsing is each voice's isPlaying flag.
 */
package com.pelmezo.recording2text.network.beans.speaker;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * The anchor voices answer (`v1/alivoice/anchorvoice`): groups of TTS voices, each voice with its
 * code, name, description and sample. isPlaying is the list's own preview state.
 */
@Keep
public class AuchorVoiceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        private String classify;
        private List<ListBean> list;

        public String getClassify() {
            return classify;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Serializable, unlike the group and answer classes, so a single voice can be written out
         * on its own, for example into a Bundle.
         */
        @Keep
        public static class ListBean implements Serializable {
            private String codes;
            private String names;
            private String info;
            private String mp3;
            private boolean isPlaying;

            public String getCodes() {
                return codes;
            }

            public String getNames() {
                return names;
            }

            public String getInfo() {
                return info;
            }

            public String getMp3() {
                return mp3;
            }

            public boolean isPlaying() {
                return isPlaying;
            }

            /**
             * The setter drops the field's is prefix. Flipping it changes only this object; a
             * fresh parse starts every voice at false unless the answer carries an isPlaying key.
             */
            public void setPlaying(boolean playing) {
                isPlaying = playing;
            }
        }
    }
}
