/*
 * Builds a new Card from a stored one by copying its id, name, expiry, cvc, zip, email and phone
 * one field at a time.
 */
package com.dalromex.gentleharvest.data.repository.mappers;

import com.dalromex.gentleharvest.data.repository.core.Mapper;
import com.dalromex.gentleharvest.models.Card;

import io.realm.RealmObject;

public class CardMapper implements Mapper<RealmObject, Card> {
    @Override
    public Card map(RealmObject realmObject) {
        Card c = new Card();
        // A null or non-Card argument skips every copy, so the caller gets a blank Card, never
        // null.
        if (realmObject instanceof Card) {
            c.setId(((Card) realmObject).getId());
            c.setName(((Card) realmObject).getName());
            c.setExp(((Card) realmObject).getExp());
            c.setCvc(((Card) realmObject).getCvc());
            c.setZip(((Card) realmObject).getZip());
            c.setEmail(((Card) realmObject).getEmail());
            c.setPhone(((Card) realmObject).getPhone());
        }
        return c;
    }
}
