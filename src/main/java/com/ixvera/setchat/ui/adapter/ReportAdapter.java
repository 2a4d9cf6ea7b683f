/*
 * Shows each ReportBean's title in an item_report row and hands a tap on the title to the
 * registered listener together with that bean.
 */
package com.ixvera.setchat.ui.adapter;

import android.view.View;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.ReportBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ReportAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {

    /**
     * Must be set before any title is tapped, since the click handler calls it directly.
     */
    OnChildViewClickListener onChildViewClickListener;

    public void setOnChildViewClickListener(OnChildViewClickListener onChildViewClickListener) {
        this.onChildViewClickListener = onChildViewClickListener;
    }

    public ReportAdapter() {
        super(R.layout.item_report);
    }


    @Override
    protected void convert(BaseViewHolder helper, ReportBean reportBean) {

        helper.setText(R.id.tv_title, reportBean.getTitle());

        // Each bind installs a new click listener over the old one, so a reused row reports the
        // bean it currently shows rather than an earlier one.
        helper.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChildViewClickListener.onReportClick(reportBean);
            }
        });
    }

    public interface OnChildViewClickListener {
        void onReportClick(ReportBean reportBean);
    }
}
