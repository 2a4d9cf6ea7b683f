/*
 * Tests the message tab, comment and system notices, chat, gift envelopes and phone-number
 * requests. The app's HTTP session lives in StandInBackend and messages travel through the
 * EMClient IM client. setUp registers filler users so the tested users get two-digit ids, creates
 * peer and logs in member then me, and wipes the IM conversations the three accounts carry over.
 * Other users' messages are produced by write and gift, which log the IM in as the sender and back
 * in as me. Backend state no screen reaches is read or changed by reflection through routes,
 * messages and field. Every screen built by open is recorded in screens and destroyed in tearDown.
 */
package com.ixvera.setchat.ui.message;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.ixvera.setchat.MainActivity;
import com.ixvera.setchat.R;
import com.ixvera.setchat.StandInBackend;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.home.OtherUserInfoActivity;
import com.ixvera.setchat.ui.login.LoginActivity;
import com.ixvera.setchat.ui.mine.activity.MemberActivity;
import com.ixvera.setchat.ui.mine.activity.WithdrawalActivity;
import com.ixvera.setchat.utils.AudioRecordButton;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Conversations, comment and system messages, chat, gift envelopes, phone-number requests. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * Callback that ignores every result; the tests idle the looper and inspect state instead.
     */
    private static final EMCallBack NONE = new EMCallBack() {
        public void onSuccess() {
        }

        public void onError(int code, String error) {
        }

        public void onProgress(int progress, String status) {
        }
    };
    /** The member of the stand-in's start-up data (vip, with coins). */
    private static final String MEMBER = "13900000801";
    private Activity login;
    /**
     * IM ids ("jiliao" plus server id) of the other user, the current user and the start-up
     * member. me is who write and gift send to and who imLogin returns to.
     */
    private String peer, me, member;
    /** Destroyed after each test, or the IM stand-in goes on calling their listeners. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandInBackend.start();
        // Built through open, so it too is destroyed after the test.
        login = open(LoginActivity.class, null);
        // The conversation list skips IM ids of 7 characters or fewer: these users get two-digit ids.
        for (int i = 0; Integer.parseInt(StandInBackend.register(login, "1370000000" + i, "abc123", "路人" + i, 1)) < 9; i++) {
        }
        peer = "jiliao" + StandInBackend.register(login, "13800000002", "abc123", "小红", 0);
        // Logs the app in as the member once.
        member = asUser(MEMBER);
        // me is logged in last, so the app's HTTP session starts as me.
        me = "jiliao" + StandInBackend.logIn(login, "13800000001", "小明", 1).getId();
        // The IM stand-in keeps conversations across tests, and the ids repeat.
        for (String user : new String[]{peer, me, member}) {
            // Each account is logged in to the IM in turn, because getAllConversations only lists
            // the current user's conversations. The true argument also deletes their messages.
            imLogin(user);
            for (String id : EMClient.getInstance().chatManager().getAllConversations().keySet()) {
                EMClient.getInstance().chatManager().deleteConversation(id, true);
            }
        }
        // Leaves the IM logged in as me, matching the app session.
        imLogin(me);
    }

    @After
    public void tearDown() throws Exception {
        // Lets outstanding backend work finish before the screens that wait for it are destroyed.
        StandInBackend.settle();
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // Logs the IM out so the next test starts without a user.
        EMClient.getInstance().logout(true, NONE);
        StandInBackend.stop();
    }

    /** Newest first, with the peer's nickname; a member's tap opens the chat with its messages. */
    @Test
    public void conversationsNewestFirstOpenChat() throws Exception {
        // Keeps the first account's id, then makes the member the app user and the recipient of
        // write.
        String xiaoming = me;
        me = asUser(MEMBER);
        write(peer, "你好呀");
        // The five-millisecond pause gives the two messages different times, so their order in the
        // list is defined.
        Thread.sleep(5);
        write(xiaoming, "在吗");
        MainActivity main = messageTab();
        // Newest first: the later message's sender takes row 0.
        RecyclerView list = conversations(main, 2);
        assertEquals("小明", text(list, 0, R.id.tv_message_name));
        assertEquals("小红", text(list, 1, R.id.tv_message_name));
        assertEquals("你好呀", text(list, 1, R.id.tv_message_content));
        // One unread message from the peer.
        assertEquals("1", text(list, 1, R.id.tv_chat_message_num));

        row(list, 1).findViewById(R.id.rllt_main).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // As a member, tapping the row opens the chat with the peer's IM id in userId.
        assertEquals(peer, intent.getStringExtra("userId"));
        assertEquals("你好呀", text(chat(intent).findViewById(R.id.rv_chat), 0, R.id.tv_text));
    }

    /** The list skips IM ids of 7 characters (users 1–9); a non-member's tap leads to the membership screen. */
    @Test
    public void shortIdsHiddenNonMemberSentToMembership() {
        // "jiliao1" has 7 characters, so its conversation is left out and only the peer's row
        // shows.
        write("jiliao1", "我是一号");
        write(peer, "你好呀");
        MainActivity main = messageTab();
        RecyclerView list = conversations(main, 1);
        row(list, 0).findViewById(R.id.rllt_main).performClick();
        // me is not a member, so the tap shows the membership toast and opens MemberActivity.
        assertEquals("您还不是会员，请先充值会员", ShadowToast.getTextOfLatestToast());
        assertEquals(MemberActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Delete asks first; cancel keeps the conversation, OK removes it from the list and the IM. */
    @Test
    public void deleteConversationAfterConfirm() {
        write(peer, "你好呀");
        MainActivity main = messageTab();
        RecyclerView list = conversations(main, 1);
        // Delete asks for confirmation; the negative button leaves the row.
        row(list, 0).findViewById(R.id.btn_delete).performClick();
        assertEquals("确定删除该条会话记录？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, list.getChildCount());

        row(list, 0).findViewById(R.id.btn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button removes the row from the list and deletes the IM conversation too.
        assertEquals(0, list.getChildCount());
        assertTrue(EMClient.getInstance().chatManager().getAllConversations().isEmpty());
    }

    /** A comment lights the comment dot; the list shows who wrote what and opens the profile; read, the dot goes. */
    @Test
    public void commentNotifications() throws Exception {
        MainActivity main = messageTab();
        // The main screen's controller is the last one open recorded, so the tab can be paused and
        // resumed.
        ActivityController<?> controller = screens.get(screens.size() - 1);
        TextView comment = main.findViewById(R.id.tv_comment);
        // The left drawable appears once the tab has loaded. The right drawable ([2]) is the
        // unread dot, still absent here.
        StandInBackend.waitUntil(() -> comment.getCompoundDrawables()[0] != null);
        assertNull(comment.getCompoundDrawables()[2]);
        // What SquareRoutes' ADD_COMMENT does on a comment.
        messages("add", id(me), 2, id(peer), "", "拍得真好看");
        // Pausing and resuming makes the tab query the unread state again.
        controller.pause().resume();
        StandInBackend.waitUntil(() -> comment.getCompoundDrawables()[2] != null);

        comment.performClick();
        CommentMessageActivity list = open(CommentMessageActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.rlv_view);
        StandInBackend.waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("小红", text(rows, 0, R.id.tv_name));
        assertEquals("拍得真好看", text(rows, 0, R.id.tv_content));
        // Tapping the comment row opens the writer's profile with their numeric id.
        row(rows, 0).performClick();
        Intent profile = shadowOf(list).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(id(peer), profile.getIntExtra("userId", 0));
        // Once the comment list has been shown, the next resume clears the dot.
        controller.pause().resume();
        StandInBackend.waitUntil(() -> comment.getCompoundDrawables()[2] == null);
    }

    /** The system list (its dot lit while unread) opens a message's details. */
    @Test
    public void systemMessagesAndDetails() {
        MainActivity main = messageTab();
        TextView system = main.findViewById(R.id.tv_system);
        // The start-up data holds an unread system message, so its dot shows without any setup.
        StandInBackend.waitUntil(() -> system.getCompoundDrawables()[2] != null);
        system.performClick();
        SystemMessageActivity list = open(SystemMessageActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.rlv_view);
        StandInBackend.waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("欢迎来到setchat", text(rows, 0, R.id.tv_title));
        row(rows, 0).performClick();
        SystemMessageDetails details = open(SystemMessageDetails.class, shadowOf(list).getNextStartedActivity());
        StandInBackend.waitUntil(() -> text(details, R.id.tv_system_title).equals("欢迎来到setchat"));
        // The time is shown as a formatted date beginning with the century.
        assertTrue(text(details, R.id.tv_system_time).startsWith("20"));
    }

    /** Comment and system messages, failed loads: the spinner ends, and the next load-more asks for the page that failed. */
    @Test
    public void failedLoadsEndTheSpinnerAndKeepThePage() throws Exception {
        // Adds 11 notices of each kind. The start-up welcome message brings the system total to
        // 12; comments total 11.
        for (int i = 0; i < 11; i++) {
            messages("add", id(me), 1, 0, "通知" + i, "");
            messages("add", id(me), 2, id(peer), "", "评论" + i);
        }
        // Each screen shows the first page of 10 rows. The counts compare with everything after
        // the second page loads: 10 + 2 and 10 + 1.
        failedLoadsRecover(SystemMessageActivity.class, 12);
        failedLoadsRecover(CommentMessageActivity.class, 11);
    }

    /**
     * Loads the first page, fails both a refresh and a load-more with the network off, then loads
     * more with it on. If the failures moved the page number, the final count would miss rows.
     */
    private void failedLoadsRecover(Class<? extends Activity> screen, int all) {
        Activity list = open(screen, null);
        SmartRefreshLayout layout = list.findViewById(R.id.srf_layout);
        RecyclerView.Adapter<?> rows = ((RecyclerView) list.findViewById(R.id.rlv_view)).getAdapter();
        StandInBackend.waitUntil(() -> rows.getItemCount() == 10);
        StandInBackend.network(false);
        layout.autoRefresh();
        StandInBackend.settle();
        // autoLoadMore returns true only when it can start, so this also proves the failed refresh
        // ended its spinner.
        assertTrue(layout.autoLoadMore());
        StandInBackend.settle();
        StandInBackend.network(true);
        assertTrue(layout.autoLoadMore());
        StandInBackend.settle();
        // The third load-more brings in exactly the rows after the first page.
        assertEquals(all, rows.getItemCount());
    }

    /** Text, voice and picture messages reach the peer and show in the chat; the tab badge counts arrivals. */
    @Test
    public void chatSendsTextVoicePictureBadgeCountsArrivals() throws Exception {
        MainActivity main = messageTab();
        write(peer, "你好呀");
        write(peer, "在忙吗");
        // The message tab's button draws the unread count; two arrivals make it show 2.
        assertTrue(drawnText(main.findViewById(R.id.rb_main_service)).contains("2"));

        // Opens the chat straight from an intent naming the peer; rows 0 and 1 hold the two
        // received messages, so the sent text is row 2.
        ChatActivity chat = chat(new Intent().putExtra("userId", peer));
        RecyclerView rows = chat.findViewById(R.id.rv_chat);
        ((EditText) chat.findViewById(R.id.et_content)).setText("晚上好");
        chat.findViewById(R.id.tv_send).performClick();
        idle();
        assertEquals("晚上好", text(rows, 2, R.id.tv_text));

        // Microphone permission is granted so the voice button records instead of asking for it.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.tv_voice).performClick();
        AudioRecordButton record = chat.findViewById(R.id.btn_record);
        // Pressing the record button chooses the output file, read by reflection from its "file"
        // field.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The microphone: the recorder stand-in writes nothing, so the test puts sound where the recording goes.
        Files.write(((File) field(record, "file").get(record)).toPath(), "#!AMR\n".getBytes());
        // Keeps the button held for just over a second of real time before releasing it.
        Thread.sleep(1100);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        // The voice message becomes row 3, shown with the voice marker.
        assertTrue(text(rows, 3, R.id.tv_text).startsWith("[语音]"));

        chat.findViewById(R.id.tv_picture).performClick();
        // The picture button starts the picker for a result; its request intent is needed to
        // answer it.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        File picture = new File(chat.getCacheDir(), "sunset.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // Answers the picker with one picked image through PictureSelector's result format.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        idle();
        // Two received, text, voice and picture make five rows.
        assertEquals(5, rows.getAdapter().getItemCount());

        // Logs the IM in as the peer to check what arrived on that side.
        imLogin(peer);
        assertEquals(EMMessage.Type.IMAGE, EMClient.getInstance().chatManager().getConversation(me).getLastMessage().getType());
    }

    /** A received gift opens the envelope popup; 開 receives it; opened again it shows as received (-222). */
    @Test
    public void receiveGiftEnvelope() {
        // The member sends me a rose; gift leaves the app session on the member.
        gift(MEMBER, me);
        // Switches the app session back to me before opening the chat.
        asUser("13800000001");
        ChatActivity chat = chat(new Intent().putExtra("userId", member));
        RecyclerView rows = chat.findViewById(R.id.rv_chat);
        // The envelope bubble reads waiting until it is opened.
        assertEquals("礼物红包：玫瑰\n待领取", text(rows, 0, R.id.tv_text));
        row(rows, 0).findViewById(R.id.ll_bubble).performClick();
        StandInBackend.waitUntil(() -> popup() != null && popup().isShowing());
        // tv_open in the popup claims the envelope, shown by the success toast and the bubble's
        // new text.
        popup().getContentView().findViewById(R.id.tv_open).performClick();
        StandInBackend.waitUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("礼物红包：玫瑰\n已领取", text(rows, 0, R.id.tv_text));

        // Once received, a tap opens the envelope details screen instead of the popup.
        row(rows, 0).findViewById(R.id.ll_bubble).performClick();
        ReceiveEnvelopeActivity detail = envelopeScreen(chat);
        assertEquals("已领取", text(detail, R.id.tv_receive));
        // The amount comes from the gift's red_envelope_money "10".
        assertEquals("10元", text(detail, R.id.tv_money));
        detail.findViewById(R.id.tv_go_money).performClick();
        assertEquals(WithdrawalActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** The sender sees a sent envelope as waiting; a day later it has expired (-223). */
    @Test
    public void sentEnvelopeWaitsThenExpires() throws Exception {
        // Makes the member the IM user throughout, so the chat opened below is the sender's side.
        me = member;
        String id = gift(MEMBER, peer);
        ChatActivity chat = chat(new Intent().putExtra("userId", peer));
        RecyclerView rows = chat.findViewById(R.id.rv_chat);
        row(rows, 0).findViewById(R.id.ll_bubble).performClick();
        assertEquals("待领取", text(envelopeScreen(chat), R.id.tv_receive));

        // Reads the envelope from the backend's envelopes map, keyed by the numeric envelope id.
        Object envelope = ((Map<?, ?>) field(routes(), "envelopes").get(routes())).get(Integer.parseInt(id));
        // Moves its send time back 25 hours, 90,000,000 ms, more than a day.
        field(envelope, "time").set(envelope, System.currentTimeMillis() - 25 * 3600_000L);
        // The next tap reads the envelope again, and both the details and the bubble now show it
        // expired.
        row(rows, 0).findViewById(R.id.ll_bubble).performClick();
        assertEquals("已过期", text(envelopeScreen(chat), R.id.tv_receive));
        assertEquals("礼物红包：玫瑰\n已过期", text(rows, 0, R.id.tv_text));
    }

    /** The 'GetPhone' row's 同意 answers and sends the asker my number; a second answer is refused. */
    @Test
    public void agreeThenRefusePhoneRequest() throws Exception {
        // The peer sends me a custom GetPhone message naming the gift; the IM then returns to me.
        imLogin(peer);
        EMMessage ask = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody body = new EMCustomMessageBody("GetPhone");
        body.setParams(Collections.singletonMap("giftName", "玫瑰"));
        ask.addBody(body);
        ask.setTo(me);
        EMClient.getInstance().chatManager().sendMessage(ask);
        imLogin(me);
        ChatActivity chat = chat(new Intent().putExtra("userId", peer));
        RecyclerView rows = chat.findViewById(R.id.rv_chat);
        assertEquals("对方送你礼物「玫瑰」，想获取你的手机号", text(rows, 0, R.id.tv_text));
        row(rows, 0).findViewById(R.id.tv_agree).performClick();
        // Agreeing shows its toast and adds a reply row; both are awaited because the reply
        // arrives asynchronously.
        StandInBackend.waitUntil(() -> "已同意".equals(ShadowToast.getTextOfLatestToast()) && rows.getAdapter().getItemCount() == 2);
        idle();
        assertEquals("已同意", text(rows, 1, R.id.tv_text));
        // The backend's last stored message went to the peer and contains my number.
        List<?> held = (List<?>) field(routes(), "messages").get(routes());
        Object told = held.get(held.size() - 1);
        assertEquals(id(peer), field(told, "to").get(told));
        assertTrue(((String) field(told, "content").get(told)).contains("13800000001"));

        // Answering the same request again is refused, and no row is added.
        row(rows, 0).findViewById(R.id.tv_refuse).performClick();
        StandInBackend.waitUntil(() -> "已处理过该请求".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    /** A rose as the call screens send it: SEND_GIFT, then the IM message with the envelope id. */
    private String gift(String fromMobile, String to) {
        // Switches the app session to the sender so SEND_GIFT is charged to them. The returned
        // data is the envelope id.
        String from = asUser(fromMobile);
        String id = StandInBackend.call(login, BaseOkHttpClient.newBuilder().url(NetUrlUtils.SEND_GIFT)
                .addParam("gift_id", 1).addParam("to_user_id", id(to)).post()).data;
        // Sends the IM gift message as the sender, with the gift name, envelope id and amount the
        // chat reads, then returns the IM to me. The app session stays on the sender.
        imLogin(from);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        message.addBody(new EMCustomMessageBody("SendGift"));
        message.setAttribute("giftName", "玫瑰");
        message.setAttribute("red_envelope_id", id);
        message.setAttribute("red_envelope_money", "10");
        message.setTo(to);
        EMClient.getInstance().chatManager().sendMessage(message);
        imLogin(me);
        return id;
    }

    /** Logs the app in to an existing account as the login screen does; returns its IM id. */
    private String asUser(String mobile) {
        // session logs the app in to the account; its id gets the "jiliao" prefix.
        return "jiliao" + StandInBackend.session(login, mobile).getId();
    }

    /** The sender logs in to the IM, writes to me and logs out; then I am logged in again. */
    private void write(String from, String text) {
        // Only the IM user changes; the app's HTTP session stays as it was.
        imLogin(from);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, me));
        imLogin(me);
    }

    /**
     * Logs out before logging in to switch users; idling lets both calls complete before the next
     * step.
     */
    private static void imLogin(String user) {
        EMClient.getInstance().logout(true, NONE);
        EMClient.getInstance().login(user, "IM_PASSWORD_PLACEHOLDER", NONE);
        idle();
    }

    /**
     * Records the controller so tearDown can destroy the screen; settling lets its first requests
     * answer.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        StandInBackend.settle();
        return controller.get();
    }

    /**
     * rb_main_service is the message tab.
     */
    private MainActivity messageTab() {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.rb_main_service).performClick();
        StandInBackend.settle();
        return main;
    }

    /** The conversation list once its rows have their peers' profiles. */
    private static RecyclerView conversations(MainActivity main, int count) {
        // Waits for both the row count and a nickname in the first and last rows, because the
        // names arrive with each peer's profile after the rows appear.
        RecyclerView list = main.findViewById(R.id.rl_message);
        StandInBackend.waitUntil(() -> list.getChildCount() == count
                && !text(list, 0, R.id.tv_message_name).isEmpty() && !text(list, count - 1, R.id.tv_message_name).isEmpty());
        return list;
    }

    private ChatActivity chat(Intent intent) {
        ChatActivity chat = open(ChatActivity.class, intent);
        // Idles so the chat's loaded messages are bound before tests read rows.
        idle();
        return chat;
    }

    private ReceiveEnvelopeActivity envelopeScreen(ChatActivity chat) {
        // Waits for the chat to start the details screen, then builds it from that intent.
        StandInBackend.waitUntil(() -> shadowOf(chat).peekNextStartedActivity() != null);
        return open(ReceiveEnvelopeActivity.class, shadowOf(chat).getNextStartedActivity());
    }

    private static PopupWindow popup() {
        // The most recent PopupWindow Robolectric has seen, or null if none.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String drawnText(View view) {
        // The view must already be laid out: createBitmap rejects a zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // Robolectric's canvas records what was drawn as text, so the badge's number can be found
        // in the description.
        return shadowOf(canvas).getDescription();
    }

    private static View row(RecyclerView list, int position) {
        // Null when the position is not currently bound to a view.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        View row = row(list, position);
        // Returns null instead of throwing, so waitUntil conditions can run before the row exists.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int id(String imId) {
        // Drops the six-character "jiliao" prefix, e.g. "jiliao12" gives 12.
        return Integer.parseInt(imId.substring(6));
    }

    private static Object routes() throws Exception {
        // The backend's message routes, held in the server's "messages" field.
        return field(StandInBackend.server, "messages").get(StandInBackend.server);
    }

    /** MessageRoutes' package-level methods, which other areas' endpoints call. */
    private static Object messages(String method, Object... args) throws Exception {
        // Takes the first declared method with that name, whatever its parameters; arguments of
        // the wrong types make invoke throw.
        for (Method m : routes().getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                return m.invoke(routes(), args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    private static Field field(Object owner, String name) throws Exception {
        // getDeclaredField only searches the object's own class, so inherited fields are not
        // found.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
