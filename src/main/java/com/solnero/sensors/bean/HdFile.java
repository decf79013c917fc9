/*
 * A bean that SensorsTracker.trackHdEventFile hands to Gson, so each field name is the property
 * key as it stands. Fields left unset are omitted from the event.
 */
package com.solnero.sensors.bean;

/** A file event: a file read or written by a function, with its type, size (MB) and duration (s). Sent with its fields as event properties. */
public class HdFile {
    private String hd_name;
    private String hd_aname;
    private HdIO hd_io;
    private String hd_ext;
    /**
     * Boxed so an unset size stays null and is omitted. A primitive would always be written, for
     * example as 0.0.
     */
    private Float hd_size;
    /**
     * Boxed for the same reason: null is omitted, where an int would be sent as 0.
     */
    private Integer hd_duration;
    /**
     * Reuses the task result enum, which Gson writes by its constant name.
     */
    private HdTaskResult hd_result;

    public String getHd_name() {
        return hd_name;
    }

    public void setHd_name(String hd_name) {
        this.hd_name = hd_name;
    }

    public String getHd_aname() {
        return hd_aname;
    }

    public void setHd_aname(String hd_aname) {
        this.hd_aname = hd_aname;
    }

    public HdIO getHd_io() {
        return hd_io;
    }

    public void setHd_io(HdIO hd_io) {
        this.hd_io = hd_io;
    }

    public String getHd_ext() {
        return hd_ext;
    }

    public void setHd_ext(String hd_ext) {
        this.hd_ext = hd_ext;
    }

    public Float getHd_size() {
        return hd_size;
    }

    public void setHd_size(Float hd_size) {
        this.hd_size = hd_size;
    }

    public Integer getHd_duration() {
        return hd_duration;
    }

    public void setHd_duration(Integer hd_duration) {
        this.hd_duration = hd_duration;
    }

    public HdTaskResult getHd_result() {
        return hd_result;
    }

    public void setHd_result(HdTaskResult hd_result) {
        this.hd_result = hd_result;
    }
}
