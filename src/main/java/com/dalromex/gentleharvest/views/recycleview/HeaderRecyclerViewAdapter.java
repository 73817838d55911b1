/*
 * Splits a RecyclerView's positions into an optional header row, the item rows and an optional
 * footer row, and hands creating and binding each row to hooks a subclass supplies. A header or
 * footer exists exactly while its object is non-null, and counting, typing and item lookup all
 * derive positions from that, so setting either one shifts every item's position. The setters
 * notify no observers of the change.
 */
package com.dalromex.gentleharvest.views.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with an optional header (first row), the items, and an optional footer (last row).
 * The hooks get adapter positions; {@link #getItem(int)} takes one too.
 */
public abstract class HeaderRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, H, T, F> extends RecyclerView.Adapter<VH> {

    protected static final int TYPE_HEADER = 1;
    protected static final int TYPE_ITEM = 2;
    protected static final int TYPE_FOOTER = 3;

    private H header;
    private List<T> items = new ArrayList<>();
    private F footer;

    public void setItems(List<T> items) {
        // The list is copied, so later edits to the caller's list don't reach the adapter.
        this.items = new ArrayList<>(items);
    }

    protected List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        // With a header, position 3 reads items[2]; without one the position is the index itself.
        // Footer positions fall past the list's end.
        return items.get(position - (hasHeader() ? 1 : 0));
    }

    public H getHeader() {
        return header;
    }

    public void setHeader(H header) {
        this.header = header;
    }

    public F getFooter() {
        return footer;
    }

    public void setFooter(F footer) {
        this.footer = footer;
    }

    protected boolean hasHeader() {
        return header != null;
    }

    protected boolean hasFooter() {
        return footer != null;
    }

    protected boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    protected boolean isFooterPosition(int position) {
        // With a header, three items and a footer the count is 5, so the footer sits at position
        // 4.
        return hasFooter() && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return items.size() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        }
        if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The type is derived again from the position rather than read from the holder.
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, position);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, position);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    protected abstract VH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderViewHolder(VH holder, int position);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(VH holder, int position);

    /**
     * The default returns null; a footer holder comes only from a subclass that overrides this.
     */
    protected VH onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    protected void onBindFooterViewHolder(VH holder, int position) {
    }
}
