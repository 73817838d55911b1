package com.dalromex.gentleharvest.data.web;

import android.util.Log;

import com.annimon.stream.function.Consumer;
import com.dalromex.gentleharvest.models.MenuOption;
import com.google.gson.JsonArray;

final class WebServiceLambda9 implements Consumer<MenuOption> {

    private final JsonArray array;

    WebServiceLambda9(JsonArray array) {
        this.array = array;
    }


    @Override
    public void accept(MenuOption item) {
        Log.d("DATA_INPUT", "add option from option: " + item.getProductId());
        array.add(item.getProductId());
    }
}
