/* Stand-in for Urban Airship (com.urbanairship.UAirship): nothing is sent; shared() holds the NamedUser that records
   the id it is given. */
package com.urbanairship;

import com.urbanairship.push.NamedUser;

public class UAirship {
    private static final UAirship SHARED = new UAirship();

    private final NamedUser namedUser = new NamedUser();

    private UAirship() {
    }

    public static UAirship shared() {
        return SHARED;
    }

    public NamedUser getNamedUser() {
        return namedUser;
    }
}
