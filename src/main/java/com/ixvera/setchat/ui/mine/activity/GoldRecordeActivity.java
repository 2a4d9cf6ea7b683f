/*
 * Shows a paged list of gold detail records, with pull-to-refresh and load-more. mCurrentPage is
 * shared state: refresh resets it to 1, load-more increments it, and getIncomeDetails sends it and
 * uses it to decide how to handle the reply. Page 1 either replaces the list or shows the no-data
 * view; later pages are appended, or mark the end when empty. On failure the page number is passed
 * to RefreshPageUtils, and the value it returns becomes the page kept.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.GoldDetailAdapter;
import com.ixvera.setchat.ui.bean.GoldDetailBean;
import com.ixvera.setchat.utils.RefreshPageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 金币明细
 */
public class GoldRecordeActivity extends BaseActivity {

  @BindView(R.id.view_line)
  View viewLine;
  @BindView(R.id.rcv_view)
  RecyclerView rcvView;
  @BindView(R.id.srf_layout)
  SmartRefreshLayout srfLayout;
  @BindView(R.id.llyt_no_data)
  LinearLayout llytNoData;
  /**
   * Page number sent with the next request, starting at 1.
   */
  private int mCurrentPage = 1;
  private GoldDetailAdapter recordAdapter;

  @Override
  protected int getLayoutId() {
    // Reuses the withdrawal-record layout, which provides the list, refresh and no-data views
    // bound above.
    return R.layout.activity_withdrawal_record;
  }

  @Override
  protected void initData() {
    initTitle("明细");
    viewLine.setVisibility(View.VISIBLE);
    getIncomeDetails();
    initAdapter();
  }

  /**
   * 初始化adapter
   */
  private void initAdapter() {
    recordAdapter = new GoldDetailAdapter();
    rcvView.setLayoutManager(new LinearLayoutManager(mContext));
    rcvView.setAdapter(recordAdapter);
    srfLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh starts over from page 1, so its reply replaces the list.
        mCurrentPage = 1;
        getIncomeDetails();
      }
    });
    srfLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more asks for the next page; after pages 1 and 2 have loaded, this requests page 3.
        mCurrentPage++;
        getIncomeDetails();
      }
    });
  }

  /**
   * 获取明细
   */
  private void getIncomeDetails() {
    BaseOkHttpClient.newBuilder()
        .url(NetUrlUtils.GOLD_DETAIL)
        .addParam("page", mCurrentPage)
        .post()
        .build()
        .enqueue(mContext, new BaseCallBack<String>() {
          @Override
          public void onSuccess(String response, String msg) {
            // Records come from the reply's "data" array. A null result changes no views and does
            // not change the page number.
            List<GoldDetailBean> details = JSONUtils.parserArray(response, "data", GoldDetailBean.class);
            if (details != null) {
              if (mCurrentPage == 1) {
                srfLayout.finishRefresh();
                // An empty first page hides the whole refresh layout and shows the no-data view.
                if (details.size() == 0) {
                  llytNoData.setVisibility(View.VISIBLE);
                  srfLayout.setVisibility(View.GONE);
                } else {
                  llytNoData.setVisibility(View.GONE);
                  srfLayout.setVisibility(View.VISIBLE);
                  recordAdapter.setNewInstance(details);
                }
              } else {
                // An empty later page marks the end so load-more stops, and mCurrentPage keeps
                // that page's number. Example: if page 3 comes back empty, the footer reports no
                // more data.
                if (details.size() == 0) {
                  srfLayout.finishLoadMoreWithNoMoreData();
                } else {
                  recordAdapter.addData(details);
                  srfLayout.finishLoadMore();
                }
              }
            }
          }

          @Override
          public void onError(int code, String msg) {
            toast(msg);
            // A failed page ends its spinner; a failed later page is asked for again next time.
            mCurrentPage = RefreshPageUtils.finishFailedPage(srfLayout, mCurrentPage);
          }

          @Override
          public void onFailure(Call call, IOException e) {
            // A network failure gets the same page handling as a server error, but shows no
            // message.
            mCurrentPage = RefreshPageUtils.finishFailedPage(srfLayout, mCurrentPage);
          }
        });
  }
}
