package com.solnero.sensors.bean;

/** A page-view event: the screen shown. Sent with its fields as event properties. */
public class HdView {
    private String hd_name;
    private String hd_aname;
    private String hd_title;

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
}
