/*
 * Draws a horizontal progress indicator by rebuilding its child views from scratch whenever any
 * setting changes. Every setter stores its value and calls build, which clears the layout and
 * adds, for each text, a connecting line (except before the first) and a vertical column holding a
 * round bordered icon over a label. Setters return the view so calls can be chained, and each
 * rebuild applies the current colours and icons to all steps at once; colours not yet set stay 0
 * and icons stay null.
 */
package com.dalromex.gentleharvest.views.stepview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of steps, each an icon over its text, joined by lines. Steps before the complecting position are
 * completed, the one at it is the current one (attention icon), the rest are still to come.
 */
public class HorizontalStepView extends LinearLayout {

    /**
     * Index of the current step: smaller indexes count as completed, so 0 or less completes none
     * and texts.size() or more completes all.
     */
    private int complectingPosition;
    private List<String> texts = new ArrayList<>();
    private int textSize = 12;
    private int iconBorderColor;
    private int completedLineColor;
    private int unCompletedLineColor;
    private int complectedTextColor;
    private int unComplectedTextColor;
    private Drawable completeIcon;
    private Drawable defaultIcon;
    private Drawable attentionIcon;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public HorizontalStepView setStepsViewIndicatorComplectingPosition(int complectingPosition) {
        this.complectingPosition = complectingPosition;
        return build();
    }

    public HorizontalStepView setStepViewTexts(List<String> texts) {
        // The list is kept by reference, not copied; later changes to it show on the next rebuild.
        this.texts = texts;
        return build();
    }

    public HorizontalStepView setTextSize(int textSize) {
        this.textSize = textSize;
        return build();
    }

    public HorizontalStepView setIconBorderColor(int iconBorderColor) {
        this.iconBorderColor = iconBorderColor;
        return build();
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int completedLineColor) {
        this.completedLineColor = completedLineColor;
        return build();
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int unCompletedLineColor) {
        this.unCompletedLineColor = unCompletedLineColor;
        return build();
    }

    public HorizontalStepView setStepViewComplectedTextColor(int complectedTextColor) {
        this.complectedTextColor = complectedTextColor;
        return build();
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int unComplectedTextColor) {
        this.unComplectedTextColor = unComplectedTextColor;
        return build();
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable completeIcon) {
        this.completeIcon = completeIcon;
        return build();
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable defaultIcon) {
        this.defaultIcon = defaultIcon;
        return build();
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable attentionIcon) {
        this.attentionIcon = attentionIcon;
        return build();
    }

    private HorizontalStepView build() {
        // Every setter ends up here, so the row is thrown away and rebuilt on each call; setting
        // ten properties builds it ten times.
        removeAllViews();
        int icon = dp(20);
        for (int i = 0; i < texts.size(); i++) {
            boolean completed = i < complectingPosition;
            if (i > 0) {
                View line = new View(getContext());
                // A line takes the state of the step to its right: with position 2, the line
                // before step 1 gets the completed colour and the one before step 2 the
                // uncompleted colour.
                line.setBackgroundColor(completed ? completedLineColor : unCompletedLineColor);
                // Zero width with weight 0.5 makes all lines share equally the width left beside
                // the wrap-content step columns.
                addView(line, new LayoutParams(0, dp(2), 0.5f));
            }
            LinearLayout step = new LinearLayout(getContext());
            step.setOrientation(VERTICAL);
            step.setGravity(Gravity.CENTER_HORIZONTAL);

            ImageView iconView = new ImageView(getContext());
            // Completed steps show the complete icon, the step at the position the attention icon,
            // and later ones the default icon.
            iconView.setImageDrawable(completed ? completeIcon : i == complectingPosition ? attentionIcon : defaultIcon);
            GradientDrawable border = new GradientDrawable();
            border.setShape(GradientDrawable.OVAL);
            border.setStroke(dp(1), iconBorderColor);
            iconView.setBackground(border);
            step.addView(iconView, new LayoutParams(icon, icon));

            TextView textView = new TextView(getContext());
            textView.setText(texts.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // The current step is not completed, so its label takes the uncompleted colour.
            textView.setTextColor(completed ? complectedTextColor : unComplectedTextColor);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            step.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            addView(step, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    private int dp(int value) {
        // The result is truncated by the cast: at density 1.5, dp(20) is 30 px and dp(1) is 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
