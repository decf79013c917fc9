package com.solnero.sensors.bean;

/** Outcome of a tracked task or file event. */
public enum HdTaskResult {
    Success, Fail, Cancelled
}
