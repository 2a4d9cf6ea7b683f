/*
 * Feeds the auto-scrolling carousel. Whenever the list is non-empty it reports Integer.MAX_VALUE
 * items and maps each adapter position onto the real list with a modulo, so scrolling forward
 * never reaches an end. Each bound row shows the entry's text and a circle-cropped head image. A
 * click reports the raw adapter position, and the caller reduces it by the list size.
 */
package com.ixvera.setchat.widget.autorecycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.HomeTopBean;
import com.ixvera.setchat.utils.GlideUtils;

import java.util.List;

/**
 * 轮播条目：条目数为“无限”，第 position 条显示 list[position % size]；
 * 点击回调原始 position，由调用方取模
 */
public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.ViewHolder> {

    private final Context mContext;
    private List<HomeTopBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public AutoPollAdapter(Context context, List<HomeTopBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Replaces the backing list and redraws every row; a null or empty list drops the item count
     * to zero.
     */
    public void setData(List<HomeTopBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_auto_poll, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position 10 with 4 entries binds entry 10 % 4 = 2; because getItemCount returns 0 for an
        // empty list, this modulo never runs with a size of zero.
        HomeTopBean bean = mList.get(position % mList.size());
        holder.tvContent.setText(bean.getContent());
        GlideUtils.loadCircleImage(mContext, bean.getHead_img(), holder.ivAvatar);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // Reads the holder's position at click time instead of capturing the bound
                // position, so a recycled or moved row reports where it is now.
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null || mList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;
        final TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
