/*
 * Saves a payment card for the stored user in three steps: it validates the card locally, asks
 * Stripe for a token, then attaches that token as a new source on the user's Stripe customer. Both
 * modeCheck and saveCard read the first stored user from the repository, and an empty result means
 * guest mode or a login error. The customer update runs on the io scheduler, and its result is
 * delivered on the Android main thread. Each view callback is guarded by getView()!=null, because
 * Mosby returns null once the view has detached while a callback was pending.
 */
package com.dalromex.gentleharvest.mvp.addCard;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.data.repository.user.UserFirst;
import com.dalromex.gentleharvest.data.repository.user.UserRepository;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.exception.APIConnectionException;
import com.stripe.exception.APIException;
import com.stripe.exception.AuthenticationException;
import com.stripe.exception.CardException;
import com.stripe.exception.InvalidRequestException;
import com.stripe.model.Customer;
import com.stripe.model.ExternalAccount;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AddCardPresenter extends MvpBasePresenter<AddCardView>{

    /**
     * A fresh repository is built for each presenter from the app-wide realm configuration.
     */
    UserRepository userRepository = new UserRepository(GentleHarvestApp.realmConfig);
    private final Stripe stripe;

    public AddCardPresenter(Stripe stripe) {
        this.stripe = stripe;
    }

    public void modeCheck(){
        // Observable.just receives an already evaluated argument, so the query runs at once on the
        // caller's thread, before subscribe is reached.
        Observable.just(userRepository.query(new UserFirst()))
                .subscribe(users -> {
                    // An empty result selects guest mode; otherwise only the first user is passed
                    // on.
                    if(users.isEmpty()){
                        if(getView()!=null){
                            getView().onGuestMode();
                        }
                    }else{
                        if(getView()!=null){
                            getView().onUserMode(users.get(0));
                        }
                    }
                });
    }

    public void saveCard(Card card){
        // Only a card that passes every local check reaches the network; any other card falls to
        // the message branch below.
        if(card.validateCard()){
            // Tokenizing is asynchronous: exactly one of onSuccess or onError reports back later.
            stripe.createToken(card, new TokenCallback() {
                @Override
                public void onSuccess(Token token) {
                    Observable.just(userRepository.query(new UserFirst()))
                            .subscribe(users -> {
                                if(!users.isEmpty()){
                                    // The stored user's Stripe id names the customer, and the
                                    // token id becomes the new source.
                                    createCard(users.get(0).getStripeId(),token.getId())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(externalAccount -> {
                                                if(getView()!=null){
                                                    getView().onCardSaved();
                                                }
                                                Timber.d("Cards",externalAccount);
                                            },throwable -> {
                                                if(getView()!=null){
                                                    getView().onValidateError(throwable.getMessage());
                                                }
                                                Timber.d("Cards",throwable);
                                            });
                                }else if(getView()!=null){
                                    // A token without a stored user is never attached.
                                    getView().onValidateError("Please login to continue");
                                }
                            },throwable -> Timber.d("user",throwable));

                }
                @Override
                public void onError(Exception error) {
                    Timber.d(error);
                    if(getView()!=null){
                        getView().onValidateError(error.getMessage());
                    }

                }
            });
        }else{
            // Each failing check overwrites the previous text, so only the last failing field in
            // the order month, year, number, CVC is reported; e.g. a bad number and a bad CVC
            // yield "CVC failed validation".
            String error = "";
            if (!card.validateExpMonth())
                error = "Expiry month";
            if (!card.validateExpYear())
                error = "Expiry year";
            if (!card.validateNumber())
                error = "Card number";
            if (!card.validateCVC())
                error = "CVC";
            if(getView()!=null){
                getView().onValidateError( error + " failed validation");
            }
        }
    }

    /**
     * Lazy: nothing runs until subscription, at which point it fetches the customer, posts
     * {"source": cardToken} to its sources and emits the created ExternalAccount; each checked
     * Stripe exception is forwarded as onError.
     */
    public Observable<ExternalAccount> createCard(final String customerId, final String cardToken){
        return Observable.create(subscriber -> {
            try {
                // Skips both network calls if the subscriber has already unsubscribed.
                if (!subscriber.isUnsubscribed()) {
                    Customer customer = Customer.retrieve(customerId);
                    Map<String, Object> params = new HashMap<>();
                    params.put("source", cardToken);
                    ExternalAccount externalAccount = customer.getSources().create(params);
                    subscriber.onNext(externalAccount);
                }
            } catch (AuthenticationException e) {
                subscriber.onError(e);
            } catch (InvalidRequestException e) {
                subscriber.onError(e);
            } catch (APIConnectionException e) {
                subscriber.onError(e);
            } catch (CardException e) {
                subscriber.onError(e);
            } catch (APIException e) {
                subscriber.onError(e);
            }
        });
    }



    /**
     * The presenter adds no logic here; the view launches the scanner itself.
     */
    public void scanCard() {
        if(getView()!=null){
            getView().onStartScan();
        }
    }
}
