/*
 * Bottom popup listing groups of tags, each allowing one choice. Sure walks every group and item,
 * joins the selected titles with commas and closes the popup. Item taps arrive through the static
 * threeOnClickListener, which finds the popup on screen through sShowing; showAtLocation sets that
 * field and dismiss clears it while it still points at this popup.
 */
package com.ixvera.setchat.widget.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.pop.BasePopupWindow;
import com.ixvera.setchat.ui.adapter.SetThreeListAdapter;
import com.ixvera.setchat.ui.bean.ThreeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 三组标签底部弹窗，每组单选；确定后把各组选中项以逗号连接回传。
 */
public class SetThreeListPop extends BasePopupWindow {
    /**
     * 当前显示的弹窗，供条目适配器静态回调。
     */
    private static SetThreeListPop sShowing;

    private TextView tvTitle;
    private SetThreeListAdapter mAdapter;

    public SetThreeListPop(Activity context, OnSettingListener onSettingListener) {
        super(context, R.layout.pop_set_three_list);
        tvTitle = find(R.id.tv_title);
        RecyclerView rvList = find(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new SetThreeListAdapter(context);
        rvList.setAdapter(mAdapter);
        find(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        find(R.id.tv_sure).setOnClickListener(v -> {
            List<String> selected = new ArrayList<>();
            for (ThreeListBean group : mAdapter.getData()) {
                for (ThreeListBean.ThreeListItemBean item : group.getList()) {
                    if (item.isSelect()) selected.add(item.getTitle());
                }
            }
            // Results follow group order and then item order; with nothing selected the string is
            // empty.
            onSettingListener.setting(TextUtils.join(",", selected));
            dismiss();
        });
    }

    /**
     * 第 group 组选中第 item 项，同组其他项取消。
     */
    public static void threeOnClickListener(int group, int item) {
        // Only valid while a popup is shown, since sShowing is set by showAtLocation; group and
        // item are indices into the adapter's data.
        List<ThreeListBean.ThreeListItemBean> items = sShowing.mAdapter.getData().get(group).getList();
        for (int i = 0; i < items.size(); i++) {
            // Choosing item 2 in a group of four sets the flags to false, false, true, false,
            // leaving one choice per group.
            items.get(i).setSelect(i == item);
        }
    }

    public void setTitleContent(String title) {
        tvTitle.setText(title);
    }

    public void setData(List<ThreeListBean> data) {
        mAdapter.setNewInstance(data);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Set after showing so that static item taps reach this instance.
        sShowing = this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears only if this popup is still the current one, so dismissing an older popup does
        // not cut off a newer one that is showing.
        if (sShowing == this) sShowing = null;
    }

    public interface OnSettingListener {
        void setting(String string);
    }
}
