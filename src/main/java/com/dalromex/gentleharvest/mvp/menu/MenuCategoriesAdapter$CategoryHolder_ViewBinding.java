/*
 * Finds the category row's name text and preview image in the source view and assigns them to the
 * holder's fields. unbind later sets both fields to null and drops the holder, so one binding can
 * be released only once.
 */
package com.dalromex.gentleharvest.mvp.menu;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class MenuCategoriesAdapter$CategoryHolder_ViewBinding<T extends MenuCategoriesAdapter.CategoryHolder> implements Unbinder {
  protected T target;

  public MenuCategoriesAdapter$CategoryHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.nameView = finder.findRequiredViewAsType(source, R.id.cNameView, "field 'nameView'", TextView.class);
    target.previewImage = finder.findRequiredViewAsType(source, R.id.previewImage, "field 'previewImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameView = null;
    target.previewImage = null;

    this.target = null;
  }
}
