/*
 * Drives the call screens end to end under Robolectric against StandInBackend's server and IM
 * client. Each test logs a member in, makes the IM session play the callee through peerOnline,
 * then dials from her profile or opens a call screen directly. The IM call manager answers or
 * rejects the call, and the test reads wallets, WebSocket frames and chat records back from the
 * server's store. setUp resets the backend, the IM session and the phone-state hub's static
 * instance. tearDown destroys every screen kept in screens and ends any live call. Timed rules are
 * reached by idling the main looper for exact durations.
 */
package com.ixvera.setchat.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.ixvera.setchat.MainActivity;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.StandInBackend;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.login.LoginActivity;
import com.ixvera.setchat.utils.PhoneStateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.ixvera.setchat.StandInBackend.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Voice and video calls, incoming calls, gifts during a call. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /**
     * WOMAN must exist in the server's user store, because setUp resolves her id through idOf,
     * which throws AssertionError when no user has that mobile.
     */
    private static final String MEMBER = "13900000801", WOMAN = "13900000802";
    /** A call shorter than a minute costs one minute at the callee's price: 20 coins video while she has set none,
     *  voice what she sets. */
    private static final int VOICE_MINUTE = 5, VIDEO_MINUTE = 20;
    /**
     * Ignores every outcome: the logout and login calls that use it are checked through later
     * waits instead.
     */
    private static final EMCallBack NONE = new EMCallBack() {
        public void onSuccess() {
        }

        public void onError(int code, String error) {
        }

        public void onProgress(int progress, String status) {
        }
    };
    /**
     * Every screen built through screen() or in incomingCalls, so tearDown can destroy it; the
     * profile and EndCallActivity screens built elsewhere are not kept here.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Her user id, read once per test; it forms her profile intent, her IM name "jiliao" + id and
     * the room id "woman_member".
     */
    private int woman;

    @Before
    public void setUp() throws Exception {
        // Must come first, since idOf below reads the server's store.
        StandInBackend.start();
        // Drops any IM session left from before, so logIn or peerOnline set the only one.
        EMClient.getInstance().logout(true, NONE);
        // Every media source the screens open is an hour-long clip that is ready at once, so
        // playback neither fails nor ends while the looper is idled for minutes.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // Granted up front, so the call screens' permission checks pass without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_PHONE_STATE);
        // The phone-state hub outlives the test's application: each test's call screens get their own.
        Field hub = PhoneStateManager.class.getDeclaredField("instance");
        // The field is private and static; nulling it makes the next call screen create a hub
        // bound to this test's application.
        hub.setAccessible(true);
        hub.set(null, null);
        woman = idOf(WOMAN);
    }

    @After
    public void tearDown() throws Exception {
        // Lets pending backend work finish before the screens that wait on it are destroyed.
        StandInBackend.settle();
        // The IM stand-in outlives the test: its listeners and call go with the screens.
        for (ActivityController<?> screen : screens) {
            // A RuntimeException from one screen's destroy is swallowed, so the remaining screens
            // are still destroyed.
            try {
                screen.destroy();
            } catch (RuntimeException popupLeftOpen) {
            }
        }
        // Throws when no call is active; that case is ignored.
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (Exception ignored) {
        }
        // Runs the callbacks posted by destroy and endCall before the IM session goes.
        shadowOf(Looper.getMainLooper()).idle();
        EMClient.getInstance().logout(true, NONE);
        StandInBackend.stop();
    }

    /** The member calls from her profile; she answers; hanging up pays her price, leaves the room and records
     *  the call, which both wallets' details show. */
    @Test
    public void voiceCall() throws Exception {
        // A plain activity only gives StandInBackend a context for the session and the price call.
        Activity blank = Robolectric.buildActivity(Activity.class).setup().get();
        StandInBackend.session(blank, WOMAN);
        // Her prices are set in her own session: 5 a minute for voice and 20 for video.
        StandInBackend.call(blank, BaseOkHttpClient.newBuilder().url(NetUrlUtils.SETTING_PRICE)
                .addParam("voice_price", VOICE_MINUTE).addParam("video_price", VIDEO_MINUTE).post());
        // Logging in switches the HTTP session to the member; the baseline coins and her diamonds
        // are taken after her prices are set.
        int member = logIn(MEMBER), coins = coins(member), diamonds = (int) field(user(woman), "diamond");
        // Only the IM side becomes hers; HTTP requests still run as the member.
        peerOnline();
        AudioActivity call = dial(AudioActivity.class);
        StandInBackend.waitUntil(() -> "小美".equals(text(call, R.id.tv_user_name)));
        accept(call);
        assertEquals("通话中", text(call, R.id.tv_connect_status));
        assertEquals(View.VISIBLE, call.findViewById(R.id.chronometer).getVisibility());
        // The first frame enters the room named "woman_member": with woman 7 and member 12 it is
        // "7_12".
        assertEquals("{\"type\":\"entry\",\"room_id\":\"" + woman + "_" + member + "\"}", socket(0));

        click(call, R.id.tv_audio_close);
        hungUp(call);
        assertEquals("挂断", ShadowToast.getTextOfLatestToast());
        assertEquals("{\"type\":\"leave_group\",\"user_id\":\"" + member + "\"}", socket(1));
        // The call lasted under a minute but is billed one full minute: coins fall by 5 and her
        // diamonds rise by the same 5.
        assertEquals(coins - VOICE_MINUTE, coins(member));
        assertEquals(diamonds + VOICE_MINUTE, (int) field(user(woman), "diamond"));
        EMMessage record = EMClient.getInstance().chatManager().getConversation("jiliao" + woman).getLastMessage();
        assertEquals("[语音通话] 通话时长：00:00", ((EMTextMessageBody) record.getBody()).getMessage());
        // An answered call closes without EndCallActivity, unlike the offline case in
        // voiceCallEnds.
        assertNull(shadowOf(call).getNextStartedActivity());
        assertEquals("语音通话1分钟 -5", firstRow(blank, NetUrlUtils.GOLD_DETAIL, "change_coin"));
        // Her income details are readable only in her own HTTP session.
        StandInBackend.session(blank, WOMAN);
        assertEquals("语音通话1分钟 +5", firstRow(blank, NetUrlUtils.GOLD_COIN_INCOME_DETAILS, "change_diamond"));
    }

    /** Voice call rules, for a session kept from before (so no WebSocket): a phone call pauses the voice until it ends;
     *  at two minutes the call ends by itself and the screen closes. */
    @Test
    public void voiceCallLimits() throws Exception {
        StandInBackend.session(Robolectric.buildActivity(Activity.class).setup().get(), MEMBER);
        // Matches the session set without the login screen, which opened no WebSocket.
        MyApplication.mWebSocket = null;
        peerOnline();
        AudioActivity call = dial(AudioActivity.class);
        // The host keeps windows hidden from their views, so the call's timer would not tick: the screen is shown.
        ((ViewRootImpl) call.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        accept(call);
        // Sets an off-hook cellular state and idles, so the screen's phone-state listener sees it.
        phone(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals("VOICE_PAUSE", ShadowToast.getTextOfLatestToast());
        phone(TelephonyManager.CALL_STATE_IDLE);
        assertEquals("VOICE_RESUME", ShadowToast.getTextOfLatestToast());

        // 119 s after answering, the call is still running; the 2 s that follow pass the
        // two-minute cap, and hungUp's extra second lets the screen settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertEquals("通话中", text(call, R.id.tv_connect_status));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        hungUp(call);
        assertEquals("挂断", ShadowToast.getTextOfLatestToast());
    }

    /** Voice call rules: an offline peer ends on EndCallActivity; no answer in 50 s cancels; a refusal is shown; none costs anything. */
    @Test
    public void voiceCallEnds() throws Exception {
        int member = logIn(MEMBER), coins = coins(member);
        // The IM session is still the member's own from logIn, so no one answers as her and the
        // screen reports the peer offline.
        AudioActivity offline = open(AudioActivity.class);
        StandInBackend.waitUntil(() -> "对方不在线".equals(ShadowToast.getTextOfLatestToast()));
        hungUp(offline);
        // The offline case starts EndCallActivity; it is built from the intent the call screen
        // started.
        EndCallActivity end = Robolectric.buildActivity(EndCallActivity.class, shadowOf(offline).getNextStartedActivity()).setup().get();
        StandInBackend.waitUntil(() -> "小美".equals(text(end, R.id.tv_user_name)));
        assertEquals("通话时长：00:00", text(end, R.id.tv_duration));

        peerOnline();
        // After 49 s the screen still rings; the 50th second cancels it.
        AudioActivity unanswered = ringing(open(AudioActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(49));
        assertFalse(unanswered.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        hungUp(unanswered);
        assertEquals("已取消", text(unanswered, R.id.tv_connect_status));

        AudioActivity refused = ringing(open(AudioActivity.class));
        // Her IM session refuses, and the screen closes with a toast and no EndCallActivity.
        EMClient.getInstance().callManager().rejectCall();
        hungUp(refused);
        assertEquals("对方拒绝接听", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused).getNextStartedActivity());
        // None of the three ended calls changed the member's coins.
        assertEquals(coins, coins(member));
    }

    /** Mute, camera off, switch and swap, the beauty panel, a screenshot notice, a gift (animated on her side,
     *  this IM session); hanging up pays the video fee. */
    @Test
    public void videoCall() throws Exception {
        int member = logIn(MEMBER), coins = coins(member);
        peerOnline();
        VideoActivity call = dial(VideoActivity.class);
        accept(call);
        assertEquals("通话中...", text(call, R.id.tv_connect_status));
        assertEquals(View.VISIBLE, call.findViewById(R.id.llyt_video_operation).getVisibility());

        // The mask button opens the beauty panel; tapping its container hides it again.
        click(call, R.id.iv_mianju);
        ViewGroup beauty = call.findViewById(R.id.beauty_view_container);
        assertEquals(View.VISIBLE, beauty.getVisibility());
        assertEquals(View.VISIBLE, beauty.getChildAt(0).getVisibility());
        click(call, R.id.beauty_view_container);
        assertEquals(View.GONE, beauty.getVisibility());
        // Switching the camera and swapping the surfaces are only required not to throw.
        click(call, R.id.tv_video_change_camare);
        click(call, R.id.local_surface);
        // Muting swaps the mute button's icon to the open-voice image.
        click(call, R.id.iv_voice);
        assertEquals(R.mipmap.icon_open_voice, shadowOf(((ImageView) call.findViewById(R.id.iv_voice)).getDrawable()).getCreatedFromResId());
        click(call, R.id.iv_close_camare);
        assertEquals(View.GONE, call.findViewById(R.id.local_surface).getVisibility());

        // A screenshot appears in the media store; the peer (this IM session) is told.
        Robolectric.setupContentProvider(Screenshots.class, MediaStore.AUTHORITY);
        call.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        StandInBackend.waitUntil(() -> "对方正在截图，请注意".equals(ShadowToast.getTextOfLatestToast()));

        sendGift(call, R.id.tv_video_liwu);
        StandInBackend.waitUntil(() -> !shadowOf((View) call.findViewById(R.id.iv_gift_animation)).getAnimations().isEmpty());
        click(call, R.id.tv_video_close);
        hungUp(call);
        assertEquals("{\"type\":\"leave_group\",\"user_id\":\"" + member + "\"}", socket(1));
        // One video minute at 20 plus the 10-coin gift: coins fall by 30.
        assertEquals(coins - VIDEO_MINUTE - 10, coins(member));
    }

    /** Video call rules: a phone call pauses voice and video until it ends (a muted call stays as it is), and so does
     *  leaving the screen until the user is back; the peer's view shows it. */
    @Test
    public void videoCallPauses() throws Exception {
        logIn(MEMBER);
        peerOnline();
        VideoActivity call = dial(VideoActivity.class);
        accept(call);
        View peer = call.findViewById(R.id.opposite_surface);
        // Her IM session is the peer, so her view of the member's video is what the pause hides.
        phone(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(View.GONE, peer.getVisibility());
        phone(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(View.VISIBLE, peer.getVisibility());
        // Muted before the phone call: once the phone call ends, the toast says the peer is still
        // muted, so the pause did not unmute.
        click(call, R.id.iv_voice);
        phone(TelephonyManager.CALL_STATE_OFFHOOK);
        phone(TelephonyManager.CALL_STATE_IDLE);
        assertEquals("对方开启静音模式", ShadowToast.getTextOfLatestToast());

        // The last kept controller is the call screen that dial just built.
        ActivityController<?> screen = screens.get(screens.size() - 1);
        // Leaving the screen, as the user would, pauses the call like a phone call does.
        screen.userLeaving().pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, peer.getVisibility());
        screen.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, peer.getVisibility());
    }

    /** Without network when a call ends, its fee can't be reported: the screen closes all the same, charging nothing. */
    @Test
    public void callEndsOffline() throws Exception {
        int member = logIn(MEMBER), coins = coins(member);
        peerOnline();
        for (Class<? extends Activity> type : Arrays.asList(AudioActivity.class, VideoActivity.class)) {
            Activity call = dial(type);
            accept(call);
            // The network goes off only after answering, so only the fee request at hang-up fails.
            StandInBackend.network(false);
            click(call, type == AudioActivity.class ? R.id.tv_audio_close : R.id.tv_video_close);
            hungUp(call);
            // It comes back before the next pass, which must load her profile to dial.
            StandInBackend.network(true);
        }
        // Neither failed fee report charged the member.
        assertEquals(coins, coins(member));
    }

    /** An incoming video call opens the video screen, where she refuses; an incoming voice call she answers. */
    @Test
    public void incomingCalls() throws Exception {
        logIn(WOMAN);
        // The login started MainActivity, and it is built from that intent; the starts are then
        // cleared so incoming() sees only the call screen.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screens.add(Robolectric.buildActivity(MainActivity.class, main).setup());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        String me = EMClient.getInstance().getCurrentUser();

        // The session calls itself, so the call arrives at this same user as an incoming call.
        EMClient.getInstance().callManager().makeVideoCall(me);
        VideoActivity video = incoming(VideoActivity.class);
        // An incoming video screen shows the answer button.
        assertEquals(View.VISIBLE, video.findViewById(R.id.tv_video_open).getVisibility());
        // Closing an unanswered incoming call refuses it, which the toast reports.
        click(video, R.id.tv_video_close);
        hungUp(video);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());

        EMClient.getInstance().callManager().makeVoiceCall(me);
        AudioActivity voice = incoming(AudioActivity.class);
        click(voice, R.id.tv_audio_open);
        StandInBackend.waitUntil(() -> "通话中".equals(text(voice, R.id.tv_connect_status)));
        assertEquals(View.GONE, voice.findViewById(R.id.tv_audio_open).getVisibility());
    }

    /** During the call the member picks a gift; it is paid, and its envelope goes to her in a 'SendGift' message. */
    @Test
    public void sendGiftDuringCall() throws Exception {
        int member = logIn(MEMBER), coins = coins(member);
        peerOnline();
        AudioActivity call = dial(AudioActivity.class);
        accept(call);
        sendGift(call, R.id.tv_audio_gift);
        // The screen's description line reports the red envelope as sent.
        StandInBackend.waitUntil(() -> "红包发送成功".equals(text(call, R.id.tv_desc)));
        // This IM session is hers: the gift's command reaches the screen, which animates the gift.
        StandInBackend.waitUntil(() -> !shadowOf((View) call.findViewById(R.id.rl_red_animation)).getAnimations().isEmpty());
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(coins - 10, coins(member));
        // The gift travels as the newest message in her conversation, with the envelope's amount
        // and id as attributes.
        EMMessage gift = EMClient.getInstance().chatManager().getConversation("jiliao" + woman).getLastMessage();
        assertEquals("10", gift.getStringAttribute("red_envelope_money"));
        // The envelope's state is looked up by that id on the server: still waiting to be claimed.
        StandInBackend.Result envelope = StandInBackend.call(call, BaseOkHttpClient.newBuilder().url(NetUrlUtils.RED_SHOW_STATE)
                .addParam("chat_id", gift.getStringAttribute("red_envelope_id")).post());
        assertEquals("待领取", envelope.msg);
    }

    /** Without coins: a gift must be chosen, then is refused; the fee is not paid, so the call screen stays open. */
    @Test
    public void noCoins() throws Exception {
        // A fresh account from StandInBackend.logIn, which this test treats as holding no coins.
        StandInBackend.logIn(Robolectric.buildActivity(Activity.class).setup().get(), "13800000031", "小穷", 1);
        peerOnline();
        // Opened directly rather than dialed from the profile.
        AudioActivity call = open(AudioActivity.class);
        accept(call);
        click(call, R.id.tv_audio_gift);
        StandInBackend.waitUntil(() -> popup(R.id.tv_send) != null);
        // Sending with nothing selected only asks for a gift choice.
        popup(R.id.tv_send).performClick();
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        sendGift(call, R.id.tv_audio_gift);
        StandInBackend.waitUntil(() -> "金币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));

        click(call, R.id.tv_audio_close);
        // Closing starts the fee report; the toast says the fee can't be paid, and the screen
        // stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandInBackend.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("金币不足，通话费用"));
        assertFalse(call.isFinishing());
    }

    /** A screenshot just taken, as the media store lists it. */
    public static class Screenshots extends ContentProvider {
        /**
         * Always reports success, so the provider is usable at once.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row's two values must match the projection's column count, or
            // MatrixCursor.addRow throws IllegalArgumentException: a screenshot path, then the
            // current time in seconds (12_345 ms gives 12).
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/Pictures/Screenshots/Screenshot_1.png", System.currentTimeMillis() / 1000});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No type, insert, delete or update is served; only query matters to the screen.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Logs in through the login screen (IM session and WebSocket included); returns the user id. */
    private static int logIn(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_password)).setText("abc123");
        // The agreement box must be ticked before the login button proceeds.
        click(login, R.id.iv_agree);
        click(login, R.id.tv_login);
        // The login is done once it has started its next screen and the server holds exactly one
        // WebSocket.
        StandInBackend.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null && StandInBackend.server.sockets.size() == 1);
        // The IM user name is "jiliao" followed by the id, so the six-character prefix is dropped:
        // "jiliao42" gives 42.
        return Integer.parseInt(EMClient.getInstance().getCurrentUser().substring(6));
    }

    /** Only the IM user of this JVM is online: the IM session becomes her phone. */
    private void peerOnline() {
        // The member's IM session is replaced by hers, so calls placed from the app ring here.
        EMClient.getInstance().logout(true, NONE);
        EMClient.getInstance().login("jiliao" + woman, "IM_PASSWORD_PLACEHOLDER", NONE);
    }

    /** From her profile, the call button and the choice in the picker open the call screen, which rings. */
    private <T extends Activity> T dial(Class<T> type) {
        // Clears starts left from earlier screens, so only the profile's start is awaited below.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity.class).putExtra("userId", woman);
        OtherUserInfoActivity profile = Robolectric.buildActivity(OtherUserInfoActivity.class, intent).setup().get();
        // The call button works only once the profile has loaded her name.
        StandInBackend.waitUntil(() -> text(profile, R.id.tv_user_name).length() > 0);
        // The call button opens a picker popup offering voice or video.
        click(profile, R.id.tv_audio);
        popup(type == AudioActivity.class ? R.id.tv_call_audio : R.id.tv_call_video).performClick();
        StandInBackend.waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        // The started intent carries the extras the profile chose; the screen is kept for tearDown
        // and returned once it rings.
        return ringing(screen(type, shadowOf(profile).getNextStartedActivity()));
    }

    private <T extends Activity> T screen(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so the screen is already placing its call.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** A call screen to her, opened as her profile opens it. */
    private <T extends Activity> T open(Class<T> type) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Unlike dial, userId here is the IM name, and isComingCall false marks an outgoing call.
        return screen(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("userId", "jiliao" + woman).putExtra("isComingCall", false));
    }

    private static <T extends Activity> T ringing(T call) {
        // Ringing is shown once the outgoing call is placed.
        StandInBackend.waitUntil(() -> "等待对方接听...".equals(text(call, R.id.tv_connect_status)));
        return call;
    }

    /** She answers; the screen reports the started call to the server. */
    private static void accept(Activity call) throws Exception {
        EMClient.getInstance().callManager().answerCall();
        // call_no is read by reflection; it stays empty until the server has answered the
        // started-call report.
        StandInBackend.waitUntil(() -> !"".equals(field(call, "call_no")));
    }

    /** The screen settles the call 200 ms after it ended and closes once the fee is paid. */
    private static void hungUp(Activity call) {
        // One second covers the 200 ms settle delay before waiting for the screen to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandInBackend.waitUntil(call::isFinishing);
    }

    private <T extends Activity> T incoming(Class<T> type) {
        // The call screen is started from the application context, so the application's shadow is
        // watched, not an activity's.
        StandInBackend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // An incoming call must be marked as one, or the screen would dial out.
        assertEquals(true, intent.getBooleanExtra("isComingCall", false));
        return screen(type, intent);
    }

    /** Opens the gift list and sends the first gift (玫瑰, 10 coins). */
    private static void sendGift(Activity call, int button) {
        click(call, button);
        // The gift list is ready once the popup holds its adapter with all four gifts.
        StandInBackend.waitUntil(() -> popup(R.id.rv_gift) != null && ((RecyclerView) popup(R.id.rv_gift)).getAdapter().getItemCount() == 4);
        RecyclerView gifts = (RecyclerView) popup(R.id.rv_gift);
        // Views in a popup are never laid out by the host, so the list is measured and laid out at
        // 1080 by 1920; otherwise no view holder exists for position 0.
        gifts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        gifts.layout(0, 0, 1080, gifts.getMeasuredHeight());
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Sends the selected gift.
        popup(R.id.tv_send).performClick();
    }

    /** A cellular call's state, as the phone reports it. */
    private static void phone(int state) {
        // The shadow notifies registered phone-state listeners, and idling runs what they post.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setCallState(state);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ButterKnife takes one click per frame: the looper runs before the next. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View popup(int id) {
        // The newest popup window the application showed, or null when none was shown yet.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : popup.getContentView().findViewById(id);
    }

    /** The newest row of the user's coin or income details: its remark and change. */
    private static String firstRow(Activity activity, String url, String change) {
        // Page 1 is requested, and its first row is the newest entry.
        JsonObject row = JsonParser.parseString(StandInBackend.call(activity, BaseOkHttpClient.newBuilder().url(url)
                .addParam("page", 1).post()).data).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        // Gives, for example, "语音通话1分钟 -5": the remark, a space and the signed change.
        return row.get("remark").getAsString() + " " + row.get(change).getAsString();
    }

    /** The i-th frame the app sent on its WebSocket, once the server has it. */
    private static String socket(int i) {
        // Frames are numbered from 0 in the order the server received them.
        StandInBackend.waitUntil(() -> StandInBackend.server.socketMessages.size() > i);
        return StandInBackend.server.socketMessages.get(i);
    }

    private static int idOf(String mobile) {
        // A linear scan of the server's users by mobile; a missing mobile fails the test with that
        // mobile as the message.
        for (Object u : users().values()) {
            if (mobile.equals(field(u, "mobile"))) return (int) field(u, "id");
        }
        throw new AssertionError(mobile);
    }

    private static int coins(int id) {
        return (int) field(user(id), "user_money");
    }

    private static Object user(int id) {
        return users().get(id);
    }

    private static Map<?, ?> users() {
        // Reads the server's private store by reflection; its users map is keyed by user id.
        return (Map<?, ?>) field(field(StandInBackend.server, "store"), "users");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
