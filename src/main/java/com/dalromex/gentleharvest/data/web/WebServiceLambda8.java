package com.dalromex.gentleharvest.data.web;

import android.util.Log;

import com.annimon.stream.function.Consumer;
import com.dalromex.gentleharvest.models.MenuAddon;
import com.google.gson.JsonArray;

final class WebServiceLambda8 implements Consumer<MenuAddon> {

    private final JsonArray array;

    WebServiceLambda8(JsonArray array) {
        this.array = array;
    }


    @Override
    public void accept(MenuAddon item) {
        Log.d("DATA_INPUT", "add option from addon: " + item.getProductId());
        array.add(item.getProductId());
    }
}
