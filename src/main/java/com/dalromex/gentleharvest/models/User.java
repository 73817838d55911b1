/*
 * Holds the signed-in user's profile and token in Realm. The primary key singleId defaults to 1,
 * so saving by key keeps a single user row and overwrites the earlier one. Unlike the other Realm
 * models here, this class reads and writes its fields directly instead of through
 * realmGet$/realmSet$ accessors. The constructor that takes a token fills only that field; every
 * other field stays null until set.
 */
package com.dalromex.gentleharvest.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject {

    /**
     * Because every instance shares key 1, storing any User by primary key replaces the stored
     * one.
     */
    @PrimaryKey
    private int singleId = 1;
    private String id;
    private String token;
    private String pass;
    private String email;
    private String username;
    private String firstName;
    private String lastName;
    private String phone;
    /**
     * phone and phoneNumber are separate fields; neither setter updates the other.
     */
    private String phoneNumber;
    private String birthday;
    private String stripeId;
    private String createdAt;
    private String updatedAt;

    public User() {
    }

    public User(String token) {
        this.token = token;
    }

    /**
     * Joins first and last name with one space, for example "Ana Lopez". A missing part prints as
     * "null", so an unset lastName gives "Ana null".
     */
    public String getName() {
        return firstName + " " + lastName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getStripeId() {
        return stripeId;
    }

    public void setStripeId(String stripeId) {
        this.stripeId = stripeId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
