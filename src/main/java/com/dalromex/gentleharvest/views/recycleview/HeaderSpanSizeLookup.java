package com.dalromex.gentleharvest.views.recycleview;

import android.support.v7.widget.GridLayoutManager;

/** Header and footer rows of a {@link HeaderRecyclerViewAdapter} take the whole width of the grid. */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final HeaderRecyclerViewAdapter<?, ?, ?, ?> adapter;
    private final GridLayoutManager layoutManager;

    public HeaderSpanSizeLookup(HeaderRecyclerViewAdapter<?, ?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Header and footer span every column so each sits alone on its row; an item takes one
        // column. The span count is read on each call, so a changed count applies.
        if (adapter.isHeaderPosition(position) || adapter.isFooterPosition(position)) {
            return layoutManager.getSpanCount();
        }
        return 1;
    }
}
