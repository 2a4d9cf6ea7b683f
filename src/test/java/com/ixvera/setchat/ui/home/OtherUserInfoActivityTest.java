/*
 * Robolectric tests drive OtherUserInfoActivity and the screens it starts (RewardActivity,
 * PictureActivity, EnlargePhotoActivity) against StandInBackend, which is started fresh for every
 * test. Each test logs in first, either as a new account through StandInBackend.logIn or as a
 * seeded user through the LoginActivity held in host. It then opens a profile and waits for the
 * name to load before tapping. Helpers click and idle the main looper, find views in the latest
 * popup window, lay out RecyclerViews to reach a row, and read the last IM message of the
 * "jiliao"+id conversation. Every asynchronous outcome is polled with waitUntil rather than
 * assumed right after a tap.
 */
package com.ixvera.setchat.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.StandInBackend;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.config.Constants;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.PictureBean;
import com.ixvera.setchat.ui.home.picture.PictureActivity;
import com.ixvera.setchat.ui.home.reward.RewardActivity;
import com.ixvera.setchat.ui.login.LoginActivity;
import com.ixvera.setchat.ui.message.ChatActivity;
import com.ixvera.setchat.ui.mine.activity.MemberActivity;
import com.ixvera.setchat.ui.mine.activity.RechargeActivity;
import com.ixvera.setchat.widget.enlarphoto.EnlargePhotoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ixvera.setchat.StandInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's profile (OtherUserInfoActivity), its popups, the gift ranking and the album. */
@RunWith(RobolectricTestRunner.class)
public class OtherUserInfoActivityTest {
    /** Start-up users of the stand-in (password abc123): a member with coins and a voice greeting, a certified woman
     *  with an album and a gift from the member, a user in do-not-disturb. */
    private static final String MEMBER = "13900000801", WOMAN = "13900000802", QUIET = "13900000803";
    /**
     * Started in setUp and shared by the whole test: it is the context for the direct backend
     * calls in idOf and logInNew, and the login screen that logInAs types into.
     */
    private LoginActivity host;

    @Before
    public void setUp() throws Exception {
        // The backend must be running before LoginActivity is set up, since the screen and every
        // later helper reach it.
        StandInBackend.start();
        host = start(LoginActivity.class, null);
        imLogout();
    }

    @After
    public void tearDown() throws Exception {
        // Runs tasks still posted to the main looper while the backend is up, so they do not fire
        // after it has stopped.
        shadowOf(Looper.getMainLooper()).idle();
        StandInBackend.stop();
        imLogout();
    }

    /** The profile shows the user, their gifts and first three photos; an uncertified woman's job is 保密; one's own id closes. */
    @Test
    public void viewProfile() {
        // The returned id is kept so the last step can open the viewer's own profile.
        int me = logInNew();
        OtherUserInfoActivity profile = open(idOf(WOMAN), false);
        assertEquals("教育", text(profile, R.id.tv_job));
        assertEquals("杭州", text(profile, R.id.tv_city));
        // Gifts and photos arrive after the name, so both counts are polled: one gift and the
        // first three album photos.
        waitUntil(() -> count(profile, R.id.rlv_gift) == 1 && count(profile, R.id.rlv_pic) == 3);

        assertEquals("保密", text(open(idOf(QUIET), false), R.id.tv_job));
        // No curOnline extra is passed; the screen finishes itself in create when the userId is
        // the logged-in user's own.
        assertTrue(start(OtherUserInfoActivity.class, new Intent().putExtra("userId", me)).isFinishing());
    }

    /** +关注 follows at once; 已关注 asks "确认取消关注对方？" and the confirm unfollows. */
    @Test
    public void followAndUnfollow() {
        logInNew();
        OtherUserInfoActivity profile = open(idOf(WOMAN), false);
        // The first tap follows directly with no popup; the label flips only after the request
        // returns, hence the wait.
        tap(profile, R.id.tv_follow);
        waitToast("关注成功");
        waitUntil(() -> text(profile, R.id.tv_follow).equals("已关注"));
        tap(profile, R.id.tv_follow);
        // The second tap, with the label now 已关注, opens a confirm popup instead of unfollowing at
        // once.
        assertEquals("确认取消关注对方？", text(pop(R.id.tv_content)));
        tap(pop(R.id.tv_sure));
        waitToast("取消关注成功");
        waitUntil(() -> text(profile, R.id.tv_follow).equals("+关注"));
    }

    /** Before the profile has come: a member's 打招呼 opens the chat, +关注 follows. */
    @Test
    public void tapsBeforeTheProfileCame() {
        int woman = idOf(WOMAN);
        logInAs(MEMBER);
        // The network is off while the screen starts, so the profile request brings no data and
        // the taps below run with nothing loaded; open() is not used because it would wait for a
        // name that never comes.
        StandInBackend.settle();
        StandInBackend.network(false);
        OtherUserInfoActivity profile = start(OtherUserInfoActivity.class, new Intent().putExtra("userId", woman));
        StandInBackend.settle();
        // The network is back on before the follow tap so that its request can succeed.
        StandInBackend.network(true);
        tap(profile, R.id.tv_say_hello);
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is checked exactly once.
        assertEquals("jiliao" + woman, shadowOf(profile).getNextStartedActivity().getStringExtra("userId"));
        tap(profile, R.id.tv_follow);
        waitToast("关注成功");
    }

    /** A member greets with a text (sent as an IM text) and may then chat; a voice greeting goes as an IM voice. */
    @Test
    public void greet() {
        int woman = idOf(WOMAN), other = idOf(QUIET);
        logInAs(MEMBER);
        // Storage permissions are granted up front because this test also sends a voice greeting.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        OtherUserInfoActivity profile = open(woman, false);
        RadioGroup choices = sayHello(profile);
        // Sending with no choice checked gives its toast at once, so the latest toast is read
        // without waiting.
        tap(pop(R.id.tv_send));
        assertEquals("请选择搭讪内容", ShadowToast.getTextOfLatestToast());
        choose(choices, "你好，可以认识一下吗？");
        waitToast("搭讪成功");
        assertEquals("你好，可以认识一下吗？", ((EMTextMessageBody) lastMessage(woman).getBody()).getMessage());
        // After a greeting the profile's is_distrub turns 1, and the same button then opens the
        // chat instead of the greeting popup.
        waitUntil(() -> profile.userInfoBean.getIs_distrub() == 1);
        tap(profile, R.id.tv_say_hello);
        assertEquals("jiliao" + woman, shadowOf(profile).getNextStartedActivity().getStringExtra("userId"));

        // A second profile is used because the first has already been greeted; the voice choice
        // labelled 3'' must arrive as a VOICE message whose length is 3.
        choose(sayHello(open(other, false)), "语音招呼 3''");
        waitUntil(() -> lastMessage(other) != null && lastMessage(other).getType() == EMMessage.Type.VOICE);
        assertEquals(3, ((EMVoiceMessageBody) lastMessage(other).getBody()).getLength());
    }

    /** A member opens the chat with the user; when both are online anyone may, and the chat is told so. */
    @Test
    public void sendMessage() {
        int woman = idOf(WOMAN);
        logInAs(MEMBER);
        OtherUserInfoActivity profile = open(woman, false);
        tap(profile, R.id.tv_send_message);
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("jiliao" + woman, chat.getStringExtra("userId"));

        logInNew();
        // Marks the viewer online; with curOnline true passed by open, both sides count as online,
        // so a non-member may message and the chat receives onLineState true.
        MyApplication.mPreferenceProvider.setOnlineState("1");
        OtherUserInfoActivity online = open(woman, true);
        tap(online, R.id.tv_send_message);
        assertTrue(shadowOf(online).getNextStartedActivity().getBooleanExtra("onLineState", false));
    }

    /** A member's voice or video call opens the call screen as the caller; a user in do-not-disturb refuses both. */
    @Test
    public void startCall() {
        int woman = idOf(WOMAN), quiet = idOf(QUIET);
        logInAs(MEMBER);
        // Both permissions are granted so that the picker goes straight to the call screen.
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        OtherUserInfoActivity profile = open(woman, false);
        Intent call = call(profile, R.id.tv_call_audio);
        assertEquals(AudioActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("jiliao" + woman, call.getStringExtra("userId"));
        // The default is true, so the check fails if the extra is missing as well as when it is
        // true.
        assertFalse(call.getBooleanExtra("isComingCall", true));
        assertEquals(VideoActivity.class.getName(), call(profile, R.id.tv_call_video).getComponent().getClassName());

        // The do-not-disturb user refuses each call type with its own toast, and no screen starts.
        OtherUserInfoActivity refusing = open(quiet, false);
        tap(refusing, R.id.tv_audio);
        tap(pop(R.id.tv_call_audio));
        waitToast("对方设置不接收语音通话");
        tap(refusing, R.id.tv_audio);
        tap(pop(R.id.tv_call_video));
        waitToast("对方设置不接收视频通话");
    }

    /** The member gate: a non-member's greeting, message or call leads to membership, unless both are online. */
    @Test
    public void memberGate() {
        logInNew();
        // Only the camera is granted, which is enough for the final video call.
        grant(Manifest.permission.CAMERA);
        OtherUserInfoActivity profile = open(idOf(WOMAN), false);
        tap(profile, R.id.tv_say_hello);
        assertEquals("您还不是会员，请先充值会员", ShadowToast.getTextOfLatestToast());
        assertEquals(MemberActivity.class.getName(), next(profile));
        tap(profile, R.id.tv_send_message);
        assertEquals(MemberActivity.class.getName(), next(profile));
        tap(profile, R.id.tv_audio);
        // The call picker is not shown to a non-member: a toast plus the membership screen come
        // instead.
        assertEquals("暂不支持语音视频", ShadowToast.getTextOfLatestToast());
        assertEquals(MemberActivity.class.getName(), next(profile));

        MyApplication.mPreferenceProvider.setOnlineState("1");
        // With the viewer online and curOnline true, the same non-member reaches the video screen
        // without a membership.
        assertEquals(VideoActivity.class.getName(), call(open(idOf(WOMAN), true), R.id.tv_call_video).getComponent().getClassName());
    }

    /** A gift asks for the phone number (a 'GetPhone' IM message); once the coins run short, recharge opens. */
    @Test
    public void askForPhone() {
        int woman = idOf(WOMAN);
        logInAs(MEMBER);
        OtherUserInfoActivity profile = open(woman, false);
        tap(profile, R.id.tv_get_phone);
        tap(pop(R.id.tv_sure));
        // Confirming with no gift selected toasts at once without sending anything.
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        // Row 3 of the gift list is the gift whose name is checked below; the member's coins cover
        // it once but not a second time.
        giveGift(profile, 3);
        waitUntil(() -> lastMessage(woman) != null && lastMessage(woman).getType() == EMMessage.Type.CUSTOM);
        EMCustomMessageBody body = (EMCustomMessageBody) lastMessage(woman).getBody();
        assertEquals("GetPhone", body.event());
        assertEquals("城堡", body.getParams().get("giftName"));

        giveGift(profile, 3);
        waitToast("金币不足，请先充值");
        assertEquals(RechargeActivity.class.getName(), next(profile));
    }

    /** 拉黑 in the more menu blocks after the confirm; the menu then offers 取消拉黑, which unblocks. */
    @Test
    public void blockAndUnblock() {
        logInNew();
        OtherUserInfoActivity profile = open(idOf(WOMAN), false);
        tap(profile, R.id.iv_more);
        // The more menu is a popup; its 拉黑 row opens a second confirm popup, which pop then finds
        // because it is the latest.
        tap(pop(R.id.tv_shielding));
        tap(pop(R.id.tv_sure));
        waitToast("拉黑成功");
        waitUntil(() -> profile.userInfoBean.getIs_black() == 1);
        tap(profile, R.id.iv_more);
        // The menu rebuilds from the refreshed is_black, so its same row now reads 取消拉黑.
        assertEquals("取消拉黑", text(pop(R.id.tv_shielding)));
        tap(pop(R.id.tv_shielding));
        assertEquals("确认将对方从黑名单中删除？", text(pop(R.id.tv_content)));
        tap(pop(R.id.tv_sure));
        waitToast("已取消拉黑");
    }

    /** 举报 lists the server's reasons; choosing one reports the user. */
    @Test
    public void report() {
        logInNew();
        OtherUserInfoActivity profile = open(idOf(WOMAN), false);
        tap(profile, R.id.iv_more);
        tap(pop(R.id.tv_complaint));
        // The reasons load asynchronously; row waits for the second reason and the tap goes to its
        // title view.
        tap(row((RecyclerView) pop(R.id.rv_report), 1).findViewById(R.id.tv_title));
        waitToast("举报成功，我们会尽快处理");
    }

    /** The ranking lists who rewarded the user and, on the other tab, whom they rewarded (none here). */
    @Test
    public void giftRanking() {
        logInNew();
        OtherUserInfoActivity profile = open(idOf(WOMAN), false);
        tap(profile, R.id.llyt_reward);
        // Robolectric only records started intents, so the ranking screen is built from the
        // captured intent.
        RewardActivity reward = start(RewardActivity.class, shadowOf(profile).getNextStartedActivity());
        RecyclerView top = reward.findViewById(R.id.rlv_reward_top);
        assertEquals("会员阿杰", text(row(top, 0).findViewById(R.id.tv_name)));
        assertEquals("10", text(row(top, 0).findViewById(R.id.tv_diamonds)));
        tap(reward, R.id.tv_reward_other);
        // The other tab reloads the same list; with no rewards it empties and shows the no-data
        // view.
        waitUntil(() -> top.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, reward.findViewById(R.id.llyt_no_data).getVisibility());
    }

    /** A non-member's album: essence photos (also in the profile's grid) ask for membership, ordinary ones enlarge. */
    @Test
    public void browseAlbum() {
        logInNew();
        OtherUserInfoActivity profile = open(idOf(WOMAN), false);
        RecyclerView grid = profile.findViewById(R.id.rlv_pic);
        // In this album, row 0 of the grid is an essence photo and row 2 an ordinary one.
        tap(row(grid, 0));
        assertEquals("您还不是会员", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tap(row(grid, 2));
        Intent viewer = shadowOf(profile).getNextStartedActivity();
        // The viewer gets the whole photo list plus an index, so the entry at that index must be
        // the tapped photo's first image.
        assertEquals(((PictureBean) ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().get(2)).getImage()[0],
                viewer.getStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO).get(viewer.getIntExtra(Constants.EXTRA_ENLARGE_INDEX, -1)));

        tap(profile, R.id.tv_look_all);
        PictureActivity album = start(PictureActivity.class, shadowOf(profile).getNextStartedActivity());
        tap(row(album.findViewById(R.id.rlv_essence), 0));
        // Confirming the membership dialog leads to the membership screen.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(MemberActivity.class.getName(), next(album));
        tap(album, R.id.tv_ordinary);
        tap(row(album.findViewById(R.id.rlv_ordinary), 1));
        // The second ordinary photo of two is shown as the 1-based 2/2.
        assertEquals("2/2", enlarged(album));
    }

    /** The album's member gate: a member's tap on an essence photo enlarges it. */
    @Test
    public void memberEnlargesEssencePhoto() {
        int woman = idOf(WOMAN);
        logInAs(MEMBER);
        // The album is opened directly with the same extras the profile passes, skipping the
        // profile screen.
        PictureActivity album = start(PictureActivity.class, new Intent().putExtra("userId", woman).putExtra("is_show_photo", 1));
        tap(row(album.findViewById(R.id.rlv_essence), 1));
        assertEquals("2/2", enlarged(album));
    }

    /**
     * curOnline is passed as an extra; the name text being non-empty marks the profile as loaded.
     */
    private OtherUserInfoActivity open(int userId, boolean curOnline) {
        OtherUserInfoActivity profile = start(OtherUserInfoActivity.class, new Intent().putExtra("userId", userId).putExtra("curOnline", curOnline));
        waitUntil(() -> text(profile, R.id.tv_user_name).length() > 0);
        return profile;
    }

    /**
     * Uses the password-login API with the seeded password only to read userinfo.id from the
     * response data JSON.
     */
    private int idOf(String mobile) {
        StandInBackend.Result r = StandInBackend.call(host, BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.PWD_LOGIN).addParam("mobile", mobile).addParam("password", "abc123").post());
        return JsonParser.parseString(r.data).getAsJsonObject().getAsJsonObject("userinfo").get("id").getAsInt();
    }

    /**
     * Returns the new account's id for tests that need to compare it.
     */
    private int logInNew() {
        return StandInBackend.logIn(host, "13800000021", "小明", 1).getId();
    }

    /** Logs in through the login screen (which also logs in to the IM stand-in). */
    private void logInAs(String mobile) {
        ((EditText) host.findViewById(R.id.edt_phone)).setText(mobile);
        ((EditText) host.findViewById(R.id.edt_password)).setText("abc123");
        // The agreement must be ticked before login; the login is treated as done once the screen
        // starts its next activity.
        tap(host, R.id.iv_agree);
        tap(host, R.id.tv_login);
        waitUntil(() -> shadowOf(host).getNextStartedActivity() != null);
    }

    private static RadioGroup sayHello(OtherUserInfoActivity profile) {
        tap(profile, R.id.tv_say_hello);
        // The greeting choices fill in asynchronously; four are expected before any is picked.
        RadioGroup choices = (RadioGroup) pop(R.id.rg_hello);
        waitUntil(() -> choices.getChildCount() == 4);
        return choices;
    }

    /** Checks the greeting with this text and sends it. */
    private static void choose(RadioGroup choices, String text) {
        // If no choice matches, nothing is checked and sending toasts 请选择搭讪内容.
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (text(choices.getChildAt(i)).equals(text)) choices.check(choices.getChildAt(i).getId());
        }
        tap(pop(R.id.tv_send));
    }

    /** Picks the call type in the picker and returns the screen the profile then starts. */
    private static Intent call(OtherUserInfoActivity profile, int type) {
        tap(profile, R.id.tv_audio);
        tap(pop(type));
        // peek is used while waiting so the intent stays queued for the get that returns it.
        waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        return shadowOf(profile).getNextStartedActivity();
    }

    private static void giveGift(OtherUserInfoActivity profile, int position) {
        tap(profile, R.id.tv_get_phone);
        // The gift list sits in the popup opened by the same button, and the confirm sits in that
        // popup.
        tap(row((RecyclerView) pop(R.id.rv_gift), position));
        tap(pop(R.id.tv_sure));
    }

    /** The index the photo viewer opened by the album shows. */
    private static String enlarged(PictureActivity album) {
        return text(start(EnlargePhotoActivity.class, shadowOf(album).getNextStartedActivity()), R.id.tv_index);
    }

    /** The IM stand-in keeps its logged-in user across tests. */
    private static void imLogout() {
        // The result is not awaited; the callbacks are empty.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private static EMMessage lastMessage(int userId) {
        // Conversations are keyed "jiliao" + user id, the same form the chat and call intents
        // carry; null means nothing was sent yet.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("jiliao" + userId);
        return conversation == null ? null : conversation.getLastMessage();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs the whole lifecycle through resume; a null intent is allowed, as setUp does
        // for the login screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String next(Activity a) {
        // Consumes the next started intent and returns only its class name.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Clicks, then lets the main looper run: ButterKnife ignores a click until its re-enable task has run. */
    private static void tap(View view) {
        view.performClick();
        // Idling runs every task posted by the click, such as request callbacks delivered on the
        // main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View pop(int id) {
        // The latest popup app-wide, so it must be read after the popup shows and before any other
        // popup opens.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** The list laid out on a phone-sized screen once it has the row, and that row. */
    private static View row(RecyclerView list, int position) {
        waitUntil(() -> list.getAdapter().getItemCount() > position);
        // The width is exactly 1080 and the height is at most 1920, so only rows that fit in that
        // height get a bound view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View view) {
        // The view is cast to TextView, so the id must name a text view.
        return ((TextView) view).getText().toString();
    }

    private static int count(Activity a, int id) {
        // Counts the adapter's items, not the laid-out rows.
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    private static void waitToast(String text) {
        // Only the latest toast is compared, so a later toast hides an earlier one.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
