// Stand-in for com.hannesdorfmann:adapterdelegates3 (AdapterDelegate), which no registry serves on androidx RecyclerView: one view type of a delegation adapter.
package com.hannesdorfmann.adapterdelegates3;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

public abstract class AdapterDelegate<T> {

    protected abstract boolean isForViewType(@NonNull T items, int position);

    @NonNull
    protected abstract RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent);

    protected abstract void onBindViewHolder(@NonNull T items, int position,
            @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads);
}
