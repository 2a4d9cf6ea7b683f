/*
 * Shows one group's choices as chips, with the selected style chosen by the group index given
 * through setPosition. A tap marks its chip selected and passes the group index and the chip's
 * position to SetThreeListPop.threeOnClickListener. It then tells the onItemCheck callback which
 * group changed. The chip's look changes only when its row is bound again.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.ThreeListBean;
import com.ixvera.setchat.widget.pop.SetThreeListPop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SetThreeItemAdapter extends BaseQuickAdapter<ThreeListBean.ThreeListItemBean, BaseViewHolder> {
    /**
     * Group index for this adapter; 0 and 1 each have their own selected background and any other
     * index shares a third. It stays 0 until setPosition is called.
     */
    private int mPosition;
    private Context mContext;
    /**
     * Called on every chip tap, so it must be set before a chip can be tapped.
     */
    public onItemCheck onItemCheck;

    public interface onItemCheck {
        void onCheck(int position);
    }

    public SetThreeItemAdapter(Context context) {
        super(R.layout.adapter_set_more_list);

        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ThreeListBean.ThreeListItemBean item) {


        TextView tv_set_item = helper.itemView.findViewById(R.id.tv_set_item);

        tv_set_item.setText(item.getTitle());

        if (item.isSelect()){
            if (mPosition == 0){
                tv_set_item.setBackgroundResource(R.drawable.shape_edit_three_b865ff_14radius);
            }else if (mPosition == 1){
                tv_set_item.setBackgroundResource(R.drawable.shape_edit_three_fb605a_14radius);
            }else {
                tv_set_item.setBackgroundResource(R.drawable.shape_edit_three_ff9100_14radius);
            }

            tv_set_item.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        }else {
            // Unselected chips get the plain background and dark text back, which also resets a
            // reused row.
            tv_set_item.setBackgroundResource(R.drawable.shape_f6f7f9_14radius);

            tv_set_item.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }

        tv_set_item.setOnClickListener(v -> {
            item.setSelect(true);

            // helper.getAdapterPosition is read at tap time, giving the chip's current index
            // within this group.
            SetThreeListPop.threeOnClickListener(mPosition, helper.getAdapterPosition());
            onItemCheck.onCheck(mPosition);
        });
    }



    public void setPosition(int position) {
        mPosition = position;
    }

    public void setOnItemCheck(SetThreeItemAdapter.onItemCheck onItemCheck) {
        this.onItemCheck = onItemCheck;
    }
}
