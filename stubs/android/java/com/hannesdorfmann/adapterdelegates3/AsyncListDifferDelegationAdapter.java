// Stand-in for com.hannesdorfmann:adapterdelegates3 (AsyncListDifferDelegationAdapter), which no registry serves on androidx RecyclerView: a delegation adapter whose list is diffed by androidx AsyncListDiffer.
package com.hannesdorfmann.adapterdelegates3;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the library's adapter, this stub does not pass onViewRecycled, onFailedToRecycleView,
 * onViewAttachedToWindow or onViewDetachedFromWindow on to the delegates.
 */
public class AsyncListDifferDelegationAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final AdapterDelegatesManager<List<T>> delegatesManager = new AdapterDelegatesManager<>();
    protected final AsyncListDiffer<T> differ;

    public AsyncListDifferDelegationAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        differ = new AsyncListDiffer<>(this, diffCallback);
    }

    public List<T> getItems() {
        return differ.getCurrentList();
    }

    public void setItems(List<T> items) {
        differ.submitList(items);
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(differ.getCurrentList(), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(differ.getCurrentList(), position, holder, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        delegatesManager.onBindViewHolder(differ.getCurrentList(), position, holder, payloads);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }
}
