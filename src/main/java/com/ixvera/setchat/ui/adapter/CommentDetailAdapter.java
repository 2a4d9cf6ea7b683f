/*
 * Renders a post's comments into item_comment_detail rows and offers a delete callback for the
 * viewer's own comments. Each bind compares the comment's user_id with the logged-in user from
 * LoginCheckUtils to decide whether the delete button shows. The click is only passed to the
 * listener, which must remove the item itself.
 */
package com.ixvera.setchat.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.CommentBean;
import com.ixvera.setchat.ui.bean.UserInfoBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 动态评论列表。回复显示为“回复 某人：内容”，只有自己的评论带删除
 */
public class CommentDetailAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    /**
     * Read at click time, so a listener set after the rows are bound still gets clicks.
     */
    private OnCommentClickListener onCommentClickListener;

    public CommentDetailAdapter() {
        super(R.layout.item_comment_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentBean item) {
        GlideUtils.loadCircleImage(getContext(), item.getHead_img(), holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.getUser_nickname());
        holder.setText(R.id.tv_time, item.getCreate_time());
        // A null or empty to_user_nickname marks a top-level comment, shown as plain content.
        if (TextUtils.isEmpty(item.getTo_user_nickname())) {
            holder.setText(R.id.tv_content, item.getContent());
        } else {
            holder.setText(R.id.tv_content, "回复 " + item.getTo_user_nickname() + "：" + item.getContent());
        }
        UserInfoBean me = LoginCheckUtils.getUserInfo();
        View delete = holder.getView(R.id.tv_delete);
        // With nobody logged in, me is null and the button stays hidden.
        delete.setVisibility(me != null && me.getId() == item.getUser_id() ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> {
            if (onCommentClickListener != null) {
                // The position is read when clicked, not when bound, so it still matches after
                // earlier rows were removed.
                onCommentClickListener.delete(item, holder.getAdapterPosition());
            }
        });
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    public interface OnCommentClickListener {
        void delete(CommentBean data, int position);
    }
}
