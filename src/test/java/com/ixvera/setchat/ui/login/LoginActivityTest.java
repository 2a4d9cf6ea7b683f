/*
 * Drives the login, registration, WeChat sign-in, phone binding, password reset, profile
 * completion and agreement screens through Robolectric against StandInBackend. Each test builds a
 * screen with Robolectric and types into its fields through form. It taps with click, which idles
 * the main looper, and follows the screen it opens with next, building that screen from the
 * captured intent. Server-side results are read back through userInfo and the server accessors.
 * setUp starts the backend and logs the IM client out; tearDown stops it and clears the location
 * property, so no test inherits another's session or position.
 */
package com.ixvera.setchat.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ixvera.setchat.MainActivity;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.NormalWebViewActivity;
import com.ixvera.setchat.R;
import com.ixvera.setchat.StandInBackend;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static com.ixvera.setchat.StandInBackend.call;
import static com.ixvera.setchat.StandInBackend.register;
import static com.ixvera.setchat.StandInBackend.server;
import static com.ixvera.setchat.StandInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Toast shown when the agreement box (iv_agree) is not ticked. The check tables below put it
     * after every local field check, so it is the last failure before the server is asked.
     */
    private static final String AGREE = "请同意用户注册协议和隐私政策";
    /**
     * Toast for a password of the wrong length. In the checks below, "abc12" (five characters),
     * "abc" and "xyz" all produce it.
     */
    private static final String BAD_PASSWORD = "请输入密码(6~12位字母和数字)";
    /**
     * The eleven-digit number most tests register. "12345" and "1380000" serve as too-short
     * numbers in the checks.
     */
    private static final String PHONE = "13800000001";

    /**
     * Runs before every test: the backend must be up before any screen or register call reaches
     * it.
     */
    @Before
    public void setUp() throws Exception {
        StandInBackend.start();
        // Logs any IM user left from an earlier test out, so the getCurrentUser assertions only
        // see a login made by this test. The empty callbacks ignore the outcome.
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

    /**
     * Stops the backend and removes the location property that only firstLoginCompletesTheProfile
     * sets, so later tests see no position.
     */
    @After
    public void tearDown() throws Exception {
        StandInBackend.stop();
        System.clearProperty("amap.location");
    }

    /** A registered phone logs in with its password and reaches the main screen with its five tabs. */
    @Test
    public void passwordLoginOpensMainWithFiveTabs() {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // register returns the new account's server id as a string; the IM user name is that id
        // with "jiliao" in front, e.g. id "7" gives "jiliao7".
        String id = register(login, PHONE, "abc123", "小明", 1);
        ((EditText) login.findViewById(R.id.edt_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edt_password)).setText("abc123");
        // Ticks the agreement first; idling lets the click's posted work run before the login tap
        // reads the box.
        login.findViewById(R.id.iv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.tv_login).performClick();
        // Login finishes asynchronously, so this waits for an intent. peek leaves it queued for
        // the getNextStartedActivity on the next line.
        StandInBackend.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("jiliao" + id, EMClient.getInstance().getCurrentUser());
        // The account id is also persisted in the app's preferences, not only in the IM session.
        assertEquals(id, MyApplication.mPreferenceProvider.getUId());
        // The login screen closes itself once it has opened the main screen.
        assertTrue(login.isFinishing());
        // Waits until the backend holds exactly one open socket after the login.
        waitUntil(() -> server.sockets.size() == 1);

        // Builds the main screen from the very intent the login produced, so its extras are the
        // ones the app passes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The tab buttons are children of one RadioGroup; its parent is reached from rb_main_home.
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rb_main_home).getParent();
        assertEquals(5, tabs.getChildCount());
        main.findViewById(R.id.rb_main_mine).performClick();
        assertEquals(R.id.rb_main_mine, tabs.getCheckedRadioButtonId());
        // The backend marks the user online asynchronously; userInfo returns the raw JSON data,
        // hence the plain substring match.
        waitUntil(() -> userInfo(main, id).contains("\"is_online\":1"));
    }

    /** The password and SMS login checks in the screen's order, with a wrong password and a wrong code; the eye shows the password. */
    @Test
    public void loginChecks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        register(login, PHONE, "abc123", "小明", 1);
        // Each row is phone, password and expected toast, in the order the screen checks them. The
        // last row uses the wrong password "abc124", so once the box is ticked the same input
        // reaches the server's rejection.
        String[][] cases = {{"", "abc123", "手机号不能为空"}, {"12345", "abc123", "请输入正确的手机号"},
                {PHONE, "", "请输入密码"}, {PHONE, "abc12", BAD_PASSWORD}, {PHONE, "abc124", AGREE}};
        // code is null because password mode has no code field to fill.
        for (String[] c : cases) form(login, R.id.tv_login, c[0], null, c[1], c[2]);
        click(login, R.id.iv_agree);
        form(login, R.id.tv_login, PHONE, null, "abc124", "密码错误");
        // The eye toggle swaps the password field to HideReturnsTransformationMethod, which shows
        // the characters.
        click(login, R.id.iv_login_eye);
        assertTrue(((EditText) login.findViewById(R.id.edt_password)).getTransformationMethod() instanceof HideReturnsTransformationMethod);

        click(login, R.id.iv_agree);
        // Switches to SMS mode. form still writes into edt_password, which now carries the code,
        // so codes are passed as the password argument below.
        click(login, R.id.tv_login_type);
        // The get-code button has its own checks: an empty phone, then a seven-digit one.
        form(login, R.id.tv_login_get_code, "", null, "", "请输入手机号");
        form(login, R.id.tv_login_get_code, "1380000", null, "", "请输入正确格式的手机号");
        form(login, R.id.tv_login, PHONE, null, "", "请输入验证码");
        form(login, R.id.tv_login, PHONE, null, "1234", AGREE);
        click(login, R.id.iv_agree);
        // "1234" was never sent by the backend, so the server rejects it.
        form(login, R.id.tv_login, PHONE, null, "1234", "验证码错误");
    }

    /** In SMS mode the login screen sends a code and logs in with it. */
    @Test
    public void smsCodeLoginOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String id = register(login, PHONE, "abc123", "小明", 1);
        click(login, R.id.tv_login_type);
        // After the toggle, the label names the password mode it would switch back to.
        assertEquals("密码登录", text(login, R.id.tv_login_type));
        form(login, R.id.tv_login_get_code, PHONE, null, "", "验证码已发送");
        // The get-code button stays disabled after a code is sent.
        assertFalse(login.findViewById(R.id.tv_login_get_code).isEnabled());
        click(login, R.id.iv_agree);
        // lastSmsCode reads the code the backend generated for this phone. A null toast makes form
        // skip waiting, since success is checked through next.
        form(login, R.id.tv_login, PHONE, null, server.lastSmsCode(PHONE), null);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("jiliao" + id, EMClient.getInstance().getCurrentUser());
    }

    /** With no WeChat app here the screen says so; WeChat's answer reaches the login screen through the entry
     *  activity, whose code the sign-in service turns into the account: a new one is sent to bind a phone (here one
     *  with a complete profile, so the main screen follows), and once bound it logs straight in. */
    @Test
    public void weChatLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Without the agreement ticked, the WeChat button stops at the agreement toast.
        click(login, R.id.img_login_by_wchat);
        assertEquals(AGREE, toast());
        click(login, R.id.iv_agree);
        click(login, R.id.img_login_by_wchat);
        // Robolectric has no WeChat app installed, so the button reports that instead of starting
        // the SDK request.
        assertEquals("您没有安装微信", toast());
        // Simulates WeChat's answer for a code the backend has not seen: the account is new, so
        // the app sends it to bind a phone, carrying both WeChat ids as extras.
        Intent next = weChatAnswers(login, "wx-code-1");
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("wx_unionid").startsWith("u"));
        assertTrue(next.getStringExtra("openid").startsWith("o"));

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        // Registers PHONE with a full profile first, so binding to it leads straight to the main
        // screen rather than the profile form.
        register(bind, PHONE, "abc123", "小明", 1);
        // The bind screen does have a code field, so "" is passed instead of null.
        form(bind, R.id.tv_login_get_code, PHONE, "", "", "验证码已发送");
        form(bind, R.id.tv_sure, PHONE, server.lastSmsCode(PHONE), "abc123", null);
        assertEquals(MainActivity.class.getName(), next(bind).getComponent().getClassName());
        // The same WeChat code again: the account is now bound, so login goes directly to the main
        // screen.
        assertEquals(MainActivity.class.getName(), weChatAnswers(login, "wx-code-1").getComponent().getClassName());
    }

    /** A new WeChat account, from its WeChat login, binds a new phone, then goes to the profile and the main
     *  screen; the screen's checks first (it has no phone-format check). */
    @Test
    public void bindPhoneToNewWeChatAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.iv_agree);
        // "wx-code-2" is a code no earlier step used, so it yields a fresh, unbound account.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, weChatAnswers(login, "wx-code-2")).setup().get();
        // Bind checks in order: empty phone, empty code, short password. "123" passes, as this
        // screen has no format check.
        form(bind, R.id.tv_sure, "", "1234", "abc123", "请输入手机号");
        form(bind, R.id.tv_sure, "123", "", "abc123", "请输入验证码");
        form(bind, R.id.tv_sure, "123", "1234", "abc", BAD_PASSWORD);
        // A new number with no account yet, so after binding the flow continues to the profile
        // form.
        form(bind, R.id.tv_login_get_code, "13800000002", "", "", "验证码已发送");
        form(bind, R.id.tv_sure, "13800000002", server.lastSmsCode("13800000002"), "abc123", null);
        Intent next = next(bind);
        assertEquals(EditPersonInfoActivity.class.getName(), next.getComponent().getClassName());
        EditPersonInfoActivity edit = Robolectric.buildActivity(EditPersonInfoActivity.class, next).setup().get();
        fillProfile(edit);
        assertEquals(MainActivity.class.getName(), next(edit).getComponent().getClassName());
    }

    /** The WeChat app's answer to the login request, handed to the entry activity through the SDK's channel; returns
     *  the screen the login screen opens then. */
    private static Intent weChatAnswers(LoginActivity login, String code) {
        // The response is serialised into a Bundle the way the SDK sends it between apps.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Targets this app's own package and sends the response content string, so the SDK channel
        // delivers the answer to this app's entry activity.
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = extras;
        // send returns true once it has started the activity. The intent is captured on the
        // application shadow because send is called with the application context.
        assertTrue(MMessageActV2.send(app(), args));
        Intent answer = shadowOf(app()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The entry activity handles the answer and finishes during setup. The login screen then
        // opens the follow-up screen, which next(login) returns.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        return next(login);
    }

    /** The login screen opens registration; the new account goes on to complete its profile. */
    @Test
    public void registerThenCompleteProfile() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_regist);
        // tv_regist opens RegisterActivity; it is built from that intent so its extras are the
        // app's own.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next(login)).setup().get();
        form(register, R.id.tv_login_get_code, "13800000003", "", "", "验证码已发送");
        click(register, R.id.iv_agree);
        // Successful registration has no toast to wait for; the started intent is checked instead.
        form(register, R.id.tv_register, "13800000003", server.lastSmsCode("13800000003"), "abc123", null);
        Intent next = next(register);
        // The register screen closes itself after handing the new userId to the profile form.
        assertTrue(register.isFinishing());
        // Registration also logs into the IM, under "jiliao" plus the userId extra.
        assertEquals("jiliao" + next.getStringExtra("userId"), EMClient.getInstance().getCurrentUser());

        EditPersonInfoActivity edit = Robolectric.buildActivity(EditPersonInfoActivity.class, next).setup().get();
        fillProfile(edit);
        assertEquals(MainActivity.class.getName(), next(edit).getComponent().getClassName());
        // The nickname typed by fillProfile has reached the server.
        assertTrue(userInfo(edit, next.getStringExtra("userId")).contains("\"user_nickname\":\"小红\""));
    }

    /** Registration's checks in the screen's order; a registered phone gets no code. */
    @Test
    public void registerChecks() {
        // Built without an intent; this screen needs no extras for its checks.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register(register, PHONE, "abc123", "小明", 1);
        // Each row is phone, code, password and expected toast, in the screen's check order. The
        // agreement comes last, and its row is otherwise valid.
        String[][] cases = {{"", "1234", "abc123", "手机号不能为空"}, {"12345", "1234", "abc123", "请输入正确的手机号"},
                {PHONE, "", "abc123", "验证码不能为空"}, {PHONE, "1234", "", "密码不能为空"},
                {PHONE, "1234", "abc", BAD_PASSWORD}, {PHONE, "1234", "abc123", AGREE}};
        for (String[] c : cases) form(register, R.id.tv_register, c[0], c[1], c[2], c[3]);
        // PHONE was registered above, so requesting a code for it is refused.
        form(register, R.id.tv_login_get_code, PHONE, "", "", "该手机号已注册");
    }

    /** A forgotten password is reset with an SMS code; then only the new one logs in. */
    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        register(login, PHONE, "abc123", "小明", 1);
        // tv_forget_psd opens the reset screen from the login screen.
        click(login, R.id.tv_forget_psd);
        RetrievePasswordActivity reset = Robolectric.buildActivity(RetrievePasswordActivity.class, next(login)).setup().get();
        form(reset, R.id.tv_login_get_code, PHONE, "", "", "验证码已发送");
        form(reset, R.id.tv_sure, PHONE, server.lastSmsCode(PHONE), "xyz789", "密码修改成功");
        // A successful reset closes the reset screen.
        assertTrue(reset.isFinishing());

        // The login screen built at the start is reused, with the agreement now ticked.
        click(login, R.id.iv_agree);
        // The old password no longer works after the reset.
        form(login, R.id.tv_login, PHONE, null, "abc123", "密码错误");
        form(login, R.id.tv_login, PHONE, null, "xyz789", null);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    /** The password reset's checks (no phone-format check on submit); a wrong code keeps the screen open. */
    @Test
    public void resetPasswordChecks() {
        RetrievePasswordActivity reset = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        register(reset, PHONE, "abc123", "小明", 1);
        // The get-code checks come first: an empty phone, then a seven-digit one.
        form(reset, R.id.tv_login_get_code, "", "", "", "请输入手机号");
        form(reset, R.id.tv_login_get_code, "1380000", "", "", "请输入正确格式的手机号");
        // Submit checks in order: empty phone, empty code, empty password, short password, then a
        // code the backend never sent. "123" passes because submit has no format check.
        String[][] cases = {{"", "1234", "xyz789", "手机号不能为空"}, {"123", "", "xyz789", "验证码不能为空"},
                {"123", "1234", "", "密码不能为空"}, {"123", "1234", "xyz", BAD_PASSWORD}, {PHONE, "1234", "xyz789", "验证码错误"}};
        for (String[] c : cases) form(reset, R.id.tv_sure, c[0], c[1], c[2], c[3]);
        // No row succeeded, so the screen stays open.
        assertFalse(reset.isFinishing());
    }

    /** A phone without a profile logs in and completes it (checks first; location from AMap), then main screen. */
    @Test
    public void firstLoginCompletesTheProfile() throws Exception {
        // The location the profile screen obtains. The backend later stores it in the other order,
        // "121.47,31.23".
        System.setProperty("amap.location", "31.23,121.47");
        // Grants location permissions up front so the profile screen can read its position.
        shadowOf(app()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Registers directly over HTTP rather than through register: the account then has a phone
        // and password but no profile, which is what makes login open the profile form.
        call(login, BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_LOGIN_CODE).addParam("mobile", PHONE).addParam("type", 1).post());
        call(login, BaseOkHttpClient.newBuilder().url(NetUrlUtils.REGISTER_PHONE).addParam("mobile", PHONE)
                .addParam("code", server.lastSmsCode(PHONE)).addParam("password", "abc123").addParam("type", 1).post());
        click(login, R.id.iv_agree);
        // With no profile, login opens EditPersonInfoActivity instead of the main screen.
        form(login, R.id.tv_login, PHONE, null, "abc123", null);
        Intent next = next(login);

        EditPersonInfoActivity edit = Robolectric.buildActivity(EditPersonInfoActivity.class, next).setup().get();
        assertEquals("完善个人资料", text(edit, R.id.center_title));
        // The profile checks come in order (nickname, birthday, purpose); each field is filled
        // just enough to reach the next check.
        click(edit, R.id.tv_submit);
        assertEquals("请输入昵称", toast());
        ((TextView) edit.findViewById(R.id.et_nickname)).setText("小红");
        click(edit, R.id.tv_submit);
        assertEquals("请选择生日", toast());
        ((TextView) edit.findViewById(R.id.tv_birthday)).setText("1998-05-20");
        click(edit, R.id.tv_submit);
        assertEquals("请选择交友目的", toast());
        // Picks the woman option, a 1998 date and the third purpose over the partial values, then
        // submits.
        fillProfile(edit);
        toastIs("资料提交成功");
        assertEquals(MainActivity.class.getName(), next(edit).getComponent().getClassName());
        // The server stores the birthday as epoch milliseconds of the shown date, parsed in the
        // default time zone. "1998-05-20" becomes that day's local midnight.
        long birthday = new SimpleDateFormat("yyyy-MM-dd").parse(text(edit, R.id.tv_birthday)).getTime();
        String user = userInfo(edit, next.getStringExtra("userId"));
        // Choosing the woman option stores sex 0. The message passed to assertTrue is the raw user
        // JSON, so a failure shows it.
        assertTrue(user, user.contains("\"mobile\":\"" + PHONE) && user.contains("\"sex\":0")
                && user.contains("\"purpose\":\"找聊友\"") && user.contains("\"birthday\":" + birthday));
        assertEquals("121.47,31.23", server.location(PHONE));
    }

    /** The user agreement and the privacy policy open with the HTML the server holds. */
    @Test
    public void agreementsOpenInTheWebPage() {
        // Each agreement link opens NormalWebViewActivity. The title and the HTML's h3 heading
        // must both match the link.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int[] links = {R.id.tv_user_agree, R.id.tv_privacy};
        String[] titles = {"用户注册协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            click(login, links[i]);
            NormalWebViewActivity page = Robolectric.buildActivity(NormalWebViewActivity.class, next(login)).setup().get();
            assertEquals(titles[i], text(page, R.id.center_title));
            WebView web = page.findViewById(R.id.web_view);
            // The page is loaded with loadDataWithBaseURL, so the HTML the server returned is
            // checked from the shadow's last call.
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>" + titles[i] + "</h3>"));
        }
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Woman, nickname, a 1998 birthday and the third purpose from the pickers, then submit. */
    private static void fillProfile(EditPersonInfoActivity edit) {
        // Selects the woman option, then types the nickname.
        click(edit, R.id.llyt_woman_select);
        ((TextView) edit.findViewById(R.id.et_nickname)).setText("小红");
        click(edit, R.id.tv_birthday);
        // Tapping the birthday opens a picker dialog; the latest dialog is that picker.
        Dialog dates = ShadowDialog.getLatestDialog();
        // wheels lists the NumberPickers depth-first, and the first is the year wheel, as the
        // startsWith("1998-") check confirms.
        wheels(dates.getWindow().getDecorView(), new ArrayList<>()).get(0).setValue(1998);
        dates.findViewById(R.id.tv_finish).performClick();
        assertTrue(text(edit, R.id.tv_birthday).startsWith("1998-"));
        click(edit, R.id.tv_friend_type);
        // The purpose dialog is a different dialog, so this waits until the latest one is not the
        // date picker and already has its finish button.
        waitUntil(() -> ShadowDialog.getLatestDialog() != dates && ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish) != null);
        Dialog purposes = ShadowDialog.getLatestDialog();
        // Value 2 picks the third purpose on the first wheel, which the next assertion checks by
        // its text.
        wheels(purposes.getWindow().getDecorView(), new ArrayList<>()).get(0).setValue(2);
        purposes.findViewById(R.id.tv_finish).performClick();
        assertEquals("找聊友", text(edit, R.id.tv_friend_type));
        click(edit, R.id.tv_submit);
    }

    /**
     * Collects every NumberPicker under view depth-first, in child order, into found and returns
     * that same list.
     */
    private static List<NumberPicker> wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** Fills phone, code (null: no such field) and password, taps the button, waits for the toast if given. */
    private static void form(Activity screen, int button, String phone, String code, String password, String toast) {
        // Clears earlier toasts so a matching toast from a previous step cannot satisfy toastIs.
        ShadowToast.reset();
        ((TextView) screen.findViewById(R.id.edt_phone)).setText(phone);
        // A null code skips the code field, for screens without edt_code.
        if (code != null) ((TextView) screen.findViewById(R.id.edt_code)).setText(code);
        ((TextView) screen.findViewById(R.id.edt_password)).setText(password);
        click(screen, button);
        // Waits until the expected toast is the latest one, because most messages come after an
        // asynchronous server reply.
        if (toast != null) toastIs(toast);
    }

    /**
     * Queries GET_USERINFO with the activity as context and returns the response's raw data
     * string, which tests search with contains.
     */
    private static String userInfo(Activity activity, String id) {
        return call(activity, BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO).addParam("user_id", id).post()).data;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * performClick only queues what the listener posts; idling runs it before the test looks.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Text of the most recent toast, as ShadowToast keeps it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void toastIs(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    /** The next screen the activity opened (a system permission request is passed over). */
    private static Intent next(Activity activity) {
        // Implicit intents, such as permission requests, have no component: they are removed and
        // passed over until a screen with a component is queued.
        waitUntil(() -> {
            Intent i = shadowOf(activity).peekNextStartedActivity();
            if (i != null && i.getComponent() == null) shadowOf(activity).getNextStartedActivity();
            return i != null && i.getComponent() != null;
        });
        // getNextStartedActivity removes the intent, so repeated calls on the same activity return
        // later screens.
        return shadowOf(activity).getNextStartedActivity();
    }
}
