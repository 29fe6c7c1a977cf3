package com.norsatix.crmandroid.ui.uicomponent;

import androidx.databinding.DataBindingUtil;
import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;

/**
 * SelectableRecyclerAdapter that is bound to an object using databinding
 */
public class DataBindingListAdapter<T> extends SelectableRecyclerAdapter<SelectableRecyclerAdapter.ItemViewHolder> {

  /**
   * The constructor replaces this list; getItemCount() counts a null list as zero items.
   */
  private List<T> items = new ArrayList<>();
  private int layoutId;
  private int variableId;

  /**
   * Constructor
   *
   * @param itemList   List for recycler view
   * @param layoutId   layout file of recycler item
   * @param dataObject dataObject variable used in layoutId file
   * @param context    context
   */
  public DataBindingListAdapter(List<T> itemList, int layoutId, int dataObject, Context context) {
    super(context);
    // The list is held, not copied, so the caller's later changes to it are seen here.
    this.items = itemList;
    this.layoutId = layoutId;
    this.variableId = dataObject;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(SelectableRecyclerAdapter.ItemViewHolder holder, int position) {
    // Each row binds its item to the layout variable variableId.
    T item = items.get(position);
    holder.binding.setVariable(variableId, item);
    holder.binding.executePendingBindings();
  }

  @Override
  public SelectableRecyclerAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ViewDataBinding itemBinding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
    return new ItemViewHolder(itemBinding);
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }
}
