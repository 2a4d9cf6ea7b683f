/*
 * Lists plain strings as labels in item_understand rows, tinting them in a repeating cycle of four
 * colours with two rows per colour. Taps on the label view are registered as child clicks.
 */
package com.ixvera.setchat.ui.adapter;

import android.widget.TextView;

import com.ixvera.setchat.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class UnderstandAdapter extends BaseQuickAdapter<String , BaseViewHolder> {
    public UnderstandAdapter() {
        super(R.layout.item_understand);
        // Taps on tv_complain_name reach the adapter's child click listener, not its item click
        // listener.
        addChildClickViewIds(R.id.tv_complain_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_complain_name = helper.findView(R.id.tv_complain_name);
        tv_complain_name.setText(item);
        // Position mod 8 gives two rows per colour: e.g. position 10 gives 2, the second colour;
        // default matches case 6 and 7 and is reached only for a negative position such as -1,
        // where -1 % 8 is -1.
        switch (helper.getAdapterPosition() % 8) {
            case 0:
            case 1:
                tv_complain_name.setTextColor(getContext().getResources().getColor(R.color.color_B865FF));
                break;
            case 2:
            case 3:
                tv_complain_name.setTextColor(getContext().getResources().getColor(R.color.color_F89202));
                break;
            case 4:
            case 5:
                tv_complain_name.setTextColor(getContext().getResources().getColor(R.color.color_738AFB));
                break;
            case 6:
            case 7:
                tv_complain_name.setTextColor(getContext().getResources().getColor(R.color.color_f6511a));
                break;
            default:
                tv_complain_name.setTextColor(getContext().getResources().getColor(R.color.color_f6511a));
                break;
        }
    }
}
