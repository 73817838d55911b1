/*
 * Realm model for a menu product: id, category id, name, description, a nullable price, a Photo
 * and a list of MenuAddon groups, keyed by the dbId primary key. It can travel through a Parcel,
 * with the constructor reading fields in the order writeToParcel writes them, and clone builds an
 * unmanaged copy field by field. CartItem links to it as its product, and accessors delegate to
 * realmGet$/realmSet$ as in the other models.
 */
package com.dalromex.gentleharvest.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.realm.MenuItemRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class MenuItem extends RealmObject implements MenuItemRealmProxyInterface, Parcelable {

    /**
     * dbId is the primary key, so id alone need not be unique in storage.
     */
    @PrimaryKey
    private String dbId;
    private String id;
    private String categoryId;
    private String name;
    private String description;
    /**
     * A boxed Double, so a missing price can stay null; the parcel code uses writeValue and
     * readValue, which carry that null through.
     */
    private Double price;
    private Photo photo;
    private RealmList<MenuAddon> addons;

    public MenuItem() {
    }

    /**
     * Order must match writeToParcel: dbId, id, categoryId, name, description, price, photo,
     * addons.
     */
    protected MenuItem(Parcel in) {
        realmSet$dbId(in.readString());
        realmSet$id(in.readString());
        realmSet$categoryId(in.readString());
        realmSet$name(in.readString());
        realmSet$description(in.readString());
        // readValue returns Object, so the cast restores the Double; a null written by writeValue
        // reads back as null.
        realmSet$price((Double) in.readValue(Double.class.getClassLoader()));
        // A null photo written by writeParcelable reads back as null.
        realmSet$photo(in.readParcelable(Photo.class.getClassLoader()));
        // A null addon list was written as -1 and reads back as null, leaving addons null; any
        // other list goes through addAddons, which creates the RealmList first.
        List<MenuAddon> list = in.createTypedArrayList(MenuAddon.CREATOR);
        if (list != null) {
            addAddons(list);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$dbId());
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$categoryId());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$description());
        dest.writeValue(realmGet$price());
        dest.writeParcelable(realmGet$photo(), flags);
        dest.writeTypedList(realmGet$addons());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MenuItem> CREATOR = new Creator<MenuItem>() {
        @Override
        public MenuItem createFromParcel(Parcel in) {
            return new MenuItem(in);
        }

        @Override
        public MenuItem[] newArray(int size) {
            return new MenuItem[size];
        }
    };

    /**
     * Builds a new standalone MenuItem, not a Realm-managed one, copying each field; the photo and
     * addon objects are shared with the source, while the addon list itself is new.
     */
    @Override
    public MenuItem clone() {
        MenuItem item = new MenuItem();
        item.setDbId(getDbId());
        item.setId(getId());
        item.setCategoryId(getCategoryId());
        item.setName(getName());
        item.setDescription(getDescription());
        item.setPrice(getPrice());
        item.setPhoto(getPhoto());
        // A null addon list stays null in the copy instead of becoming empty.
        if (getAddons() != null) {
            item.addAddons(getAddons());
        }
        return item;
    }

    public boolean hasPhoto() {
        // False for a missing photo and for a photo whose thumbnail is null or empty;
        // TextUtils.isEmpty covers both cases.
        return getPhoto() != null && !TextUtils.isEmpty(getPhoto().getThumbnail());
    }

    /**
     * Appends rather than replaces: calling this twice with the same two addons leaves four
     * entries. The list is created on first use.
     */
    public void addAddons(List<MenuAddon> list) {
        if (realmGet$addons() == null) {
            realmSet$addons(new RealmList<>());
        }
        realmGet$addons().addAll(list);
    }

    /**
     * Empties the list but keeps it non-null; a null list stays null. On a Realm-managed item,
     * Realm allows this change only inside a write transaction.
     */
    public void clearAddons() {
        if (realmGet$addons() != null) {
            realmGet$addons().clear();
        }
    }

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

    public String getCategoryId() {
        return realmGet$categoryId();
    }

    public void setCategoryId(String categoryId) {
        realmSet$categoryId(categoryId);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    /**
     * May return null; unboxing it into a double without a check throws NullPointerException.
     */
    public Double getPrice() {
        return realmGet$price();
    }

    public void setPrice(Double price) {
        realmSet$price(price);
    }

    public Photo getPhoto() {
        return realmGet$photo();
    }

    public void setPhoto(Photo photo) {
        realmSet$photo(photo);
    }

    /**
     * Returns the stored list itself, not a copy, and it is null until addons are first added.
     */
    public List<MenuAddon> getAddons() {
        return realmGet$addons();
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
    public String realmGet$categoryId() {
        return categoryId;
    }

    @Override
    public void realmSet$categoryId(String value) {
        categoryId = value;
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
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String value) {
        description = value;
    }

    @Override
    public Double realmGet$price() {
        return price;
    }

    @Override
    public void realmSet$price(Double value) {
        price = value;
    }

    @Override
    public Photo realmGet$photo() {
        return photo;
    }

    @Override
    public void realmSet$photo(Photo value) {
        photo = value;
    }

    @Override
    public RealmList<MenuAddon> realmGet$addons() {
        return addons;
    }

    @Override
    public void realmSet$addons(RealmList<MenuAddon> value) {
        addons = value;
    }
}
