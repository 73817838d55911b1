/*
 * Holds a coupon id that has a getter but no setter or constructor, so this class never assigns
 * it.
 */
package com.dalromex.gentleharvest.models;

public class Coupon {

    private String id;

    public String getId() {
        return id;
    }
}
