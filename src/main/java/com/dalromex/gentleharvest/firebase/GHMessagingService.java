/*
 * Empty class declaration that defines no fields, methods or supertype.
 */
package com.dalromex.gentleharvest.firebase;

public class GHMessagingService {}
