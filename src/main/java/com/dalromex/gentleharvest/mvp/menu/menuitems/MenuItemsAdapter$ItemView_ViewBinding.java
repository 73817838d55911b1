/*
 * Looks up the row's price, description, title and image views by resource id when constructed and
 * stores them in the holder's fields. unbind nulls all four fields and then the target.
 */
package com.dalromex.gentleharvest.mvp.menu.menuitems;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class MenuItemsAdapter$ItemView_ViewBinding<T extends MenuItemsAdapter.ItemView> implements Unbinder {
  protected T target;

  public MenuItemsAdapter$ItemView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when no view with that id exists or it has another type; the
    // quoted text names the field in that failure.
    target.costView = finder.findRequiredViewAsType(source, R.id.costView, "field 'costView'", TextView.class);
    target.descriptionView = finder.findRequiredViewAsType(source, R.id.descriptionView, "field 'descriptionView'", TextView.class);
    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.itemImageView = finder.findRequiredViewAsType(source, R.id.itemImageView, "field 'itemImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.costView = null;
    target.descriptionView = null;
    target.titleView = null;
    target.itemImageView = null;

    // Clearing target last is what makes a repeated unbind reach the null check and throw.
    this.target = null;
  }
}
