/*
 * Shows another user's profile screen and runs the actions a viewer can take toward that user. The
 * peer id and an online flag arrive as intent extras. initData loads the profile, the peer's
 * received gifts and up to three pictures, and onResume reloads the profile so the view picks up
 * changes made elsewhere. Each network call is posted through BaseOkHttpClient and handled in a
 * callback; follow, unfollow, block and greeting replies all start a fresh profile load, which
 * rewrites the shared userInfoBean field and the views. Click handlers branch on that field, on
 * the viewer's own stored state and on membership checks before opening chat, call, picture,
 * reward or recharge screens.
 */
package com.ixvera.setchat.ui.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.config.Constants;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.pop.AudioSelectTypePopupWindow;
import com.ixvera.setchat.pop.ComplaintTypePopupWindow;
import com.ixvera.setchat.pop.FollowPopupWindow;
import com.ixvera.setchat.pop.GetPhonePopupWindow;
import com.ixvera.setchat.pop.MoreActionToOtherPopupWindow;
import com.ixvera.setchat.pop.SayHelloPopupWindow;
import com.ixvera.setchat.pop.ShildingWornPopupWindow;
import com.ixvera.setchat.ui.adapter.MyGiftAdapter;
import com.ixvera.setchat.ui.adapter.OtherPicAdapter;
import com.ixvera.setchat.ui.adapter.UnderstandAdapter;
import com.ixvera.setchat.ui.bean.PictureBean;
import com.ixvera.setchat.ui.bean.ReportBean;
import com.ixvera.setchat.ui.bean.SystemGiftBean;
import com.ixvera.setchat.ui.bean.UserInfoBean;
import com.ixvera.setchat.ui.home.picture.PictureActivity;
import com.ixvera.setchat.ui.home.reward.RewardActivity;
import com.ixvera.setchat.ui.message.ChatActivity;
import com.ixvera.setchat.ui.mine.activity.MemberActivity;
import com.ixvera.setchat.ui.mine.activity.RechargeActivity;
import com.ixvera.setchat.utils.DownloadUtil;
import com.ixvera.setchat.utils.GlideUtils;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.ixvera.setchat.utils.MemberCheckUtils;
import com.ixvera.setchat.widget.FlowLayoutManager;
import com.ixvera.setchat.widget.FullyGridLayoutManager;
import com.ixvera.setchat.widget.enlarphoto.EnlargePhotoActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.meihu.phonebeautyui.ui.util.ToastUtil;
import com.permissionx.guolindev.PermissionX;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OtherUserInfoActivity extends BaseActivity {


    @BindView(R.id.tv_say_hello)
    TextView tvSayHello;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_tycoon)
    TextView tvTycoon;
    @BindView(R.id.tv_online_status)
    TextView tvOnlineStatus;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_friend_type)
    TextView tvFriendType;
    @BindView(R.id.rlv_gift)
    RecyclerView rlvGift;
    @BindView(R.id.tv_get_phone)
    TextView tvGetPhone;
    @BindView(R.id.llyt_pic)
    LinearLayout llytPic;
    @BindView(R.id.rlv_pic)
    RecyclerView rlvPic;
    @BindView(R.id.tv_person_sign)
    TextView tvPersonSign;
    @BindView(R.id.tv_sport)
    TextView tvSport;
    @BindView(R.id.tv_movie)
    TextView tvMovie;
    @BindView(R.id.tv_road)
    TextView tvRoad;
    @BindView(R.id.tv_music)
    TextView tvMusic;
    @BindView(R.id.tv_food)
    TextView tvFood;
    @BindView(R.id.llyt_xingqu)
    LinearLayout llytXingQu;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.tv_liwu_count)
    TextView tvGiftCounts;
    @BindView(R.id.llyt_liaojie)
    LinearLayout llytLiaojie;
    @BindView(R.id.rlv_liaojie)
    RecyclerView rlvLiaoJie;
    @BindView(R.id.iv_certified_status)
    ImageView ivCertifiedStatus;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.llyt_auth)
    LinearLayout llytAuth;

    /**
     * Full image paths passed to the enlarge viewer. getMyPic rebuilds this list from at most the
     * first three pictures. It keeps type 2 pictures, and type 1 pictures only when is_show is 1,
     * so it can be shorter than the grid it backs.
     */
    private ArrayList<String> images = new ArrayList<>();

    private UnderstandAdapter mUnderstandAdapter;
    private OtherPicAdapter otherPicAdapter;
    private MyGiftAdapter myGiftAdapter;

    /**
     * The peer's server id, read from the "userId" extra; it stays 0 when the extra is absent.
     * Every request and the peer's chat account name are built from it.
     */
    private int mUserId = 0;
    /**
     * Peer online flag supplied by the caller. When it is true and the viewer's own stored online
     * state is "1", the chat and call buttons skip the membership checks.
     */
    private boolean curOnline;

    /**
     * Built once in initData and reused. It is only shown for the unfollow confirmation, so its
     * submit listener reads userInfoBean on the assumption that the profile has loaded.
     */
    private FollowPopupWindow followPopupWindow;

    /**
     * Rebuilt on each tap of the more button, so it always gets the current profile.
     */
    private MoreActionToOtherPopupWindow moreActionToOtherPopupWindow;

    /**
     * Null until the first profile reply arrives, and replaced as a whole by both getUserInfo and
     * getUserStatus. Any handler that can run before the first reply must check it for null.
     */
    UserInfoBean userInfoBean;
    /**
     * Set by the call-type popup just before getUserStatus, which reads it in its reply: 1 means
     * video and 0 means audio.
     */
    private int isVideoCall = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_user_info;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    protected void initData() {
        mUserId = getIntent().getIntExtra("userId", 0);
        curOnline = getIntent().getBooleanExtra("curOnline", false);

        // Opening one's own profile closes the screen at once. The ids are compared as strings, so
        // an id of 42 matches a stored uid of "42". The return skips all loading and adapter
        // setup.
        if (MyApplication.mPreferenceProvider.getUId().equals(mUserId + "")) {
            finish();
            return;
        }

        // The request runs asynchronously, and the reply fills the profile views when it arrives.
        // onResume sends the same request again.
        getUserInfo();

        myGiftAdapter = new MyGiftAdapter(mContext);
        followPopupWindow = new FollowPopupWindow(mContext);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Gifts are shown in a single row that scrolls horizontally.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvGift.setLayoutManager(linearLayoutManager);
        rlvGift.setAdapter(myGiftAdapter);
        getMyGift(mUserId);

        otherPicAdapter = new OtherPicAdapter();
        // Three columns, which matches the three pictures that getMyPic keeps.
        rlvPic.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        rlvPic.setAdapter(otherPicAdapter);
        otherPicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The first entry of getImage() is the key used to find this picture in images.
                PictureBean pictureBean = (PictureBean) adapter.getData().get(position);
                // Type 2 pictures open the viewer directly. Type 1 pictures open it only when
                // is_show_photo is not 0; otherwise a membership prompt is shown. Before the
                // profile has loaded, a tap on a type 1 picture does nothing.
                if (pictureBean.getType() == 2) {
                    final Intent intent = new Intent(mContext, EnlargePhotoActivity.class);
                    // images leaves out hidden type 1 pictures, so the start index is the tapped
                    // picture's place in images, not its adapter position.
                    intent.putExtra(Constants.EXTRA_ENLARGE_INDEX, images.indexOf(pictureBean.getImage()[0]));
                    intent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, images);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (pictureBean.getType() == 1 && userInfoBean != null) {
                    if (userInfoBean.getIs_show_photo() == 0) {
                        MessageDialog.show((AppCompatActivity) mContext, "提示", "您还不是会员", "开通", "取消")
                                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        MyApplication.openActivity(mContext, MemberActivity.class);
                                        return false;
                                    }
                                }).show();
                        return;
                    }
                    final Intent intent = new Intent(mContext, EnlargePhotoActivity.class);
                    intent.putExtra(Constants.EXTRA_ENLARGE_INDEX, images.indexOf(pictureBean.getImage()[0]));
                    intent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, images);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        // The picture request is sent only after the adapter and its click listener are in place.
        getMyPic(mUserId);

        // Tags flow left to right and wrap onto new lines.
        rlvLiaoJie.setLayoutManager(new FlowLayoutManager());
        mUnderstandAdapter = new UnderstandAdapter();
        rlvLiaoJie.setAdapter(mUnderstandAdapter);

        // This is the only path to cancelFollowOther. The popup is shown only when is_give is 1,
        // but the check is repeated here, so a submit in any other state follows instead.
        followPopupWindow.setOnButtonClickListener(new FollowPopupWindow.OnButtonClickListener() {
            @Override
            public void mySubmit() {
                followPopupWindow.dismiss();
                if (userInfoBean.getIs_give() == 1) {
                    cancelFollowOther(userInfoBean.getId());
                } else {
                    followOther(userInfoBean.getId());
                }
            }
        });
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();

        StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
    }

    /**
     * A single handler for every clickable view, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_say_hello, R.id.tv_get_phone, R.id.tv_follow, R.id.tv_look_all, R.id.tv_send_message, R.id.tv_audio, R.id.iv_more, R.id.llyt_reward})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_say_hello:
                // The greeting popup opens only for a loaded peer whose is_distrub is 0, and only
                // when the member check returns 1. Storage permissions are requested first because
                // a voice greeting is downloaded to external storage before it is sent. If all
                // permissions are not granted, nothing happens.
                if (userInfoBean != null && userInfoBean.getIs_distrub() == 0) {
                    if (MemberCheckUtils.getInstance(mContext).isMemberCheck() == 1) {
                        PermissionX.init(this)
                                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .request((allGranted, grantedList, deniedList) -> {
                                    if (allGranted) {
                                        SayHelloPopupWindow sayHelloPopupWindow = new SayHelloPopupWindow(mContext, userInfoBean);
                                        sayHelloPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
                                        sayHelloPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                        sayHelloPopupWindow.setOnClickHelloListener(new SayHelloPopupWindow.OnClickHelloListener() {
                                            @Override
                                            public void onClickHello(String content, int type, int bgmTime) {
                                                // An empty selection keeps the popup open and asks
                                                // the user to choose content.
                                                if (TextUtils.isEmpty(content)) {
                                                    toast("请选择搭讪内容");
                                                } else {
                                                    sayHelloPopupWindow.dismiss();
                                                    // type and bgmTime are not sent to the server;
                                                    // helloToOther uses them only after the server
                                                    // accepts the greeting.
                                                    helloToOther(userInfoBean.getId(), content, type, bgmTime);
                                                }
                                            }
                                        });
                                    }
                                });
                    }
                    // This break keeps the chat fallback below from running after the greeting
                    // branch. The fallback runs when the peer has is_distrub set or the profile
                    // has not loaded yet, and it still needs the member check to return 1.
                    break;
                }
                if (MemberCheckUtils.getInstance(mContext).isMemberCheck() == 1) {
                    Bundle bundleChat = new Bundle();
                    bundleChat.putString("userId", "jiliao" + mUserId);
                    MyApplication.openActivity(mContext, ChatActivity.class, bundleChat);
                }
                break;
            case R.id.tv_get_phone:
                // The popup lets the viewer pick a gift. The chosen gift and the peer id go to
                // getPhone.
                GetPhonePopupWindow getPhonePopupWindow = new GetPhonePopupWindow(mContext);
                getPhonePopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
                getPhonePopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                getPhonePopupWindow.setOnGetListener(new GetPhonePopupWindow.OnGetListener() {
                    @Override
                    public void onGetPhone(SystemGiftBean giftBean) {
                        getPhonePopupWindow.dismiss();
                        getPhone(giftBean, mUserId);
                    }
                });
                break;
            case R.id.tv_look_all:
                Bundle bundle = new Bundle();
                // The picture list screen needs is_show_photo to apply the same type-1 gating;
                // before the profile has loaded it starts gated.
                bundle.putInt("userId", mUserId);
                bundle.putInt("is_show_photo", userInfoBean == null ? 0 : userInfoBean.getIs_show_photo());

                MyApplication.openActivity(mContext, PictureActivity.class, bundle);
                break;
            case R.id.tv_audio:
                // Call flow: when both sides are online, either choice goes straight to the status
                // check. Otherwise the viewer's own is_audio must be 1; in that case audio also
                // needs VIP status while video does not. When is_audio is not 1, a toast is shown
                // and the member screen opens.
                if (curOnline && "1".equals(MyApplication.mPreferenceProvider.getOnlineState())) {
                    AudioSelectTypePopupWindow audioSelectTypePopupWindow = new AudioSelectTypePopupWindow(mContext);
                    audioSelectTypePopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                    audioSelectTypePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    audioSelectTypePopupWindow.setOnRightClickListener(new AudioSelectTypePopupWindow.OnRightClickListener() {
                        @Override
                        public void onClickAudio() {
                            isVideoCall = 0;
                            getUserStatus();
                        }

                        @Override
                        public void onClickVideo() {
                            isVideoCall = 1;
                            getUserStatus();
                        }
                    });
                } else {
                    if (LoginCheckUtils.getUserInfo().getIs_audio() == 1) {
                        AudioSelectTypePopupWindow audioSelectTypePopupWindow = new AudioSelectTypePopupWindow(mContext);
                        audioSelectTypePopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                        audioSelectTypePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        audioSelectTypePopupWindow.setOnRightClickListener(new AudioSelectTypePopupWindow.OnRightClickListener() {
                            @Override
                            public void onClickAudio() {
                                isVideoCall = 0;
                                // A vip value of 0 means the viewer is not a member, so the audio
                                // call is replaced by a prompt and the member screen.
                                if (LoginCheckUtils.getUserInfo().getVip() == 0) {
                                    ToastUtil.show(mContext, "您还不是会员，请先充值会员");
                                    MyApplication.openActivity(mContext, MemberActivity.class);
                                    return;
                                }
                                getUserStatus();
                            }

                            @Override
                            public void onClickVideo() {
                                isVideoCall = 1;
                                getUserStatus();
                            }
                        });
                    } else {
                        toast("暂不支持语音视频");
                        MyApplication.openActivity(mContext, MemberActivity.class);
                    }
                }
                break;
            case R.id.tv_send_message:
                // When both sides are online, the chat opens without the member check and carries
                // onLineState. Otherwise it opens only when the member check returns 1.
                if (curOnline && "1".equals(MyApplication.mPreferenceProvider.getOnlineState())) {
                    Bundle bundleChat = new Bundle();
                    bundleChat.putString("userId", "jiliao" + mUserId);
                    bundleChat.putBoolean("onLineState", curOnline);
                    MyApplication.openActivity(mContext, ChatActivity.class, bundleChat);
                } else {
                    if (MemberCheckUtils.getInstance(mContext).isMemberCheck() == 1) {
                        Bundle bundleChat = new Bundle();
                        bundleChat.putString("userId", "jiliao" + mUserId);
                        MyApplication.openActivity(mContext, ChatActivity.class, bundleChat);
                    }
                }
                break;
            case R.id.tv_follow:
                // An already followed user gets a confirmation before unfollowing. An unfollowed
                // user, or one tapped before the profile has loaded, is followed at once, without
                // a prompt.
                if (userInfoBean != null && userInfoBean.getIs_give() == 1) {
                    followPopupWindow.setTvContent("确认取消关注对方？");
                    followPopupWindow.setTvSure("确认");
                    followPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
                    followPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else {
                    followOther(mUserId);
                }
                break;
            case R.id.iv_more:
                // The menu shows the block state, so it waits for the profile.
                if (userInfoBean == null) {
                    break;
                }
                moreActionToOtherPopupWindow = new MoreActionToOtherPopupWindow(mContext, userInfoBean);
                moreActionToOtherPopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                moreActionToOtherPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                moreActionToOtherPopupWindow.setOnRightClickListener(new MoreActionToOtherPopupWindow.OnRightClickListener() {
                    @Override
                    public void onClickShielding() {
                        ShildingWornPopupWindow shildingWornPopupWindow = new ShildingWornPopupWindow(mContext);
                        // An already blocked peer gets an unblock prompt, and every other peer
                        // keeps the popup's default text. Both cases send the same request through
                        // blackOther.
                        if (userInfoBean.getIs_black() == 1) {
                            shildingWornPopupWindow.setTvContent("确认将对方从黑名单中删除？");
                            shildingWornPopupWindow.setTvSure("确认");
                        }
                        shildingWornPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
                        shildingWornPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        shildingWornPopupWindow.setOnButtonClickListener(new ShildingWornPopupWindow.OnButtonClickListener() {
                            @Override
                            public void mySubmit() {
                                shildingWornPopupWindow.dismiss();
                                blackOther(userInfoBean.getId());
                            }
                        });
                    }

                    @Override
                    public void onClickComplaint() {
                        ComplaintTypePopupWindow complaintTypePopupWindow = new ComplaintTypePopupWindow(mContext);
                        complaintTypePopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                        complaintTypePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        complaintTypePopupWindow.setOnSelectListener(new ComplaintTypePopupWindow.OnSelectListener() {
                            @Override
                            public void onClick(ReportBean reportBean) {
                                complaintTypePopupWindow.dismiss();
                                // The report carries the peer id and the id of the complaint type
                                // chosen in the popup.
                                report(userInfoBean.getId(), reportBean.getId());
                            }
                        });
                    }
                });
                break;
            case R.id.llyt_reward:
                Bundle mBundle = new Bundle();
                // The reward screen receives the peer id.
                mBundle.putInt("userId", mUserId);
                MyApplication.openActivity(mContext, RewardActivity.class, mBundle);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the profile on every resume so that follow, block and greeting changes made on
        // other screens are shown.
        getUserInfo();
    }

    /**
     * Fetches the peer profile again just before a call, so the peer's latest settings decide
     * whether the call can start. It replaces userInfoBean but does not redraw any views. Either a
     * disturb value other than 0, or a 0 in the switch for the chosen call type, stops the call
     * with a toast.
     */
    private void getUserStatus() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", mUserId)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The fresh profile replaces the shared field, so later handlers on this screen
                // see it as well.
                userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                // isVideoCall is 1 for the video choice and 0 for the audio choice.
                if (isVideoCall == 1) {
                    if (userInfoBean.getDisturb() != 0) {
                        toast("对方设置不接收视频通话");
                        return;
                    }
                    if (userInfoBean.getVideo_call() == 0) {
                        toast("对方设置不接收视频通话");
                        return;
                    }
                    // When the caller's own sex is 1, the call goes through startCall. Otherwise
                    // the call screen opens directly. Both paths open the same activity for the
                    // same call type.
                    if (LoginCheckUtils.getUserInfo().getSex() == 1) {
                        startCall(LoginCheckUtils.getUserInfo().getUser_id() + "", userInfoBean.getId() + "", "video");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", "jiliao" + userInfoBean.getId());
                        bundle.putBoolean("isComingCall", false);
                        MyApplication.openActivity(mContext, VideoActivity.class, bundle);
                    }
                } else {
                    if (userInfoBean.getDisturb() != 0) {
                        toast("对方设置不接收语音通话");
                        return;
                    }
                    if (userInfoBean.getVoice_call() == 0) {
                        toast("对方设置不接收语音通话");
                        return;
                    }
                    if (LoginCheckUtils.getUserInfo().getSex() == 1) {
                        startCall(LoginCheckUtils.getUserInfo().getUser_id() + "", userInfoBean.getId() + "", "audio");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", "jiliao" + userInfoBean.getId());
                        bundle.putBoolean("isComingCall", false);
                        MyApplication.openActivity(mContext, AudioActivity.class, bundle);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Opens the outgoing audio call screen when callType is "audio" and the video call screen for
     * any other value. The screen is addressed to the peer's chat account, with isComingCall set
     * to false. userInfoBean must already be loaded.
     */
    private void startCall(String fromId, String toId, String callType) {
        if (callType.equals("audio")) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", "jiliao" + userInfoBean.getId());
            bundle.putBoolean("isComingCall", false);
            MyApplication.openActivity(mContext, AudioActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("userId", "jiliao" + userInfoBean.getId());
            bundle.putBoolean("isComingCall", false);
            MyApplication.openActivity(mContext, VideoActivity.class, bundle);
        }
    }

    /**
     * Follows the peer. On success it broadcasts "com.ixvera.follow" to receivers elsewhere in the
     * app, then reloads the profile so that is_give and the button text change.
     */
    private void followOther(int id) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.FOLLOW_OTHER)
                .addParam("to_user_id", id)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                sendBroadcast(new Intent("com.ixvera.follow"));
                getUserInfo();
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Unfollows the peer, with the same broadcast and profile reload as followOther.
     */
    private void cancelFollowOther(int id) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CANCEL_FOLLOW_OTHER)
                .addParam("to_user_id", id)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                sendBroadcast(new Intent("com.ixvera.follow"));
                getUserInfo();
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Sends the peer id to the block endpoint, for both blocking and unblocking. The reload that
     * follows picks up the new is_black value, so the next prompt matches.
     */
    private void blackOther(int id) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ADD_DELETE_BLACK)
                .addParam("black_uid", id)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                getUserInfo();
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Loads the peer profile into userInfoBean and stores the nickname and head image under the
     * peer's chat account name. It then fills every profile view. For an uncertified peer of sex
     * 0, most personal fields are replaced with "保密".
     */
    private void getUserInfo() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", mUserId)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                MyApplication.mPreferenceProvider.setIMUserName("jiliao" + userInfoBean.getId(), userInfoBean.getUser_nickname());
                MyApplication.mPreferenceProvider.setIMHeadImage("jiliao" + userInfoBean.getId(), userInfoBean.getHead_img());
                tvUserName.setText(userInfoBean.getUser_nickname());
                tvSex.setText(userInfoBean.getAge() + "");
                // Sex 0 gets the woman style and any other value gets the man style.
                if (userInfoBean.getSex() == 0) {
                    tvSex.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
                    tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
                    tvSex.setTextColor(mContext.getResources().getColor(R.color.color_ff57be));
                } else {
                    tvSex.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
                    tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
                    tvSex.setTextColor(mContext.getResources().getColor(R.color.color_d8f1ff));
                }
                tvTycoon.setText(userInfoBean.getUser_level() + "");
                // The status text starts as "在线" and is replaced for values 2, 3 and 4. A value of
                // 1, or any value outside 1 to 4, stays "在线".
                String onlineState = "在线";
                if (userInfoBean.getIs_online() == 1) {
                    onlineState = "在线";
                } else if (userInfoBean.getIs_online() == 2) {
                    onlineState = "离线";
                } else if (userInfoBean.getIs_online() == 3) {
                    onlineState = "忙碌";
                } else if (userInfoBean.getIs_online() == 4) {
                    onlineState = "空闲";
                }
                tvOnlineStatus.setText(onlineState);
                GlideUtils.loadImage(mContext, userInfoBean.getHead_img(), ivTopBg, R.mipmap.ic_default_wide);
                // The certification row is hidden when is_cert is 0.
                llytAuth.setVisibility(userInfoBean.getIs_cert() == 0 ? View.GONE : View.VISIBLE);
                tvAuth.setText(userInfoBean.getIs_cert() == 0 ? "未认证" : "身份已认证");

                // The job shows "保密" for an uncertified peer of sex 0. An empty job also shows
                // "保密", for any peer.
                tvJob.setText((userInfoBean.getSex() == 0 && userInfoBean.getIs_cert() == 0) || TextUtils.isEmpty(userInfoBean.getJob()) ? "保密" : userInfoBean.getJob());
                // Height and weight are hidden only when all four conditions hold. Otherwise the
                // raw values are shown: a height of 170 and a weight of 0 give "170cm/0kg".
                if (userInfoBean.getSex() == 0 && userInfoBean.getIs_cert() == 0 && userInfoBean.getHeight() == 0 && userInfoBean.getWeight() == 0) {
                    tvHeight.setText("保密");
                } else {
                    tvHeight.setText(userInfoBean.getHeight() + "cm/" + userInfoBean.getWeight() + "kg");
                }
                // For sex 0 the city shows only when the peer is certified and is_scert is not 1.
                // For any other sex it is hidden only when is_scert is 1.
                if (userInfoBean.getSex() == 0) {
                    if (userInfoBean.getIs_cert() != 0 && userInfoBean.getIs_scert() != 1) {
                        tvCity.setText(userInfoBean.getCity());
                    } else {
                        tvCity.setText("保密");
                    }
                } else {
                    if (userInfoBean.getIs_scert() == 1) {
                        tvCity.setText("保密");
                    } else {
                        tvCity.setText(userInfoBean.getCity());
                    }
                }
                // The phone is hidden for an uncertified peer of sex 0; for anyone else getMobile
                // is shown as it is.
                tvPhone.setText(userInfoBean.getSex() == 0 && userInfoBean.getIs_cert() == 0 ? "保密" : userInfoBean.getMobile());

                // "保密" appears only when all three conditions hold. A certified peer, or one whose
                // sex is not 0, shows the purpose even when it is empty, which leaves the field
                // blank.
                tvFriendType.setText(userInfoBean.getSex() == 0 && userInfoBean.getIs_cert() == 0 && TextUtils.isEmpty(userInfoBean.getPurpose()) ? "保密" : userInfoBean.getPurpose());

                tvPersonSign.setText(TextUtils.isEmpty(userInfoBean.getAutograph()) ? "TA还未设置签名" : userInfoBean.getAutograph());

                // Each interest label is shown only when its text is not empty.
                tvSport.setVisibility(TextUtils.isEmpty(userInfoBean.getSport()) ? View.GONE : View.VISIBLE);
                tvSport.setText(userInfoBean.getSport());

                tvMovie.setVisibility(TextUtils.isEmpty(userInfoBean.getMovie()) ? View.GONE : View.VISIBLE);
                tvMovie.setText(userInfoBean.getMovie());

                tvRoad.setVisibility(TextUtils.isEmpty(userInfoBean.getTravel()) ? View.GONE : View.VISIBLE);
                tvRoad.setText(userInfoBean.getTravel());

                tvMusic.setVisibility(TextUtils.isEmpty(userInfoBean.getMusic()) ? View.GONE : View.VISIBLE);
                tvMusic.setText(userInfoBean.getMusic());

                tvFood.setVisibility(TextUtils.isEmpty(userInfoBean.getFood()) ? View.GONE : View.VISIBLE);
                tvFood.setText(userInfoBean.getFood());

                //是否关注（0是未关注，1已关注
                if (userInfoBean.getIs_give() == 1) {
                    tvFollow.setText("已关注");
                } else {
                    tvFollow.setText("+关注");
                }

                // The button style follows the click path: with is_distrub at 0 it is highlighted
                // for greeting, and otherwise it is grey and opens the chat.
                if (userInfoBean.getIs_distrub() == 0) {
                    tvSayHello.setBackgroundResource(R.drawable.shape_submit_btn_22);
                    tvSayHello.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvSayHello.setBackgroundResource(R.drawable.shape_22radius_f6f7f9);
                    tvSayHello.setTextColor(getResources().getColor(R.color.color_333333));
                }

                // Tags are comma separated, so "a,b,c" becomes three items. Empty tags hide the
                // list, but the adapter keeps its earlier items.
                String tags = userInfoBean.getTags();
                if (TextUtils.isEmpty(tags)) {
                    rlvLiaoJie.setVisibility(View.GONE);
                } else {
                    rlvLiaoJie.setVisibility(View.VISIBLE);
                    String[] tag = tags.split(",");
                    List<String> list = new ArrayList<>();
                    for (String s : tag) {
                        list.add(s);
                    }
                    mUnderstandAdapter.setNewInstance(list);
                }

                ivVip.setVisibility(userInfoBean.getVip() == 1 ? View.VISIBLE : View.GONE);

                // The certified icon shows only when certified_status is 2.
                ivCertifiedStatus.setVisibility(userInfoBean.getCertified_status() == 2 ? View.VISIBLE : View.GONE);

                // The audio icon shows when is_audio is 1.
                ivAudio.setVisibility(userInfoBean.getIs_audio() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Sends the gift id and the peer id to the phone request. On success it notifies the peer with
     * a custom IM message named "GetPhone" that carries the gift name, then broadcasts a message
     * refresh.
     */
    private void getPhone(SystemGiftBean giftBean, int to_user_id) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_PHONE)
                .addParam("gift_id", giftBean.getId())
                .addParam("to_user_id", to_user_id)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {

                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                //设置消息体
                EMCustomMessageBody body = new EMCustomMessageBody("GetPhone");
                Map<String, String> exts = new HashMap<>();
                exts.put("giftName", giftBean.getName());
                body.setParams(exts);
                //添加消息内容
                message.addBody(body);
                message.setTo("jiliao" + to_user_id);
                EMClient.getInstance().chatManager().sendMessage(message);

                sendBroadcast(new Intent("com.ixvera.refreshMessage"));
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
                // An error code of 0 also opens the recharge screen after the toast.
                if (code == 0) {
                    MyApplication.openActivity(mContext, RechargeActivity.class);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Loads the gifts the peer has received and replaces the contents of the gift row.
     */
    private void getMyGift(int user_id) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_GIFT)
                .addParam("user_id", user_id)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The parsed list is handed straight to the adapter.
                List<SystemGiftBean> mList = JSONUtils.jsonString2Beans(data, SystemGiftBean.class);
                for (SystemGiftBean giftBean : mList) {
                }
                myGiftAdapter.setNewInstance(mList);
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Loads the peer's pictures with type 0. It hides the grid when the list is empty, shows at
     * most the first three pictures, and rebuilds images to match.
     */
    private void getMyPic(int user_id) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.PICTURE_LIST)
                .addParam("user_id", user_id)
                .addParam("type", 0)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                List<PictureBean> list = JSONUtils.jsonString2Beans(data, PictureBean.class);
                if (list.size() == 0) {
                    rlvPic.setVisibility(View.GONE);
                } else {
                    rlvPic.setVisibility(View.VISIBLE);
                }
                List<PictureBean> mList = new ArrayList<>();
                // images is cleared before it is rebuilt, so repeated loads do not add duplicate
                // paths.
                images.clear();

                for (int i = 0; i < list.size(); i++) {
                    PictureBean pictureBean = list.get(i);
                    // Example: given [A type 2, B type 1 with is_show 0, C type 1 with is_show 1,
                    // D type 2], the grid shows A, B and C and images becomes [A, C]. Tapping C
                    // opens the viewer at index 1, and D is never shown.
                    if (i < 3) {

                        if (pictureBean.getType() == 2) {
                            images.add(pictureBean.getImage()[0]);
                        } else if (pictureBean.getType() == 1) {
                            if (pictureBean.getIs_show() == 1) {
                                images.add(pictureBean.getImage()[0]);
                            }
                        }

                        mList.add(pictureBean);
                    }
                }
                otherPicAdapter.setNewInstance(mList);
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Sends the peer id as report_id and the chosen complaint category as type. The result is only
     * shown as a toast.
     */
    private void report(int toUserId, int typeId) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.REPORT_OTHER)
                .addParam("report_id", toUserId)
                .addParam("type", typeId)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Sends only the content and the peer id. After the server accepts, type 1 sends the content
     * as a text IM message; any other type treats the content as an audio URL, which is downloaded
     * and sent as a voice message. The profile is reloaded in both cases.
     */
    final void helloToOther(int user_id, String content, int type, int bgmTime) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.HELLO_TO_OTHER)
                .addParam("content", content)
                .addParam("to_user_id", user_id)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                getUserInfo();
                if (type == 1) {
                    EMMessage message = EMMessage.createTxtSendMessage(content, "jiliao" + userInfoBean.getId());
                    // 发送消息
                    EMClient.getInstance().chatManager().sendMessage(message);
                    sendBroadcast(new Intent("com.ixvera.refreshMessage"));
                } else {
                    // The file name starts at the last "/" and includes it: "a/b/hi" gives "/hi",
                    // and downFile appends ".amr" to make "/hi.amr".
                    int index = content.lastIndexOf("/");
                    String fileName = content.substring(index);
                    downFile(fileName, content, ".amr", bgmTime);
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Downloads fileUrl into the "1video" directory under external storage, saved as fileName plus
     * suffix. On success it sends the file as a voice IM message to the peer, with voiceLength as
     * its length. It relies on the storage permissions granted in the greeting flow and on a
     * loaded userInfoBean.
     */
    public void downFile(String fileName, String fileUrl, String suffix, int voiceLength) {

        DownloadUtil.get().download(fileUrl, Environment.getExternalStorageDirectory().getAbsolutePath() + "/1video", fileName + suffix, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                Looper.prepare();
                String voicePath = file.getPath();
                Log.e("pppppplllll", "发送成功: " + voicePath);
                // voiceLength, which comes from bgmTime in the greeting popup, becomes the voice
                // message length. The recipient is the peer's IM account, "jiliao" plus the server
                // id.
                EMMessage message = EMMessage.createVoiceSendMessage(voicePath, voiceLength, "jiliao" + userInfoBean.getId());
                // A message that is not null is sent. A null one is logged and followed by a
                // message refresh broadcast.
                if (message != null) {
                    EMClient.getInstance().chatManager().sendMessage(message);
                } else {
                    Log.e("pppppplllll", "发送失败: ");
                    sendBroadcast(new Intent("com.ixvera.refreshMessage"));
                }
                Looper.loop();

            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(Exception e) {
                // A failed download is only logged: no voice message is sent and nothing is shown
                // to the user.
                Log.e("pppppplllll", "发送失败: ");
            }
        });
    }

}
