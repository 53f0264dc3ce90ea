// Stand-in for the kale CommonAdapter library: only the members this app calls.
package kale.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.AdapterItem;

/**
 * RecyclerView adapter whose rows are AdapterItems. Each distinct object returned by
 * getItemViewType(T) is one view type; getItemView(type) makes the item for it.
 */
public abstract class ExCommonRcvAdapter<T> extends RecyclerView.Adapter<ExCommonRcvAdapter.RcvAdapterItem<T>> {

    private List<T> mData;

    /** The type objects seen so far; a view type is the index of its object here. */
    private final List<Object> mItemTypes = new ArrayList<>();

    protected ExCommonRcvAdapter(List<T> data) {
        mData = data;
    }

    public abstract Object getItemViewType(T item);

    @NonNull
    public abstract AdapterItem<T> getItemView(Object type);

    public void updateData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemViewType(mData.get(position));
        int index = mItemTypes.indexOf(type);
        if (index < 0) {
            mItemTypes.add(type);
            index = mItemTypes.size() - 1;
        }
        return index;
    }

    @Override
    public RcvAdapterItem<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterItem<T> item = getItemView(mItemTypes.get(viewType));
        View root = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        return new RcvAdapterItem<>(root, item);
    }

    @Override
    public void onBindViewHolder(RcvAdapterItem<T> holder, int position) {
        holder.item.onUpdateViews(mData.get(position), position);
    }

    public static class RcvAdapterItem<T> extends RecyclerView.ViewHolder {

        final AdapterItem<T> item;

        RcvAdapterItem(View root, AdapterItem<T> item) {
            super(root);
            this.item = item;
            item.onBindViews(root);
            item.onSetViews();
        }
    }
}
