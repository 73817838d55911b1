/*
 * Copies a stored background image's thumbnail and url into a fresh BGImage. Input of any other
 * type, or null, gives back an empty BGImage rather than null.
 */
package com.dalromex.gentleharvest.data.repository.mappers;

import com.dalromex.gentleharvest.data.repository.core.Mapper;
import com.dalromex.gentleharvest.models.BGImage;

import io.realm.RealmObject;

public class BGImageMapper implements Mapper<RealmObject, BGImage> {

    @Override
    public BGImage map(RealmObject realmObject) {
        BGImage i = new BGImage();
        if (realmObject instanceof BGImage){
            i.setThumbnail(((BGImage) realmObject).getThumbnail());
            i.setUrl(((BGImage) realmObject).getUrl());
        }
        return i;
    }
}
