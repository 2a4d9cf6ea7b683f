/*
 * Bottom sheet listing complaint reasons: the constructor builds a vertical list and requests the
 * reasons right away, without a loading dialog. A tap on a reason passes its ReportBean to the
 * listener, and cancel closes the sheet.
 */
package com.ixvera.setchat.pop;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.ReportAdapter;
import com.ixvera.setchat.ui.bean.ReportBean;

import java.io.IOException;

import okhttp3.Call;

/**
 * 举报类型底部弹窗：从服务器加载举报原因，点选后回调。
 */
public class ComplaintTypePopupWindow extends BasePopupWindow {
    /**
     * Starts empty and is filled once the reason list arrives.
     */
    private ReportAdapter mReportAdapter;
    private OnSelectListener onSelectListener;

    public ComplaintTypePopupWindow(Activity context) {
        super(context, R.layout.pop_complaint_type);
        RecyclerView rvReport = find(R.id.rv_report);
        rvReport.setLayoutManager(new LinearLayoutManager(context));
        mReportAdapter = new ReportAdapter();
        rvReport.setAdapter(mReportAdapter);
        // The listener is called with no null check, so setOnSelectListener must come before the
        // first tap. Picking a reason does not close the sheet.
        mReportAdapter.setOnChildViewClickListener(reportBean -> onSelectListener.onClick(reportBean));
        find(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Runs during construction, so the list may arrive before or after the caller shows the
        // sheet.
        getReportType();
    }

    private void getReportType() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.REPORT_TYPE_LIST).post().json().build()
                .noEnqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // data is the envelope's data field as JSON text, parsed as an array of
                        // ReportBean, and replaces whatever the adapter held.
                        mReportAdapter.setNewInstance(JSONUtils.jsonString2Beans(data, ReportBean.class));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Shows the server message for a non-success code; network failures below
                        // are ignored, leaving the list empty.
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onClick(ReportBean reportBean);
    }
}
