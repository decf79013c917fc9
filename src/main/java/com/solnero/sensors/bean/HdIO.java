package com.solnero.sensors.bean;

/** Direction of a tracked file: read into the app or written out of it. */
public enum HdIO {
    Input, Output
}
