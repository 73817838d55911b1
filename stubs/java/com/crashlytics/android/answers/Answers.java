/* Stand-in for Fabric Answers (com.crashlytics.android.answers.Answers): nothing is sent; every logged event is kept,
   in order, in a list that can be read. */
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    private final List<AnswersEvent<?>> events = Collections.synchronizedList(new ArrayList<>());

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logStartCheckout(StartCheckoutEvent event) {
        events.add(event);
    }

    public void logPurchase(PurchaseEvent event) {
        events.add(event);
    }

    public void logAddToCart(AddToCartEvent event) {
        events.add(event);
    }

    public void logLogin(LoginEvent event) {
        events.add(event);
    }

    public void logSignUp(SignUpEvent event) {
        events.add(event);
    }

    public List<AnswersEvent<?>> getEvents() {
        return events;
    }
}
