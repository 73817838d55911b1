/*
 * Copies the dialog's layout views into fields of the target dialog and clears them again on
 * unbind. The constructor looks up each view by resource id through the Finder, and the required
 * lookups fail at bind time if a view is absent or, where a class is given, has another type.
 * unbind must be called at most once per binding.
 */
package com.dalromex.gentleharvest.mvp.menu.menuOptions;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class MenuOptionsDialog_ViewBinding<T extends MenuOptionsDialog> implements Unbinder {
  protected T target;

  /**
   * source is the object views are searched in; target receives all ten view references, so every
   * field must be visible to this class.
   */
  public MenuOptionsDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rootView = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.closeView = finder.findRequiredViewAsType(source, R.id.closeView, "field 'closeView'", ImageButton.class);
    target.btnOrder = finder.findRequiredViewAsType(source, R.id.btnOrder, "field 'btnOrder'", Button.class);
    target.nameView = finder.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.commentView = finder.findRequiredViewAsType(source, R.id.commentView, "field 'commentView'", EditText.class);
    target.itemImageView = finder.findRequiredViewAsType(source, R.id.itemImageView, "field 'itemImageView'", ImageView.class);
    target.descView = finder.findRequiredViewAsType(source, R.id.descView, "field 'descView'", TextView.class);
    target.optionsView = finder.findRequiredViewAsType(source, R.id.optionsView, "field 'optionsView'", LinearLayout.class);
    target.priceView = finder.findRequiredViewAsType(source, R.id.priceView, "field 'priceView'", TextView.class);
    target.imageBox = finder.findRequiredView(source, R.id.imageBox, "field 'imageBox'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.closeView = null;
    target.btnOrder = null;
    target.nameView = null;
    target.commentView = null;
    target.itemImageView = null;
    target.descView = null;
    target.optionsView = null;
    target.priceView = null;
    target.imageBox = null;

    // Dropping the target reference lets the dialog be collected and arms the double-unbind guard
    // above.
    this.target = null;
  }
}
