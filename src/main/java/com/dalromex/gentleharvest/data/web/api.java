/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation from the
 * annotations. @Path values fill the placeholders, @Query values become URL parameters, and
 * JsonObject bodies are sent as request JSON. Most calls return RxJava Observables, so no request
 * is sent until something subscribes. The sync_ methods return Call objects that the caller runs
 * directly. Lookups pass server-side filter[...] parameters for ordering, includes and where
 * clauses, and calls tied to a signed-in user take the token as access_token.
 */
package com.dalromex.gentleharvest.data.web;

import com.dalromex.gentleharvest.models.Coupon;
import com.dalromex.gentleharvest.models.MenuCategory;
import com.dalromex.gentleharvest.models.MenuItem;
import com.dalromex.gentleharvest.models.Order;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.models.Tax;
import com.dalromex.gentleharvest.models.User;
import com.dalromex.gentleharvest.models.temp.InstallData;
import com.dalromex.gentleharvest.models.temp.LoginRequest;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface api {
    @GET("api/restaurants/{RestaurntId}/categories")
    Observable<List<MenuCategory>> menuCategories(@Path("RestaurntId") String RestaurntId, @Query("filter[order]") String order);

    @GET("api/categories/{categoryId}/products")
    Observable<List<MenuItem>> products(@Path("categoryId") String categoryId, @Query("filter[order]") String order, @Query("filter[include]") String include);

    @GET("api/products/{id}")
    Observable<MenuItem> getProduct(@Path("id") String productId, @Query("filter[include]") String include);

    @POST("api/installations")
    Observable<InstallData> installation(@Body JsonObject body);

    @PUT("api/installations/{installationID}")
    Observable<InstallData>installationUpdate(@Path("installationID") String installationID,@Body JsonObject body);

    /**
     * Shares its name with the method above but has no installation id in the path, so the body
     * alone identifies the record. Java picks the overload by argument count.
     */
    @PUT("api/installations")
    Observable<InstallData> installationUpdate(@Body JsonObject body);

    @POST("api/orders")
    Observable<Order> sendOrder(@Query("access_token") String access_token, @Body JsonObject body);

    @GET("api/restaurants/{id}")
    Observable<Restaurant> getById(@Path("id") String id, @Query("filter[include]") String includeType);

    @GET("api/restaurants")
    Observable<List<Restaurant>> getNearestRestaurants(@Query("filter[where][location][near]") String near);

    @GET("api/restaurants/{id}/taxes")
    Observable<List<Tax>> getTaxies(@Path("id") String RestaurntId);

    /**
     * Log-in User
     */
    @POST("api/users/login")
    Observable<LoginRequest> logIn(@Body JsonObject body);

    @POST("api/users/logout")
    Observable<String> logOut(@Query("access_token") String api_token);


    @POST("api/users")
    Observable<User> createProfile(@Body JsonObject body);

    @PUT("api/users/{id}")
    Observable<User> updateProfile(@Path("id") String userId, @Query("access_token") String api_token, @Body JsonObject body);

    /**
     * Unlike the other paths, this one starts with a slash, so Retrofit resolves it from the host
     * root instead of appending it to the base URL's path.
     */
    @GET("/api/coupons/findOne")
    Observable<Coupon> checkCoupon(@Query("filter[where][code]") String code);

    @POST("api/users/reset")
    Observable<String> resetPassword(@Body JsonObject jsonObject);

    @POST("reset-password")
    Observable<User> newPassword(@Query("access_token") String api_token, @Body JsonObject body);

    @POST("api/orders/validate")
    Observable<Order> validateOrder(@Query("access_token") String api_token, @Body JsonObject body);

    @GET("api/orders/findOne")
    Observable<Order> getLastOrder(@Query("access_token") String api_token, @Query("filter[where][userId]") String userId, @Query("filter[order]") String order);

    /**
     * Blocking twin of getUserById on the same endpoint. On Android the caller must execute this
     * Call off the main thread.
     */
    @GET("api/users/{userId}")
    Call<User> sync_getUserById(@Path("userId") String userId, @Query("access_token") String api_token);

    @GET("api/users/{userId}")
    Observable<User> getUserById(@Path("userId") String userId, @Query("access_token") String api_token);

    /**
     * Same endpoint as logIn, returned as a Call for code that needs the result synchronously.
     */
    @POST("api/users/login")
    Call<LoginRequest> sync_logIn(@Body JsonObject body);

    @GET("auth/facebook-token/callback")
    Observable<LoginRequest> logInFacebook(@Query("access_token") String access_token);

    @GET("api/restaurants/findOne")
    Observable<Restaurant> findFirstRestaurant();

    @GET("api/restaurants/findOne")
    Observable<Restaurant> findOneRestaurant(@Query("filter[where][location][near]") String filter);

}
