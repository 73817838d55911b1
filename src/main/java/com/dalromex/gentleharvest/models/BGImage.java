/*
 * Realm model holding a thumbnail string and a url string. The public getters and setters go only
 * through the BGImageRealmProxyInterface realmGet$/realmSet$ methods, which read and write the
 * plain fields here, so a Realm proxy that overrides those methods sees every access.
 */
package com.dalromex.gentleharvest.models;

import io.realm.BGImageRealmProxyInterface;
import io.realm.RealmObject;

public class BGImage extends RealmObject implements BGImageRealmProxyInterface {

    private String thumbnail;
    private String url;

    public String getThumbnail() {
        return realmGet$thumbnail();
    }

    public void setThumbnail(String thumbnail) {
        realmSet$thumbnail(thumbnail);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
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
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String value) {
        url = value;
    }
}
