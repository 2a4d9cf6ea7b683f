/*
 * Shows one system message, identified by the "messageId" string extra that SystemMessageActivity
 * puts on its row clicks. initData reads that id and posts it as "msg_id" with msgtype 1 to the
 * details endpoint. On success the message body goes into the web view after backslashes are
 * stripped, and the title and creation time fill the two text views. A server error is shown as a
 * toast; a transport failure leaves the views empty.
 */
package com.ixvera.setchat.ui.message;

import android.widget.TextView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.widget.TopProgressWebView;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.SystemMessageDetailsBean;

import java.io.IOException;

import okhttp3.Call;

/**
 * 系统消息详情
 */
public class SystemMessageDetails extends BaseActivity {

    @BindView(R.id.tpwv_view)
    TopProgressWebView tpwvView;
    @BindView(R.id.tv_system_title)
    TextView tvSystemTitle;
    @BindView(R.id.tv_system_time)
    TextView tvSystemTime;
    private String messageId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message_details;
    }

    @Override
    protected void initData() {
        initTitle("消息详情");
        // The id must be read before getMessageDetails is called, because the request sends this
        // field.
        messageId = getIntent().getStringExtra("messageId");
        //获取消息详情
        getMessageDetails();
    }


    /**
     * 获取消息详情
     */
    private void getMessageDetails() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MESSAGE_DETAILS)
                .addParam("msg_id", messageId)
                .addParam("msgtype", 1)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The whole data string is parsed as one SystemMessageDetailsBean, and its
                        // content, title and create_time fill the three bound views.
                        SystemMessageDetailsBean systemMessageDetailsBean = JSONUtils.jsonString2Bean(data, SystemMessageDetailsBean.class);
                        //去掉反斜杠后加载消息内容
                        String content = systemMessageDetailsBean.getContent();
                        if (content.contains("\\")) {
                            // Every backslash is removed. For example, the content <p class=\"a\">
                            // becomes <p class="a"> before it is handed to the web view.
                            content = content.replace("\\", "");
                        }
                        tpwvView.loadTextContent(content);
                        tvSystemTitle.setText(systemMessageDetailsBean.getTitle());
                        tvSystemTime.setText(systemMessageDetailsBean.getCreate_time());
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
