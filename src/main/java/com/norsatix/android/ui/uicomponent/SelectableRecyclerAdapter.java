package com.norsatix.android.ui.uicomponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ColorRes;

public abstract class SelectableRecyclerAdapter<T extends SelectableRecyclerAdapter.ItemViewHolder> extends RecyclerView.Adapter<T> {

    protected Context context;
    protected LayoutInflater inflater;
    protected OnItemClickListener itemClickListener;
    /**
     * Starts as the Integer -1, so only an Integer equal to -1 matches until a selection is set.
     */
    protected Comparable selectedItem = -1;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View rootView;
        public ViewDataBinding binding;

        public ItemViewHolder(View v) {
            super(v);
            this.rootView = v;
            // The listener must be set before holders are created. Holders built while it is null
            // never get a click handler.
            if (itemClickListener != null) {
                com.appdynamics.eumagent.runtime.c.x(v, this);
            }
        }

        public ItemViewHolder(ViewDataBinding binding) {
            this(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public SelectableRecyclerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public int getSelectedBackgroundRes() {
        return ColorRes.default_selected_item_background;
    }

    /**
     * Only objects of exactly the same class can match; a subclass never does. A null on either
     * side means not selected.
     */
    public boolean isSelected(Comparable compObj) {
        return (selectedItem != null && compObj != null
                && compObj.getClass() == selectedItem.getClass()
                && selectedItem.compareTo(compObj) == 0);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Rebinds every row, because the old and new selected positions are not known.
     */
    public void setSelectedItem(Comparable selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
