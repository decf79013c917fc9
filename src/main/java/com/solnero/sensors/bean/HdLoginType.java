package com.solnero.sensors.bean;

/** Sign-in channel of a login event. */
public enum HdLoginType {
    OneKeyLogin, Mobilephone, Weixin, QQ
}
