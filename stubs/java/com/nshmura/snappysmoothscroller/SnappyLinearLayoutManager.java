/* Stand-in for snappysmoothscroller (com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager): a LinearLayoutManager
   whose smooth scrolls end with the target item at the snap position, eased by the snap interpolator. */
package com.nshmura.snappysmoothscroller;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class SnappyLinearLayoutManager extends LinearLayoutManager {
    private SnapType snapType = SnapType.VISIBLE;
    private Interpolator snapInterpolator = new DecelerateInterpolator();

    public SnappyLinearLayoutManager(Context context) {
        super(context);
    }

    public void setSnapType(SnapType snapType) {
        this.snapType = snapType;
    }

    public void setSnapInterpolator(Interpolator snapInterpolator) {
        this.snapInterpolator = snapInterpolator;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return snapPreference();
            }

            @Override
            protected int getVerticalSnapPreference() {
                return snapPreference();
            }

            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
                int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
                // Duration comes only from the distance; unlike the library, this stub has no
                // snap-duration, seek-duration or snap-padding setters.
                int time = calculateTimeForDeceleration((int) Math.sqrt(dx * dx + dy * dy));
                if (time > 0) {
                    action.update(-dx, -dy, time, snapInterpolator);
                }
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    private int snapPreference() {
        switch (snapType) {
            case START:
                return LinearSmoothScroller.SNAP_TO_START;
            case END:
                return LinearSmoothScroller.SNAP_TO_END;
            default:
                return LinearSmoothScroller.SNAP_TO_ANY;
        }
    }
}
