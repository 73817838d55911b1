/*
 * Copies a cart item's id, quantity and comment into a new CartItem and rebuilds its product
 * through MenuItemMapper, which in turn maps the product's photo, addons and options.
 */
package com.dalromex.gentleharvest.data.repository.mappers;

import com.dalromex.gentleharvest.data.repository.core.Mapper;
import com.dalromex.gentleharvest.models.CartItem;

import io.realm.RealmObject;

public class CartMapper implements Mapper<RealmObject, CartItem> {
    @Override
    public CartItem map(RealmObject realmObject) {
        CartItem ci = new CartItem();
        if (realmObject instanceof CartItem) {
            ci.setId(((CartItem) realmObject).getId());
            ci.setQuantity(((CartItem) realmObject).getQuantity());
            ci.setComment(((CartItem) realmObject).getComment());
            // A null product still becomes an empty MenuItem here, not null, because
            // MenuItemMapper returns a blank item for non-MenuItem input.
            ci.setProduct(new MenuItemMapper().map(((CartItem) realmObject).getProduct()));
        }
        return ci;
    }
}
