/*
 * Butter Knife's generated binding for CardAddFragment. The constructor looks up each view id in
 * the source and assigns the view, cast to the field's declared type, to the matching fragment
 * field. unbind nulls those fields again, and it works only once.
 */
package com.dalromex.gentleharvest.mvp.addCard;

import android.support.design.widget.FloatingActionButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

// Generated code from Butter Knife. Do not modify!
public class CardAddFragment_ViewBinding<T extends CardAddFragment> implements Unbinder {
  protected T target;

  public CardAddFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the quoted
    // field name appears in that error message.
    target.nameView = finder.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", EditText.class);
    target.emailView = finder.findRequiredViewAsType(source, R.id.emailView, "field 'emailView'", EditText.class);
    target.phoneView = finder.findRequiredViewAsType(source, R.id.phoneView, "field 'phoneView'", EditText.class);
    target.cvcView = finder.findRequiredViewAsType(source, R.id.cvcView, "field 'cvcView'", EditText.class);
    target.zipView = finder.findRequiredViewAsType(source, R.id.zipView, "field 'zipView'", EditText.class);
    // The field name differs from the id here: btnCreditAdd is bound from R.id.btnSave.
    target.btnCreditAdd = finder.findRequiredViewAsType(source, R.id.btnSave, "field 'btnCreditAdd'", FloatingActionButton.class);
    target.cardView = finder.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", EditText.class);
    target.expView = finder.findRequiredViewAsType(source, R.id.expView, "field 'expView'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameView = null;
    target.emailView = null;
    target.phoneView = null;
    target.cvcView = null;
    target.zipView = null;
    target.btnCreditAdd = null;
    target.cardView = null;
    target.expView = null;

    // Dropping the fragment reference makes this binding single-use.
    this.target = null;
  }
}
