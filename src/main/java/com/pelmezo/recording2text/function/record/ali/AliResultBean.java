/*
 * Plain data holder that Gson fills from the JSON strings the speech transcriber sends, as parsed
 * in AliSpeechTranslator's handler. The top level holds a header, which describes the message and
 * its task status, and a payload, which carries the recognized text. Field names keep the
 * snake_case spelling of the JSON keys, because Gson matches keys to field names by default.
 */
package com.pelmezo.recording2text.function.record.ali;

import java.util.List;

public class AliResultBean {

    /**
     * Either part stays null when its key is absent from the JSON, so readers check for null
     * first.
     */
    private HeaderBean header;
    private PayloadBean payload;

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public static class HeaderBean {

        /**
         * These fields are filled by Gson but are not read by the handler, which uses only the
         * payload.
         */
        private String message_id;
        private String task_id;
        private String namespace;
        private String name;
        private int status;
        private String status_text;

        public String getMessage_id() {
            return message_id;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getNamespace() {
            return namespace;
        }

        public void setNamespace(String namespace) {
            this.namespace = namespace;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }
    }

    public static class PayloadBean {

        /**
         * The handler stores this index as the index of the last finished sentence.
         */
        private int index;
        private long time;
        /**
         * Read as the current partial sentence on result-change messages, and kept as a finished
         * sentence on sentence-end messages.
         */
        private String result;
        private double confidence;
        /**
         * Declared long here, while the header's status is an int.
         */
        private long status;
        /**
         * The JSON key is begin_time, because Gson maps by field name. The getStartTime and
         * setStartTime accessors do not affect parsing.
         */
        private long begin_time;
        /**
         * Declared as List<Object>, so Gson fills each entry with its generic map or primitive
         * form, not a typed object.
         */
        private List<Object> words;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public long getTime() {
            return time;
        }

        /**
         * Widens the int to the long field. The long overload below does the same with no
         * conversion.
         */
        public void setTime(int time) {
            this.time = time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public double getConfidence() {
            return confidence;
        }

        public void setConfidence(double confidence) {
            this.confidence = confidence;
        }

        public long getStatus() {
            return status;
        }

        /**
         * Accepts an int and widens it to the long field. No long setter exists for this field.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public long getStartTime() {
            return begin_time;
        }

        public void setStartTime(long begin_time) {
            this.begin_time = begin_time;
        }

        public List<Object> getWords() {
            return words;
        }

        public void setWords(List<Object> words) {
            this.words = words;
        }
    }
}
