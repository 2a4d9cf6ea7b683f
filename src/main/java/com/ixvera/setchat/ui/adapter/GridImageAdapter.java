/*
 * Shows picked LocalMedia images in a grid and adds an add cell while fewer than selectMax are
 * picked. The adapter keeps the list given to setList by reference, so a delete tap also removes
 * the image from the caller's list. It then refreshes the grid and reports the new size through
 * onItemDeleteClick. Taps on the add cell go to the listener given to the constructor.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.utils.GlideUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片九宫格，未满 selectMax 张时末尾多一个“添加”格。
 * 删除直接从传入的列表里移除，回调剩余张数。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * View types; TYPE_ADD is used only for the cell after the last image.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private onItemDeleteClick mOnItemDeleteClick;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface onItemDeleteClick {
        void onDeleteCount(int count);
    }

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        mContext = context;
        mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemDeleteClick(onItemDeleteClick onItemDeleteClick) {
        mOnItemDeleteClick = onItemDeleteClick;
    }

    @Override
    public int getItemCount() {
        // With 3 images and selectMax 9 there are 4 cells, and the fourth is the add cell; with 9
        // images there are 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() exists only when getItemCount added the extra cell, so no image is
        // ever marked as the add cell.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Cancels any image load still pending on a recycled holder so it cannot replace the
            // add icon.
            Glide.with(mContext).clear(holder.ivImage);
            holder.ivImage.setImageResource(R.mipmap.icon_add_pic);
            holder.ivDelete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            return;
        }
        // Clears an add-cell click that a recycled holder may still carry, so image cells have no
        // item click.
        holder.itemView.setOnClickListener(null);
        holder.ivDelete.setVisibility(View.VISIBLE);
        GlideUtils.loadImage(mContext, MyApplication.selectPhotoShow(list.get(position)), holder.ivImage, R.mipmap.ic_default_shape);
        holder.ivDelete.setOnClickListener(v -> {
            // Reads the position at tap time, because earlier deletes shift the rows.
            list.remove(holder.getAdapterPosition());
            // A full refresh also brings back the add cell once the count drops below selectMax.
            notifyDataSetChanged();
            if (mOnItemDeleteClick != null) {
                mOnItemDeleteClick.onDeleteCount(list.size());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        ImageView ivDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
