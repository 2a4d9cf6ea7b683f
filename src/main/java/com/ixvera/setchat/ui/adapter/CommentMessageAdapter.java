/*
 * Shows one item_comment_message row per CommentMessageBean with a round avatar, nickname, comment
 * text and creation time, all passed through as the bean holds them. The bean's user_id is not
 * used here.
 */
package com.ixvera.setchat.ui.adapter;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.CommentMessageBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 评论消息：谁评论了我的动态、评论内容和时间
 */
public class CommentMessageAdapter extends BaseQuickAdapter<CommentMessageBean, BaseViewHolder> {

    public CommentMessageAdapter() {
        super(R.layout.item_comment_message);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentMessageBean item) {
        GlideUtils.loadCircleImage(getContext(), item.getHead_img(), holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.getUser_nickname());
        holder.setText(R.id.tv_content, item.getContent());
        // The time string is displayed as received, with no formatting.
        holder.setText(R.id.tv_time, item.getCreate_time());
    }
}
