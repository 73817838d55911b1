/*
 * Runs the payment-method screen: it reads the first locally stored user, uses that user's Stripe
 * customer id for a remote call, and passes the resulting Customer to the attached view. Both
 * fetchCards and newDefaultCard show a loading view first and hide it on success, error or
 * completion. Each callback checks for an attached view, because the view may detach while a
 * request is running.
 */
package com.dalromex.gentleharvest.mvp.paymentMethod;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.data.repository.user.UserFirst;
import com.dalromex.gentleharvest.data.repository.user.UserRepository;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.models.User;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.stripe.exception.APIConnectionException;
import com.stripe.exception.APIException;
import com.stripe.exception.AuthenticationException;
import com.stripe.exception.CardException;
import com.stripe.exception.InvalidRequestException;
import com.stripe.model.Card;
import com.stripe.model.Customer;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PaymentMethodPresenter extends MvpBasePresenter<PaymentMethodView> {

    /**
     * Built from the app-wide Realm configuration when the presenter is constructed.
     */
    UserRepository userRepository = new UserRepository(GentleHarvestApp.realmConfig);

    public void addCardClick() {
        if (getView() != null)
            getView().onAddCardClick();
    }

    /**
     * The repository query is an argument to Observable.just, so it runs on the calling thread and
     * only the later steps move to the io scheduler. An empty user list is filtered out, which
     * ends the stream with completion and hides the loading view without calling onCustomer.
     */
    public void fetchCards() {
        if (getView() != null)
            getView().onShowLoadView();
        Observable.just(userRepository.query(new UserFirst()))
                .subscribeOn(Schedulers.io())
                .filter(it -> !it.isEmpty())
                .flatMap(it -> WebService.getInstance().getDefaultCardToken(it.get(0).getStripeId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customer -> {
                    if (getView() != null) {
                        getView().onCustomer(customer);
                        getView().onHideLocadView();
                    }
                }, throwable -> {
                    if (getView() != null)
                        getView().onHideLocadView();
                    // Errors are only logged here; the view gets no error callback, just the
                    // hidden loading view.
                    Timber.d("Cards", throwable);
                }, () -> {
                    if (getView() != null)
                        getView().onHideLocadView();
                });
    }

    /**
     * Makes the given card the default payment source of the first stored user's Stripe customer,
     * then passes the updated Customer to the view.
     */
    public void newDefaultCard(Card card) {

        if (getView() != null)
            getView().onShowLoadView();

        Observable.just(userRepository.query(new UserFirst()))
                .subscribeOn(Schedulers.io())
                .filter(it -> !it.isEmpty())
                .flatMap(it -> udateCustomerDafaultCard(it.get(0).getStripeId(), card.getId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customer -> {
                    if (getView() != null) {
                        getView().onCustomer(customer);
                        getView().onHideLocadView();
                    }
                }, throwable -> {
                    if (getView() != null)
                        getView().onHideLocadView();
                    Timber.d("Cards", throwable);
                }, () -> {
                    if (getView() != null)
                        getView().onHideLocadView();
                });
    }

    /**
     * Wraps the blocking Stripe calls so they run on whichever thread subscribes, which is the io
     * thread inherited through flatMap in newDefaultCard. It emits the updated Customer once, or
     * reports any of the five caught Stripe exceptions through onError.
     */
    private Observable<Customer> udateCustomerDafaultCard(String customerId, String cardId) {
        return Observable.create(subscriber -> {
            Customer customer;

            HashMap<String, Object> updateParams = new HashMap<String, Object>();
            updateParams.put("default_source", cardId);

            try {
                // Skips both network calls if the subscriber has already unsubscribed.
                if (!subscriber.isUnsubscribed()) {
                    // Makes two requests: retrieve fetches the customer, then update sends the new
                    // default_source.
                    customer = Customer.retrieve(customerId).update(updateParams);
                    subscriber.onNext(customer);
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


}
