/*
 * Screen callbacks for a save success, the start of a scan and error text, plus the mode callbacks
 * from ModeView.
 */
package com.dalromex.gentleharvest.mvp.addCard;

import com.dalromex.gentleharvest.mvp.mvpUtils.ModeView;

public interface AddCardView extends ModeView{

    void onCardSaved();
    void onStartScan();
    void onValidateError(String message);
}
