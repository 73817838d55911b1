/*
 * Lets a user type or scan a payment card and hands it to AddCardPresenter for saving. Once the
 * layout is inflated, views are bound, input masks format the number and expiry fields as the user
 * types, and the save button and scan menu item are routed through the presenter. saveCard parses
 * the field texts into a Stripe Card; the presenter answers with onCardSaved, onValidateError or a
 * mode callback. A successful save is forwarded to the host activity when it implements
 * CardListener. Card.io scan results come back through onActivityResult and fill the number and
 * expiry fields.
 */
package com.dalromex.gentleharvest.mvp.addCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.models.User;
import com.dalromex.gentleharvest.utils.mask.MaskEditTextChangedListener;
import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.stripe.android.model.Card;

import java.util.Locale;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

public class CardAddFragment extends MvpFragment<AddCardView, AddCardPresenter> implements AddCardView{

    /**
     * Set only in onAttach, and only when the host implements CardListener; otherwise it stays
     * null and saves are not reported upward.
     */
    private CardListener cardListener;

    /**
     * Implemented by the host activity so it learns that a card was saved.
     */
    public interface CardListener{
        void onCardSaved();
    }

    /**
     * Masks are applied while the user types; saveCard removes the "/" this one inserts before
     * parsing.
     */
    private static final String EXPIRY_MASK = "##/##";
    private static final String CARD_MASK = "#### #### #### ####";

    @BindView(R.id.nameView)
    EditText nameView;
    @BindView(R.id.emailView)
    EditText emailView;
    @BindView(R.id.phoneView)
    EditText phoneView;
    @BindView(R.id.cvcView)
    EditText cvcView;
    @BindView(R.id.zipView)
    EditText zipView;
    @BindView(R.id.btnSave)
    FloatingActionButton btnCreditAdd;
    @BindView(R.id.cardView)
    EditText cardView;
    @BindView(R.id.expView)
    EditText expView;

    public CardAddFragment() {
    }

    public static CardAddFragment newInstance() {
        return new CardAddFragment();
    }
    /**
     * Compared in onActivityResult to recognise the card.io result.
     */
    public static int SCAN_REQUEST_CODE = 5410;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_add, container, false);
    }

    @Override
    public AddCardPresenter createPresenter() {
        // The presenter uses the app-wide Stripe client.
        return new AddCardPresenter(GentleHarvestApp.get(getContext()).getStripe());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before modeCheck and the listeners below, because those use the
        // bound fields.
        ButterKnife.bind(this,view);
        // Without this flag onCreateOptionsMenu is not called, and the scan action would not
        // appear.
        setHasOptionsMenu(true);
        presenter.modeCheck();
        btnCreditAdd.setOnClickListener(clickedView -> saveCard());

        MaskEditTextChangedListener cardMaskFormatter = new MaskEditTextChangedListener(CARD_MASK,cardView);
        MaskEditTextChangedListener expMask = new MaskEditTextChangedListener(EXPIRY_MASK,expView);
        cardView.addTextChangedListener(cardMaskFormatter);
        expView.addTextChangedListener(expMask);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save,menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId()==R.id.action_scan){
            presenter.scanCard();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveCard() {

        // Example: "12/25" becomes "1225", giving month 12 and year 25; "122" gives month 12 and
        // year 2.
        String exp = expView.getText().toString();
        int month = -1;
        int year = -1;
        // With two digits or fewer, month and year stay -1 and are passed to the presenter
        // unchanged.
        if(exp.replace("/", "").length()>2) {
            exp = exp.replace("/", "");
            month = Integer.parseInt(exp.substring(0, 2));
            year = Integer.parseInt(exp.substring(2, exp.length()));
        }
        Card card = new Card(cardView.getText().toString().replace(" ",""),
                month,
                year,
                cvcView.getText().toString());
        card.setNumber(cardView.getText().toString());
        card.setName(nameView.getText().toString());
        card.setCVC(cvcView.getText().toString());
        // The ZIP code is not a constructor argument, so it is set only here.
        card.setAddressZip(zipView.getText().toString());
        presenter.saveCard(card);
    }

    @Override
    public void onGuestMode() {
        //no visual change
    }

    @Override
    public void onCardSaved() {
        // The host may not implement CardListener, in which case nothing is notified.
        if(cardListener!= null){
            cardListener.onCardSaved();
        }
    }

    @Override
    public void onStartScan() {
        // The scanner is asked to require the expiry and postal code but not the CVV.
        Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);

        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, true);

        startActivityForResult(scanIntent, SCAN_REQUEST_CODE);
    }

    @Override
    public void onValidateError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUserMode(User user) {
        // Signed-in users don't see the email and phone fields; the User passed in is not
        // otherwise used.
        emailView.setVisibility(View.GONE);
        phoneView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements the callback interface is kept.
        if(context instanceof CardListener){
            cardListener = (CardListener)context;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored, as is a result that has no data or no scan extra.
        if (requestCode == SCAN_REQUEST_CODE) {
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

                // The field gets the full number; only the display string is redacted
                String resultDisplayStr = "Card Number: " + scanResult.getRedactedCardNumber() + "\n";
                // The field receives the full formatted number.
                cardView.setText(scanResult.getFormattedCardNumber());

                if (scanResult.isExpiryValid()) {
                    // Example: month 3, year 2027 gives "03/27", the form EXPIRY_MASK expects and
                    // saveCard parses.
                    String expiryStr = String.format(Locale.US, "%02d/%02d", scanResult.expiryMonth, scanResult.expiryYear % 100);
                    expView.setText(expiryStr);
                }

                if (scanResult.cvv != null) {
                    resultDisplayStr += "CVV has " + scanResult.cvv.length() + " digits.\n";
                }

                if (scanResult.postalCode != null) {
                    resultDisplayStr += "Postal Code: " + scanResult.postalCode + "\n";
                }
            }
        }
    }
}
