/*
 * Gives ButterKnife a binding for SelectRestaurantFragment by building a
 * SelectRestaurantFragment_ViewBinding from the target, finder and source.
 */
package com.dalromex.gentleharvest.mvp.nearestRestaurant;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectRestaurantFragment_ViewBinder implements ViewBinder<com.dalromex.gentleharvest.mvp.nearestRestaurant.SelectRestaurantFragment> {
  @Override
  public Unbinder bind(Finder finder, SelectRestaurantFragment target, Object source) {
    return new SelectRestaurantFragment_ViewBinding<>(target, finder, source);
  }
}
