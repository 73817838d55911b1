/*
 * Represents one cart line: a MenuItem, its quantity, a total, the chosen addons and free-text
 * comments, passed as a Parcelable. writeToParcel and the parcel constructor must agree on order.
 * The MenuItem goes through writeParcelable, and addons go through MenuAddon.CREATOR as a typed
 * list. Values arrive only from a parcel, and the getters expose them read-only.
 */
package com.dalromex.gentleharvest.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Product implements Parcelable {

    private MenuItem product;
    private int quantity;
    /**
     * total is stored as received; nothing here recomputes it from quantity or addons.
     */
    private double total;
    private List<MenuAddon> addons;
    private String comments;

    public Product() {
    }

    protected Product(Parcel in) {
        // MenuItem's class loader lets readParcelable locate the MenuItem class and its CREATOR.
        product = in.readParcelable(MenuItem.class.getClassLoader());
        quantity = in.readInt();
        total = in.readDouble();
        addons = in.createTypedArrayList(MenuAddon.CREATOR);
        comments = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(product, flags);
        dest.writeInt(quantity);
        dest.writeDouble(total);
        dest.writeTypedList(addons);
        dest.writeString(comments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public MenuItem getProduct() {
        return product;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getTotal() {
        return total;
    }

    public List<MenuAddon> getAddons() {
        return addons;
    }

    public String getComments() {
        return comments;
    }
}
