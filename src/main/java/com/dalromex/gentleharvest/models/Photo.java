/*
 * Stores an image's url, thumbnail and caption as a Realm object that can also travel in a Parcel.
 * Reading and writing the parcel follow the same order: url, thumbnail, caption. The public
 * getters and setters delegate to the realmGet$/realmSet$ accessors. The class has no primary key,
 * so Realm does not merge two photos with equal values.
 */
package com.dalromex.gentleharvest.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.PhotoRealmProxyInterface;
import io.realm.RealmObject;

public class Photo extends RealmObject implements PhotoRealmProxyInterface, Parcelable {

    private String url;
    private String thumbnail;
    private String caption;

    public Photo() {
    }

    /**
     * Field order must match writeToParcel; null strings round-trip as null through writeString
     * and readString.
     */
    protected Photo(Parcel in) {
        realmSet$url(in.readString());
        realmSet$thumbnail(in.readString());
        realmSet$caption(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$url());
        dest.writeString(realmGet$thumbnail());
        dest.writeString(realmGet$caption());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild a Photo from a parcel, for example when a Photo is placed in
     * an Intent or Bundle.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getThumbnail() {
        return realmGet$thumbnail();
    }

    public void setThumbnail(String thumbnail) {
        realmSet$thumbnail(thumbnail);
    }

    public String getCaption() {
        return realmGet$caption();
    }

    public void setCaption(String caption) {
        realmSet$caption(caption);
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String value) {
        url = value;
    }

    @Override
    public String realmGet$thumbnail() {
        return thumbnail;
    }

    @Override
    public void realmSet$thumbnail(String value) {
        thumbnail = value;
    }

    @Override
    public String realmGet$caption() {
        return caption;
    }

    @Override
    public void realmSet$caption(String value) {
        caption = value;
    }
}
