/*
 * Binds each ThreeListBean as a titled group with a count and a nested flow-laid list of its
 * choices. Every bind creates a new SetThreeItemAdapter and gives it the group's items and the
 * row's position. A chip tap sets the group's count text to a fixed value and redraws the whole
 * outer list, which rebuilds every nested adapter.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.ThreeListBean;
import com.ixvera.setchat.widget.FlowLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SetThreeListAdapter extends BaseQuickAdapter<ThreeListBean, BaseViewHolder> {

    private Context mContext;

    public SetThreeListAdapter(Context context) {
        super(R.layout.adapter_set_three_list);

        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ThreeListBean item) {

        TextView tv_msg = helper.itemView.findViewById(R.id.tv_msg);
        TextView tv_msg_count = helper.itemView.findViewById(R.id.tv_msg_count);

        RecyclerView rcv_view = helper.itemView.findViewById(R.id.rcv_view);

        tv_msg_count.setText(item.getCount());
        tv_msg.setText(item.getTitle());

        // A fresh nested adapter per bind replaces whatever a reused row held, so the nested list
        // always shows this item's choices.
        SetThreeItemAdapter setThreeItemAdapter = new SetThreeItemAdapter(mContext);

        rcv_view.setLayoutManager(new FlowLayoutManager());
        rcv_view.setAdapter(setThreeItemAdapter);
        setThreeItemAdapter.setNewInstance(item.getList());
        // The row's adapter position becomes the nested group index, so the first row gets the
        // first selected style, the second the next, and the rest share the third.
        setThreeItemAdapter.setPosition(helper.getAdapterPosition());
        setThreeItemAdapter.setOnItemCheck(position -> {
            item.setCount("1/1");

            notifyDataSetChanged();
        });

    }
}
