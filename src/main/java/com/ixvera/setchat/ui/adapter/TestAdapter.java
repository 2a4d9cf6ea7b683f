/*
 * Binds TestBean items to adapter_test rows, loading each item's image into the riv_view rounded
 * image through ImageUtils.getPic with the adapter's context.
 */
package com.ixvera.setchat.ui.adapter;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.TestBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class TestAdapter extends BaseQuickAdapter<TestBean , BaseViewHolder>{
    public TestAdapter() {
        super(R.layout.adapter_test);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestBean item) {
        RoundedImageView riv_view = helper.findView(R.id.riv_view);
        ImageUtils.getPic(item.getImage() , riv_view , getContext());
    }
}
