/*
 * Stores the current restaurant in Realm: address parts, a location, phone, opening hours, a
 * background image and an order minimum. The primary key is singleId, which defaults to 1, so a
 * save that updates by primary key replaces the previous restaurant instead of adding a second
 * row. Every public getter and setter goes through the realmGet$/realmSet$ accessors. setHours
 * converts a plain List into the RealmList that Realm needs. getFormatedAddress builds a one-line
 * address from four of the fields.
 */
package com.dalromex.gentleharvest.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RestaurantRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class Restaurant extends RealmObject implements RestaurantRealmProxyInterface {

    /**
     * id is an ordinary column; row identity comes from singleId, not from id.
     */
    private String id;
    @PrimaryKey
    private int singleId = 1;
    private String name;
    private String address;
    private String city;
    private String state;
    private String zipcode;
    /**
     * This Location is the app's own model type in this package, not android.location.Location;
     * RestaurantGps converts it with toLocation.
     */
    private Location location;
    private String phone;
    private RealmList<Schedule> hours;
    private BGImage background_image;
    /**
     * The order minimum is kept as a String, so any numeric comparison must parse it first.
     */
    private String orderMinimum;

    /**
     * Joins four fields as "address, city, state zip", for example "12 Main St, Springfield, IL
     * 62701". A null part appears as the text "null", because string concatenation does not skip
     * nulls.
     */
    public String getFormatedAddress() {
        return getAddress() + ", " + getCity() + ", " + getState() + " " + getZipcode();
    }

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

    public String getAddress() {
        return realmGet$address();
    }

    public void setAddress(String address) {
        realmSet$address(address);
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public String getState() {
        return realmGet$state();
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    public String getZipcode() {
        return realmGet$zipcode();
    }

    public void setZipcode(String zipcode) {
        realmSet$zipcode(zipcode);
    }

    public Location getLocation() {
        return realmGet$location();
    }

    public void setLocation(Location location) {
        realmSet$location(location);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public List<Schedule> getHours() {
        return realmGet$hours();
    }

    /**
     * Realm models hold to-many links as RealmList, so the incoming List is copied element by
     * element into a new RealmList before it is stored.
     */
    public void setHours(List<Schedule> hours) {
        RealmList<Schedule> list = new RealmList<>();
        list.addAll(hours);
        realmSet$hours(list);
    }

    public BGImage getBackground_image() {
        return realmGet$background_image();
    }

    public void setBackground_image(BGImage background_image) {
        realmSet$background_image(background_image);
    }

    public String getOrderMinimum() {
        return realmGet$orderMinimum();
    }

    public void setOrderMinimum(String orderMinimum) {
        realmSet$orderMinimum(orderMinimum);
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
    public int realmGet$singleId() {
        return singleId;
    }

    @Override
    public void realmSet$singleId(int value) {
        singleId = value;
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
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String value) {
        address = value;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public void realmSet$city(String value) {
        city = value;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$state(String value) {
        state = value;
    }

    @Override
    public String realmGet$zipcode() {
        return zipcode;
    }

    @Override
    public void realmSet$zipcode(String value) {
        zipcode = value;
    }

    @Override
    public Location realmGet$location() {
        return location;
    }

    @Override
    public void realmSet$location(Location value) {
        location = value;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public void realmSet$phone(String value) {
        phone = value;
    }

    @Override
    public RealmList<Schedule> realmGet$hours() {
        return hours;
    }

    @Override
    public void realmSet$hours(RealmList<Schedule> value) {
        hours = value;
    }

    @Override
    public BGImage realmGet$background_image() {
        return background_image;
    }

    @Override
    public void realmSet$background_image(BGImage value) {
        background_image = value;
    }

    @Override
    public String realmGet$orderMinimum() {
        return orderMinimum;
    }

    @Override
    public void realmSet$orderMinimum(String value) {
        orderMinimum = value;
    }
}
