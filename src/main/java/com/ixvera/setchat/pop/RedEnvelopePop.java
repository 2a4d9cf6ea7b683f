/*
 * Dialog for opening a received red envelope: setRedContent shows the sender's avatar and name
 * from saved IM profiles and the gift name taken from the message. Tapping open posts the envelope
 * id from the same message, and on success the dialog closes and returns the message to the
 * listener. setRedContent must run before open is tapped, because both steps read mMessage.
 */
package com.ixvera.setchat.pop;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.utils.GlideUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * 拆红包（礼物）弹窗：点“開”领取，成功后回调该条消息。
 */
public class RedEnvelopePop extends BasePopupWindow {
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvContent;
    /**
     * The chat message whose attributes give the gift name and the envelope id.
     */
    private EMMessage mMessage;
    private OnButtonClickListener onButtonClickListener;

    public RedEnvelopePop(Activity context) {
        super(context, R.layout.pop_red_envelope);
        ivHead = find(R.id.iv_head);
        tvName = find(R.id.tv_name);
        tvContent = find(R.id.tv_content);
        find(R.id.iv_close).setOnClickListener(v -> dismiss());
        find(R.id.tv_open).setOnClickListener(v -> receiveRedEnvelope());
    }

    /**
     * @param code 调用方固定传 "2012"，含义不明，未使用
     */
    public void setRedContent(String toChatUsername, EMMessage message, String code) {
        mMessage = message;
        // The avatar and name are looked up by the chat user name in local preferences, not read
        // from the message.
        GlideUtils.loadCircleImage(mContext, MyApplication.mPreferenceProvider.getIMHeadImage(toChatUsername), ivHead);
        tvName.setText(MyApplication.mPreferenceProvider.getIMUserName(toChatUsername));
        tvContent.setText(attribute("giftName"));
    }

    private String attribute(String key) {
        try {
            // A missing attribute throws HyphenateException, which attribute turns into an empty
            // string.
            return mMessage.getStringAttribute(key);
        } catch (HyphenateException e) {
            return "";
        }
    }

    private void receiveRedEnvelope() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.RECEIVE_RED_ENVELOPE)
                .addParam("chat_id", attribute("red_envelope_id"))
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                ToastUtils.show(mContext, msg);
                dismiss();
                // The listener runs only after a success code, once the dialog has closed.
                onButtonClickListener.onReceive(mMessage);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(mContext, msg);
                // A non-success code closes the dialog without calling the listener, so the
                // message is not reported as received.
                dismiss();
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void onReceive(EMMessage message);
    }
}
