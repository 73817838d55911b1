/*
 * Butter Knife binding for HoursAdapter.ViewHolder. The constructor fills the holder's dayView and
 * timeView from source, failing when either view is missing or has another type. Unbind clears
 * both fields.
 */
package com.dalromex.gentleharvest.mvp.nearestRestaurant;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class HoursAdapter$ViewHolder_ViewBinding<T extends HoursAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public HoursAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.dayView = finder.findRequiredViewAsType(source, R.id.dayView, "field 'dayView'", TextView.class);
    target.timeView = finder.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dayView = null;
    target.timeView = null;

    this.target = null;
  }
}
