/*
 * Stores one priced option linked to a product id, both as a Realm row and as a Parcelable for
 * passing between Android components. The parcel constructor and writeToParcel must use the same
 * field order: id, name, price, productId. Swapping two string reads would silently put values in
 * the wrong fields. Every public getter and setter delegates to the realmGet$/realmSet$ accessors
 * rather than touching fields directly.
 */
package com.dalromex.gentleharvest.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.MenuOptionRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MenuOption extends RealmObject implements MenuOptionRealmProxyInterface, Parcelable {

    /**
     * id is the Realm primary key, so storing a second option with an existing id targets the same
     * row.
     */
    @PrimaryKey
    private String id;
    private String name;
    private double price;
    private String productId;

    public MenuOption() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any field added must be added
     * at the same position in both methods.
     */
    protected MenuOption(Parcel in) {
        realmSet$id(in.readString());
        realmSet$name(in.readString());
        realmSet$price(in.readDouble());
        realmSet$productId(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$name());
        dest.writeDouble(realmGet$price());
        dest.writeString(realmGet$productId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up CREATOR to rebuild a MenuOption from a parcel; newArray only allocates an
     * empty array of the given size.
     */
    public static final Creator<MenuOption> CREATOR = new Creator<MenuOption>() {
        @Override
        public MenuOption createFromParcel(Parcel in) {
            return new MenuOption(in);
        }

        @Override
        public MenuOption[] newArray(int size) {
            return new MenuOption[size];
        }
    };

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public double getPrice() {
        return realmGet$price();
    }

    public void setPrice(double price) {
        realmSet$price(price);
    }

    /**
     * productId has no public setter here; it is filled only through the parcel constructor or
     * realmSet$productId.
     */
    public String getProductId() {
        return realmGet$productId();
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String value) {
        id = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    @Override
    public double realmGet$price() {
        return price;
    }

    @Override
    public void realmSet$price(double value) {
        price = value;
    }

    @Override
    public String realmGet$productId() {
        return productId;
    }

    @Override
    public void realmSet$productId(String value) {
        productId = value;
    }
}
