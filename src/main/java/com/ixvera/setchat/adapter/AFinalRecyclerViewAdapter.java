/*
 * Base RecyclerView adapter where subclasses supply only the item layout and the binding of one
 * item. onCreateViewHolder inflates that layout into a BaseRecyclerViewHolder. onBindViewHolder
 * calls onBind, then attaches click and long-click handlers that pass the bound item to the single
 * listener. setList swaps in the caller's own list object and refreshes everything.
 */
package com.ixvera.setchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：子类给出条目布局并绑定数据，点击/长按回调带上该条数据
 */
public abstract class AFinalRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    private OnItemClickListener<T> mOnItemClickListener;

    public AFinalRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    protected abstract int getItemLayoutId();

    protected abstract void onBind(BaseRecyclerViewHolder holder, int position, T data);

    public void setList(List<T> list) {
        // The list is used as given, not copied, so changes the caller makes to it later only show
        // up after a notify call.
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        T data = mList.get(position);
        onBind(holder, position, data);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // getAdapterPosition gives the position at click time, which can differ from the
                // bind-time position, while data is the item captured at bind time.
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition(), data);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemLongClick(v, holder.getAdapterPosition(), data);
            }
            // Returning true consumes the long press even with no listener set, so no click fires
            // after it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data);

        void onItemLongClick(View view, int position, T data);
    }
}
