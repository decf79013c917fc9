package com.solnero.sensors.bean;

/** Ad sources (utm_source) that an install can come from; the name is the value the backend reports. */
public enum UtmSourceValue {
    TouTiao, TTGuangDianTong, Baidu, WeChatAd
}
