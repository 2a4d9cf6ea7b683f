/*
 * A full-screen popup with views bound by ButterKnife forwards its cancel and submit taps to the
 * OnWornCallback given at construction. Neither button closes it, so closing is up to the caller.
 * setTitle makes two bracketed titles inside the existing title text tappable. A tap posts the
 * matching agreement name to ALL_AGREEMENT and, on success, opens NormalWebViewActivity with the
 * returned string and a title. The height adds the status and navigation bar heights to the screen
 * height, and clipping is off, so the overlay can extend over the system bars.
 */
package com.ixvera.setchat.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.NormalWebViewActivity;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;

import java.io.IOException;

import okhttp3.Call;

public class WornPopup extends PopupWindow {

    /**
     * These four fields are filled by WornPopup_ViewBinding when ButterKnife.bind runs in init,
     * and are null before that.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.llyt_pop)
    LinearLayout llytPop;
    private Activity mContext;
    private OnWornCallback mOnWornCallback;
    private View view;

    public interface OnWornCallback {
        void cancel();

        void submit();
    }

    public WornPopup(Activity mContext, OnWornCallback onWornCallback) {
        super(mContext);
        this.mContext = mContext;
        this.mOnWornCallback = onWornCallback;
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.pop_worn, null);
        // Must run before the listeners below, since tvCancel and tvSubmit are null until bound.
        ButterKnife.bind(this, view);
        tvCancel.setOnClickListener(v -> {
            if (null != mOnWornCallback) mOnWornCallback.cancel();
        });
        tvSubmit.setOnClickListener(v -> {
            if (null != mOnWornCallback) mOnWornCallback.submit();
        });
        setContentView(view);
        // With clipping off, the window may extend past the screen bounds, which the oversized
        // height below relies on.
        setClippingEnabled(false);
        setAnimationStyle(R.style.AppTheme);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // For example, a 2000 px screen with a 60 px status bar and a 120 px navigation bar gives
        // 2180 px.
        setHeight(ScreenUtils.getScreenHeight(mContext) + ScreenUtils.getStatusHeight(mContext) + ScreenUtils.getNavigationBarHeight(mContext));
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // Returns true for every event, so the root consumes all touches without dismissing.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = view.findViewById(R.id.llyt_pop).getTop();
                int bottom = view.findViewById(R.id.llyt_pop).getBottom();
                int y = (int) event.getY();
                return true;
            }
        });

    }

    /**
     * Restyles the text already in tvTitle; the title argument is not read.
     */
    public void setTitle(String title) {
        String text = tvTitle.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        MyClickText myClickText = new MyClickText(mContext, 0);
        MyClickText myClickText1 = new MyClickText(mContext, 1);
        // Each span covers six characters, the bracketed title including both brackets. Both
        // titles must be in the text, since a missing one makes indexOf return -1 and setSpan
        // throws IndexOutOfBoundsException.
        spannableString.setSpan(myClickText, text.indexOf("《隐私政策》"), text.indexOf("《隐私政策》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(myClickText1, text.indexOf("《用户协议》"), text.indexOf("《用户协议》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTitle.setText(spannableString);
        // A transparent highlight keeps a tapped span from showing a coloured press background.
        tvTitle.setHighlightColor(mContext.getResources().getColor(R.color.transparent));
        // Without LinkMovementMethod the ClickableSpans would be drawn but never receive clicks.
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Type 0 requests privacy_agreement, and any other type requests user_agreement.
     */
    private class MyClickText extends ClickableSpan {

        private Context context;
        private int type = 0;

        public MyClickText(Activity context, int type) {
            this.context = context;
            this.type = type;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the span in main_color with no underline.
            ds.setColor(context.getResources().getColor(R.color.main_color));
            ds.setUnderlineText(false);

        }

        @Override
        public void onClick(@NonNull View widget) {
            if (type == 0) {
                //跳转隐私协议网页
                getPrivacyAgreement("privacy_agreement", 0);
            } else {
                getPrivacyAgreement("user_agreement", 1);
            }
        }
    }


    /**
     * The type only picks the screen title. The error and failure callbacks are empty, so a failed
     * request opens nothing.
     */
    private void getPrivacyAgreement(String agreement, int type) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.ALL_AGREEMENT).addParam("name", agreement).post()
                .build().enqueue(mContext, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String data, String msg) {
                Bundle bundle = new Bundle();
                // The returned string is passed under the "url" key, together with isHtmlText set
                // to true.
                bundle.putString("url", data);
                bundle.putBoolean("isHtmlText", true);
                if (type == 0) {
                    bundle.putString("title", "隐私政策");
                } else {
                    bundle.putString("title", "用户协议");
                }
                MyApplication.openActivity(mContext, NormalWebViewActivity.class, bundle);
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

}
