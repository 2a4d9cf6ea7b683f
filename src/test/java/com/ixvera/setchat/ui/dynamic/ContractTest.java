package com.ixvera.setchat.ui.dynamic;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.MainActivity;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.StandInBackend;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.AddressSelectBean;
import com.ixvera.setchat.ui.bean.ContractBean;
import com.ixvera.setchat.ui.bean.UserInfoBean;
import com.ixvera.setchat.ui.home.OtherUserInfoActivity;
import com.ixvera.setchat.ui.mine.activity.MemberActivity;
import com.ixvera.setchat.ui.mine.activity.RechargeActivity;
import com.ixvera.setchat.utils.LoginCheckUtils;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContractTest {

    /**
     * Holds the main screen opened last by openDynamic; next(main, …) reads the activities it
     * started.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandInBackend.start();
        // Location permissions are granted up front for the screens that locate the user.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        // publishContract sets this property, and clearing it here keeps it from reaching later
        // tests even when that test fails.
        System.clearProperty("amap.location");
        StandInBackend.stop();
    }

    private static UserInfoBean logIn(String mobile) {
        // The nickname is 用户 plus the phone's last four digits. For example, substring(7) of an
        // 11-digit number ending in 0002 gives 用户0002, the name chooseDatePartner expects.
        return StandInBackend.logIn(Robolectric.buildActivity(Activity.class).setup().get(), mobile, "用户" + mobile.substring(7), 1);
    }

    /** Logs a start-up user in (password abc123) and keeps the session as the login screen does. */
    private static UserInfoBean session(String mobile) {
        return StandInBackend.session(Robolectric.buildActivity(Activity.class).setup().get(), mobile);
    }

    /**
     * Makes an already logged-in user current again without any request, storing the same session
     * that StandInBackend.session stores.
     */
    private static UserInfoBean as(UserInfoBean user) {
        user.setUser_id(user.getId());
        MyApplication.mPreferenceProvider.setUId("" + user.getId());
        MyApplication.mPreferenceProvider.setToken(user.getUser_token());
        LoginCheckUtils.saveUserInfo(user);
        return user;
    }

    private static StandInBackend.Result call(String url, Object... params) {
        BaseOkHttpClient.Builder request = BaseOkHttpClient.newBuilder().url(url);
        // Parameters come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the missing value.
        for (int i = 0; i < params.length; i += 2) request.addParam((String) params[i], params[i + 1]);
        // A new throwaway Activity serves as the request's context on every call.
        return StandInBackend.call(Robolectric.buildActivity(Activity.class).setup().get(), request.post());
    }

    private static List<ContractBean> list(String url, Object... params) {
        // Parses the data array inside the answer's data into contract beans.
        return JSONUtils.parserArray(call(url, params).data, "data", ContractBean.class);
    }

    /** Opens the main screen of the logged-in user on its Dynamic tab. */
    private DynamicFragment openDynamic() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rb_main_discount is the tab that shows the Dynamic page.
        main.findViewById(R.id.rb_main_discount).performClick();
        idle();
        // findFirst().get() throws if no fragment of that type is attached, which fails the test.
        return child(main.getSupportFragmentManager().getFragments(), DynamicFragment.class);
    }

    /** Dynamic → 约会: the contracts list once it holds that many rows. */
    private RecyclerView contracts(int count) {
        DynamicFragment dynamic = openDynamic();
        dynamic.getView().findViewById(R.id.llyt_contract).performClick();
        idle();
        // The 约会 entry puts a ContractFragment among the Dynamic fragment's children, and the code
        // waits for that fragment's list.
        return rows(child(dynamic.getChildFragmentManager().getFragments(), ContractFragment.class).getView().findViewById(R.id.rlv_contract), count);
    }

    /** Dynamic → 我的 → 约会 popup → 我报名的 (signedUp) or 我发起的: the list MyContractFragment shows. */
    private RecyclerView myContracts(boolean signedUp, int count) {
        DynamicFragment dynamic = openDynamic();
        dynamic.getView().findViewById(R.id.llyt_mine).performClick();
        idle();
        MyOrderFragment order = child(dynamic.getChildFragmentManager().getFragments(), MyOrderFragment.class);
        order.getView().findViewById(R.id.llyt_contract).performClick();
        // The popup's two choices decide which list of MyContractFragment is shown: tv_sign_up for
        // contracts signed up to, tv_submit for contracts started.
        popup().getContentView().findViewById(signedUp ? R.id.tv_sign_up : R.id.tv_submit).performClick();
        Fragment mine = child(order.getChildFragmentManager().getFragments(), MyContractFragment.class);
        return rows(mine.getView().findViewById(signedUp ? R.id.rlv_contract : R.id.rlv_submit_contract), count);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T child(List<Fragment> fragments, Class<T> type) {
        return type.cast(fragments.stream().filter(type::isInstance).findFirst().get());
    }

    /** The list once it holds that many rows, laid out so its rows can be read and tapped. */
    private static RecyclerView rows(RecyclerView list, int count) {
        StandInBackend.waitUntil(() -> list.getAdapter().getItemCount() == count);
        // Measures exactly 1080 pixels wide and up to 20000 high, enough room to lay out every row
        // of these short lists so getChildAt can reach each one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void failWhileLoading(RecyclerView list, boolean more) {
        // The list's parent must be the SmartRefreshLayout, or the cast fails.
        StandInBackend.failWhileLoading((SmartRefreshLayout) list.getParent(), more);
    }

    private static void waitForToast(String text) {
        StandInBackend.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent next(Activity from, Class<?> screen) {
        // Consumes the next started intent, so each call reads a later one; the intent is returned
        // so the started screen can be built from it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The contracts list shows the published contracts, newest first; the avatar opens the profile. */
    @Test
    public void browseContracts() {
        logIn("13800000001");
        // Two contracts exist from the start, and the newest is listed first.
        RecyclerView list = contracts(2);
        View first = list.getChildAt(0);
        assertEquals("大伟", text(first, R.id.tv_name));
        assertEquals("看电影", text(first, R.id.tv_type));
        assertEquals("杭州滨江区", text(first, R.id.tv_address));
        assertEquals("喝咖啡", text(list.getChildAt(1), R.id.tv_type));
        first.findViewById(R.id.iv_avatar).performClick();
        // The avatar's userId extra must equal the publisher of the first contract the server
        // lists on page 1.
        assertEquals(list(NetUrlUtils.CONTRACT_LIST, "page", 1).get(0).getUser_id(), next(main, OtherUserInfoActivity.class).getExtras().getInt("userId"));
        // Ends with a failing load-more and a retry, checking that the spinner ends each time.
        failWhileLoading(list, true);
    }

    /** Signing up shows 已报名 and the count; a second tap on 已报名 sends nothing. */
    @Test
    public void signUpForContract() {
        logIn("13800000001");
        RecyclerView list = contracts(2);
        list.getChildAt(0).findViewById(R.id.tv_signUp).performClick();
        waitForToast("报名成功");
        // rows lays the list out again on every check, so the row read is the one rebound after
        // the answer.
        StandInBackend.waitUntil(() -> text(rows(list, 2).getChildAt(0), R.id.tv_signUp).equals("已报名"));
        assertEquals("1人已报名", text(list.getChildAt(0), R.id.tv_sign_number));
        // Counts the toasts shown so far; the second tap on 已报名 must add none, which means it sent
        // no request.
        int toasts = ShadowToast.shownToastCount();
        list.getChildAt(0).findViewById(R.id.tv_signUp).performClick();
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** Following a publisher from the list shows 已关注; a second tap unfollows. */
    @Test
    public void followAndUnfollowPublisher() {
        logIn("13800000001");
        RecyclerView list = contracts(2);
        list.getChildAt(0).findViewById(R.id.tv_follow).performClick();
        waitForToast("关注成功");
        StandInBackend.waitUntil(() -> text(rows(list, 2).getChildAt(0), R.id.tv_follow).equals("已关注"));
        // The same button now unfollows.
        list.getChildAt(0).findViewById(R.id.tv_follow).performClick();
        waitForToast("取消关注成功");
        StandInBackend.waitUntil(() -> text(rows(list, 2).getChildAt(0), R.id.tv_follow).equals("+关注"));
    }

    /** Opens SubmitContractActivity through the publish button and its popup, once the types have loaded. */
    private SubmitContractActivity openSubmit() {
        // The publish button opens a popup whose tv_contract entry starts SubmitContractActivity.
        openDynamic().getView().findViewById(R.id.tv_submit).performClick();
        popup().getContentView().findViewById(R.id.tv_contract).performClick();
        SubmitContractActivity submit = Robolectric.buildActivity(SubmitContractActivity.class, next(main, SubmitContractActivity.class)).setup().get();
        // Waits for the seven contract types to load.
        rows(submit.findViewById(R.id.rlv_type), 7);
        return submit;
    }

    /** Picks the price on the picker's wheel and taps 完成 (after idling, as ButterKnife ignores a tap until then). */
    private static void choosePrice(SubmitContractActivity submit, int index) {
        idle();
        submit.findViewById(R.id.llyt_select_gold).performClick();
        // The picker is the showing dialog whose view tree contains a NumberPicker.
        View picker = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).map(d -> d.getWindow().getDecorView())
                .filter(v -> find(v, NumberPicker.class) != null).findFirst().get();
        ((NumberPicker) find(picker, NumberPicker.class)).setValue(index);
        picker.findViewById(R.id.tv_finish).performClick();
        idle();
    }

    private static View find(View root, Class<?> type) {
        // Searches depth-first, checking the root itself and then each child in order; returns
        // null when nothing matches.
        if (type.isInstance(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Picks the type (none if negative), writes the introduction and taps 发布. */
    private static void submit(SubmitContractActivity submit, int type, String intro) {
        // Index 0 is the first type; a negative index leaves the type unpicked so that refusal can
        // be tested.
        if (type >= 0) rows(submit.findViewById(R.id.rlv_type), 7).getChildAt(type).performClick();
        ((EditText) submit.findViewById(R.id.et_introduce_self)).setText(intro);
        submit.findViewById(R.id.tv_submit).performClick();
        idle();
    }

    /** A member publishes a contract with three pictures at the located address, paying the chosen price. */
    @Test
    public void publishContract() throws Exception {
        // While this property is set, the screen's located address becomes 杭州市西湖区, the two names
        // the property ends with.
        System.setProperty("amap.location", "30.27,120.15,杭州市,西湖区");
        session("13900000202");
        SubmitContractActivity submit = openSubmit();
        // The rules text being filled in shows that the screen's data has loaded.
        StandInBackend.waitUntil(() -> text(submit, R.id.tv_rule).length() > 0);
        assertEquals("杭州市西湖区", text(submit, R.id.tv_address));
        // Wheel index 1 is the 100元 price asserted next.
        choosePrice(submit, 1);
        assertEquals("100元", text(submit, R.id.tv_gold));
        rows(submit.findViewById(R.id.rlv_images), 1).getChildAt(0).performClick();
        ArrayList<LocalMedia> picks = new ArrayList<>();
        // Three temporary files start with the PNG signature bytes and end in 7, 8 or 9, so each
        // stored picture can be told apart by its fifth byte. last - 7 maps them to list indexes 0
        // to 2.
        for (byte last = 7; last <= 9; last++) {
            File picture = File.createTempFile("pick", ".png");
            Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', last});
            picks.add(new LocalMedia());
            picks.get(last - 7).setRealPath(picture.getPath());
        }
        // Answers the activity the image cell started with the three picks, as the picture
        // selector would.
        shadowOf(submit).receiveResult(shadowOf(submit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(picks));

        submit(submit, 0, "想找人一起吃火锅");
        // Confirming opens a popup that states the 100-coin price before anything is paid.
        assertEquals("发布约会需支付100金币", text(popup().getContentView(), R.id.tv_price));
        popup().getContentView().findViewById(R.id.tv_sure).performClick();
        waitForToast("发布成功");
        assertTrue(submit.isFinishing());

        // Reads the user's own started contracts (status 1), newest first; type index 0 became the
        // title 吃饭.
        ContractBean mine = list(NetUrlUtils.MY_CONTRACT_LIST, "page", 1, "status", 1).get(0);
        assertEquals("吃饭", mine.getTitle());
        assertEquals("杭州市西湖区", mine.getAddress());
        Set<Byte> stored = new HashSet<>();
        for (String url : mine.getImage()) {
            // Downloads each stored picture and keeps its fifth byte; a set is used because the
            // stored order is not checked.
            stored.add(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes()[4]);
        }
        assertEquals(new HashSet<>(Arrays.asList((byte) 7, (byte) 8, (byte) 9)), stored);
        // The list now holds three contracts, with the new one first.
        assertEquals("想找人一起吃火锅", text(contracts(3).getChildAt(0), R.id.tv_content));
    }

    /** Publishing checks and refusals: no type, no introduction; a non-member goes to the member screen, a member short of
     *  coins to recharge; an address from the address screen replaces the (missing) located one. */
    @Test
    public void publishChecksAndRefusals() {
        logIn("13800000001");
        SubmitContractActivity submit = openSubmit();
        // Checks each refusal in turn: no type, then an introduction of a single space, then a
        // complete form from a non-member.
        submit(submit, -1, "你好");
        assertEquals("请选择约会类型", ShadowToast.getTextOfLatestToast());
        submit(submit, 2, " ");
        assertEquals("请输入自我介绍内容", ShadowToast.getTextOfLatestToast());
        submit(submit, 2, "一起唱歌");
        popup().getContentView().findViewById(R.id.tv_sure).performClick();
        waitForToast("开通会员后才能发布约会");
        next(submit, MemberActivity.class);

        session("13900000201");
        SubmitContractActivity poor = openSubmit();
        poor.findViewById(R.id.tv_update_address).performClick();
        AddressSelectBean place = new AddressSelectBean();
        place.setCity("上海市");
        place.setArea("徐汇区");
        // Fakes the address screen's answer with a city and an area; the address field then shows
        // the two joined.
        shadowOf(poor).receiveResult(shadowOf(poor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("addressName", place));
        assertEquals("上海市徐汇区", text(poor, R.id.tv_address));
        choosePrice(poor, 1);
        submit(poor, 1, "看场电影吧");
        popup().getContentView().findViewById(R.id.tv_sure).performClick();
        waitForToast("金币不足，请先充值");
        next(poor, RechargeActivity.class);
        // The user still has exactly one started contract, so the refused publish added none.
        assertEquals(1, list(NetUrlUtils.MY_CONTRACT_LIST, "page", 1, "status", 1).size());
    }

    /** My signed-up contracts show the sign-up; cancelling shows 已取消, signing up again 报名成功. */
    @Test
    public void myContractsAndCancelSignUp() {
        logIn("13800000001");
        // Signs up to contract 1 through the API before the screen opens, so the signed-up list
        // has one row.
        assertEquals(1, call(NetUrlUtils.CONTRACT_SIGN_UP, "meet_id", 1).code);
        RecyclerView list = myContracts(true, 1);
        assertEquals("报名成功", text(list.getChildAt(0), R.id.tv_signUp));
        // In this list the tv_follow button cancels the sign-up, and pressing it again signs up
        // anew.
        list.getChildAt(0).findViewById(R.id.tv_follow).performClick();
        waitForToast("已取消报名");
        StandInBackend.waitUntil(() -> text(rows(list, 1).getChildAt(0), R.id.tv_signUp).equals("已取消"));
        list.getChildAt(0).findViewById(R.id.tv_follow).performClick();
        waitForToast("报名成功");
        StandInBackend.waitUntil(() -> text(rows(list, 1).getChildAt(0), R.id.tv_signUp).equals("报名成功"));
    }

    /** A load of my contracts that fails ends its spinner; the page a failed load-more asked for comes next, and
     *  a lapsed session's refusal ends the refresh too. */
    @Test
    public void myContractsFailedLoads() {
        session("13900000202");
        // Nine more contracts, added to the two that exist from the start, make 11 to sign up to.
        // The first page then shows 10 rows, and a load-more brings the 11th.
        for (int i = 0; i < 9; i++) call(NetUrlUtils.SUBMIT_CONTRACT, "title", "唱歌", "content", "一起唱歌", "price", 50);
        logIn("13800000001");
        for (int meet = 1; meet <= 11; meet++) call(NetUrlUtils.CONTRACT_SIGN_UP, "meet_id", meet);
        RecyclerView list = myContracts(true, 10);
        failWhileLoading(list, true);
        // The retry inside failWhileLoading fetched the page the failed load-more had asked for,
        // so 11 rows appear.
        rows(list, 11);
        // With a token the server refuses, the refresh ends with the 请先登录 toast.
        MyApplication.mPreferenceProvider.setToken("lapsed");
        ((SmartRefreshLayout) list.getParent()).autoRefresh();
        waitForToast("请先登录");
        // Starting another refresh succeeds only if the refused one has ended.
        assertTrue(((SmartRefreshLayout) list.getParent()).autoRefresh());
    }

    /** The started contracts in AppointmentListActivity: a failed refresh or load-more ends its spinner. */
    @Test
    public void appointmentListFailedLoads() {
        session("13900000202");
        // Waits for the publisher's started contracts until the one row shows.
        RecyclerView list = rows(Robolectric.buildActivity(AppointmentListActivity.class).setup().get().findViewById(R.id.rlv_sign), 1);
        failWhileLoading(list, false);
        failWhileLoading(list, true);
    }

    /** The publisher opens the sign-ups of a started contract and picks one; nothing picked gives the toast. */
    @Test
    public void chooseDatePartner() {
        UserInfoBean publisher = session("13900000202");
        logIn("13800000001");
        // Two new users sign up to contract 2, which appears in the publisher's started list.
        call(NetUrlUtils.CONTRACT_SIGN_UP, "meet_id", 2);
        logIn("13800000002");
        call(NetUrlUtils.CONTRACT_SIGN_UP, "meet_id", 2);
        // Returns to the publisher's session without logging in again.
        as(publisher);
        RecyclerView started = myContracts(false, 1);
        assertEquals("2人报名", text(started.getChildAt(0), R.id.tv_signUp));
        started.getChildAt(0).findViewById(R.id.tv_signUp).performClick();
        ChooseSignListActivity choose = Robolectric.buildActivity(ChooseSignListActivity.class, next(main, ChooseSignListActivity.class)).setup().get();
        RecyclerView signs = rows(choose.findViewById(R.id.rlv_sign), 2);
        // A failed refresh of the sign-ups followed by its retry must still leave both rows.
        failWhileLoading(signs, false);
        rows(signs, 2);
        // Submitting before anyone is picked is refused with a toast.
        choose.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择约会对象", ShadowToast.getTextOfLatestToast());
        // The first row is the later sign-up, the second user.
        assertEquals("用户0002", text(signs.getChildAt(0), R.id.tv_name));
        signs.getChildAt(0).performClick();
        idle();
        choose.findViewById(R.id.tv_submit).performClick();
        waitForToast("选择成功");
        assertTrue(choose.isFinishing());
        // The started list refreshes to show the contract as 约会成功.
        StandInBackend.waitUntil(() -> text(rows(started, 1).getChildAt(0), R.id.tv_signUp).equals("约会成功"));
    }
}
