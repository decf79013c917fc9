package com.solnero.sensors.bean;

/** The events the tracker sends; context properties can be scoped to some of them. */
public enum HdEvent {
    Launch, Activity, OAID, Login, HdEventView, HdEventClick, HdEventCashier, HdEventFile, HdEventShare, Task, Order,
    Payment
}
