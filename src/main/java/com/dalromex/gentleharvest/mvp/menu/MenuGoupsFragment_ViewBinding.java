/*
 * Finds the fragment's category grid and progress bar in the source view and assigns them to its
 * fields. unbind nulls both and drops the fragment, so the binding is released once.
 */
package com.dalromex.gentleharvest.mvp.menu;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class MenuGoupsFragment_ViewBinding<T extends MenuGoupsFragment> implements Unbinder {
  protected T target;

  public MenuGoupsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mGroupView = finder.findRequiredViewAsType(source, R.id.menuGroupView, "field 'mGroupView'", RecyclerView.class);
    target.progressView = finder.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again after the fields are cleared throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGroupView = null;
    target.progressView = null;

    this.target = null;
  }
}
