/*
 * Hosts the five-page main screen shown after login and ties it to the chat client, device
 * location and several startup server calls. initData registers this activity as a chat message
 * listener, builds the pages, requests permissions (location tracking starts only if all are
 * granted), makes the floating test button draggable, reports the user online and may show the
 * questionnaire popup. Every chat callback sends a refresh broadcast and recounts unread messages
 * onto the badge of the rbMainService button, and new messages also raise a system notification.
 * Buttons and an EventBus event select pages by index, so the fragment order built in initFragment
 * must match those indices. onDestroy removes the listener, EventBus, location and receiver
 * registrations made during setup.
 */
package com.ixvera.setchat;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixvera.commoncore.utils.DensityUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.setchat.adapter.MainViewPagerAdapter;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.base.LazyBaseFragments;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.pop.AuthenticationPop;
import com.ixvera.setchat.receiver.CallReceiver;
import com.ixvera.setchat.ui.bean.AttestationBean;
import com.ixvera.setchat.ui.bean.EventMessage;
import com.ixvera.setchat.ui.bean.LookUpVoice;
import com.ixvera.setchat.ui.bean.TopicBean;
import com.ixvera.setchat.ui.bean.TopicResultBean;
import com.ixvera.setchat.ui.bean.UserConfigurationBean;
import com.ixvera.setchat.ui.bean.UserInfoBean;
import com.ixvera.setchat.ui.dynamic.DynamicFragment;
import com.ixvera.setchat.ui.home.HomeFragment;
import com.ixvera.setchat.ui.login.LoginActivity;
import com.ixvera.setchat.ui.matching.MatchingFragment;
import com.ixvera.setchat.ui.matching.MatchingNanFragment;
import com.ixvera.setchat.ui.message.MessageFragment;
import com.ixvera.setchat.ui.mine.MineFragment;
import com.ixvera.setchat.ui.mine.activity.TestActivity;
import com.ixvera.setchat.utils.AppKillInform;
import com.ixvera.setchat.utils.EventBusUtils;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.ixvera.setchat.widget.NoScrollViewPager;
import com.ixvera.setchat.widget.pop.TestTopicPopWindow;
import com.ixvera.setchat.widget.pop.TopicResultPopWindow;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.EMLog;
import com.permissionx.guolindev.PermissionX;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class MainActivity extends BaseActivity implements EMMessageListener {

    /**
     * Log tag shared by LogUtils, Log and EMLog calls in this class.
     */
    private static final String TAG = "MainActivity";

    @BindView(R.id.rb_main_home)
    RadioButton rbMainHome;
    @BindView(R.id.rb_main_discount)
    RadioButton rbMainDiscount;
    @BindView(R.id.rb_main_service)
    RadioButton rbMainService;
    @BindView(R.id.rb_main_mine)
    RadioButton rbMainMine;
    /**
     * Page container; the click handler always switches with smoothScroll false, so page changes
     * jump without animation.
     */
    @BindView(R.id.vp_main)
    NoScrollViewPager vpMain;
    @BindView(R.id.rl_show_message)
    RelativeLayout rlShowMessage;
    /**
     * Kept as a field, not only in the page list, so onActivityResult can forward every result to
     * it.
     */
    MineFragment mineFragment;
    @BindView(R.id.rl_test)
    RelativeLayout rlTest;

    /**
     * Fragment manager handed to the page adapter.
     */
    private FragmentManager mFragmentManager;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast.
     */
    private long mPressedTime = 0;
    /**
     * Created only by initAnswer, so it stays null when the questionnaire is already done;
     * dispatchTouchEvent and getSoulTest both depend on that.
     */
    private TestTopicPopWindow mTestTopicWindow;
    /**
     * Result popup shown after a successful answer submission; also created only in initAnswer.
     */
    private TopicResultPopWindow mResultPopWindow;

    @Override
    protected void initData() {
        // Registers before any other setup, so the message callbacks, which call
        // getUnReadMessageNumber, can arrive once this line has run; onDestroy removes the
        // listener.
        EMClient.getInstance().chatManager().addMessageListener(this);
        // Must exist before initFragment, which registers it for the incoming-call broadcast.
        mCallReceiver = new CallReceiver();
        initFragment();
        //申请定位权限
        initPermission();
        // Only attaches the drag-and-snap touch handling to the floating test view; it does not
        // show it.
        initTran();
        // Reports state "1" when the main screen starts; onBackPressed reports "2" on exit.
        setLineState("1");
        initKillInform();//设置通知相关权限
        // 还没做过灵魂测试（登录时按 is_con 保存，提交答案后置为 true）就弹出测试题
        if (!MyApplication.mPreferenceProvider.getIsCert()) initAnswer();

    }

    private void initFragment() {
        //注册来电广播
        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        // Uses the call manager's own incoming-call action string, so only that broadcast reaches
        // CallReceiver; it is unregistered in onDestroy.
        mContext.registerReceiver(mCallReceiver, callFilter);
        mFragmentManager = getSupportFragmentManager();
        // List order sets page indices 0 to 4 (home, dynamic, matching, message, mine), which
        // onViewClicked and onReceiveEvent rely on.
        ArrayList<LazyBaseFragments> list = new ArrayList<>();
        HomeFragment homeFragment = new HomeFragment();
        DynamicFragment dynamicFragment = new DynamicFragment();
        // 配对页按性别：男（1）为匹配，女为匹配收益，与 rb_main_tea 的状态栏分支一致
        LazyBaseFragments matchingFragment = LoginCheckUtils.getUserInfo().getSex() == 1 ? new MatchingNanFragment() : new MatchingFragment();
        MessageFragment messageFragment = new MessageFragment();
        mineFragment = new MineFragment();
        list.add(homeFragment);
        list.add(dynamicFragment);
        list.add(matchingFragment);
        list.add(messageFragment);
        list.add(mineFragment);
        MainViewPagerAdapter mainViewPagerAdapter = new MainViewPagerAdapter(mFragmentManager, list);
        vpMain.setAdapter(mainViewPagerAdapter);
        // Refreshes the stored profile from the server; runs once per creation, not on every
        // resume.
        getUserInfo();
        checkVersionUpdate();
        // Badge view created here is reused by every later getUnReadMessageNumber call, which
        // rebinds it to the message button each time.
        qBadgeView = new QBadgeView(mContext);
        // Held as a field so onDestroy can remove the same listener instance it added here.
        mConnectionListener = new MyConnectionListener();
        EMClient.getInstance().addConnectionListener(mConnectionListener);
        EventBusUtils.register(this);
        // Listens for the "com.ixvera.logout" action; the receiver only logs, and onDestroy
        // unregisters it.
        mContext.registerReceiver(broadcastReceiver, new IntentFilter("com.ixvera.logout"));
        // Built up front so getInformation's callback only fills and shows it.
        mAuthenticationPop = new AuthenticationPop(mContext);

        // The certification status check runs only for users whose sex value is 0.
        if (LoginCheckUtils.getUserInfo().getSex() == 0){
            getInformation();
        }
        lookupVoice();
    }

    /**
     * Fetches the current user's profile and rewrites the locally stored id, token, chat avatar
     * and user object from it.
     */
    private void getUserInfo() {

        // Sends an empty user_id when no user is stored, instead of skipping the request.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", LoginCheckUtils.getUserInfo() != null ?
                        LoginCheckUtils.getUserInfo().getId() : "").post().build().noEnqueue(mContext, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String data, String msg) {
                UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                // The stored token overrides whatever token the response carried, and setToken
                // below writes that same value back.
                userInfoBean.setUser_token(MyApplication.mPreferenceProvider.getToken());
                // Id is stored as a string built by concatenation, so a numeric id such as 42 is
                // saved as "42".
                MyApplication.mPreferenceProvider.setUId(userInfoBean.getId() + "");
                MyApplication.mPreferenceProvider.setToken(userInfoBean.getUser_token());
                MyApplication.mPreferenceProvider.setMySelfImHead(userInfoBean.getHead_img());
                // Saves the whole object, including the token set above, so later getUserInfo
                // lookups see the refreshed profile.
                LoginCheckUtils.saveUserInfo(userInfoBean);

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
     * Asks the server for the user's certification record and shows the authentication popup only
     * when its status is 2; any other status, error or failure shows nothing.
     */
    private void getInformation() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CERTIFICATION_INFORMATION).json().post().build().noEnqueue(mContext, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String data, String msg) {
                AttestationBean attestationBean = JSONUtils.jsonString2Bean(data, AttestationBean.class);
                // Status 2 is the only value that opens the popup; the popup itself receives the
                // whole bean for its content.
                if (attestationBean.getStatus() == 2) {
                    mAuthenticationPop.setContent(attestationBean);
                    // Anchored to the decor view at the centre with no offset, the same anchoring
                    // every popup in this class uses.
                    mAuthenticationPop.showAtLocation(MainActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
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
     * Pulls a list of pending messages from the server and writes each one into the local chat
     * store as if it had been received.
     */
    private void lookupVoice() {// 请求解锁语音
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.lookup_voice).json().post().build().noEnqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                try {
                    // An empty list saves nothing and sends no broadcast.
                    List<LookUpVoice> list = JSONUtils.jsonString2Beans(data, LookUpVoice.class);
                    // Each entry produces one saved message and one refresh broadcast, so three
                    // entries send three broadcasts.
                    for (int i = 0; i < list.size(); i++) {
                        // 作为收到的文本消息存入本地会话
                        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                        // The sender is the entry's user_id as a string, so the message lands in
                        // that user's one-to-one conversation.
                        message.setFrom(String.valueOf(list.get(i).getUser_id())); // 好友id
                        EMTextMessageBody txtBody = new EMTextMessageBody(list.get(i).getMessage());
                        message.addBody(txtBody);
                        message.setChatType(EMMessage.ChatType.Chat);
                        message.setStatus(EMMessage.Status.SUCCESS);
                        // Stored locally only; nothing is sent to the other user.
                        EMClient.getInstance().chatManager().saveMessage(message);
                        sendBroadcast(new Intent("com.ixvera.refreshMessage"));//刷新广播

                    }

                }catch (Exception e){
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Unlike the other requests here, a server error on this call is shown to the user
                // as a toast.
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * 初始化灵魂测试弹窗
     */
    private void initAnswer() {
        // Both popups are created before the fetch so the request callback and the answer listener
        // can use them.
        mTestTopicWindow = new TestTopicPopWindow(mContext);
        mResultPopWindow = new TopicResultPopWindow(mContext);
        //获取灵魂测试题目
        getSoulTest();
        //答完题后提交答案
        mTestTopicWindow.setOnButtonClickListener(answer -> submitAnswer(answer));
        // Tapping the result popup's button opens the same test screen as the floating test view.
        mResultPopWindow.setOnButtonClickListener(() -> startActivity(new Intent(mContext, TestActivity.class)));
    }

    /**
     * 灵魂测试题目获取
     */
    private void getSoulTest() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.EXTRACT_TOPIC).json().post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                // Only a non-empty question list leads to the popup; an empty list leaves the user
                // without any prompt this session.
                List<TopicBean> list = JSONUtils.jsonString2Beans(data, TopicBean.class);
                if (list.size() > 0) {
                    try {
                        //题目信息在弹窗中设置
                        mTestTopicWindow.setListContent(list);
                        // Skips showing when the activity is finishing, since a popup cannot
                        // attach to a window being torn down; the questions are still set on the
                        // popup.
                        if (!mContext.isFinishing()) {
                            //显示测试题弹窗
                            mTestTopicWindow.showAtLocation(MainActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * 提交测试答案
     */
    private void submitAnswer(String answer) {
        // Submits the answer string as a form parameter named "answer".
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SUBMIT_ANSWER)
                .addParam("answer", answer)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                TopicResultBean resultBean = JSONUtils.jsonString2Bean(data, TopicResultBean.class);
                // Marking the test as done here means the next initData skips initAnswer; on error
                // or failure the flag stays false and the questionnaire is offered again on the
                // next start.
                MyApplication.mPreferenceProvider.setIsCert(true);
                // Fills the result popup from the parsed result before showing it.
                mResultPopWindow.setListContent(resultBean);
                mResultPopWindow.showAtLocation(MainActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }

            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the question popup is showing, every touch on the activity is dropped by returning
        // false, so touches outside the popup cannot dismiss it or reach the screen behind.
        if (mTestTopicWindow != null && mTestTopicWindow.isShowing()){
            //拦截点击事件防止取消弹窗
            return false;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Created in initData and registered in initFragment, so onDestroy's null check only matters
     * if setup stopped before that.
     */
    CallReceiver mCallReceiver;

    @OnClick({R.id.rb_main_home, R.id.rb_main_discount, R.id.rb_main_tea, R.id.rb_main_service, R.id.rb_main_mine, R.id.rl_test, R.id.iv_close_test})
    public void onViewClicked(View view) {
        // Each tab case moves the pager to its index and sets the light or dark status bar icons
        // for that page.
        switch (view.getId()) {
            case R.id.rb_main_home:
                vpMain.setCurrentItem(0, false);
                rbMainHome.setChecked(true);
                rbMainDiscount.setChecked(false);
                rbMainService.setChecked(false);
                rbMainMine.setChecked(false);
                StatusBarUtils.setAndroidNativeLightStatusBar(mContext, false);
                break;
            case R.id.rb_main_discount:
                vpMain.setCurrentItem(1, false);
                rbMainHome.setChecked(false);
                rbMainDiscount.setChecked(true);
                rbMainService.setChecked(false);
                rbMainMine.setChecked(false);
                StatusBarUtils.setAndroidNativeLightStatusBar(mContext, true);

                break;
            // The matching page has no bound button field, so every bound button is unchecked
            // here; its status bar icons follow the same sex check that chose the fragment in
            // initFragment.
            case R.id.rb_main_tea:
                vpMain.setCurrentItem(2, false);
                rbMainHome.setChecked(false);
                rbMainDiscount.setChecked(false);
                rbMainService.setChecked(false);
                rbMainMine.setChecked(false);
                // Sex 1 gets dark-background status icons (light flag false) and any other value
                // gets the light flag, matching MatchingNanFragment versus MatchingFragment.
                if (LoginCheckUtils.getUserInfo().getSex() == 1) {
                    StatusBarUtils.setAndroidNativeLightStatusBar(mContext, false);
                } else {
                    StatusBarUtils.setAndroidNativeLightStatusBar(mContext, true);
                }

                break;
            case R.id.rb_main_service:
                // Index 3 is the message page, which is why the unread badge is bound to
                // rbMainService.
                vpMain.setCurrentItem(3, false);
                rbMainHome.setChecked(false);
                rbMainDiscount.setChecked(false);
                rbMainService.setChecked(true);
                rbMainMine.setChecked(false);
                StatusBarUtils.setAndroidNativeLightStatusBar(mContext, true);
                break;
            case R.id.rb_main_mine:
                vpMain.setCurrentItem(4, false);
                rbMainHome.setChecked(false);
                rbMainDiscount.setChecked(false);
                rbMainService.setChecked(false);
                rbMainMine.setChecked(true);
                StatusBarUtils.setAndroidNativeLightStatusBar(mContext, false);
                break;
            case R.id.rl_test:
                // Same destination as the result popup's button.
                startActivity(new Intent(mContext, TestActivity.class));
                break;
            case R.id.iv_close_test:
                // Hiding the floating view is not saved, so it is set up again on the next
                // creation.
                rlTest.setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        // Only event type 2 is handled, sending the user back to the home page; any other type is
        // ignored.
        switch (event.getType()) {
            case 2:
                rbMainHome.setChecked(true);
                vpMain.setCurrentItem(0, false);
                StatusBarUtils.setAndroidNativeLightStatusBar(mContext, false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Exits only when two presses fall within 2000 ms: a press at 10000 ms toasts and records
        // 10000, a second at 11500 ms (gap 1500) exits, while one at 12500 ms (gap 2500) toasts
        // again and records 12500.
        long currentTime = System.currentTimeMillis();
        if (currentTime - mPressedTime > 2000) {
            ToastUtils.show(mContext, "再按一次退出程序");
            mPressedTime = currentTime;
        } else {
            //退出后离线
            setLineState("2");
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed on to the mine page after the base
        // class sees it.
        mineFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Logs the grant results for every request code; PermissionX in initPermission does its
        // own result handling.
        LogUtils.e(TAG, Arrays.toString(grantResults) + "*******" + grantResults.length);
        switch (requestCode) {
            case 0x7B:
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        int result = grantResults[i];
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that must contain every view id bound and clicked in this class.
        return R.layout.activity_main;
    }

    @Override
    protected int getStatusBarColor() {
        // Transparent status bar colour lets page content draw under it; each page then picks icon
        // contrast via setAndroidNativeLightStatusBar.
        return R.color.transparent;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Starts with dark-background status icons, matching the home page shown first.
        StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        sendBroadcast(new Intent("com.ixvera.refreshMessage"));//刷新广播
        getUnReadMessageNumber();//获取未读消息

        if (list.size() > 0){
            EMMessage message = list.get(0);
            Log.e(TAG, "onMessageReceived: "+message.toString() );
            try {
                // The cast throws for any non-text body, which sends control to the catch branch
                // below.
                EMTextMessageBody textBody = (EMTextMessageBody)message.getBody();
                // The title is the display name stored for this chat id in local preferences.
                String imId = message.getUserName();
                String userName = MyApplication.mPreferenceProvider.getIMUserName(imId);
                sendNotification(userName, textBody.getMessage());
            } catch (Exception e) {
              // Non-text messages and any other failure above fall back to the sender id and a
              // fixed notification text.
              String fromId = message.getFrom();
              String userName =MyApplication.mPreferenceProvider.getIMUserName(fromId);
                sendNotification(userName,"红包");
            }
        }

         LogUtils.e("nnnnnnnnnnnnnn", "1111111111111111");
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        // Command messages update the list and badge but raise no notification.
        sendBroadcast(new Intent("com.ixvera.refreshMessage"));//刷新广播
        getUnReadMessageNumber();//获取未读消息

    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
        sendBroadcast(new Intent("com.ixvera.refreshMessage"));//刷新广播
        getUnReadMessageNumber();//获取未读消息
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
        sendBroadcast(new Intent("com.ixvera.refreshMessage"));//刷新广播
        getUnReadMessageNumber();//获取未读消息
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {
        sendBroadcast(new Intent("com.ixvera.refreshMessage"));//刷新广播
        getUnReadMessageNumber();//获取未读消息
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object change) {
        sendBroadcast(new Intent("com.ixvera.refreshMessage"));//刷新广播
        getUnReadMessageNumber();//获取未读消息
    }

    /**
     * Called once from initFragment.
     */
    private void checkVersionUpdate() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounting on every resume keeps the badge right after returning from a chat screen
        // where messages were read.
        getUnReadMessageNumber();
        // Refreshes the stored online state on every resume.
        userConfiguration();
    }

    //在线状态
    private void userConfiguration() {

        // Fetches the user's configuration and stores only its is_online value; errors and
        // failures leave the stored value unchanged.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.USER_CONFIGURATION)
                .post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                UserConfigurationBean configurationBean = JSONUtils.jsonString2Bean(data, UserConfigurationBean.class);
                MyApplication.mPreferenceProvider.setOnlineState(configurationBean.getIs_online());

            }

            @Override
            public void onError(int code, String error) {


            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * 环信未读消息
     */
    public void getUnReadMessageNumber() {
        //获取未读消息的方法
        final int number = EMClient.getInstance().chatManager().getUnreadMessageCount();
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so this method can be called from any thread; the count is read before
        // posting.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //在消息按钮上显示未读数角标

                qBadgeView.bindTarget(rbMainService).setBadgeNumber(number)
                        .setBadgeGravity(Gravity.END | Gravity.TOP)//位置显示
                        .setGravityOffset(0, 0, true) //偏移量
                        .setBadgeTextSize(10, true);
            }
        });
    }

    /**
     * Set in initFragment; shared by every badge update.
     */
    QBadgeView qBadgeView;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering from EventBus stops onReceiveEvent from being called on a destroyed
        // activity.
        EventBusUtils.unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(this);
        EMClient.getInstance().removeConnectionListener(mConnectionListener);
        // Null when the permissions were not all granted or setup threw before the client was
        // built, so location is only stopped when it was started.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // An exception from either unregister call is caught and logged so that onDestroy
        // completes.
        try {
            if (mCallReceiver != null) {
                unregisterReceiver(mCallReceiver);
            }
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }
        }catch (Exception e){
            Log.e("pppppplllllllll", "onDestroy: Exception" );
        }

    }

    /**
     * Receives the "com.ixvera.logout" broadcast and only logs it.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("pppppplllllllll", "onReceive: BroadcastReceiver" );
        }
    };

    private void sendNotification(String contentTitle,String contentText) {
        // Tapping the notification reopens this activity, and CLEAR_TOP closes any activities
        // stacked above an existing instance.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        // Uses the device's default notification sound.
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "")
                        .setTicker(contentTitle)
                        .setSmallIcon(R.mipmap.icon_logo)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 (O); below that the builder's settings are used without
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("", contentTitle, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // The fixed id 0 means each new notification replaces the previous one, so only the latest
        // message is shown.
        notificationManager.notify(0 , notificationBuilder.build());
    }

    /**
     * Runs only when the app's notifications are disabled; in that case it may ask for a battery
     * optimization exemption and then opens the notification settings.
     */
    private void initKillInform() {
        //设置通知相关权限
        if (!AppKillInform.isNotificationEnabled(getApplicationContext())) {
            // The battery optimization query and request action exist only from API 23 (M).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断是否禁用省电模式
                if (!((PowerManager) getSystemService(POWER_SERVICE)).isIgnoringBatteryOptimizations(getPackageName())) {
                    Intent powerIntent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    // The package: URI names this app as the one to exempt.
                    powerIntent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(powerIntent);
                }
            }
            // Opened even when the battery screen was also started, so the user may meet both
            // screens in turn.
            AppKillInform.toNotificationSetting(getApplicationContext());
        }
    }

    /**
     * Shows the reason, sends the user to login in a new task, and closes this screen; the block
     * runs on the UI thread because the connection callback that calls it may run elsewhere.
     */
    protected void onUserException(String exception) {
        runOnUiThread(new Runnable() {
            public void run() {
                ToastUtils.show(mContext, exception);
                EMLog.e(TAG, "onUserException: " + exception);
                Intent intent = new Intent(mContext, LoginActivity.class);
                // NEW_TASK is set on the intent, so it can start from the application-level
                // context if mContext is one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Finishing runs onDestroy, which removes the chat listeners registered for this
                // session.
                finish();
            }
        });
    }

    /**
     * Built in initFragment and filled by getInformation when status is 2.
     */
    private AuthenticationPop mAuthenticationPop;
    /**
     * Same instance added in initFragment and removed in onDestroy.
     */
    private MyConnectionListener mConnectionListener;

    //连接监听
    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            // Every disconnect is logged with its code before the checks below.
            EMLog.d("global listener", "onDisconnect" + error);

            // Each listed code sends its own message through onUserException, which returns the
            // user to login; any other code, such as a plain network drop, only gets the log line
            // above.
            if (error == 207) {
                onUserException("您的账号已被移除");
            } else if (error == 206) {
                onUserException("您的账号在其他设备登录，请重新登录");
            } else if (error == 305) {
                onUserException("您的账号被禁止登录，请联系管理员");
            } else if (error == 216) {
                onUserException("您的密码已被更改，请重新登录");
            } else if (error == 217) {
                onUserException("您的账号在其他设备登录，请重新登录");
            }
        }
    }

    /**
     * Created only by initLocationOption; stays null without full permission grants.
     */
    private AMapLocationClient mLocationClient;

    /**
     * Starts high-accuracy location; any exception during setup is printed and location stays off.
     * onDestroy stops it.
     */
    private void initLocationOption() {
        try {
            // Any exception during setup is caught below, leaving location off but mLocationClient
            // possibly already set.
            mLocationClient = new AMapLocationClient(mContext);
            mLocationClient.setLocationListener(mAMapLocationListener);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            // High-accuracy mode with the other option values left at their defaults.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(locationOption);
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives location fixes from the client built in initLocationOption and forwards each
     * successful fix to the server.
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null fix is ignored; error code 0 marks a successful one.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    double latitude = amapLocation.getLatitude();
                    double longitude = amapLocation.getLongitude();
                    // Every successful fix is posted, so a client that keeps updating sends one
                    // request per fix.
                    changeLocation(latitude, longitude);

                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Posts latitude and longitude as form parameters; the response and any error are ignored.
     */
    private void changeLocation(double lat, double lng) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.UPDATE_MY_LOCATION)
                .addParam("lat", lat)
                .addParam("lng", lng)
                .post().build().noEnqueue(mContext, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String data, String msg) {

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
     * Shared between the touch events of one drag: ACTION_DOWN sets them, ACTION_MOVE and
     * ACTION_UP read them.
     */
    private float downX = 0, downY = 0, downViewX = 0;//按下时的触摸坐标及控件X坐标

    /**
     * Makes the floating test view draggable inside the screen and snaps it to the nearer side
     * edge on release, while a tap without movement still reaches its click handler.
     */
    private void initTran() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // The usable height leaves 52 dp at the bottom, so the view cannot be dragged below that
        // band.
        int screenHeight = dm.heightPixels - DensityUtil.dip2px(mContext, 52);

        rlTest.setOnTouchListener((view, motionEvent) -> {
            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // These are coordinates inside the view; as the view follows the finger the
                    // touch point stays near the same spot in it, so each move gives the finger's
                    // shift since the last event.
                    downX = motionEvent.getX();
                    downY = motionEvent.getY();
                    // The view's position at press time is kept to tell a drag from a tap on
                    // release.
                    downViewX = rlTest.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: pressed at local x 40, a move to local x 55 gives moveX 15, so the
                    // view shifts 15 pixels right.
                    float moveX = motionEvent.getX() - downX;
                    float moveY = motionEvent.getY() - downY;
                    float lastX = rlTest.getX() + moveX;
                    float lastY = rlTest.getY() + moveY;
                    float movePhoneX = rlTest.getHeight() + lastX;
                    float movePhoneY = rlTest.getWidth() + lastY;

                    // Example with a 1080-pixel wide screen and a view 150 pixels each way: a
                    // lastX whose far edge passes 1080 puts the view at x 930; a lastX of 0 or
                    // less pins it at 0.
                    if (movePhoneX > screenWidth) {
                        rlTest.setX(screenWidth - (rlTest.getHeight()));
                    } else if (lastX <= 0) {
                        rlTest.setX(0);
                    } else {
                        rlTest.setX(lastX);
                    }
                    if (movePhoneY > screenHeight) {
                        rlTest.setY(screenHeight - (rlTest.getWidth()));
                    } else if (lastY <= 0) {
                        // Dragging to or above the top puts the view at y 100 rather than 0.
                        rlTest.setY(100);
                    } else {
                        rlTest.setY(lastY);
                    }

                    // Consuming moves keeps the drag under this listener.
                    return true;
                case MotionEvent.ACTION_UP:
                    float newX = rlTest.getX();
                    // Integer halving: on a 1080-pixel screen the midpoint is 540, so a view left
                    // at x 600 snaps to 1080 minus its width and one at x 500 snaps to 0.
                    if (rlTest.getX() > (screenWidth / 2)) {
                        rlTest.setX(screenWidth - (rlTest.getWidth()));
                    } else {
                        rlTest.setX(0);
                    }
                    // Compares the snapped start position with the pre-snap release position; any
                    // drag returns true so the release does not count as a click, and an unmoved
                    // tap falls through to false so onViewClicked opens the test screen.
                    if (downViewX != newX) {
                        return true;
                    }
                    break;
            }
            // Returning false for the press lets the view's own touch handling see it, which is
            // what lets a tap count as a click.
            return false;
        });
    }

    private void initPermission() {
        // Location tracking starts only when all four permissions, both storage ones included, are
        // granted; any denial leaves it off with no further prompt here.
        PermissionX.init(this).permissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        initLocationOption();
                    }
                });
    }

    /**
     * Reports the given online state to the server; the result is ignored, so a failed report is
     * not retried.
     */
    private void setLineState(String state) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SET_LINE_STATE).addParam("is_online", state).post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {

            }

            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }
}
