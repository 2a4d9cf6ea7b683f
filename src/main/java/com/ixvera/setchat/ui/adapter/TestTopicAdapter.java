/*
 * Lists the options of a TopicBean, one adapter_test_topic row per OptionBean, showing only the
 * option's name in tv_content.
 */
package com.ixvera.setchat.ui.adapter;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.TopicBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TestTopicAdapter extends BaseQuickAdapter<TopicBean.OptionBean , BaseViewHolder>{
    public TestTopicAdapter() {
        super(R.layout.adapter_test_topic);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean.OptionBean item) {
        helper.setText(R.id.tv_content, item.getName());
    }
}
