/*
 * Immutable event value pairing an order id with that order's new status as an int.
 */
package com.dalromex.gentleharvest.event;

public class OrderStatusChangeEvent {

    private final String orderId;
    private final int newStatus;

    public OrderStatusChangeEvent(String orderId, int newStatus) {
        this.orderId = orderId;
        this.newStatus = newStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getNewStatus() {
        return newStatus;
    }
}
