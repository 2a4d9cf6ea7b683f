/*
 * The "mine" tab: it shows the logged-in user's header and sends taps on its menu items to other
 * screens, but only when a user is logged in. Each onResume with a login fetches the user info and
 * the certification info. The user info is saved through LoginCheckUtils and the preference
 * provider and fills the header; the certification info is kept in attestationBean for the
 * identity item. A tap while logged out opens LoginActivity with request code 1000, and a
 * RESULT_OK return refreshes the user info. The share item opens a popup that shares an invitation
 * link through Umeng to WeChat, Moments or QQ.
 */
package com.ixvera.setchat.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.LazyBaseFragments;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.AttestationBean;
import com.ixvera.setchat.ui.bean.EventMessage;
import com.ixvera.setchat.ui.bean.OSSHashSecretBean;
import com.ixvera.setchat.ui.bean.UserInfoBean;
import com.ixvera.setchat.ui.login.LoginActivity;
import com.ixvera.setchat.ui.mine.activity.AgentApplicationActivity;
import com.ixvera.setchat.ui.mine.activity.BeautyActivity;
import com.ixvera.setchat.ui.mine.activity.ChargingSetActivity;
import com.ixvera.setchat.ui.mine.activity.ContactInformationActivity;
import com.ixvera.setchat.ui.mine.activity.EvaluateActivity;
import com.ixvera.setchat.ui.mine.activity.GiftActivity;
import com.ixvera.setchat.ui.mine.activity.IdentityAttestationActivity;
import com.ixvera.setchat.ui.mine.activity.InformationActivity;
import com.ixvera.setchat.ui.mine.activity.MemberActivity;
import com.ixvera.setchat.ui.mine.activity.MyPictureActivity;
import com.ixvera.setchat.ui.mine.activity.MyQrCodeActivity;
import com.ixvera.setchat.ui.mine.activity.MyVisitActivity;
import com.ixvera.setchat.ui.mine.activity.MyWalletActivity;
import com.ixvera.setchat.ui.mine.activity.PersonAttestationActivity;
import com.ixvera.setchat.ui.mine.activity.PromotionRecordActivity;
import com.ixvera.setchat.ui.mine.activity.RechargeActivity;
import com.ixvera.setchat.ui.mine.activity.SettingActivity;
import com.ixvera.setchat.ui.mine.activity.TestActivity;
import com.ixvera.setchat.utils.EventBusUtils;
import com.ixvera.setchat.utils.GlideUtils;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.ixvera.setchat.utils.TVCUtils;
import com.ixvera.setchat.widget.pop.SharePopWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends LazyBaseFragments {
    @BindView(R.id.llyt_top)
    LinearLayout llytTop;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_vip)
    TextView ivVip;
    @BindView(R.id.tv_mine_id)
    TextView tvMineId;
    @BindView(R.id.rtly_head)
    RelativeLayout rtlyHead;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_qian)
    TextView tvQian;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    @BindView(R.id.tv_visit)
    TextView tvVisit;
    @BindView(R.id.tv_beautiful)
    TextView tvBeautiful;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_picture)
    TextView tvPicture;
    @BindView(R.id.tv_invitation_code)
    TextView tvInvitationCode;
    @BindView(R.id.tv_identity)
    TextView tvIdentity;
    String filepath = Environment.getExternalStorageDirectory().getPath();
    String fileName = UUID.randomUUID().toString() + ".jpg";
    @BindView(R.id.tv_member)
    TextView tvMember;
    /**
     * Holds the last user parsed by getUserInfo and stays null until that request has succeeded.
     */
    private UserInfoBean mUserInfo;
    private OSSHashSecretBean mOssHashSecretBean;
    @BindView(R.id.tv_setting)
    TextView tvSetting;

    /**
     * Filled by getInformation and null until its response has been parsed; the identity item
     * passes whatever value is here.
     */
    private AttestationBean attestationBean;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied here.
        mRootView = inflater.inflate(R.layout.frag_mine, null);
        return mRootView;
    }


    @Override
    public void initView() {
        // The spacer view at the top takes the status bar's height, so the header content sits
        // below the status bar.
        viewTop.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(mContext);
    }

    @Override
    public void initData() {
        // Registering here is what lets onReceiveEvent receive EventMessage posts on the main
        // thread.
        EventBusUtils.register(this);
    }


    @OnClick({R.id.iv_setting, R.id.tv_share, R.id.tv_money, R.id.tv_phone, R.id.tv_picture, R.id.tv_share_content, R.id.tv_record, R.id.tv_beautiful, R.id.tv_gift, R.id.tv_evaluate, R.id.tv_time, R.id.tv_member, R.id.tv_people, R.id.tv_qian, R.id.tv_test, R.id.tv_identity, R.id.rtly_base_info, R.id.tv_acting, R.id.tv_visit})
    public void onViewClicked(View view) {
        // Every id in the list, settings included, first requires a login. The request code 1000
        // is the one onActivityResult waits for before reloading the user.
        if (!LoginCheckUtils.checkUserIsLogin(mContext)) {
            MyApplication.openActivityForResult(mContext, LoginActivity.class, 1000);
            return;
        }

        switch (view.getId()) {
            case R.id.tv_share:
                //我的二维码
                Bundle bundle = new Bundle();
                // The bundle stays empty, so MyQrCodeActivity gets no extras from here.
                MyApplication.openActivity(mContext, MyQrCodeActivity.class, bundle);
                break;
            case R.id.tv_member:   //购买会员
                startActivity(new Intent(mContext, MemberActivity.class));
                break;
            case R.id.tv_money: //我的钱包
                startActivity(new Intent(mContext, MyWalletActivity.class));
                break;
            case R.id.tv_time: //收费设置
                startActivity(new Intent(mContext, ChargingSetActivity.class));
                break;

            case R.id.tv_evaluate: //我的评价
                startActivity(new Intent(mContext, EvaluateActivity.class));
                break;

            case R.id.tv_gift: //礼物
                startActivity(new Intent(mContext, GiftActivity.class));
                break;
            case R.id.iv_setting: //设置
                MyApplication.openActivity(mContext, SettingActivity.class);
                break;
            case R.id.tv_beautiful: //美颜
                MyApplication.openActivity(mContext, BeautyActivity.class);
                break;
            case R.id.tv_people: //人脸认证
                startActivity(new Intent(mContext, PersonAttestationActivity.class));
                break;
            case R.id.tv_qian: //充值中心
                startActivity(new Intent(mContext, RechargeActivity.class));
                break;
            case R.id.tv_test: //测试
                startActivity(new Intent(mContext, TestActivity.class));
                break;
            case R.id.tv_phone:
                startActivity(new Intent(mContext, ContactInformationActivity.class));
                break;
            case R.id.tv_picture:
                startActivity(new Intent(mContext, MyPictureActivity.class));
                break;
            case R.id.tv_identity:
                Bundle identityBundle = new Bundle();
                // attestationBean may still be null if getInformation has not answered or has
                // failed; it is passed under the key "zhengBean" either way.
                identityBundle.putSerializable("zhengBean", attestationBean);
                MyApplication.openActivity(mContext, IdentityAttestationActivity.class, identityBundle);
                break;
            case R.id.rtly_base_info:
                startActivity(new Intent(mContext, InformationActivity.class));
                break;
            case R.id.tv_record:
                startActivity(new Intent(mContext, PromotionRecordActivity.class));
                break;
            case R.id.tv_acting:
                // is_agent 0 opens the application page, 2 shows "under review", and any other
                // value shows "approved". It is read from the stored user, which getUserInfo
                // updates, so it is there before that request has answered or after it failed.
                if (LoginCheckUtils.getUserInfo().getIs_agent() == 0) {
                    startActivity(new Intent(mContext, AgentApplicationActivity.class));
                } else if (LoginCheckUtils.getUserInfo().getIs_agent() == 2) {
                    toast("审核中");
                } else {
                    toast("审核通过");
                }
                break;
            case R.id.tv_share_content:
                // Each tap builds and shows a new share popup.
                initPop();
                break;
            case R.id.tv_visit: //我的来访
                startActivity(new Intent(mContext, MyVisitActivity.class));
                break;
            default:
                break;
        }
    }

    private void initPop() {
        // The popup is anchored at the bottom of the activity's decor view with no offset.
        SharePopWindow mSharePopWindow = new SharePopWindow(mContext);
        mSharePopWindow.setAnimationStyle(R.style.popwindow_anim_style);
        mSharePopWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        UMImage image = new UMImage(mContext, R.mipmap.show_logo);
        // The shared item is a web link to the invitation page, titled with the app name and using
        // the app's logo as its thumbnail.
        UMWeb web = new UMWeb(NetUrlUtils.INVITATION_CODE);
        web.setTitle(TVCUtils.getAppName(mContext));
        web.setThumb(image);
        // The description reads the nickname of the stored user, which getUserInfo refreshes; for
        // the nickname Anna it reads "Anna邀请您加入" followed by the app name.
        web.setDescription(LoginCheckUtils.getUserInfo().getUser_nickname() + "邀请您加入" + TVCUtils.getAppName(mContext));
        mSharePopWindow.setOnRightClickListener(new SharePopWindow.OnRightClickListener() {
            @Override
            public void onClickWechat() {
                // All three platform buttons share the same web item and the same shareListener,
                // differing only in the SHARE_MEDIA target.
                new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                        .setCallback(shareListener).share();
            }

            @Override
            public void onClickCircle() {
                new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                        .setCallback(shareListener).share();
            }

            @Override
            public void onClickQQ() {
                new ShareAction(mContext).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                        .setCallback(shareListener).share();
            }
        });
    }

    /**
     * Only onError and onCancel do anything: an error shows the throwable's message, and a cancel
     * shows the platform's name.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @param media
         * @descrption 开始分享
         */
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        /**
         * @param platform 平台类型
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        /**
         * @param platform 平台类型
         * @param t        错误原因
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            toast(t.getMessage());
        }

        /**
         * @param platform 平台类型
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            toast(platform.getName());

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen reloads the user; a cancelled login
        // leaves the header unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                //登录回调后刷新用户信息
                getUserInfo();


            }
        }

    }


    /**
     * Posts a JSON request to the certification endpoint with no parameters added here, and stores
     * the parsed AttestationBean for the identity item. Errors show a toast, and failures leave
     * the previous value.
     */
    private void getInformation() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CERTIFICATION_INFORMATION)
                .json()
                .post()
                .build()
                .noEnqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {

                        attestationBean = JSONUtils.jsonString2Bean(data, AttestationBean.class);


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
     * 获取用户信息
     */
    private void getUserInfo() {
        // Posts the stored user's id, then saves the answer as the current user and fills the
        // header from it.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", LoginCheckUtils.getUserInfo().getId())
                .post()
                .build()
                .noEnqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        mUserInfo = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                        // The token from the response is replaced with the stored one, so the
                        // setToken call below writes back the token already stored.
                        mUserInfo.setUser_token(MyApplication.mPreferenceProvider.getToken());
                        //存储一下用户ID
                        MyApplication.mPreferenceProvider.setUId(mUserInfo.getId() + "");
                        //添加新的存储token
                        MyApplication.mPreferenceProvider.setToken(mUserInfo.getUser_token());
                        //存储一下用户图片
                        MyApplication.mPreferenceProvider.setMySelfImHead(mUserInfo.getHead_img());
                        // Saving here keeps LoginCheckUtils.getUserInfo current for the agent
                        // check and for the share description.
                        LoginCheckUtils.saveUserInfo(mUserInfo);


                        tvName.setText(mUserInfo.getUser_nickname());
                        // Any non-zero vip value gives black name text, and 0 gives white.
                        tvName.setTextColor(mUserInfo.getVip() != 0 ? getResources().getColor(R.color.color_black) : getResources().getColor(R.color.white));
                        tvMineId.setText("ID:" + mUserInfo.getId());
                        // The invite code is written only when is_agent is 1; for other values the
                        // text view keeps whatever it showed before.
                        if (mUserInfo.getIs_agent() == 1) {
                            tvInvitationCode.setText("邀请码：" + mUserInfo.getInvite_code());
                        }

                        // For example, vip 0 hides the badge, vip 2 shows "年VIP", and any other
                        // non-zero value such as 1 shows "VIP".
                        if (mUserInfo.getVip() == 0) {
                            ivVip.setVisibility(View.GONE);
                        } else {
                            if (mUserInfo.getVip() == 2) {
                                ivVip.setText("年VIP");
                            } else {
                                ivVip.setText("VIP");
                            }
                            ivVip.setVisibility(View.VISIBLE);
                        }
                        GlideUtils.loadCircleImage(mContext, mUserInfo.getHead_img(), ivHeader);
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


    @Override
    public void onResume() {
        super.onResume();
        // Both requests run again on every resume while logged in, so returning from any of the
        // opened screens reloads the header and the certification data.
        if (LoginCheckUtils.checkUserIsLogin(mContext)) {

            //获取用户信息
            getUserInfo();
            getInformation();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        // Only type 1 is handled. Its data is cast to HashMap<String, String>, which throws a
        // ClassCastException if the posted data is another type, and its values are only logged as
        // JSON.
        if (event.getType() == 1) {
            LogUtils.e("TAG", "1111111111111");
            HashMap<String, String> data = (HashMap<String, String>) event.getData();
            LogUtils.e("TAG", JSONUtils.toJsonString(data.values()));
        }

    }

}
