/*
 * A focusable popup, 80% of the screen wide, shows a test result. setListContent fills a name,
 * content text, an image and a horizontal row of users from a TopicResultBean. Tapping a user
 * opens OtherUserInfoActivity with that user's id, "go test" calls goToTest on the listener, and
 * "go chat" only closes. All three close the popup. While shown, the host window is dimmed the
 * same way as in the quiz popup.
 */
package com.ixvera.setchat.widget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.adapter.TopicResultAdapter;
import com.ixvera.setchat.ui.bean.TopicResultBean;
import com.ixvera.setchat.ui.home.OtherUserInfoActivity;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 测题结果
 */
public class TopicResultPopWindow extends PopupWindow {
    public TextView tvTitle;
    RecyclerView rcvChat;
    RoundedImageView rivShowBg;
    TextView tvName;
    TextView tvContent;
    TextView tvGoChat;
    private Activity mContext;
    private TextView tvGoTest;
    private TopicResultAdapter topicResultAdapter;

    public TopicResultPopWindow(Activity mContext) {
        super(mContext);
        this.mContext = mContext;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.pop_window_topic_result, null);
        setContentView(view);
        initView(view);
        initClick();
        // The cast truncates. For example, a 1080 px wide screen gives 864 px.
        setWidth((int) (ScreenUtils.getScreenWidth(mContext) * 0.8f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches do not close it. Being focusable, it takes key input away from the
        // window beneath.
        setOutsideTouchable(false);
        setFocusable(true);
        // A fully transparent background, so only the inflated layout's own drawing is visible.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private void initView(View view) {
        tvName=view.findViewById(R.id.tv_name);
        tvContent=view.findViewById(R.id.tv_content);
        rivShowBg=view.findViewById(R.id.riv_show_bg);
        rcvChat=view.findViewById(R.id.rcv_chat);
        tvGoChat=view.findViewById(R.id.tv_go_chat);
        tvGoTest=view.findViewById(R.id.tv_go_test);
    }

    private void initClick() {
        topicResultAdapter = new TopicResultAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcvChat.setLayoutManager(linearLayoutManager);
        rcvChat.setAdapter(topicResultAdapter);

        // The listener is optional, and the popup closes whether or not one is set.
        tvGoTest.setOnClickListener(v -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.goToTest();
            }
            dismiss();
        });

        // Reads the id from the adapter's current data at the tapped position, starts the profile
        // screen with it under "userId", then closes.
        topicResultAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", topicResultAdapter.getData().get(position).getId());
            MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
            dismiss();
        });
        tvGoChat.setOnClickListener(v -> dismiss());
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (null != mContext) {
            WindowManager.LayoutParams layoutParams = mContext.getWindow().getAttributes();
            layoutParams.alpha = 0.7f;
            mContext.getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (null != mContext) {
            WindowManager.LayoutParams layoutParams = mContext.getWindow().getAttributes();
            layoutParams.alpha = 1.0f;
            mContext.getWindow().setAttributes(layoutParams);
        }
    }

    OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void goToTest();
    }

    /**
     * A null bean is ignored and the previous content stays. Name, content and image all come from
     * getCon(), and the users list comes from getUsers().
     */
    public void setListContent(TopicResultBean topicResultBean) {
        if (null != topicResultBean) {
            tvName.setText(topicResultBean.getCon().getName());
            tvContent.setText(topicResultBean.getCon().getContent());
            ImageUtils.getPic(topicResultBean.getCon().getImage(), rivShowBg, mContext);
            topicResultAdapter.setNewInstance(topicResultBean.getUsers());
        }
    }
}
