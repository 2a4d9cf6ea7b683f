/*
 * Shows promotion bindings as item_record rows: the bound user's avatar and nickname, and the time
 * of binding after a fixed label.
 */
package com.ixvera.setchat.ui.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.PromotionRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class PromotionRecordAdapter extends BaseQuickAdapter<PromotionRecordBean, BaseViewHolder> {
    public PromotionRecordAdapter() {
        super(R.layout.item_record);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void convert(BaseViewHolder holder, PromotionRecordBean promotionBean) {
        ImageView rivHead = holder.findView(R.id.riv_head);
        // Loading is handed to ImageUtils.getPic with the head image address, the target view and
        // the adapter's context.
        ImageUtils.getPic(promotionBean.getHead_img(), rivHead, getContext());
        holder.setText(R.id.tv_name, promotionBean.getUser_nickname());
        // String concatenation means a null bind time renders as the text "null" after the label.
        holder.setText(R.id.tv_time, "绑定时间：" + promotionBean.getBind_time());
    }
}
