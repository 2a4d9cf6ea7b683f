/*
 * Shows the chat conversation list, newest first, and puts unread badges on the comment and system
 * message entries. Any IM message callback, onResume or the "com.ixvera.refreshMessage" broadcast
 * triggers a rebuild. A rebuild reads every conversation from EMClient, sorts them by last-message
 * time and builds one MessageBean per kept conversation into the shared messageBeans list. It then
 * requests a profile for each bean, and each successful response hands that whole list to the
 * adapter again. initData registers the message listener and receiver, and onDestroyView removes
 * both, so they must run as a pair.
 */
package com.ixvera.setchat.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.MainActivity;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.LazyBaseFragments;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.MessageAdapter;
import com.ixvera.setchat.ui.bean.MessageBean;
import com.ixvera.setchat.ui.bean.UserInfoBean;
import com.ixvera.setchat.utils.MemberCheckUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.kongzue.dialog.v3.MessageDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as its own EMMessageListener, so it receives IM callbacks only while registered in
 * initData.
 */
public class MessageFragment extends LazyBaseFragments implements EMMessageListener {

    MessageAdapter messageAdapter;

    @BindView(R.id.tv_match_title)
    TextView tvMatchTitle;
    @BindView(R.id.tv_system)
    TextView tvSystem;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.rl_message)
    RecyclerView rlMessage;
    /**
     * Holds the sorted conversations from the latest rebuild; replaced on every
     * loadConversationList.
     */
    private List<EMConversation> list;
    /**
     * Shared between loadConversationList, which clears and refills it, and every profile
     * callback, which passes the same instance to the adapter; a bean can appear before its own
     * profile response has filled it.
     */
    List<MessageBean> messageBeans = new ArrayList<>();
    /**
     * Cast from getActivity in initData; used after a deletion to recount unread messages.
     */
    MainActivity mainActivity;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated with no parent, so layout params from a container are not applied to the root.
        mRootView = inflater.inflate(R.layout.frag_fragment, null);
        return mRootView;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Paired with removeMessageListener in onDestroyView; without it, callbacks would keep
        // reaching this fragment after its view is gone.
        EMClient.getInstance().chatManager().addMessageListener(this);
        mainActivity = (MainActivity) getActivity();
        IntentFilter intentFilter = new IntentFilter("com.ixvera.refreshMessage");

        // Registered on the activity, so onDestroyView must unregister from that same activity.
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
        messageAdapter = new MessageAdapter(mContext);
        rlMessage.setLayoutManager(new LinearLayoutManager(mContext));
        rlMessage.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MessageBean messageBean, int position) {
                // Opens the chat only when isMemberCheck returns 1; any other value makes the tap
                // do nothing.
                if (MemberCheckUtils.getInstance(mContext).isMemberCheck() == 1) {
                    Bundle bundle = new Bundle();
                    // The chat screen gets the IM id of the last message's sender under the key
                    // "userId".
                    bundle.putString("userId", messageBean.getImId());

                    MyApplication.openActivity(mContext, ChatActivity.class, bundle);
                }
            }

            @Override
            public void deleteHistory(MessageBean messageBean, int position) {

                MessageDialog.show((AppCompatActivity) getActivity(), "温馨提示", "确定删除该条会话记录？", "确定", "取消")
                        .setOnOkButtonClickListener((baseDialog, v) -> {
                            // The second argument true makes Hyphenate also delete the
                            // conversation's stored messages, not just the conversation entry.
                            EMClient.getInstance().chatManager().deleteConversation(messageBean.getConversation().conversationId(), true);

                            // Uses the position captured when the item was bound; the row is
                            // removed from the adapter's data and animated out rather than
                            // reloading the whole list.
                            messageAdapter.getData().remove(position);
                            messageAdapter.notifyItemRemoved(position);
                            mainActivity.getUnReadMessageNumber();
                            return false;
                        }).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // try/catch around unregisterReceiver swallows the IllegalArgumentException Android throws
        // for a receiver that is not registered.
        EMClient.getInstance().chatManager().removeMessageListener(this);
        try {
            if (broadcastReceiver != null)
                getActivity().unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {

        }
    }

    @OnClick({R.id.tv_comment, R.id.tv_system})
    public void onViewClicked(View view) {
        // Each header entry opens its own message screen; the badges are refreshed on the next
        // onResume.
        switch (view.getId()) {
            case R.id.tv_comment:
                MyApplication.openActivity(getActivity(), CommentMessageActivity.class);

                break;
            case R.id.tv_system:
                MyApplication.openActivity(getActivity(), SystemMessageActivity.class);

                break;
        }
    }


    /**
     * Reloads only the conversation list, not the comment and system badges. onReceive runs on the
     * main thread, so it can touch the adapter data directly.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadConversationList();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen rebuilds the list and asks the server for badge counts again.
        showList();
    }

    private void showList() {
        // IM callbacks can arrive off the main thread; the list is rebuilt on it, where the
        // adapter reads it.
        mContext.runOnUiThread(() -> {
            // A rebuild always comes with a fresh unread-count request, so every IM callback costs
            // one network call plus one profile call per conversation.
            loadConversationList();
            commentUnReadNumber();
        });

    }

    private void loadConversationList() {
        Map<String, EMConversation> allConversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
        for (EMConversation conversation : allConversations.values()) {
            // Conversations without a last message are skipped, because there is no time to sort
            // by and getUserName below would have nothing to read.
            if (conversation.getLastMessage() != null) {
                sortList.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
            }
        }
        // newest conversation first
        Collections.sort(sortList, (con1, con2) -> {
            // Long values are compared with equals because the Pair fields are boxed. For times
            // 100, 300 and 200 the order becomes 300, 200, 100.
            if (con1.first.equals(con2.first)) {
                return 0;
            } else if (con2.first > con1.first) {
                return 1;
            } else {
                return -1;
            }
        });
        // Local list shadows the field until it is assigned to it just below.
        List<EMConversation> list = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        this.list = list;
        // Cleared in place rather than replaced, because the adapter may already hold this
        // instance.
        messageBeans.clear();
        for (int i = 0; i < list.size(); i++) {
            MessageBean messageBean = new MessageBean();

            String imId = list.get(i).getLastMessage().getUserName();
            messageBean.setImId(imId);
            messageBean.setConversation(list.get(i));

            // Ids of 7 characters or fewer are dropped from the list entirely. Longer ids send
            // everything from index 6 on as user_id; a 10-character id sends its last 4
            // characters.
            if (imId.length() > 7) {
                messageBeans.add(messageBean);

                getUserInfo(imId.substring(6), messageBean);
            }


        }
    }


    /**
     * Posts user_id to GET_USERINFO. On success it fills the bean's nickname, head image and vip
     * flag and caches nickname and head image keyed by IM id. Errors and failures are ignored,
     * which leaves that bean without profile fields.
     */
    private void getUserInfo(String imId, MessageBean messageBean) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO).addParam("user_id", imId).post().build().noEnqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                messageBean.setNickName(userInfoBean.getUser_nickname());
                messageBean.setHeadImage(userInfoBean.getHead_img());
                messageBean.setVip(userInfoBean.getVip());
                MyApplication.mPreferenceProvider.setIMUserName(messageBean.getImId(), messageBean.getNickName());
                MyApplication.mPreferenceProvider.setIMHeadImage(messageBean.getImId(), userInfoBean.getHead_img());
                // With n kept conversations the adapter is reset and fully redrawn n times, once
                // per successful response.
                messageAdapter.setNewInstance(messageBeans);
                messageAdapter.notifyDataSetChanged();


            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Fetches unread counts and shows each badge by setting the shape_read drawable on the right
     * of its TextView. A count of 0 clears the right drawable, while the left icon is always set
     * again.
     */
    private void commentUnReadNumber() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.UNREAD_MESSAGE_NUMBER).post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {

                // The value under key "1" drives the system badge and the value under key "2"
                // drives the comment badge.
                int systemUnread = JSONUtils.getNoteIntJson(data, "1");
                int commentUnread = JSONUtils.getNoteIntJson(data, "2");
                //评论未读数量
                if (commentUnread == 0) {
                    tvComment.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.message_ping, 0, 0, 0);

                } else {
                    tvComment.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.message_ping, 0, R.drawable.shape_read, 0);

                }
                //系统未读数量
                if (systemUnread == 0) {
                    tvSystem.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.message_system, 0, 0, 0);

                } else {
                    tvSystem.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.message_system, 0, R.drawable.shape_read, 0);

                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures show the exception message. Server errors are ignored, so the
                // badges keep their previous state.
                toast(e.getMessage());
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }


    /**
     * Every IM callback triggers the same full rebuild, whatever the type of change.
     */
    @Override
    public void onMessageReceived(List<EMMessage> list) {
        showList();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        showList();
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
        showList();
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
        showList();
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {
        showList();
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object change) {
        showList();
    }
}
