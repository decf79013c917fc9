package com.solnero.sensors.bean;

/** A share event: what was shared and to which channel. Sent with its fields as event properties. */
public class HdShare {
    private String hd_aname;
    private String hd_channel;
    private String hd_shared_name;

    public String getHd_aname() {
        return hd_aname;
    }

    public void setHd_aname(String hd_aname) {
        this.hd_aname = hd_aname;
    }

    public String getHd_channel() {
        return hd_channel;
    }

    public void setHd_channel(String hd_channel) {
        this.hd_channel = hd_channel;
    }

    public String getHd_shared_name() {
        return hd_shared_name;
    }

    public void setHd_shared_name(String hd_shared_name) {
        this.hd_shared_name = hd_shared_name;
    }
}
