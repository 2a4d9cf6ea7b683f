/*
 * Binds each WithdrawalRecordBean to an adapter_record row: a title with the whole-yuan amount and
 * account, the creation time, the cash amount as a negative, and a review state label.
 */
package com.ixvera.setchat.ui.adapter;

import android.widget.TextView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.WithdrawalRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WithdrawalRecordAdapter extends BaseQuickAdapter<WithdrawalRecordBean, BaseViewHolder> {

    public WithdrawalRecordAdapter() {
        super(R.layout.adapter_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalRecordBean item) {
        // pay_fee is parsed as a double and truncated toward zero by the int cast, e.g. "99.80"
        // shows 99; a string that does not parse throws while the row binds.
        helper.setText(R.id.tv_match_name, "提现" + ((int) Double.parseDouble(item.getPay_fee())) + "元-" + item.getAccount());
        helper.setText(R.id.tv_time, item.getCreate_time());
        // cash_fee is truncated the same way and shown with a minus sign, e.g. "100.5" gives
        // -100元.
        helper.setText(R.id.tv_match_money, "-" + ((int) Double.parseDouble(item.getCash_fee())) + "元");
        TextView tv_state = helper.findView(R.id.tv_state);
        // Codes 0, 1 and 2 give pending, approved and rejected; any other code leaves tv_state's
        // current text unchanged.
        if (item.getCheck_status()==0){
            tv_state.setText("待审核");
        }else if (item.getCheck_status()==1){
            tv_state.setText("通过");
        }else if (item.getCheck_status()==2){
            tv_state.setText("拒绝");
        }



    }
}
