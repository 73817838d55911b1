/*
 * Empty marker type for query criteria; an implementation decides how the criteria become a query,
 * as RealmSpecification does.
 */
package com.dalromex.gentleharvest.data.repository.core;

public interface Specification {
}
