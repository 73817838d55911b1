/* Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): nothing is reported; the logged exceptions are kept
   in a list that can be read. */
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Crashlytics {
    private static final List<Throwable> loggedExceptions = Collections.synchronizedList(new ArrayList<>());

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        loggedExceptions.add(throwable);
    }

    public static List<Throwable> getLoggedExceptions() {
        return loggedExceptions;
    }
}
