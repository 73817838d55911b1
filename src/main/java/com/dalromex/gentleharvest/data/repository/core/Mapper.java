/*
 * Generic one-way conversion from a value of type F to a value of type T.
 */
package com.dalromex.gentleharvest.data.repository.core;

public interface Mapper<F, T> {

    T map(F from);
}
