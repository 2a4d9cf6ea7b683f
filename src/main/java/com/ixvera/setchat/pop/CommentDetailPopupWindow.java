/*
 * Shows the comment thread of one SquareBean post in a popup almost the screen's height, with
 * paging, replies, deletion and an emoji panel. getAllComments fetches the page named by
 * mCurrentPage. Refresh, a successful send and a successful delete reset that counter to 1, and
 * load-more increments it. Tapping a comment stores its id in parentCommentId so the next send
 * replies to it. Send and delete success both reload the list and notify OnCommitInterface, and
 * only send also broadcasts "com.ixvera.comment". Showing dims the host activity and dismiss
 * restores it.
 */
package com.ixvera.setchat.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvera.commoncore.utils.DensityUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.commoncore.utils.SoftInputUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.CommentDetailAdapter;
import com.ixvera.setchat.ui.adapter.EmojiVpAdapter;
import com.ixvera.setchat.ui.bean.CommentBean;
import com.ixvera.setchat.ui.bean.SquareBean;
import com.ixvera.setchat.utils.RefreshPageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hyphenate.easeui.utils.SoftKeyBoardListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * @description:动态评论
 */
public class CommentDetailPopupWindow extends PopupWindow {
    SmartRefreshLayout srlComments;
    RecyclerView rlComments;
    ImageView ivDismiss;
    EditText etCommentContent;
    LinearLayout llytNoData;
    /**
     * Id of the comment being replied to, sent as eval_id. It is 0 until an item is tapped, and is
     * set back to 0 after a successful send.
     */
    private int parentCommentId;
    private ViewPager faceViewPager;
    private LinearLayout llytPoint, llExpress;
    /**
     * The post whose id keys every list and send request. It must be non-null, because init reads
     * its id.
     */
    private SquareBean mDynamicBean;

    /**
     * Holds only the most recently fetched page, not everything shown in the adapter.
     */
    private List<CommentBean> mDynamicCommentBeanList;

    private CommentDetailAdapter mCommentDetailAdapter;

    /**
     * Pages start at 1. Refresh, a send and a delete reset the counter, and load-more advances it
     * before the request reads it.
     */
    private int mCurrentPage = 1;

    private Activity mContext;

    public CommentDetailPopupWindow(Activity context, SquareBean data) {
        super(context);
        this.mContext = context;
        this.mDynamicBean = data;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.pop_comment_detail, null);
        srlComments = view.findViewById(R.id.srl_comments);
        rlComments = view.findViewById(R.id.rl_comments);
        ivDismiss = view.findViewById(R.id.iv_dismiss);
        etCommentContent = view.findViewById(R.id.et_dynamic_comment);
        llytNoData = view.findViewById(R.id.llyt_no_data);
        faceViewPager = view.findViewById(R.id.face_viewPager);
        LinearLayout llntBottom = view.findViewById(R.id.llyt_bottom);
        llytPoint = view.findViewById(R.id.llyt_point);
        llExpress = view.findViewById(R.id.ll_express);
        // Toggles the emoji panel. Send, delete, item tap, the editor send action and close all
        // hide it again.
        view.findViewById(R.id.iv_emjoy).setOnClickListener(v -> {
            if (llExpress.isShown()) {
                llExpress.setVisibility(View.GONE);
            } else {
                llExpress.setVisibility(View.VISIBLE);
            }
        });

        view.findViewById(R.id.tv_send).setOnClickListener(v -> {
            llExpress.setVisibility(View.GONE);
            sendComment(parentCommentId);
        });

        srlComments.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                getAllComments(mDynamicBean.getId());
            }
        });

        srlComments.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mCurrentPage++;
                getAllComments(mDynamicBean.getId());
            }
        });
        // Both keyboard callbacks capture params and change it in place, so the bottom bar's
        // height follows the keyboard.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llntBottom.getLayoutParams();
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The bar's new height is the keyboard height plus 40dp plus the status bar
                // height, minus the 150dp by which the popup is shorter than the screen. At
                // density 3, a 900px keyboard and a 75px status bar give 900 + 120 - 450 + 75 =
                // 645px.
                params.height = height + DensityUtil.dip2px(mContext, 40) - DensityUtil.dip2px(mContext, 150) + ScreenUtils.getStatusHeight(mContext);
                llntBottom.setLayoutParams(params);
            }

            @Override
            public void keyBoardHide(int height) {
                // Returns to a fixed 60dp once the keyboard hides.
                params.height = DensityUtil.dip2px(mContext, 60);
                llntBottom.setLayoutParams(params);
            }
        });
        rlComments.setLayoutManager(new LinearLayoutManager(mContext));
        mCommentDetailAdapter = new CommentDetailAdapter();
        rlComments.setAdapter(mCommentDetailAdapter);
        mCommentDetailAdapter.setOnCommentClickListener(new CommentDetailAdapter.OnCommentClickListener() {
            @Override
            public void delete(CommentBean data, int position) {
                // The delete request goes out immediately, with no confirmation. The list reloads
                // only in deleteComment's success callback.
                deleteComment(data.getId());
                if (llExpress.getVisibility() == View.VISIBLE) {
                    llExpress.setVisibility(View.GONE);
                }
            }
        });
        mCommentDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CommentBean item = (CommentBean) adapter.getData().get(position);
                SoftInputUtils.showKeyboard(etCommentContent);
                // Only the reply target and the hint change here; any typed text is kept. The
                // target persists until a successful send resets it to 0.
                parentCommentId = item.getId();
                if (llExpress.getVisibility() == View.VISIBLE) {
                    llExpress.setVisibility(View.GONE);
                }
                etCommentContent.setHint("回复 " + item.getUser_nickname() + ":");
            }
        });
        etCommentContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (llExpress.getVisibility() == View.VISIBLE) {
                    llExpress.setVisibility(View.GONE);
                }
                sendComment(parentCommentId);
            }
            // Returning false leaves the IME's default handling of the action in place.
            return false;
        });

        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llExpress.getVisibility() == View.VISIBLE) {
                    llExpress.setVisibility(View.GONE);
                }
                dismiss();
            }
        });
        // The first page is requested during construction, so it uses the initial page value of 1.
        getAllComments(mDynamicBean.getId());

        //设置弹出窗体的View
        this.setFocusable(true);
        this.setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ScreenUtils.getScreenHeight(mContext) - DensityUtil.dip2px(mContext, 150));
        //设置触摸消失
        this.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        initIndicator();

    }

    /**
     * 初始化表情
     */
    private void initIndicator() {
        EmojiVpAdapter emojiVpAdapter = new EmojiVpAdapter(mContext);
        faceViewPager.setAdapter(emojiVpAdapter);
        faceViewPager.setCurrentItem(0);
        emojiVpAdapter.setupWithPagerPoint(faceViewPager, llytPoint);
        emojiVpAdapter.setOnEmojiClickListener(new EmojiVpAdapter.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(String emoji) {
                // "del" is a marker from the adapter, not text. It is replayed as a DEL key press
                // so the field deletes as a backspace would; any other string is appended at the
                // end.
                if ("del".equals(emoji)) {
                    KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    etCommentContent.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                } else {
                    etCommentContent.append(emoji);

                }
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1f;
            mContext.getWindow().setAttributes(lp);
        }

    }

    OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {

    }


    /**
     * 发送评论
     *
     * @param parentId
     */
    private void sendComment(int parentId) {
        String commentContent = etCommentContent.getText().toString().trim();
        // Input that is only whitespace trims to empty and is rejected with a toast before any
        // request is made.
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtils.show(mContext, "请输入评论内容");
            return;
        }
        // eval_id carries the parent id, which is 0 for a top-level comment.
        new BaseOkHttpClient.Builder().url(NetUrlUtils.ADD_COMMENT)
                .addParam("content", commentContent)
                .addParam("eval_id", parentId)
                .addParam("activity_id", mDynamicBean.getId())
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(mContext, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String data, String msg) {
                ToastUtils.show(mContext, "评论成功");
                SoftInputUtils.hideSoftInput(mContext);
                // Reset so the next send is top-level again, with the default hint restored, and
                // the comments are reloaded from page 1.
                parentCommentId = 0;
                etCommentContent.setText("");
                etCommentContent.setHint("说说你的看法...");
                mCurrentPage = 1;
                getAllComments(mDynamicBean.getId());
                if (null != onCommitInterface) {
                    onCommitInterface.onCommit();
                }
                // Lets any receivers registered for this action learn that a comment was added.
                // Delete does not send this broadcast.
                mContext.sendBroadcast(new Intent("com.ixvera.comment"));
            }
        });
    }

    /**
     * 获取全部回复
     *
     * @param activityId
     */
    private void getAllComments(int activityId) {
        new BaseOkHttpClient.Builder().url(NetUrlUtils.COMMENTS_LIST)
                .addParam("activity_id", activityId)
                .addParam("page", mCurrentPage)
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(mContext, msg);
                // The page counter is replaced by whatever finishFailedPage returns for this
                // refresh layout and failed page. The next load-more continues from that value.
                mCurrentPage = RefreshPageUtils.finishFailedPage(srlComments, mCurrentPage);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                mCurrentPage = RefreshPageUtils.finishFailedPage(srlComments, mCurrentPage);
            }

            @Override
            public void onSuccess(String data, String msg) {
                JSONUtils.getNoteIntJson(data, "current_page");
                int last_page = JSONUtils.getNoteIntJson(data, "last_page");
                mDynamicCommentBeanList = JSONUtils.parserArray(data, "data", CommentBean.class);
                // A first-page response replaces the adapter's data. An empty first page instead
                // hides the list and shows llytNoData.
                if (mCurrentPage == 1) {
                    srlComments.finishRefresh();
                    //第一页
                    if (mDynamicCommentBeanList.size() == 0) {
                        rlComments.setVisibility(View.GONE);
                        llytNoData.setVisibility(View.VISIBLE);
                    } else {
                        rlComments.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);

                        mCommentDetailAdapter.setNewInstance(mDynamicCommentBeanList);
                    }
                } else {
                    // Later pages end the load-more animation and then append to the adapter.
                    srlComments.finishLoadMore();
                    srlComments.setVisibility(View.VISIBLE);
                    llytNoData.setVisibility(View.GONE);
                    mCommentDetailAdapter.addData(mDynamicCommentBeanList);
                }
                // Load-more is closed off only when the response's last_page is 0. For any other
                // value, the next pull requests mCurrentPage + 1.
                if (last_page == 0) {
                    srlComments.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }


    /**
     * 删除评论
     *
     * @param evalId
     */
    private void deleteComment(int evalId) {
        // The comment's own id goes as eval_id, the same key that sendComment uses for the parent
        // id.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.DELETE_COMMENT)
                .addParam("eval_id", evalId)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(mContext, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String data, String msg) {
                ToastUtils.show(mContext, msg);
                // After a delete, the list is reloaded from page 1 and the commit listener notified.
                mCurrentPage = 1;
                getAllComments(mDynamicBean.getId());
                if (null != onCommitInterface) {
                    onCommitInterface.onCommit();
                }
            }
        });
    }

    /**
     * Checked for null before each call, so leaving it unset is allowed. It fires after every
     * successful send or delete.
     */
    public OnCommitInterface onCommitInterface;

    public void setOnCommitInterface(OnCommitInterface onCommitInterface) {
        this.onCommitInterface = onCommitInterface;
    }

    public interface OnCommitInterface {
        void onCommit();
    }


}
