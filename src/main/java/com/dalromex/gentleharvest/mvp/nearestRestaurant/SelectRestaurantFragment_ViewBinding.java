/*
 * Looks up the fragment's four bound views through a Finder, assigns them to its fields and clears
 * those fields again on unbind.
 */
package com.dalromex.gentleharvest.mvp.nearestRestaurant;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;
import com.google.android.gms.maps.MapView;

public class SelectRestaurantFragment_ViewBinding<T extends com.dalromex.gentleharvest.mvp.nearestRestaurant.SelectRestaurantFragment> implements Unbinder {
  protected T target;

  public SelectRestaurantFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails if the id is missing from source, and the quoted field name is
    // used in the error.
    target.restaurantsView = finder.findRequiredViewAsType(source, R.id.restaurantsView, "field 'restaurantsView'", RecyclerView.class);
    target.mapview = finder.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
    target.bottomSheet = finder.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    target.progressView = finder.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled after the first unbind, so a second call throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.restaurantsView = null;
    target.mapview = null;
    target.bottomSheet = null;
    target.progressView = null;

    this.target = null;
  }
}
