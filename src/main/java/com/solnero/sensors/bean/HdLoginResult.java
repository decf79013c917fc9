package com.solnero.sensors.bean;

/** Outcome of a login event. */
public enum HdLoginResult {
    Success, Fail
}
