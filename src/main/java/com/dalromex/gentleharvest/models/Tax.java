/*
 * Declares an empty Tax type with no fields or behaviour.
 */
package com.dalromex.gentleharvest.models;

public class Tax {
}
