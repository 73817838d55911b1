/*
 * Butter Knife binding for AddCardActivity. The constructor finds fragmentContainer and toolbar in
 * the source and assigns them to the target's fields. unbind clears both fields and drops the
 * target; calling unbind a second time throws IllegalStateException.
 */
package com.dalromex.gentleharvest.mvp.addCard;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class AddCardActivity_ViewBinding<T extends AddCardActivity> implements Unbinder {
  protected T target;

  public AddCardActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type; the
    // quoted field name is used in that error message.
    target.fragmentContainer = finder.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentContainer = null;
    target.toolbar = null;

    this.target = null;
  }
}
