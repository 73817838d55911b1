/*
 * Lists the customer's saved payment cards and lets the user add one or pick another default.
 * After the view is bound, the toolbar and list are set up and the presenter is asked to fetch
 * cards; it answers through onCustomer and the loading and empty callbacks. The Add Card tap goes
 * through the presenter and comes back as onAddCardClick, which opens AddCardActivity for a
 * result. A successful result fetches again. Rows come from the inner CardsAdapter, which marks
 * the default card and sends taps on other cards to presenter.newDefaultCard.
 */
package com.dalromex.gentleharvest.mvp.paymentMethod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.mvp.BaseMvpFragment;
import com.dalromex.gentleharvest.mvp.addCard.AddCardActivity;
import com.stripe.model.Card;
import com.stripe.model.Customer;
import com.stripe.model.ExternalAccount;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodFragment extends BaseMvpFragment<PaymentMethodView, PaymentMethodPresenter>
        implements PaymentMethodView {

    /**
     * Request code used to recognise the AddCardActivity result in onActivityResult; results with
     * any other code are ignored.
     */
    public static final int CARD_REQUEST = 2345;

    @BindView(R.id.cardsView)
    RecyclerView cardsView;
    @BindView(R.id.emptyView)
    TextView emptyView;
    @BindView(R.id.progressView)
    View progressView;
    @BindView(R.id.btnAddCard)
    Button btnAddCard;

    /**
     * Built in onViewCreated before the first fetch, so it exists by the time the presenter calls
     * onCustomer.
     */
    private CardsAdapter adapter;

    public static PaymentMethodFragment newInstance() {
        return new PaymentMethodFragment();
    }

    @NonNull
    @Override
    public PaymentMethodPresenter createPresenter() {
        return new PaymentMethodPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_method, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setHasToolbar(true);
        getToolBar().setTitle("PAYMENT METHOD");
        getToolBar().showBackNavigation();
        adapter = new CardsAdapter();
        cardsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        cardsView.setAdapter(adapter);
        // The tap is routed through the presenter rather than opening the add screen directly.
        btnAddCard.setOnClickListener(v -> presenter.addCardClick());
        // Runs on every view creation, so the list is reloaded each time this view is rebuilt.
        presenter.fetchCards();
    }

    @Override
    public void onShowLoadView() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideLocadView() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onAddCardClick() {
        startActivityForResult(new Intent(getActivity(), AddCardActivity.class), CARD_REQUEST);
    }

    @Override
    public void onCustomer(Customer customer) {
        // Keeps only Card sources. For example, sources [card A, bank account B] become [A], and
        // the non-card account gets no row.
        List<Card> cards = new ArrayList<>();
        for (ExternalAccount source : customer.getSources().getData()) {
            if (source instanceof Card) cards.add((Card) source);
        }
        // If the default source is not a card, no row matches it and none is marked.
        adapter.setCards(cards, customer.getDefaultSource());
        // The empty message follows the filtered card list, not the raw source count.
        if (cards.isEmpty()) onShowEmpty();
        else onHideEmpty();
    }

    @Override
    public void onHideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onShowEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled add leaves the list as it is; only RESULT_OK triggers a refetch.
        if (requestCode == CARD_REQUEST && resultCode == Activity.RESULT_OK) {
            presenter.fetchCards();
        }
    }

    class CardsAdapter extends RecyclerView.Adapter<CardsAdapter.CardHolder> {

        /**
         * Starts empty, so the list shows no rows until the first setCards.
         */
        private List<Card> cards = new ArrayList<>();
        private String defaultId;

        void setCards(List<Card> cards, String defaultId) {
            this.cards = cards;
            this.defaultId = defaultId;
            // The whole list is replaced, so every row is redrawn.
            notifyDataSetChanged();
        }

        @Override
        public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_payment_card, parent, false));
        }

        @Override
        public void onBindViewHolder(CardHolder holder, int position) {
            Card card = cards.get(position);
            // When defaultId is null, no card matches and no row is marked as default.
            boolean isDefault = card.getId().equals(defaultId);
            holder.cardNameView.setText(card.getBrand() + " •••• " + card.getLast4());
            // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or not
            // they are the default.
            holder.defaultView.setVisibility(isDefault ? View.VISIBLE : View.INVISIBLE);
            // Holders are recycled, so the default row must clear its listener explicitly.
            // Otherwise it would keep a listener left over from the non-default card it showed
            // before.
            holder.itemView.setOnClickListener(isDefault ? null : v -> presenter.newDefaultCard(card));
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

        class CardHolder extends RecyclerView.ViewHolder {
            final TextView cardNameView;
            final View defaultView;

            CardHolder(View itemView) {
                super(itemView);
                // These views are found by hand with findViewById, not through Butter Knife.
                cardNameView = (TextView) itemView.findViewById(R.id.cardNameView);
                defaultView = itemView.findViewById(R.id.defaultView);
            }
        }
    }
}
