/*
 * Realm model for one cart line: a product, a quantity and a comment, keyed by the id primary key.
 * CartRepository writes it with copyToRealmOrUpdate, which uses id to replace an existing line,
 * and MainActivity sums quantity over all lines for the cart tab title. Accessors delegate to the
 * realmGet$/realmSet$ methods, as in the other models.
 */
package com.dalromex.gentleharvest.models;

import io.realm.CartItemRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CartItem extends RealmObject implements CartItemRealmProxyInterface {

    /**
     * Unique among stored CartItems; CartById relies on this to find a single line, and storing a
     * second item with the same id updates the first.
     */
    @PrimaryKey
    private String id;
    /**
     * Link to a MenuItem; copyToRealmOrUpdate also copies this linked item, and its dbId primary
     * key decides whether an existing MenuItem row is updated.
     */
    private MenuItem product;
    /**
     * Each unit counts once in the cart tab total, so 0 adds nothing; no range check is made here.
     */
    private int quantity;
    private String comment;

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public MenuItem getProduct() {
        return realmGet$product();
    }

    public void setProduct(MenuItem product) {
        realmSet$product(product);
    }

    public int getQuantity() {
        return realmGet$quantity();
    }

    public void setQuantity(int quantity) {
        realmSet$quantity(quantity);
    }

    public String getComment() {
        return realmGet$comment();
    }

    public void setComment(String comment) {
        realmSet$comment(comment);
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
    public MenuItem realmGet$product() {
        return product;
    }

    @Override
    public void realmSet$product(MenuItem value) {
        product = value;
    }

    @Override
    public int realmGet$quantity() {
        return quantity;
    }

    @Override
    public void realmSet$quantity(int value) {
        quantity = value;
    }

    @Override
    public String realmGet$comment() {
        return comment;
    }

    @Override
    public void realmSet$comment(String value) {
        comment = value;
    }
}
