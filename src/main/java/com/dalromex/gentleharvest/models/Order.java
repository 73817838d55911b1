/*
 * Carries an order between Android components as a Parcelable: its restaurant id, line items,
 * money amounts, a numeric status and a creation string. The parcel constructor and writeToParcel
 * must read and write fields in the same order. lineItems is written as a typed list of Product
 * and rebuilt through Product.CREATOR, so each Product must parcel itself consistently. After
 * construction only status can be changed; every other field is exposed read-only.
 */
package com.dalromex.gentleharvest.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Order implements Parcelable {

    private String id;
    private String restaurantId;
    private List<Product> lineItems;
    private double total;
    private double subtotal;
    private double taxAmount;
    private double discountAmount;
    /**
     * status is a bare int; no constants in this class give meaning to its values.
     */
    private int status;
    private String createdAt;

    public Order() {
    }

    protected Order(Parcel in) {
        id = in.readString();
        restaurantId = in.readString();
        // If writeTypedList was given a null list, createTypedArrayList returns null, so lineItems
        // can come back null rather than empty.
        lineItems = in.createTypedArrayList(Product.CREATOR);
        total = in.readDouble();
        subtotal = in.readDouble();
        taxAmount = in.readDouble();
        discountAmount = in.readDouble();
        status = in.readInt();
        createdAt = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(restaurantId);
        dest.writeTypedList(lineItems);
        dest.writeDouble(total);
        dest.writeDouble(subtotal);
        dest.writeDouble(taxAmount);
        dest.writeDouble(discountAmount);
        dest.writeInt(status);
        dest.writeString(createdAt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getRestaurantId() {
        return restaurantId;
    }

    public List<Product> getLineItems() {
        return lineItems;
    }

    public double getTotal() {
        return total;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
