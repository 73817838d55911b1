/*
 * Mutable holder for a confirm-order footer: an Order, a Stripe library Card and a coupon error
 * flag. Each constructor fills only one of order or card, leaving the other null until its setter
 * is called, and couponError starts false.
 */
package com.dalromex.gentleharvest.models;

import com.stripe.model.Card;

public class ConfirmOrderFooter {

    private Order order;
    /**
     * com.stripe.model.Card, not this package's Realm Card model.
     */
    private Card card;
    private boolean couponError;

    public ConfirmOrderFooter(Order order) {
        this.order = order;
    }

    public ConfirmOrderFooter(Card card) {
        this.card = card;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public boolean isCouponError() {
        return couponError;
    }

    public void setCouponError(boolean couponError) {
        this.couponError = couponError;
    }
}
