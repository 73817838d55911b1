/*
 * Assigns each of the row holder's nine view fields from the source through the finder, and clears
 * them again on unbind. The constructor does every lookup at once, so the holder's fields are set
 * as soon as it returns. Unbind can run only once, because it drops its own target.
 */
package com.dalromex.gentleharvest.mvp.nearestRestaurant;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class RestaurantsAdapter$ViewHolder_ViewBinding<T extends RestaurantsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public RestaurantsAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The required lookups fail when an id is missing from the source, naming the quoted field in
    // the error; the typed lookups also check the view's class.
    target.rowView = finder.findRequiredView(source, R.id.rowView, "field 'rowView'");
    target.btnPlaceOrder = finder.findRequiredViewAsType(source, R.id.btnPlaceOrder, "field 'btnPlaceOrder'", Button.class);
    target.describeView = finder.findRequiredViewAsType(source, R.id.describeView, "field 'describeView'", LinearLayout.class);
    target.addressView = finder.findRequiredViewAsType(source, R.id.addressView, "field 'addressView'", TextView.class);
    target.callView = finder.findRequiredViewAsType(source, R.id.callView, "field 'callView'", Button.class);
    target.emailView = finder.findRequiredViewAsType(source, R.id.emailView, "field 'emailView'", Button.class);
    target.hoursView = finder.findRequiredViewAsType(source, R.id.hoursView, "field 'hoursView'", RecyclerView.class);
    target.distanceView = finder.findRequiredViewAsType(source, R.id.distanceView, "field 'distanceView'", TextView.class);
    target.directionView = finder.findRequiredViewAsType(source, R.id.directionView, "field 'directionView'", ImageButton.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rowView = null;
    target.btnPlaceOrder = null;
    target.describeView = null;
    target.addressView = null;
    target.callView = null;
    target.emailView = null;
    target.hoursView = null;
    target.distanceView = null;
    target.directionView = null;

    // Dropping the reference marks this binding as used, which is what the null check above
    // detects.
    this.target = null;
  }
}
