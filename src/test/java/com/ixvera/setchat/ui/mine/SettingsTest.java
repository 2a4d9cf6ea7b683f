/*
 * Drives the settings screens under Robolectric: each test logs a user in through StandInBackend,
 * opens SettingActivity, clicks real views, runs the main looper, and then checks both the screen
 * (toasts, dialogs, list rows, started intents) and the server's state, which it reads back
 * through post and info. Screens are reached with open, which follows the intent a click starts,
 * so the next activity gets the same extras the app sends. Replies arrive asynchronously, so every
 * check that depends on one goes through waitUntil instead of a single idle. setUp must run before
 * anything else, and tearDown drains the looper before the backend stops.
 */
package com.ixvera.setchat.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.NormalWebViewActivity;
import com.ixvera.setchat.R;
import com.ixvera.setchat.StandInBackend;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.RecordVoiceBean;
import com.ixvera.setchat.ui.bean.UserInfoBean;
import com.ixvera.setchat.ui.login.LoginActivity;
import com.ixvera.setchat.ui.mine.activity.AboutMineActivity;
import com.ixvera.setchat.ui.mine.activity.BlacklistActivity;
import com.ixvera.setchat.ui.mine.activity.CommonProblemActivity;
import com.ixvera.setchat.ui.mine.activity.FeedbackActivity;
import com.ixvera.setchat.ui.mine.activity.InvitationCodeActivity;
import com.ixvera.setchat.ui.mine.activity.ProblemDetailsActivity;
import com.ixvera.setchat.ui.mine.activity.SaySettingActivity;
import com.ixvera.setchat.ui.mine.activity.SettingActivity;
import com.ixvera.setchat.utils.AudioRecordButton;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.ixvera.setchat.StandInBackend.call;
import static com.ixvera.setchat.StandInBackend.field;
import static com.ixvera.setchat.StandInBackend.server;
import static com.ixvera.setchat.StandInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Shared by openSettings and signOut, so the logOut and deregister tests act on the same
     * account that signOut creates.
     */
    private static final String PHONE = "13800001701";
    /**
     * Set by openSettings; info and the invitation cases read its id and invite code, so tests
     * that use them must call openSettings first.
     */
    private UserInfoBean me;
    /**
     * Doubles as the context for every post call, so it must be assigned (by openSettings or
     * signOut) before post is used.
     */
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        StandInBackend.start();
        // Clears any IM session left from an earlier test, so signOut's check on the current IM
        // user sees only this test's login; both outcomes are ignored.
        EMClient.getInstance().logout(true, new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
        // Granted up front so the dial in callCustomerService and the recording in
        // manageGreetingVoices are not stopped by a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        // Runs callbacks still queued on the main looper while the backend is still up, so none of
        // them reaches a stopped server.
        idle();
        StandInBackend.stop();
    }

    /** Logs in and opens Settings as Mine's iv_setting does. */
    private void openSettings() {
        // The throwaway activity only serves as the context for logging in; the stored login is
        // what SettingActivity picks up when it is built next.
        me = StandInBackend.logIn(Robolectric.buildActivity(Activity.class).setup().get(), PHONE, "小林", 1);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Fails on the class assertion if the click starts a different screen, and throws
     * NullPointerException if it starts none; building with the captured intent carries its extras
     * into the new screen.
     */
    private <T extends Activity> T open(Activity from, int entry, Class<T> screen) {
        click(from.findViewById(entry));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        // performClick only queues posted work, so the looper is idled to let the click's dialogs,
        // toasts and intents appear before the caller checks them.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void answer(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /**
     * params alternate between key and value, so an odd count throws on params[i + 1]; the result
     * is the data on code 1 and the server's message otherwise, which lets tests compare failure
     * text directly.
     */
    private String post(String url, Object... params) {
        BaseOkHttpClient.Builder request = BaseOkHttpClient.newBuilder().url(url).post();
        for (int i = 0; i < params.length; i += 2) request.addParam((String) params[i], params[i + 1]);
        StandInBackend.Result result = call(settings, request);
        return result.code == 1 ? result.data : result.msg;
    }

    private String info(String key) {
        // Always asks about the logged-in user and compares values as strings; for example,
        // voice_call reads "0" after the voice switch is turned off.
        return JSONUtils.getNoteJson(post(NetUrlUtils.GET_USERINFO, "user_id", me.getId()), key);
    }

    /**
     * Searches depth first and returns the first NumberPicker found, or null when the dialog holds
     * none.
     */
    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // Robolectric gives the list no size on its own, so it is measured 1080 wide and up to
        // 20000 tall; without this layout, findViewByPosition returns null for every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Each switch is saved at once; do-not-disturb unticks voice and video on screen only. */
    @Test
    public void chooseWhichCallsIAccept() {
        openSettings();
        click(settings.findViewById(R.id.ckb_voice));
        waitUntil(() -> "设置成功".equals(toast()));
        // The voice switch starts on, so one click stores "0"; the toast has to arrive before
        // reading, or the save may not have landed yet.
        assertEquals("0", info("voice_call"));
        click(settings.findViewById(R.id.ckb_disturb));
        assertFalse(((CheckBox) settings.findViewById(R.id.ckb_video)).isChecked());
        // Waiting on disturb makes sure that save is done before video_call is read, so the "1"
        // shows the server was not changed.
        waitUntil(() -> "1".equals(info("disturb")));
        assertEquals("1", info("video_call"));
    }

    @Test
    public void hideMyLocation() {
        openSettings();
        click(settings.findViewById(R.id.ckb_geography));
        // Tapping the switch once stores show_location as "0".
        waitUntil(() -> "0".equals(info("show_location")));
    }

    /** 忙碌 is is_online 3. */
    @Test
    public void setOnlineStatus() {
        openSettings();
        click(settings.findViewById(R.id.rlyt_line_state));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = wheel(picker.getWindow().getDecorView());
        // Index 3 holds 空闲, which confirms the order of the wheel's entries before a value is
        // picked.
        assertEquals("空闲", wheel.getDisplayedValues()[3]);
        // Index 2 shows as 忙碌 and is stored as is_online "3", as the asserts below check.
        wheel.setValue(2);
        click(picker.findViewById(R.id.tv_finish));
        assertEquals("忙碌", text(settings, R.id.tv_set_state));
        waitUntil(() -> "设置成功".equals(toast()));
        assertEquals("3", info("is_online"));
    }

    /** Record, make default, play, switch off, delete after confirming. */
    @Test
    public void manageGreetingVoices() throws Exception {
        openSettings();
        SaySettingActivity say = open(settings, R.id.tv_say_setting, SaySettingActivity.class);
        RecyclerView list = say.findViewById(R.id.rcv_view);
        AudioRecordButton record = say.findViewById(R.id.em_tv_btn);
        // Holding the button down starts a recording into the file that the following line then
        // fills.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The recorder stand-in writes nothing: the test puts sound where the recording goes.
        Files.write(((File) field(record, "file")).toPath(), "#!AMR\n".getBytes());
        // Holds the button for 2100 ms, which the row shows as 2'', so the displayed length is
        // whole seconds.
        Thread.sleep(2100);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("添加成功", toast());
        assertEquals("2''", text(row(list, 0), R.id.iea_tv_voicetime1));

        // Making the clip the default moves it out of the list and into the top panel, which is
        // why the list count drops to 0.
        click(row(list, 0).findViewById(R.id.tv_default));
        waitUntil(() -> say.findViewById(R.id.ll_voice_top).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        List<DataSource> played = new ArrayList<>();
        // Records every source the player opens and reports a 1000 ms clip, so playback can run
        // without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        click(say.findViewById(R.id.rl_voice));
        String clip = JSONUtils.jsonString2Bean(post(NetUrlUtils.LIST_VOICE), RecordVoiceBean.class).getVideo().get(0).getContent();
        // Exactly one source must have been played, and it must be the URL the server lists for
        // the default clip.
        assertEquals(Collections.singletonList(DataSource.toDataSource(clip)), played);

        click(say.findViewById(R.id.iv_switch));
        // The switch stores is_video 0, which the voice list on the server shows.
        waitUntil(() -> post(NetUrlUtils.LIST_VOICE).contains("\"is_video\":0"));
        click(say.findViewById(R.id.iv_delete));
        // Cancelling the first confirmation must leave the clip in place; only the second delete,
        // confirmed, removes it.
        answer(AlertDialog.BUTTON_NEGATIVE);
        click(say.findViewById(R.id.iv_delete));
        answer(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> say.findViewById(R.id.ll_voice_top).getVisibility() == View.GONE);
        assertEquals("删除成功", toast());
    }

    /** A user I blocked is listed; 移除 unblocks them. */
    @Test
    public void manageMyBlacklist() {
        // Registered before openSettings so that the later login, and not this one, is the active
        // session.
        String other = StandInBackend.register(Robolectric.buildActivity(Activity.class).setup().get(), "13800001702", "abc123", "阿花", 0);
        openSettings();
        // A single call adds this user to the logged-in user's blacklist.
        post(NetUrlUtils.ADD_DELETE_BLACK, "black_uid", other);
        BlacklistActivity blacklist = open(settings, R.id.tv_blacklist, BlacklistActivity.class);
        RecyclerView list = blacklist.findViewById(R.id.rcv_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("阿花", text(row(list, 0), R.id.tv_name));
        click(row(list, 0).findViewById(R.id.tv_cancel));
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("已取消拉黑", toast());
        assertEquals(View.VISIBLE, blacklist.findViewById(R.id.llyt_no_data).getVisibility());
        // The other user's profile, fetched by the logged-in user, reports is_black "0" once the
        // block is undone.
        assertEquals("0", JSONUtils.getNoteJson(post(NetUrlUtils.GET_USERINFO, "user_id", other), "is_black"));
    }

    /** The invitation code with its checks: binding another user's code once gives them a promotion record. */
    @Test
    public void bindInvitationCode() {
        // Logged in first only to create an account with an invite code; openSettings then makes
        // the main user current.
        UserInfoBean inviter = StandInBackend.logIn(Robolectric.buildActivity(Activity.class).setup().get(), "13800001703", "阿强", 1);
        openSettings();
        InvitationCodeActivity screen = open(settings, R.id.tv_rem_code, InvitationCodeActivity.class);
        // The cases run in order and each waits for its own toast, so an older toast cannot
        // satisfy a later case; only the last one binds.
        String[][] cases = {{"", "请输入邀请码"}, {"SC9999", "邀请码不存在"}, {me.getInvite_code(), "不能绑定自己的邀请码"}, {inviter.getInvite_code(), "绑定成功"}};
        for (String[] c : cases) {
            ((EditText) screen.findViewById(R.id.edt_code)).setText(c[0]);
            click(screen.findViewById(R.id.btn_submit));
            waitUntil(() -> c[1].equals(toast()));
        }
        // A successful bind closes the screen.
        assertTrue(screen.isFinishing());
        InvitationCodeActivity again = open(settings, R.id.tv_rem_code, InvitationCodeActivity.class);
        ((EditText) again.findViewById(R.id.edt_code)).setText(inviter.getInvite_code());
        click(again.findViewById(R.id.btn_submit));
        // The account is already bound, so a second attempt with the same valid code is refused.
        waitUntil(() -> "您已绑定过邀请码".equals(toast()));

        // Switching the stored token makes the next request run as the inviter, whose promotion
        // records must now list the bound user.
        MyApplication.mPreferenceProvider.setToken(inviter.getUser_token());
        assertTrue(post(NetUrlUtils.PROMOTION_RECORD, "page", 1).contains("\"user_nickname\":\"小林\""));
    }

    /** Settings and the help screen offer the number; 取消 does nothing, 拨打 dials. */
    @Test
    public void callCustomerService() {
        openSettings();
        // the latest dialog may still be the loading one until the configuration has arrived
        waitUntil(() -> {
            settings.findViewById(R.id.tv_chat).performClick();
            idle();
            return dialog() != null && dialog().isShowing()
                    && "400-820-8820".equals(text(dialog().getWindow().getDecorView(), android.R.id.message));
        });
        answer(AlertDialog.BUTTON_NEGATIVE);
        // 取消 starts no activity, so nothing is dialled.
        assertNull(shadowOf(settings).getNextStartedActivity());

        CommonProblemActivity help = open(settings, R.id.tv_help_feedback, CommonProblemActivity.class);
        // The help screen shows the same number once its configuration has loaded.
        waitUntil(() -> "400-820-8820".equals(text(help, R.id.tv_phone)));
        click(help.findViewById(R.id.rl_phone));
        answer(AlertDialog.BUTTON_POSITIVE);
        Intent dial = shadowOf(help).getNextStartedActivity();
        // ACTION_CALL dials right away with a tel: URI, which needs the CALL_PHONE permission
        // granted in setUp.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-820-8820", dial.getDataString());
    }

    /** The checks in order, then a report with a picture (uploaded to OSS) is sent. */
    @Test
    public void sendFeedback() throws Exception {
        openSettings();
        FeedbackActivity feedback = open(settings, R.id.tv_feedback, FeedbackActivity.class);
        RecyclerView types = feedback.findViewById(R.id.rcv_view);
        // The five feedback types must have loaded before a row can be picked.
        waitUntil(() -> types.getAdapter().getItemCount() == 5);
        // The checks fire in a fixed order: the type is checked before the content.
        click(feedback.findViewById(R.id.btn_submit));
        assertEquals("请选择反馈类型", toast());
        click(row(types, 1));
        click(feedback.findViewById(R.id.btn_submit));
        assertEquals("请输入反馈内容", toast());
        EditText body = feedback.findViewById(R.id.edt_feedback);
        body.setText(String.join("", Collections.nCopies(300, "字")));
        // 300 characters are typed but the counter reads 256/256, so input stops at 256
        // characters.
        assertEquals("256/256", text(feedback, R.id.tv_content_count));

        pickPicture(feedback);
        assertEquals("（1/3）", text(feedback, R.id.tv_upload_img_count));
        // Replaces the over-long text with a short body before sending.
        body.setText("聊天页面偶尔卡顿");
        click(feedback.findViewById(R.id.btn_submit));
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
    }

    /** Answers the picker with a picture and waits for its upload to OSS. */
    private static void pickPicture(FeedbackActivity feedback) throws Exception {
        // A small temporary file is enough for a picture that is only uploaded and never decoded
        // here.
        File picture = File.createTempFile("shot", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setRealPath(picture.getPath());
        // Delivers the picker's result as the picture library returns it, under its own request
        // code, so FeedbackActivity takes its normal path.
        shadowOf(feedback).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // imageId is set only after the upload finishes; submitting earlier could send the report
        // without it.
        waitUntil(() -> field(feedback, "imageId") != null);
    }

    /** A picture deleted from the grid is not sent with the report. */
    @Test
    @SuppressWarnings("unchecked")
    public void feedbackWithoutTheDeletedPicture() throws Exception {
        openSettings();
        FeedbackActivity feedback = open(settings, R.id.tv_feedback, FeedbackActivity.class);
        RecyclerView types = feedback.findViewById(R.id.rcv_view);
        waitUntil(() -> types.getAdapter().getItemCount() == 5);
        click(row(types, 1));
        ((EditText) feedback.findViewById(R.id.edt_feedback)).setText("聊天页面偶尔卡顿");
        pickPicture(feedback);
        // The picked picture is the first row of the photo grid, and its delete button takes it
        // out of the grid.
        click(row(feedback.findViewById(R.id.rlv_photo), 0).findViewById(R.id.iv_delete));
        assertEquals("（0/3）", text(feedback, R.id.tv_upload_img_count));
        click(feedback.findViewById(R.id.btn_submit));
        waitUntil(feedback::isFinishing);
        // Reads the feedbacks the server recorded; the last one is the report just sent.
        List<String[]> sent = (List<String[]>) field(field(server, "settings"), "feedbacks");
        // Element 3 of that report is empty, which shows the deleted picture was not sent.
        assertEquals("", sent.get(sent.size() - 1)[3]);
    }

    /** The questions with the service hours; a question opens its answer. */
    @Test
    public void readHelpAndFaq() {
        openSettings();
        CommonProblemActivity help = open(settings, R.id.tv_help_feedback, CommonProblemActivity.class);
        RecyclerView list = help.findViewById(R.id.rcv_view);
        // Both the four questions and the service hours come from the server, so the test waits
        // for both.
        waitUntil(() -> list.getAdapter().getItemCount() == 4 && !text(help, R.id.tv_time).isEmpty());
        assertEquals("金币有什么用？", text(row(list, 1), R.id.tv_title));
        // Clicked without idling; the started intent is already recorded, and building the details
        // screen with it carries the chosen question along.
        row(list, 1).performClick();
        ProblemDetailsActivity details = Robolectric.buildActivity(ProblemDetailsActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        waitUntil(() -> text(details, R.id.tv_content).contains("金币可用于发消息"));
        assertEquals("金币有什么用？", text(details, R.id.tv_title));
    }

    /** App介绍 opens the configured text; About us shows the copyright. */
    @Test
    public void readIntroductionAndAboutUs() {
        openSettings();
        // The entry starts nothing until its configuration has loaded, so the click repeats until
        // an intent appears; peek leaves that intent in place for the read below.
        waitUntil(() -> {
            settings.findViewById(R.id.tv_introduce).performClick();
            return shadowOf(settings).peekNextStartedActivity() != null;
        });
        // Runs anything the last click queued before the intent is taken and its extras checked.
        idle();
        Intent intro = shadowOf(settings).getNextStartedActivity();
        assertEquals(NormalWebViewActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("App介绍", intro.getExtras().getString("title"));
        // The url extra carries the configured introduction text itself.
        assertTrue(intro.getExtras().getString("url").contains("同城交友"));
        AboutMineActivity about = open(settings, R.id.tv_about_us, AboutMineActivity.class);
        waitUntil(() -> text(about, R.id.tv_copyright).contains("SetChat"));
    }

    /** Logs in on the login screen (it opens the socket); in Settings the dialog's 取消 does nothing, its OK ends the
     *  IM session, the stored user and the socket (after a logout message) and shows the login screen. */
    private void signOut(int entry, String question) {
        // Logging in through the real screen opens the socket, which a direct logIn would not.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandInBackend.register(login, PHONE, "abc123", "小林", 1);
        ((EditText) login.findViewById(R.id.edt_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edt_password)).setText("abc123");
        // The agreement must be ticked first, or the login is not sent.
        click(login.findViewById(R.id.iv_agree));
        click(login.findViewById(R.id.tv_login));
        // Waits for both the next screen and exactly one open socket, so the logout message can be
        // counted later.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null && server.sockets.size() == 1);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        click(settings.findViewById(entry));
        assertEquals(question, text(dialog().getWindow().getDecorView(), android.R.id.message));
        answer(AlertDialog.BUTTON_NEGATIVE);
        // 取消 leaves the IM session in place.
        assertTrue(EMClient.getInstance().getCurrentUser().startsWith("jiliao"));
        click(settings.findViewById(entry));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertNull(EMClient.getInstance().getCurrentUser());
        assertNull(LoginCheckUtils.getUserInfo());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        waitUntil(() -> server.sockets.isEmpty());
        // The socket closes only after sending exactly one logout message and nothing else.
        assertEquals(Collections.singletonList("{\"type\":\"logout\"}"), server.socketMessages);
    }

    /** Log out when the app was restarted logged in, with no socket until the next log-in: the login screen shows. */
    @Test
    public void logOutWithNoSocket() {
        // With no socket, logout must still clear the stored user and return to the login screen.
        MyApplication.mWebSocket = null;
        openSettings();
        click(settings.findViewById(R.id.tv_sign_out));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertNull(LoginCheckUtils.getUserInfo());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    /** Log out; the account stays. */
    @Test
    public void logOut() {
        signOut(R.id.tv_sign_out, "确认退出吗？");
        // The account still exists, so a password login returns a token.
        assertTrue(post(NetUrlUtils.PWD_LOGIN, "mobile", PHONE, "password", "abc123").contains("user_token"));
    }

    /** Deregister; the account is gone and can no longer log in. */
    @Test
    public void deregister() {
        signOut(R.id.tv_logout, "确认注销吗？");
        // A log-in before the app's deregister request arrives would give the account a new token, which that
        // request then no longer carries.
        StandInBackend.settle();
        // post returns the server's message on failure, so the comparison matches the refusal for
        // an unregistered number; the wait covers the deregister request still being handled.
        waitUntil(() -> "该手机号未注册".equals(post(NetUrlUtils.PWD_LOGIN, "mobile", PHONE, "password", "abc123")));
    }
}
