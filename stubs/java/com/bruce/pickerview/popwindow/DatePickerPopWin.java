/* Stand-in for the bruce pickerview (com.bruce.pickerview.popwindow.DatePickerPopWin): a PopupWindow at the bottom of
   the screen with Cancel/Confirm buttons and year, month and day NumberPickers set to the chosen date; Confirm
   reports the picked date (month 1-12) and its "yyyy-MM-dd" text. */
package com.bruce.pickerview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DatePickerPopWin extends PopupWindow {

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public final Button cancelBtn;
    public final Button confirmBtn;
    /**
     * These are Android NumberPickers in this stub, where the library uses its own LoopView
     * wheels.
     */
    public final NumberPicker yearLoopView;
    public final NumberPicker monthLoopView;
    public final NumberPicker dayLoopView;

    private DatePickerPopWin(Builder builder) {
        super(new LinearLayout(builder.context), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Context context = builder.context;
        LinearLayout root = (LinearLayout) getContentView();
        root.setOrientation(LinearLayout.VERTICAL);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        LinearLayout buttons = new LinearLayout(context);
        cancelBtn = button(context, builder.textCancel, builder.btnTextSize);
        confirmBtn = button(context, builder.textConfirm, builder.btnTextSize);
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        LinearLayout wheels = new LinearLayout(context);
        float textSize = builder.viewTextSize * context.getResources().getDisplayMetrics().density;
        // The year range is fixed at 1900 to 2100 in this stub, while the library's Builder lets
        // callers set minYear and maxYear.
        yearLoopView = picker(context, wheels, 1900, 2100, builder.year, textSize);
        monthLoopView = picker(context, wheels, 1, 12, builder.month, textSize);
        dayLoopView = picker(context, wheels, 1, daysIn(builder.year, builder.month), builder.day, textSize);
        NumberPicker.OnValueChangeListener monthLength = (picker, oldValue, newValue) ->
                dayLoopView.setMaxValue(daysIn(yearLoopView.getValue(), monthLoopView.getValue()));
        yearLoopView.setOnValueChangedListener(monthLength);
        monthLoopView.setOnValueChangedListener(monthLength);
        root.addView(wheels);

        cancelBtn.setOnClickListener(v -> dismiss());
        confirmBtn.setOnClickListener(v -> {
            int year = yearLoopView.getValue();
            int month = monthLoopView.getValue();
            int day = dayLoopView.getValue();
            builder.listener.onDatePickCompleted(year, month, day,
                    String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
            dismiss();
        });
    }

    /**
     * The popup appears here without the slide-in animation that the library plays when it shows.
     */
    public void showPopWin(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private static Button button(Context context, String text, int textSize) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextSize(textSize);
        return button;
    }

    private static NumberPicker picker(Context context, LinearLayout parent, int min, int max, int value, float textSize) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // NumberPicker gained setTextSize only in Android 10, so on older devices viewTextSize is
        // ignored in this stub, unlike the library, whose wheels always apply it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) picker.setTextSize(textSize);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static int daysIn(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm = "Confirm";
        private String textCancel = "Cancel";
        private int btnTextSize = 16;
        private int viewTextSize = 25;
        private int year;
        private int month;
        private int day;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
            Calendar today = Calendar.getInstance();
            year = today.get(Calendar.YEAR);
            month = today.get(Calendar.MONTH) + 1;
            day = today.get(Calendar.DAY_OF_MONTH);
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        public Builder viewTextSize(int viewTextSize) {
            this.viewTextSize = viewTextSize;
            return this;
        }

        /** The date shown first, "yyyy-MM-dd". */
        public Builder dateChose(String date) {
            String[] parts = date.split("-");
            year = Integer.parseInt(parts[0]);
            month = Integer.parseInt(parts[1]);
            day = Integer.parseInt(parts[2]);
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }
}
