/*
 * ButterKnife binder for ConfirmOrderFragment. It hands the fragment, the finder and the source to
 * a new ConfirmOrderFragment_ViewBinding, which returns the Unbinder.
 */
package com.dalromex.gentleharvest.mvp.confirmOrder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmOrderFragment_ViewBinder implements ViewBinder<ConfirmOrderFragment> {
  @Override
  public Unbinder bind(Finder finder, ConfirmOrderFragment target, Object source) {
    return new ConfirmOrderFragment_ViewBinding<>(target, finder, source);
  }
}
