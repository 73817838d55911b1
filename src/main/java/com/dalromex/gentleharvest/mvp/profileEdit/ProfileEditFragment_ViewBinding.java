/*
 * Keeps the fragment while its view fields are set. The constructor looks up each view by id in
 * the given source and assigns it to the matching field, and unbind clears them all. unbind may
 * run only once per binding.
 */
package com.dalromex.gentleharvest.mvp.profileEdit;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class ProfileEditFragment_ViewBinding<T extends ProfileEditFragment> implements Unbinder {
  protected T target;

  public ProfileEditFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed, so a layout that lacks one of these ids, or holds a view
    // of another type, fails here; the quoted name labels that failure.
    target.fnameView = finder.findRequiredViewAsType(source, R.id.fnameView, "field 'fnameView'", EditText.class);
    target.lnameView = finder.findRequiredViewAsType(source, R.id.lnameView, "field 'lnameView'", EditText.class);
    target.emailView = finder.findRequiredViewAsType(source, R.id.emailView, "field 'emailView'", EditText.class);
    target.phoneView = finder.findRequiredViewAsType(source, R.id.phoneView, "field 'phoneView'", EditText.class);
    target.textView = finder.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.monthView = finder.findRequiredViewAsType(source, R.id.monthView, "field 'monthView'", TextView.class);
    target.dayView = finder.findRequiredViewAsType(source, R.id.dayView, "field 'dayView'", TextView.class);
    target.birthdayView = finder.findRequiredViewAsType(source, R.id.birthdayView, "field 'birthdayView'", LinearLayout.class);
    target.passView = finder.findRequiredViewAsType(source, R.id.passView, "field 'passView'", EditText.class);
    target.cpassView = finder.findRequiredViewAsType(source, R.id.cpassView, "field 'cpassView'", EditText.class);
    // The save button field is bound to the btnCreateProfile id from the shared sign-up layout.
    target.updateProfile = finder.findRequiredViewAsType(source, R.id.btnCreateProfile, "field 'updateProfile'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fnameView = null;
    target.lnameView = null;
    target.emailView = null;
    target.phoneView = null;
    target.textView = null;
    target.monthView = null;
    target.dayView = null;
    target.birthdayView = null;
    target.passView = null;
    target.cpassView = null;
    target.updateProfile = null;

    // Dropping the reference releases the fragment and marks this binding as used.
    this.target = null;
  }
}
