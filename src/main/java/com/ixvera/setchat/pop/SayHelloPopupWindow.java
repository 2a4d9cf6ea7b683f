/*
 * Greeting picker: the constructor asks for system greeting texts and the user's voice greetings
 * at the same time, and each reply adds radio buttons to one group. Every button's tag holds
 * content, type and duration, which send reads back for the listener. Both lists arrive in any
 * order, so their buttons may appear in either order.
 */
package com.ixvera.setchat.pop;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.RecordVoiceBean;
import com.ixvera.setchat.ui.bean.UserInfoBean;

import java.io.IOException;

import okhttp3.Call;

/**
 * 搭讪弹窗：可选系统招呼语（type 1）和自己开启的默认语音招呼（type 2，内容为语音地址）。
 * 未选择时回调空内容，由调用方提示。
 */
public class SayHelloPopupWindow extends BasePopupWindow {
    /**
     * Buttons are added at runtime, so the group is empty until a reply arrives.
     */
    private RadioGroup rgHello;
    private OnClickHelloListener onClickHelloListener;

    public SayHelloPopupWindow(Activity context, UserInfoBean userInfoBean) {
        super(context, R.layout.pop_say_hello);
        rgHello = find(R.id.rg_hello);
        ((TextView) find(R.id.tv_title)).setText("和" + userInfoBean.getUser_nickname() + "打个招呼吧");
        find(R.id.iv_close).setOnClickListener(v -> dismiss());
        find(R.id.tv_send).setOnClickListener(v -> {
            // getCheckedRadioButtonId gives -1 with nothing checked, and findViewById(-1) returns
            // null, which leads to the empty branch.
            RadioButton checked = rgHello.findViewById(rgHello.getCheckedRadioButtonId());
            if (checked == null) {
                // With no choice the listener gets an empty text greeting of type 1 and length 0;
                // the popup never closes itself on send.
                onClickHelloListener.onClickHello("", 1, 0);
            } else {
                // The tag is the array built in addChoice: content String, type Integer, seconds
                // Integer, unboxed by the int casts below.
                Object[] choice = (Object[]) checked.getTag();
                onClickHelloListener.onClickHello((String) choice[0], (int) choice[1], (int) choice[2]);
            }
        });
        getHelloContent();
        getHelloVoice();
    }

    private void addChoice(String text, String content, int type, int second) {
        RadioButton radioButton = new RadioButton(mContext);
        radioButton.setText(text);
        // Content is what gets sent, and text is only the label; for voice greetings these differ.
        radioButton.setTag(new Object[]{content, type, second});
        rgHello.addView(radioButton);
    }

    private void getHelloContent() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.HELLO_CONTENT_LIST).post().json().build()
                .noEnqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The data field is parsed as a JSON array of strings, and each one is
                        // both label and content with type 1.
                        for (String content : JSONUtils.jsonString2Beans(data, String.class)) {
                            addChoice(content, content, 1, 0);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Text list errors show a toast; voice list errors below add nothing and
                        // show nothing.
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
    }

    private void getHelloVoice() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.LIST_VOICE).post().json().build()
                .noEnqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        RecordVoiceBean voiceBean = JSONUtils.jsonString2Bean(data, RecordVoiceBean.class);
                        // Voice greetings are offered only when is_video is 1 and a list exists.
                        if (voiceBean.getIs_video() != 1 || voiceBean.getVideo() == null) return;
                        for (RecordVoiceBean.videoBean voice : voiceBean.getVideo()) {
                            // Only entries with is_default set to 1 become choices.
                            if (voice.getIs_default() == 1) {
                                int second = Integer.parseInt(voice.getSecond());
                                // Example: second "5" gives the label 语音招呼 5'' and length 5;
                                // backslashes are stripped from content, so a\/b becomes a/b.
                                addChoice("语音招呼 " + second + "''", voice.getContent().replace("\\", ""), 2, second);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
    }

    public void setOnClickHelloListener(OnClickHelloListener onClickHelloListener) {
        this.onClickHelloListener = onClickHelloListener;
    }

    public interface OnClickHelloListener {
        void onClickHello(String content, int type, int bgmTime);
    }
}
