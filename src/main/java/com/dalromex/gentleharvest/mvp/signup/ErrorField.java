/*
 * Lists the form fields the presenter can mark as invalid.
 */
package com.dalromex.gentleharvest.mvp.signup;

public enum ErrorField {
    NONE,
    FIRSTNAME,
    LASTNAME,
    PASSWORD,
    EMAIL
}
