/*
 * A plain bean for click events. SensorsTracker.trackHdEventClick turns it into properties with
 * Gson, so each field name, such as hd_tab_name, is the property key exactly as written. Renaming
 * a field changes the key.
 */
package com.solnero.sensors.bean;

/** A click event: the control, its screen and module. Sent with its fields as event properties. */
public class HdClick {
    /**
     * Fields never set stay null, and Gson leaves them out of the event.
     */
    private String hd_name;
    private String hd_aname;
    private String hd_title;
    private String hd_module;
    private String hd_tab_name;
    /**
     * Gson writes the enum by its constant name, for example "Button".
     */
    private HdClickType hd_click_type;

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

    public String getHd_title() {
        return hd_title;
    }

    public void setHd_title(String hd_title) {
        this.hd_title = hd_title;
    }

    public String getHd_module() {
        return hd_module;
    }

    public void setHd_module(String hd_module) {
        this.hd_module = hd_module;
    }

    public String getHd_tab_name() {
        return hd_tab_name;
    }

    public void setHd_tab_name(String hd_tab_name) {
        this.hd_tab_name = hd_tab_name;
    }

    public HdClickType getHd_click_type() {
        return hd_click_type;
    }

    public void setHd_click_type(HdClickType hd_click_type) {
        this.hd_click_type = hd_click_type;
    }
}
