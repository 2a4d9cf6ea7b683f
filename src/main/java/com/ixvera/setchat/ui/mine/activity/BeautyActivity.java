/*
 * Hosts the beauty toolbar. initData builds an MHBeautyManager backed by the shared
 * BeautyDataModel instance, gives it to a view holder placed in flBeauty, and registers this
 * activity as the effect listener, so every filter or slider change arrives in one of the
 * callbacks and goes on to the manager. Hiding the toolbar closes the screen, and onDestroy
 * releases the view holder.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.base.BaseActivity;
import com.meihu.beautylibrary.manager.MHBeautyManager;
import com.meihu.phonebeautyui.ui.bean.FilterBean;
import com.meihu.phonebeautyui.ui.enums.FilterEnum;
import com.meihu.phonebeautyui.ui.interfaces.DefaultBeautyEffectListener;
import com.meihu.phonebeautyui.ui.util.BitmapUtil;
import com.meihu.phonebeautyui.ui.views.BaseBeautyViewHolder;
import com.meihu.phonebeautyui.ui.views.BeautyDataModel;
import com.meihu.phonebeautyui.ui.views.BeautyViewHolderFactory;

/**
 * 美颜设置：美颜工具栏的调整写入共享的 BeautyDataModel，视频通话沿用
 */
public class BeautyActivity extends BaseActivity implements DefaultBeautyEffectListener {
    @BindView(R.id.fl_beauty)
    FrameLayout flBeauty;
    private MHBeautyManager mhBeautyManager;
    private BaseBeautyViewHolder beautyViewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beauty;
    }

    @Override
    protected void initData() {
        initTitle("美颜设置");
        // The manager is stored in a field because every effect callback below forwards to it.
        mhBeautyManager = new MHBeautyManager(this, true);
        mhBeautyManager.setBeautyDataModel(BeautyDataModel.getInstance());
        beautyViewHolder = BeautyViewHolderFactory.getBeautyViewHolder(this, flBeauty);
        beautyViewHolder.setMhBeautyManager(mhBeautyManager);
        beautyViewHolder.setEffectListener(this);
        // 工具栏“收起”即完成设置
        beautyViewHolder.setVisibleListener(isVisible -> {
            if (!isVisible) finish();
        });
        // show() comes last, after the manager and both listeners are attached, so the first
        // adjustment already has a manager to reach and a listener to report to.
        beautyViewHolder.show();
    }

    @Override
    protected void onDestroy() {
        beautyViewHolder.release();
        super.onDestroy();
    }

    @Override
    public void onFilterChanged(FilterBean filterBean) {
        // PRO_FILTER entries are applied by name as a dynamic filter. Every other filter enum is
        // turned into a bitmap by BitmapUtil and set as a static filter.
        if (filterBean.getFilterEnum() == FilterEnum.PRO_FILTER) {
            mhBeautyManager.changeDynamicFilter(filterBean.getmFilterName());
        } else {
            Bitmap bitmap = BitmapUtil.getFilterBitmap(this, filterBean.getFilterEnum());
            mhBeautyManager.setFilter(bitmap);
        }
    }

    @Override
    public void onMeiBaiChanged(int value) {
        mhBeautyManager.setSkinWhiting(value);
    }

    @Override
    public void onMoPiChanged(int value) {
        mhBeautyManager.setSkinSmooth(value);
    }

    @Override
    public void onFengNenChanged(int value) {
        mhBeautyManager.setSkinTenderness(value);
    }

    /**
     * Resetting to the original look sets whitening, smoothing and tenderness to 0. The current
     * filter is not changed.
     */
    @Override
    public void onBeautyOrigin() {
        mhBeautyManager.setSkinWhiting(0);
        mhBeautyManager.setSkinSmooth(0);
        mhBeautyManager.setSkinTenderness(0);
    }
}
