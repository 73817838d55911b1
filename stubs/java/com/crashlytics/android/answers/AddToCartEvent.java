/* Stand-in for Fabric Answers (com.crashlytics.android.answers.AddToCartEvent): a recorded add to cart. */
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

public class AddToCartEvent extends AnswersEvent<AddToCartEvent> {

    /**
     * The BigDecimal is kept as given here, while Answers stores the price in micros.
     */
    public AddToCartEvent putItemPrice(BigDecimal itemPrice) {
        return put("itemPrice", itemPrice);
    }

    public AddToCartEvent putItemName(String itemName) {
        return put("itemName", itemName);
    }

    public AddToCartEvent putItemId(String itemId) {
        return put("itemId", itemId);
    }

    public AddToCartEvent putCurrency(Currency currency) {
        return put("currency", currency);
    }

    public AddToCartEvent putItemType(String itemType) {
        return put("itemType", itemType);
    }
}
