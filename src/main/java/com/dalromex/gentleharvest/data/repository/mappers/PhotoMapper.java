/*
 * Copies caption, thumbnail and url into a new Photo. As a result, the category and menu item
 * mappers get a blank Photo rather than null when the stored photo is null.
 */
package com.dalromex.gentleharvest.data.repository.mappers;

import com.dalromex.gentleharvest.data.repository.core.Mapper;
import com.dalromex.gentleharvest.models.Photo;

import io.realm.RealmObject;

public class PhotoMapper implements Mapper<RealmObject, Photo> {
    @Override
    public Photo map(RealmObject realmObject) {
        Photo p = new Photo();
        if (realmObject instanceof Photo) {
            p.setCaption(((Photo) realmObject).getCaption());
            p.setThumbnail(((Photo) realmObject).getThumbnail());
            p.setUrl(((Photo) realmObject).getUrl());
        }
        return p;
    }
}
