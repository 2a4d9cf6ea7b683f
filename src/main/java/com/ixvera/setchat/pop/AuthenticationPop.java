/*
 * Prompts the user to complete identity verification in a full-screen transparent popup that dims
 * the host activity. The go button opens IdentityAttestationActivity and then dismisses. It passes
 * any AttestationBean given through setContent under the "zhengBean" key; without a bean the
 * Bundle is sent empty. The close icon also dismisses, and so does releasing a touch outside the
 * bounds of the inner llyt_pop panel. Dismiss restores the activity's window alpha.
 */
package com.ixvera.setchat.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.AttestationBean;
import com.ixvera.setchat.ui.mine.activity.IdentityAttestationActivity;

//认证提示
public class AuthenticationPop extends PopupWindow {
    /**
     * Optional; it stays null unless setContent is called before the go button is tapped.
     */
    private AttestationBean attestationBean;

    //上下文
    private Activity mContext;

    public AuthenticationPop(Activity context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.pop_authentication, null);
        TextView tvGoAuthentication = view.findViewById(R.id.tv_go_authentication);

        view.findViewById(R.id.iv_close_pop).setOnClickListener(v -> dismiss());
        tvGoAuthentication.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            if (null != attestationBean) {
                bundle.putSerializable("zhengBean", attestationBean);
            }
            MyApplication.openActivity(mContext, IdentityAttestationActivity.class, bundle);
            dismiss();
        });


        //设置弹出窗体的View
        this.setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel bounds are read on every touch, in the root view's coordinates. These
                // match event.getX and getY because the listener sits on that same root view.
                // Example: with the panel spanning y 400 to 900, an ACTION_UP at y 1000 dismisses,
                // while one at y 600 with x inside the panel keeps the popup open.
                int height = view.findViewById(R.id.llyt_pop).getTop();
                int leftX = view.findViewById(R.id.llyt_pop).getLeft();
                int rightX = view.findViewById(R.id.llyt_pop).getRight();
                int bottom = view.findViewById(R.id.llyt_pop).getBottom();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom) {
                        dismiss();
                    }
                    if (x < leftX || x > rightX) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root, including ACTION_DOWN, which
                // must be taken for the later ACTION_UP to be delivered here.
                return true;
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1f;
            mContext.getWindow().setAttributes(lp);
        }
    }

    /**
     * Only stores the bean. It is read when the go button is clicked, so calling this after the
     * popup is shown still takes effect.
     */
    public void setContent(AttestationBean bean) {
        this.attestationBean = bean;
    }

}
