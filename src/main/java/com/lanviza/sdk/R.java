package com.lanviza.sdk;

public final class R {
    public static final class layout {
        public static final int activity_web_view_test = 2130968614;
        public static final int hidden_views_test = 2130968701;
    }

    public static final class id {
        public static final int hidden_button_1 = 2131820986;
        public static final int hidden_button_2 = 2131820987;
        public static final int hidden_container = 2131820985;
        public static final int webViewContainer = 2131820730;
        public static final int webview = 2131820731;
    }
}
