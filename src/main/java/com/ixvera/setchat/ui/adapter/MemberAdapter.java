/*
 * Binds MemberBean plans to item_member cards. The selected card is outlined differently, a top
 * badge is chosen by row position, and up to three text fields are filled from the bean's name
 * list.
 */
package com.ixvera.setchat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.MemberBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {
    public MemberAdapter() {
        super(R.layout.item_member);
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberBean item) {
        LinearLayout linearLayout = holder.findView(R.id.llyt_item_bg);
        ImageView imageView = holder.findView(R.id.iv_member_top);
        // Only isSelect decides the outline, so the owner changes the selection by updating the
        // beans and refreshing the adapter.
        if (!item.isSelect()) {
            linearLayout.setBackgroundResource(R.drawable.shape_stoke_8radius_white);
        } else {
            linearLayout.setBackgroundResource(R.drawable.shape_stoke_8radius_zi);
        }
        // The badge depends on position, not data: position 0 shows member_one, position 2 shows
        // member_two, and position 1 or any later row hides it with INVISIBLE, which keeps its
        // space.
        if (holder.getAdapterPosition() == 0) {
            imageView.setImageResource(R.mipmap.member_one);
            imageView.setVisibility(View.VISIBLE);
        } else if (holder.getAdapterPosition() == 1) {
            imageView.setVisibility(View.INVISIBLE);
        } else if (holder.getAdapterPosition() == 2) {
            imageView.setImageResource(R.mipmap.member_two);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
        List<String> names = item.getName();
        holder.setText(R.id.tv_item_money, item.getMoney());
        // Fields past the list's length are not cleared. With a two-entry list, tv_item_coin keeps
        // whatever text the layout or a recycled row left in it.
        if (names.size() > 0) {
            holder.setText(R.id.tv_name, names.get(0));
        }
        if (names.size() > 1) {
            holder.setText(R.id.tv_item_day, names.get(1));
        }
        if (names.size() > 2) {
            holder.setText(R.id.tv_item_coin, names.get(2));
        }
    }
}
