/*
 * Declares an empty class with no fields or methods.
 */
package com.dalromex.gentleharvest.mvp.cart;

public class Emty {
}
