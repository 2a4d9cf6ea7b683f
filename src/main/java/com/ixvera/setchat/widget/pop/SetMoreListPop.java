/*
 * Bottom popup for picking interests from a flow-wrapped tag list. The adapter tracks which items
 * are checked and reports the checked count, which is shown against a limit of five. Sure joins
 * the titles of all checked items with commas, passes them on and closes the popup.
 */
package com.ixvera.setchat.widget.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.pop.BasePopupWindow;
import com.ixvera.setchat.ui.adapter.SetMoreListAdapter;
import com.ixvera.setchat.ui.bean.MoreListPopBean;
import com.ixvera.setchat.widget.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣多选底部弹窗（最多五个），确定后以逗号连接回传。
 */
public class SetMoreListPop extends BasePopupWindow {
    private TextView tvTitle;
    private SetMoreListAdapter mAdapter;

    public SetMoreListPop(Activity context, OnSettingListener onSettingListener) {
        super(context, R.layout.pop_set_more_list);
        tvTitle = find(R.id.tv_title);
        TextView tvCount = find(R.id.tv_count);
        RecyclerView rvList = find(R.id.rv_list);
        rvList.setLayoutManager(new FlowLayoutManager());
        mAdapter = new SetMoreListAdapter(context);
        rvList.setAdapter(mAdapter);
        // Tap handling is left to the adapter's setCheckPosition, and the count label updates
        // through the check callback on the next line.
        mAdapter.setOnItemClickListener((adapter, view, position) -> mAdapter.setCheckPosition(position));
        mAdapter.setOnItemCheck(size -> tvCount.setText(size + "/5"));
        find(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        find(R.id.tv_sure).setOnClickListener(v -> {
            List<String> checked = new ArrayList<>();
            // Walks all items in list order, so the result keeps display order, such as "a,c";
            // with nothing checked the listener gets an empty string.
            for (MoreListPopBean bean : mAdapter.getData()) {
                if (bean.isCheck()) checked.add(bean.getTitle());
            }
            onSettingListener.setting(TextUtils.join(",", checked));
            dismiss();
        });
    }

    public void setTitleContent(String title) {
        tvTitle.setText(title);
    }

    public void setData(List<MoreListPopBean> data) {
        // Replaces the adapter's items with this list, and the checked state comes from the beans
        // themselves.
        mAdapter.setNewInstance(data);
    }

    public interface OnSettingListener {
        void setting(String string);
    }
}
