/*
 * Butter Knife's generated binder for AddCardActivity: bind passes the activity, finder and source
 * to a new AddCardActivity_ViewBinding and returns it as the Unbinder.
 */
package com.dalromex.gentleharvest.mvp.addCard;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AddCardActivity_ViewBinder implements ViewBinder<AddCardActivity> {
  @Override public Unbinder bind(Finder finder, AddCardActivity target, Object source) {
    return new AddCardActivity_ViewBinding<>(target, finder, source);
  }
}
