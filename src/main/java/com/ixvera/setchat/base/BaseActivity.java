/*
 * Base screen for the app's activities: onCreate inflates the subclass layout, binds its annotated
 * views, sets a white status bar with dark icons, and registers the activity with AppManager
 * before handing over to initData. onDestroy removes that registration, so the two calls stay
 * paired for every screen. Subclasses can also reuse the shared title bar, keyboard and toast
 * helpers.
 */
package com.ixvera.setchat.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvera.commoncore.utils.AppManager;
import com.ixvera.commoncore.utils.SoftInputUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.setchat.R;

import butterknife.ButterKnife;

/**
 * Activity 基类：布局、ButterKnife 绑定、状态栏、通用标题栏
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mContext;

    protected abstract int getLayoutId();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // content that was just inflated.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mContext = this;
        setStatusBar();
        AppManager.getInstance().addActivity(this);
        // Runs last, so subclasses can rely on bound views, mContext, the status bar and the
        // AppManager registration.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * 状态栏颜色（颜色资源 id）
     */
    protected int getStatusBarColor() {
        // Subclasses override this with another color resource id; the value is a resource id, not
        // a color value.
        return R.color.white;
    }

    protected void setStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getStatusBarColor());
        // Dark status bar icons are always requested, so a subclass with a dark bar color needs to
        // override setStatusBar as well.
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * 通用标题栏：标题文字，返回键关闭页面
     */
    protected void initTitle(String title) {
        TextView centerTitle = findViewById(R.id.center_title);
        if (centerTitle != null) {
            centerTitle.setText(title);
        }
        // Layouts may name the back control either rl_back or iv_back; rl_back is checked first,
        // and a layout with neither gets no back handler.
        View back = findViewById(R.id.rl_back);
        if (back == null) {
            back = findViewById(R.id.iv_back);
        }
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
    }

    /**
     * 收起键盘并清除焦点
     */
    protected void clearFocus() {
        SoftInputUtils.hideSoftInput(this);
        View focus = getCurrentFocus();
        if (focus != null) {
            focus.clearFocus();
        }
    }

    public void toast(String msg) {
        ToastUtils.show(this, msg);
    }
}
