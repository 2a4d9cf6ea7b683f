/*
 * Lists evaluations as rows of avatar, nickname, comment text and creation time.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.EvaluateBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class EvaluateAdapter extends BaseQuickAdapter<EvaluateBean, BaseViewHolder> {

    private Context mContext;

    public EvaluateAdapter(Context context) {
        super(R.layout.adapter_evaluate);
        this.mContext = context;
        // BaseQuickAdapter shows this no-data layout in place of rows whenever the data list is
        // empty.
        setEmptyView(View.inflate(mContext, R.layout.layout_view_no_data, null));
    }

    @Override
    protected void convert(BaseViewHolder holder, EvaluateBean bean) {
        // The avatar is cropped to a circle.
        GlideUtils.loadCircleImage(mContext, bean.getHead_img(), holder.getView(R.id.iv_evaluate));
        holder.setText(R.id.tv_name, bean.getUser_nickname());
        holder.setText(R.id.tv_content, bean.getComment());
        holder.setText(R.id.tv_time, bean.getCreate_time());
    }
}
