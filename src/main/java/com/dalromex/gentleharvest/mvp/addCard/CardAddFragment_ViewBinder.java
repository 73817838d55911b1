/*
 * Butter Knife's generated binder for CardAddFragment: bind passes the fragment, finder and source
 * to a new CardAddFragment_ViewBinding and returns it as the Unbinder.
 */
package com.dalromex.gentleharvest.mvp.addCard;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class CardAddFragment_ViewBinder implements ViewBinder<CardAddFragment> {
  @Override public Unbinder bind(Finder finder, CardAddFragment target, Object source) {
    return new CardAddFragment_ViewBinding<>(target, finder, source);
  }
}
