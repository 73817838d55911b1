/*
 * Realm model for an addon group of a menu item: a label, minimum and maximum option counts, a
 * list of MenuOption entries, a display order, an update time string and a product id. It is also
 * Parcelable, with the parcel constructor reading fields in exactly the order writeToParcel writes
 * them. Equality and hashing use the id field, not the dbId primary key, and accessors delegate to
 * realmGet$/realmSet$ as in the other models.
 */
package com.dalromex.gentleharvest.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.MenuAddonRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class MenuAddon extends RealmObject implements MenuAddonRealmProxyInterface, Parcelable {

    /**
     * dbId, not id, is the Realm primary key, so two addons sharing an id can be stored as
     * separate rows when their dbIds differ.
     */
    @PrimaryKey
    private String dbId;
    /**
     * Drives equals and hashCode: two addons with the same id are equal whatever their dbId, label
     * or options.
     */
    private String id;
    private String label;
    private int minOptions;
    private int maxOptions;
    /**
     * setOptions replaces this list as a whole rather than adding to it.
     */
    private RealmList<MenuOption> options;
    private int displayOrder;
    private String updatedAt;
    /**
     * Has a getter but no public setter; it is assigned only by the parcel constructor or
     * realmSet$productId.
     */
    private String productId;

    /**
     * Realm needs a public no-argument constructor on model classes.
     */
    public MenuAddon() {
    }

    /**
     * Reads dbId, id, label, min, max, options, displayOrder, updatedAt, productId, the same order
     * writeToParcel uses; changing one side alone shifts every later field.
     */
    protected MenuAddon(Parcel in) {
        realmSet$dbId(in.readString());
        realmSet$id(in.readString());
        realmSet$label(in.readString());
        realmSet$minOptions(in.readInt());
        realmSet$maxOptions(in.readInt());
        // A null options list was written as a -1 length and reads back as null, so options stay
        // null rather than becoming an empty list.
        List<MenuOption> list = in.createTypedArrayList(MenuOption.CREATOR);
        if (list != null) {
            setOptions(list);
        }
        realmSet$displayOrder(in.readInt());
        realmSet$updatedAt(in.readString());
        realmSet$productId(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$dbId());
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$label());
        dest.writeInt(realmGet$minOptions());
        dest.writeInt(realmGet$maxOptions());
        dest.writeTypedList(realmGet$options());
        dest.writeInt(realmGet$displayOrder());
        dest.writeString(realmGet$updatedAt());
        dest.writeString(realmGet$productId());
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Required by the Parcelable contract; MenuItem's parcel constructor uses it to rebuild its
     * addon list.
     */
    public static final Creator<MenuAddon> CREATOR = new Creator<MenuAddon>() {
        @Override
        public MenuAddon createFromParcel(Parcel in) {
            return new MenuAddon(in);
        }

        @Override
        public MenuAddon[] newArray(int size) {
            return new MenuAddon[size];
        }
    };

    public String getDbId() {
        return realmGet$dbId();
    }

    public void setDbId(String dbId) {
        realmSet$dbId(dbId);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getLabel() {
        return realmGet$label();
    }

    public void setLabel(String label) {
        realmSet$label(label);
    }

    public int getMinOptions() {
        return realmGet$minOptions();
    }

    public void setMinOptions(int minOptions) {
        realmSet$minOptions(minOptions);
    }

    public int getMaxOptions() {
        return realmGet$maxOptions();
    }

    public void setMaxOptions(int maxOptions) {
        realmSet$maxOptions(maxOptions);
    }

    public List<MenuOption> getOptions() {
        return realmGet$options();
    }

    /**
     * Copies the elements into a new RealmList instead of keeping the caller's list, so later adds
     * or removes on that list leave these options unchanged.
     */
    public void setOptions(List<MenuOption> options) {
        RealmList<MenuOption> list = new RealmList<>();
        list.addAll(options);
        realmSet$options(list);
    }

    public int getDisplayOrder() {
        return realmGet$displayOrder();
    }

    public void setDisplayOrder(int displayOrder) {
        realmSet$displayOrder(displayOrder);
    }

    public String getUpdatedAt() {
        return realmGet$updatedAt();
    }

    public void setUpdatedAt(String updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    public String getProductId() {
        return realmGet$productId();
    }

    /**
     * Two addons whose ids are both "x" are equal, and two with null ids are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MenuAddon)) return false;
        String otherId = ((MenuAddon) o).getId();
        return getId() != null ? getId().equals(otherId) : otherId == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, otherwise the id string's hash is used.
        return getId() != null ? getId().hashCode() : 0;
    }

    @Override
    public String realmGet$dbId() {
        return dbId;
    }

    @Override
    public void realmSet$dbId(String value) {
        dbId = value;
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
    public String realmGet$label() {
        return label;
    }

    @Override
    public void realmSet$label(String value) {
        label = value;
    }

    @Override
    public int realmGet$minOptions() {
        return minOptions;
    }

    @Override
    public void realmSet$minOptions(int value) {
        minOptions = value;
    }

    @Override
    public int realmGet$maxOptions() {
        return maxOptions;
    }

    @Override
    public void realmSet$maxOptions(int value) {
        maxOptions = value;
    }

    /**
     * Returns the field itself, so callers of getOptions can change the stored list.
     */
    @Override
    public RealmList<MenuOption> realmGet$options() {
        return options;
    }

    @Override
    public void realmSet$options(RealmList<MenuOption> value) {
        options = value;
    }

    @Override
    public int realmGet$displayOrder() {
        return displayOrder;
    }

    @Override
    public void realmSet$displayOrder(int value) {
        displayOrder = value;
    }

    @Override
    public String realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public void realmSet$updatedAt(String value) {
        updatedAt = value;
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
