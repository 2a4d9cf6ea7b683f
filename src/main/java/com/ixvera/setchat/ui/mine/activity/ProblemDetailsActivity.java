/*
 * Loads one help article by the id in the itemId extra and shows its title as text and its content
 * as HTML.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;

import java.io.IOException;

import okhttp3.Call;

/**
 * 常见问题详情，extra "itemId" 为问题 id
 */
public class ProblemDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem_details;
    }

    @Override
    protected void initData() {
        initTitle("问题详情");
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.HELP_DETAILS)
                .addParam("id", getIntent().getStringExtra("itemId"))
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The title is set as returned; a null from the lookup leaves the view showing
                // empty text.
                tvTitle.setText(JSONUtils.getNoteJson(data, "title"));
                String content = JSONUtils.getNoteJson(data, "content");
                // Content is parsed as HTML so its tags render as formatting; a null content skips
                // Html.fromHtml and leaves the view unchanged.
                if (content != null) tvContent.setText(Html.fromHtml(content));
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }
}
