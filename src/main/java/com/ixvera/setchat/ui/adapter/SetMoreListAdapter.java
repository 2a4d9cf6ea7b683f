/*
 * Shows MoreListPopBean titles as toggleable chips and keeps at most five checked at once. A
 * caller passes a tapped position to setCheckPosition. That method counts the checked items,
 * refuses a sixth with a toast, flips the item's flag, reports the new count through onItemCheck
 * and redraws the whole list. convert then styles each chip from its check flag and state.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.MoreListPopBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SetMoreListAdapter extends BaseQuickAdapter<MoreListPopBean, BaseViewHolder> {

    private int mPosition = -1;
    private Context mContext;
    /**
     * Called after every accepted toggle, so it must be set before setCheckPosition is used.
     */
    public onItemCheck onItemCheck;

    public interface onItemCheck {
        void onShowCheck(int size);
    }

    public SetMoreListAdapter(Context context) {
        super(R.layout.adapter_set_more_list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreListPopBean item) {

        TextView tv_set_item = helper.itemView.findViewById(R.id.tv_set_item);

        tv_set_item.setText(item.getTitle());

        // Checked items are restyled: states 3 and 4 have their own backgrounds; states 1, 2 and
        // any other value share one. Unchecked items get the layout's plain style back.
        if (item.isCheck()) {
            if (item.getState() == 1) {
                tv_set_item.setBackgroundResource(R.drawable.shape_edit_three_b865ff_14radius);

            } else if (item.getState() == 2) {
                tv_set_item.setBackgroundResource(R.drawable.shape_edit_three_b865ff_14radius);

            } else if (item.getState() == 3) {
                tv_set_item.setBackgroundResource(R.drawable.shape_edit_three_ff9100_14radius);

            } else if (item.getState() == 4) {
                tv_set_item.setBackgroundResource(R.drawable.shape_more_18c246_14radius);


            } else {
                tv_set_item.setBackgroundResource(R.drawable.shape_edit_three_b865ff_14radius);

            }
            tv_set_item.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        } else {
            tv_set_item.setBackgroundResource(R.drawable.shape_f6f7f9_14radius);
            tv_set_item.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * position must be a valid index into getData(). The count is taken before the flip, which is
     * why the report adds or subtracts one: with 3 checked, checking another reports 4 and
     * unchecking one reports 2.
     */
    public void setCheckPosition(int position) {
        mPosition = position;

        int size = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isCheck()) {
                size++;
            }
        }

        // This only blocks additions: with 5 checked, tapping an unchecked item shows the toast
        // and changes nothing, while tapping a checked one still unchecks it and reports 4.
        if (!getData().get(position).isCheck() && size == 5) {
            ToastUtils.show(mContext, "最多五个");
            return;
        }

        getData().get(position).setCheck(!getData().get(position).isCheck());
        if (getData().get(position).isCheck()) {
            onItemCheck.onShowCheck(size + 1);
        }else {
            onItemCheck.onShowCheck(size -1);
        }
        // Every row is redrawn, not just the toggled one, and convert restyles each chip from its
        // current flag.
        notifyDataSetChanged();
    }

    public void setOnItemCheck(SetMoreListAdapter.onItemCheck onItemCheck) {
        this.onItemCheck = onItemCheck;
    }
}
