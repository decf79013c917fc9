package com.solnero.sensors.bean;

/** Currency of an order or payment event. */
public enum HdCurrency {
    CNY
}
