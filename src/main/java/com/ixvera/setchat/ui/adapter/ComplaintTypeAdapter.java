/*
 * Shows complaint types as tags in item_complaint_type and highlights those whose isSelect flag is
 * set. The adapter only reads the flag, so changing the selection means updating the beans and
 * notifying the adapter so convert runs again.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Context;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.ComplaintTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 反馈类型标签，选中的高亮
 */
public class ComplaintTypeAdapter extends BaseQuickAdapter<ComplaintTypeBean, BaseViewHolder> {

    /**
     * Kept from the constructor to resolve the colours for the two tag states.
     */
    private Context mContext;

    public ComplaintTypeAdapter(Context context) {
        super(R.layout.item_complaint_type);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ComplaintTypeBean item) {
        holder.setText(R.id.tv_complain_name, item.getTitle());
        // Both branches set colour and background, since a recycled holder may still show the
        // other state.
        if (item.isSelect()) {
            holder.setTextColor(R.id.tv_complain_name, mContext.getResources().getColor(R.color.color8600FF))
                    .setBackgroundResource(R.id.tv_complain_name, R.drawable.shape_choose_pic_bg);
        } else {
            holder.setTextColor(R.id.tv_complain_name, mContext.getResources().getColor(R.color.color_333333))
                    .setBackgroundResource(R.id.tv_complain_name, R.drawable.shape_unselect_bg);
        }
    }
}
