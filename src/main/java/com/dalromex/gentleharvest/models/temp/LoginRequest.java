package com.dalromex.gentleharvest.models.temp;

/**
 * Login answer {id, ttl, created, userId}: the token is the id.
 */
public class LoginRequest {

    private String id;
    private long ttl;
    private String created;
    private String userId;

    public String getId() {
        return id;
    }

    /**
     * Same value as getId. ttl and created have no getters.
     */
    public String getAccessToken() {
        return id;
    }

    public String getUserId() {
        return userId;
    }
}
