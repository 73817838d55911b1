/* Stand-in for Urban Airship (com.urbanairship.push.NamedUser): records the named-user id; a blank id clears it. */
package com.urbanairship.push;

public class NamedUser {
    private volatile String id;

    public NamedUser() {
    }

    public void setId(String id) {
        this.id = id == null || id.trim().isEmpty() ? null : id.trim();
    }

    public String getId() {
        return id;
    }
}
