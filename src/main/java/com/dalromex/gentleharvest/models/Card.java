/*
 * Realm model storing card and contact details as strings: id, name, expiry, CVC, ZIP, email and
 * phone. Each public getter and setter delegates to a realmGet$/realmSet$ method of
 * CardRealmProxyInterface, and only those methods touch the fields, so a proxy that overrides them
 * sees every read and write. No field carries @PrimaryKey, so Realm does not keep ids unique; this
 * type is separate from the Stripe library Card used by ConfirmOrderFooter.
 */
package com.dalromex.gentleharvest.models;

import io.realm.CardRealmProxyInterface;
import io.realm.RealmObject;

public class Card extends RealmObject implements CardRealmProxyInterface {

    private String id;
    private String name;
    /**
     * Expiry is held as one string; nothing here parses it or checks its format.
     */
    private String exp;
    private String cvc;
    private String zip;
    private String email;
    private String phone;

    /**
     * Goes through realmGet$id rather than the field, the same pattern every accessor below
     * follows.
     */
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

    public String getExp() {
        return realmGet$exp();
    }

    public void setExp(String exp) {
        realmSet$exp(exp);
    }

    public String getCvc() {
        return realmGet$cvc();
    }

    public void setCvc(String cvc) {
        realmSet$cvc(cvc);
    }

    public String getZip() {
        return realmGet$zip();
    }

    public void setZip(String zip) {
        realmSet$zip(zip);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    /**
     * Plain field read; a managed Realm object overrides this method, so the field is used only
     * for unmanaged instances.
     */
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
    public String realmGet$exp() {
        return exp;
    }

    @Override
    public void realmSet$exp(String value) {
        exp = value;
    }

    @Override
    public String realmGet$cvc() {
        return cvc;
    }

    @Override
    public void realmSet$cvc(String value) {
        cvc = value;
    }

    @Override
    public String realmGet$zip() {
        return zip;
    }

    @Override
    public void realmSet$zip(String value) {
        zip = value;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$email(String value) {
        email = value;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public void realmSet$phone(String value) {
        phone = value;
    }
}
