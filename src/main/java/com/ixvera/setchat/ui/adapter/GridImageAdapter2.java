/*
 * Shows picked images in a grid with no add cell, reusing GridImageAdapter's holder and layout.
 * The adapter never changes its own list: item taps and delete taps only report the current
 * position. The grid changes only after the caller edits the list and notifies the adapter.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.utils.GlideUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片九宫格（无“添加”格）。删除只回调位置，由调用方改列表后再 setList。
 */
public class GridImageAdapter2 extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Limits how many cells are shown; it does not limit how many items the list may hold.
     */
    private int selectMax = 9;
    private OnItemClickListener mOnItemClickListener;
    private onItemDeleteClick mOnItemDeleteClick;

    public interface onItemDeleteClick {
        void onDelete(int position);
    }

    public GridImageAdapter2(Context context) {
        mContext = context;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemDeleteClick(onItemDeleteClick onItemDeleteClick) {
        mOnItemDeleteClick = onItemDeleteClick;
    }

    @Override
    public int getItemCount() {
        // 12 images with selectMax 9 show 9 cells; the last 3 stay in the list but are not shown.
        return Math.min(list.size(), selectMax);
    }

    @NonNull
    @Override
    public GridImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridImageAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GridImageAdapter.ViewHolder holder, int position) {
        GlideUtils.loadImage(mContext, MyApplication.selectPhotoShow(list.get(position)), holder.ivImage, R.mipmap.ic_default_shape);
        // Listeners are attached on every bind and read at tap time, so they can be set after the
        // grid is shown.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // getAdapterPosition at tap time gives the row's place after any refresh, not its
                // place when bound.
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.ivDelete.setOnClickListener(v -> {
            if (mOnItemDeleteClick != null) {
                mOnItemDeleteClick.onDelete(holder.getAdapterPosition());
            }
        });
    }
}
