package com.solnero.sensors.bean;

/** Kind of control of a click event. */
public enum HdClickType {
    Button
}
