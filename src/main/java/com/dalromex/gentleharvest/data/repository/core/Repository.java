/*
 * Generic storage contract with single and bulk add, remove, and query by Specification.
 */
package com.dalromex.gentleharvest.data.repository.core;

import java.util.List;

public interface Repository<T> {

    void add(T item);

    void add(List<T> items);

    void remove(T item);

    List<T> query(Specification specification);
}
