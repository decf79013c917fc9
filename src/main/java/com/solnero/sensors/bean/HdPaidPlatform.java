package com.solnero.sensors.bean;

/** Payment platform of a payment event. */
public enum HdPaidPlatform {
    WeChat, Alipay
}
