/*
 * Holds the properties of one order event as plain fields with getters and setters. No value is
 * checked, converted or derived, so each getter returns exactly what its setter stored, or null if
 * it was never set.
 */
package com.solnero.sensors.bean;

/** An order event: an order placed at a cashier. Sent with its fields as event properties. */
public class HdOrder {
    private String hd_cashier_title;
    private String hd_cashier_name;
    private String hd_subitem;
    private String hd_order_id;
    private HdCurrency hd_currency;
    /**
     * This is a boxed Float, so an amount stays null until it is set. The original and paid
     * amounts are stored independently, and nothing here requires the paid amount to be at most
     * the original.
     */
    private Float hd_original_amount;
    /**
     * A Float keeps only about seven significant digits, so a large amount can lose its last
     * cents.
     */
    private Float hd_paid_amount;

    public String getHd_cashier_title() {
        return hd_cashier_title;
    }

    public void setHd_cashier_title(String hd_cashier_title) {
        this.hd_cashier_title = hd_cashier_title;
    }

    public String getHd_cashier_name() {
        return hd_cashier_name;
    }

    public void setHd_cashier_name(String hd_cashier_name) {
        this.hd_cashier_name = hd_cashier_name;
    }

    public String getHd_subitem() {
        return hd_subitem;
    }

    public void setHd_subitem(String hd_subitem) {
        this.hd_subitem = hd_subitem;
    }

    public String getHd_order_id() {
        return hd_order_id;
    }

    public void setHd_order_id(String hd_order_id) {
        this.hd_order_id = hd_order_id;
    }

    public HdCurrency getHd_currency() {
        return hd_currency;
    }

    public void setHd_currency(HdCurrency hd_currency) {
        this.hd_currency = hd_currency;
    }

    public Float getHd_original_amount() {
        return hd_original_amount;
    }

    public void setHd_original_amount(Float hd_original_amount) {
        this.hd_original_amount = hd_original_amount;
    }

    public Float getHd_paid_amount() {
        return hd_paid_amount;
    }

    public void setHd_paid_amount(Float hd_paid_amount) {
        this.hd_paid_amount = hd_paid_amount;
    }
}
