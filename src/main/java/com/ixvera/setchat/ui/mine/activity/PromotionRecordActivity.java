/*
 * Shows a paged list of promotion records, a count of the records loaded, and a date-range filter
 * chosen in a calendar popup. initData sets up the adapter and the refresh listener, loads the
 * first page, creates the popup and hooks the clock icon to it. Every load goes through
 * promotionRecord, which posts the current page number and date range. The refresh, load-more and
 * popup-confirm handlers change mPage or the range first and then call it. Page 1 replaces the
 * adapter's list and later pages are appended.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.pop.CalenderPopup;
import com.ixvera.setchat.ui.adapter.PromotionRecordAdapter;
import com.ixvera.setchat.ui.bean.PromotionRecordBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

@SuppressWarnings("ALL")
public class PromotionRecordActivity extends BaseActivity {

    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @BindView(R.id.sl_view)
    SmartRefreshLayout slView;
    private CalenderPopup mPopup;
    private PromotionRecordAdapter mAdapter;
    /**
     * One-based page sent to the server; every path that starts a new list resets it to 1.
     */
    private int mPage = 1;
    /**
     * Both range ends start empty and change only when the popup is confirmed, so the first load
     * and any load before a confirm send empty dates.
     */
    private String start_data = "";
    private String end_data = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_record;
    }

    @Override
    protected void initData() {
        initTitle("推广记录");
        initAdapter();
        promotionRecord();
        showPop();
        initClick();
    }

    private void initClick() {
        // The null check covers a tap before showPop has run, and the isShowing check keeps a
        // second tap from showing the popup again while it is open.
        ivTime.setOnClickListener(v -> {
            if (mPopup != null && !mPopup.isShowing()) {
                mPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
    }

    private void initAdapter() {
        mAdapter = new PromotionRecordAdapter();
        rvView.setLayoutManager(new LinearLayoutManager(mContext));
        rvView.setAdapter(mAdapter);
        slView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so the request asks for the next page;
                // the callbacks lower it again if that request fails.
                mPage++;
                promotionRecord();
                // The load-more indicator is closed after a fixed 1000 ms, whether or not the
                // response has arrived by then.
                slView.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                promotionRecord();
                slView.finishRefresh(1000);
            }
        });
    }

    private void showPop() {
        mPopup = new CalenderPopup(mContext);
        // A new range starts again from page 1, so its results replace the list rather than being
        // appended to records from the old range.
        mPopup.setOnConfirmListener((start, end) -> {
            start_data = start;
            end_data = end;
            Log.e("ppppppppplllllll", "showPop: " + start_data + "--" + end_data);
            mPage = 1;
            promotionRecord();
        });
    }

    /**
     * The "date" param is always sent empty; only start_data and end_data carry the filter.
     */
    private void promotionRecord() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.PROMOTION_RECORD)
                .addParam("date", "")
                .addParam("start_data", start_data)
                .addParam("end_data", end_data)
                .addParam("page", mPage)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String data, String message) {
                // Reads the array under the "data" key of the response body into beans; it may
                // come back null.
                List<PromotionRecordBean> list = JSONUtils.parserArray(data, "data", PromotionRecordBean.class);
                // On page 1 an empty list empties the adapter and shows the no-data view; a null
                // list leaves the current view unchanged.
                if (mPage == 1) {
                    if (list != null) {
                        if (list.size() == 0) {
                            rvView.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                            mAdapter.setNewInstance(list);
                        } else {
                            rvView.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mAdapter.setNewInstance(list);
                        }
                    }
                } else {
                    if (list != null) {
                        mAdapter.addData(list);
                    }
                }
                // The count is the number of rows now in the adapter, so it grows as more pages
                // load. Two loaded pages of 10 rows show 20.
                tvCount.setText("已推荐：" + mAdapter.getData().size() + "人");
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
                // A failed later page is asked for again by the next load-more.
                if (mPage > 1) {
                    mPage--;
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reverts the page the same way onError does, but shows no
                // message.
                if (mPage > 1) {
                    mPage--;
                }
            }

        });
    }
}
