/*
 * Binds the fragment's RecyclerView and ProgressBar fields to views in the source when
 * constructed. unbind nulls both fields and then the target.
 */
package com.dalromex.gentleharvest.mvp.menu.menuitems;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class MenuItemsFragment_ViewBinding<T extends MenuItemsFragment> implements Unbinder {
  protected T target;

  public MenuItemsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.menuView = finder.findRequiredViewAsType(source, R.id.menuView, "field 'menuView'", RecyclerView.class);
    target.progressView = finder.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuView = null;
    target.progressView = null;

    this.target = null;
  }
}
