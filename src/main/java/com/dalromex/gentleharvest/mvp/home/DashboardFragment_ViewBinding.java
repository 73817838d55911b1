/*
 * Connects each view field of a DashboardFragment to the widget with the matching id in the given
 * source, and clears them again on unbind. The constructor does every lookup at once and throws as
 * soon as one required view is missing or has the wrong type. unbind can run only once, because it
 * nulls the target reference and rejects a second call.
 */
package com.dalromex.gentleharvest.mvp.home;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class DashboardFragment_ViewBinding<T extends DashboardFragment> implements Unbinder {
  /**
   * The constructor sets this and unbind clears it; null means the bindings are already gone.
   */
  protected T target;

  public DashboardFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup resolves the id in source and casts the view to the declared class, throwing
    // with the quoted field name when the view is absent or of another type.
    target.logoView = finder.findRequiredViewAsType(source, R.id.logoView, "field 'logoView'", ImageView.class);
    target.addressView = finder.findRequiredViewAsType(source, R.id.addressView, "field 'addressView'", TextView.class);
    target.btnNewAccount = finder.findRequiredViewAsType(source, R.id.btnNewAccount, "field 'btnNewAccount'", Button.class);
    target.btnStartOrder = finder.findRequiredViewAsType(source, R.id.btnStartOrder, "field 'btnStartOrder'", Button.class);
    target.latsOrderView = finder.findRequiredViewAsType(source, R.id.latsOrderView, "field 'latsOrderView'", ViewGroup.class);
    target.userView = finder.findRequiredViewAsType(source, R.id.userView, "field 'userView'", ViewGroup.class);
    target.nameView = finder.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.welcomeView = finder.findRequiredViewAsType(source, R.id.welcomeView, "field 'welcomeView'", TextView.class);
    target.btnChangeView = finder.findRequiredViewAsType(source, R.id.btnChangeView, "field 'btnChangeView'", Button.class);
    target.statusView = finder.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", TextView.class);
    target.dateView = finder.findRequiredViewAsType(source, R.id.dateView, "field 'dateView'", TextView.class);
    target.rootView = finder.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
    target.editProfileView = finder.findRequiredViewAsType(source, R.id.editProfileView, "field 'editProfileView'", Button.class);
    target.openTimeView = finder.findRequiredViewAsType(source, R.id.openTimeView, "field 'openTimeView'", TextView.class);
  }

  /**
   * Nulls every view field so the fragment holds no widgets after its view is gone, then clears
   * target so that a second unbind throws.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logoView = null;
    target.addressView = null;
    target.btnNewAccount = null;
    target.btnStartOrder = null;
    target.latsOrderView = null;
    target.userView = null;
    target.nameView = null;
    target.welcomeView = null;
    target.btnChangeView = null;
    target.statusView = null;
    target.dateView = null;
    target.rootView = null;
    target.editProfileView = null;
    target.openTimeView = null;

    this.target = null;
  }
}
