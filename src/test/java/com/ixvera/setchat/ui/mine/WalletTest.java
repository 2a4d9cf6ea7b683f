/*
 * Drives the Mine tab's money screens end to end under Robolectric: each test starts
 * StandInBackend, logs a user in, opens a screen from MainActivity's Mine tab or from the wallet,
 * taps views and asserts on toasts, texts and the next started activity. Clicks run the main
 * looper at once, but work that answers later is awaited through StandInBackend.waitUntil or
 * settle before anything is read. next pops the started intent and builds that screen from it, so
 * each opened screen is taken exactly once, in the order it was started. Payments go through
 * PayTask, which answers 6001 unless a test calls nextResultForTest first.
 */
package com.ixvera.setchat.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.MainActivity;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.NormalWebViewActivity;
import com.ixvera.setchat.R;
import com.ixvera.setchat.StandInBackend;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.UserInfoBean;
import com.ixvera.setchat.ui.mine.activity.BaoActivity;
import com.ixvera.setchat.ui.mine.activity.ChargingSetActivity;
import com.ixvera.setchat.ui.mine.activity.GoldRecordeActivity;
import com.ixvera.setchat.ui.mine.activity.MemberActivity;
import com.ixvera.setchat.ui.mine.activity.MoneyListActivity;
import com.ixvera.setchat.ui.mine.activity.MyWalletActivity;
import com.ixvera.setchat.ui.mine.activity.PaySuccessActivity;
import com.ixvera.setchat.ui.mine.activity.RechargeActivity;
import com.ixvera.setchat.ui.mine.activity.RechargeSuccessActivity;
import com.ixvera.setchat.ui.mine.activity.WithdrawalActivity;
import com.ixvera.setchat.ui.mine.activity.WithdrawalRecordActivity;
import com.ixvera.setchat.ui.mine.activity.WithdrawalSuccessActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static com.ixvera.setchat.StandInBackend.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, recharge, withdrawal, payout account, details, rules, membership, call prices. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Runs before every test: starts StandInBackend and grants location and storage permissions,
     * so screens that check them at runtime go on without asking.
     */
    @Before
    public void setUp() throws Exception {
        StandInBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Pairs with start() in setUp and runs even when a test fails.
     */
    @After
    public void tearDown() throws Exception {
        StandInBackend.stop();
    }

    /**
     * A plain, set-up Activity used only as the Context for logging in or keeping a session; the
     * tests read nothing from it.
     */
    private static Activity blank() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The user 13800000001 starts with 0 coins, as unpaidRechargeCreditsNothing shows through its
     * final balance check.
     */
    private static void logIn() {
        StandInBackend.logIn(blank(), "13800000001", "小明", 1);
    }

    /** Logs a start-up user in (password abc123) and keeps the session as the login screen does. */
    private static void session(String mobile) {
        StandInBackend.session(blank(), mobile);
    }

    /**
     * Runs everything queued on the main looper now; Robolectric does not run posted work by
     * itself, so without this a click's posted callbacks would not have run when the test reads
     * the screen.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * performClick runs the listener at once and idle then runs what it posted; anything answered
     * later still needs waitUntil or settle.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Throws ClassCastException if the view is not a TextView; an EditText passes, since it is
     * one.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Matches the newest toast by exact text, so an older toast with the same text would also
     * satisfy it; callers reset ShadowToast first where that matters.
     */
    private static void waitForToast(String text) {
        StandInBackend.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen a Mine entry opens, which must be of that class. */
    private static <T extends Activity> T fromMine(int id, Class<T> screen) {
        // A fresh MainActivity on every call, so repeated calls open fresh screens;
        // findFirst().get() throws NoSuchElementException if no MineFragment is attached after the
        // tab click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_main_mine);
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get()
                .getView().findViewById(id).performClick();
        return next(main, screen);
    }

    /** The screen the activity opened, which must be of that class, once its first answers came: a form shows what
     *  is stored before the user types, which a late answer would overwrite. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Pops the intent, so a second next for the same start finds null and fails; tests that
        // must wait for an intent without taking it use peekNextStartedActivity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Built from that intent so the screen receives its extras, such as BaoActivity's type.
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        StandInBackend.settle();
        return opened;
    }

    private static MyWalletActivity wallet() {
        MyWalletActivity wallet = fromMine(R.id.tv_money, MyWalletActivity.class);
        // The wallet shows 0.00 until its answer arrives, while a loaded empty balance shows "0",
        // so a user with no coins still gets past this wait.
        StandInBackend.waitUntil(() -> !text(wallet, R.id.tv_money).equals("0.00"));
        return wallet;
    }

    /**
     * Reads through the window's decor view, so views of attached fragments are found too.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The list once it holds that many rows, laid out so its rows can be read and tapped. */
    private static RecyclerView rows(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        // Waits for exactly count rows; if the list ends up with more rows than count, the
        // condition is never met, so count must match the data.
        StandInBackend.waitUntil(() -> list.getAdapter().getItemCount() == count);
        // Robolectric lays nothing out by itself, so the list is measured 1080 wide and at most
        // 20000 tall, then laid out; only then has it created child views, and getChildAt returns
        // a row instead of null for rows that fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Picks the grid's row and the payment (or payout) row, then presses the button. */
    private static void pay(Activity screen, int row, int method) {
        // The recharge, withdrawal and membership screens share the ids rv_view and
        // btn_withdrawal, which is why one helper serves all three.
        RecyclerView grid = screen.findViewById(R.id.rv_view);
        // The grid may fill after the screen opened; row must be below its item count before it
        // can be tapped.
        StandInBackend.waitUntil(() -> grid.getAdapter().getItemCount() > row);
        rows(screen, R.id.rv_view, grid.getAdapter().getItemCount()).getChildAt(row).performClick();
        click(screen, method);
        // Reset after choosing, so a toast from picking cannot be taken for the answer to the
        // button.
        ShadowToast.reset();
        click(screen, R.id.btn_withdrawal);
    }

    /** The wallet shows the coins and whether a payout account is bound. */
    @Test
    public void walletShowsCoinsAndWhetherAnAccountIsBound() {
        // 1501 has 5166 coins and no payout account, 1502 has one bound; wallet() builds a fresh
        // screen after the switch, so the second check reads 1502's data.
        session("13900001501");
        MyWalletActivity wallet = wallet();
        assertEquals("5166", text(wallet, R.id.tv_money));
        assertEquals("未绑定", text(wallet, R.id.tv_bao_phone));
        session("13900001502");
        assertEquals("已绑定", text(wallet(), R.id.tv_bao_phone));
    }

    /** No package, no order; unpaid Alipay ends on the cancel path, WeChat (not installed) where its SDK says so;
     *  neither credits anything. */
    @Test
    public void unpaidRechargeCreditsNothing() {
        logIn();
        RechargeActivity recharge = fromMine(R.id.tv_qian, RechargeActivity.class);
        assertEquals("¥6", text(rows(recharge, R.id.rv_view, 6).getChildAt(0), R.id.tv_money));
        // Pressing pay with no package picked gives no toast at all, hence the reset and
        // assertNull instead of a message check.
        ShadowToast.reset();
        click(recharge, R.id.btn_withdrawal);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Nothing was set for PayTask, so it answers 6001, which the screen shows as the cancel
        // toast.
        pay(recharge, 0, R.id.rl_bao);
        waitForToast("支付取消！");
        pay(recharge, 0, R.id.rl_wx);
        // WeChat is not installed, so the only sign of this attempt is the WeChat SDK's own
        // failure log line.
        StandInBackend.waitUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));
        // Neither attempt opened a success screen.
        assertNull(shadowOf(recharge).getNextStartedActivity());
        assertEquals("0", text(wallet(), R.id.tv_money));
    }

    /** The picked package stays readable; a payment Alipay reports shows the success screen, and its
     *  notification credits the coins. */
    @Test
    public void paidRechargeCreditsTheCoins() {
        logIn();
        RechargeActivity recharge = fromMine(R.id.tv_qian, RechargeActivity.class);
        // Set before pay: payV2 takes this answer once, posts the paid notification for the order,
        // then reports 9000.
        PayTask.nextResultForTest("9000");
        pay(recharge, 1, R.id.rl_bao);
        // The row is read after paying to check the selection styling: its text colour must differ
        // from its background fill, or the picked price could not be read.
        TextView picked = rows(recharge, R.id.rv_view, 6).getChildAt(1).findViewById(R.id.tv_money);
        assertEquals("¥30", picked.getText().toString());
        assertNotEquals(picked.getCurrentTextColor(), ((GradientDrawable) picked.getBackground()).getColor().getDefaultColor());
        waitForToast("支付成功！");
        next(recharge, RechargeSuccessActivity.class);
        // Row 1 is ¥30 and the wallet then reads 300, ten coins per yuan for this package.
        assertEquals("300", text(wallet(), R.id.tv_money));
    }

    /** With the agreement ticked and an amount picked, the diamonds go to the bound WeChat account. */
    @Test
    public void withdrawToTheBoundAccount() {
        session("13900001502");
        MyWalletActivity wallet = wallet();
        // Withdrawing needs the agreement ticked first; this click only toasts.
        click(wallet, R.id.tv_withdrawal);
        assertEquals("请同意用户提现协议", ShadowToast.getTextOfLatestToast());
        click(wallet, R.id.iv_agree);
        click(wallet, R.id.tv_withdrawal);
        WithdrawalActivity withdrawal = next(wallet, WithdrawalActivity.class);
        assertEquals("¥10", text(rows(withdrawal, R.id.rv_view, 6).getChildAt(0), R.id.tv_money));
        // Submitting before an amount is picked toasts and stays on the screen.
        click(withdrawal, R.id.btn_withdrawal);
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());
        pay(withdrawal, 0, R.id.rl_wx);
        // The screen closes itself once the withdrawal is accepted, and the success screen
        // follows.
        StandInBackend.waitUntil(withdrawal::isFinishing);
        next(withdrawal, WithdrawalSuccessActivity.class);
    }

    /** Withdrawal refusals: too few diamonds only says so; a payout type with no account opens its binding screen. */
    @Test
    public void withdrawalRefusals() {
        session("13900001502");
        // Built directly without an intent, since only this screen's own checks are tested.
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        // Row 5's amount is beyond 1502's diamonds; the toast reports that 131 yuan could be
        // withdrawn, and nothing opens.
        pay(withdrawal, 5, R.id.rl_wx);
        waitForToast("钻石不足，可提现131元");
        assertNull(shadowOf(withdrawal).getNextStartedActivity());
        // 1502 has no Alipay account, so the Alipay choice opens BaoActivity with type 1.
        pay(withdrawal, 0, R.id.rl_bao);
        waitForToast("请先绑定支付宝收款账号");
        assertEquals(1, next(withdrawal, BaoActivity.class).getIntent().getIntExtra("type", 0));
    }

    /** Binding an Alipay account with its checks, the QR picture going up through OSS. */
    @Test
    public void bindAlipayAccount() throws Exception {
        logIn();
        MyWalletActivity wallet = wallet();
        click(wallet, R.id.rtly_bao);
        BaoActivity bao = next(wallet, BaoActivity.class);
        // Checks run in this order: account empty, account malformed, name empty, no picture; each
        // row fills both fields and expects that step's toast, so each later check is only reached
        // once every earlier one passes.
        String[][] steps = {{"", "", "请输入支付宝账号"}, {"abc", "", "请输入正确的支付宝账号"},
                {"13800000009", "", "请输入姓名"}, {"13800000009", "小明", "请选择图片"}};
        for (String[] step : steps) {
            ((EditText) bao.findViewById(R.id.edt_account)).setText(step[0]);
            ((EditText) bao.findViewById(R.id.edt_bao_name)).setText(step[1]);
            click(bao, R.id.btn_bao_save);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // The first picture uploads and sets mQrcodeUrl, read through StandInBackend.field.
        pickCode(bao);
        StandInBackend.waitUntil(() -> field(bao, "mQrcodeUrl") != null);
        // another picture whose upload fails: the earlier one is not saved for it
        StandInBackend.network(false);
        pickCode(bao);
        // Lets the failing upload finish before saving is tried.
        StandInBackend.settle();
        ShadowToast.reset();
        click(bao, R.id.btn_bao_save);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        StandInBackend.network(true);
        pickCode(bao);
        // the picture goes through OSS first; until then saving asks for it
        long deadline = System.currentTimeMillis() + 30_000;
        // Each pass clears toasts and tries to save; while the upload is pending the button toasts
        // again, and the loop ends on the first press that toasts nothing, which sends the
        // binding. Sleeping 50 ms gives the upload real time, and the 30 s deadline stops a stuck
        // upload from looping forever.
        do {
            assertTrue("picture not uploaded within 30 s", System.currentTimeMillis() < deadline);
            ShadowToast.reset();
            click(bao, R.id.btn_bao_save);
            Thread.sleep(50);
        } while (ShadowToast.getTextOfLatestToast() != null);
        waitForToast("绑定成功");
        // A successful binding closes the screen.
        assertTrue(bao.isFinishing());
        shadowOf(bao).getNextStartedActivity();
        // A fresh wallet and a reopened BaoActivity must show the stored binding: the bound
        // status, then account and name filled in.
        MyWalletActivity bound = wallet();
        assertEquals("已绑定", text(bound, R.id.tv_bao_phone));
        click(bound, R.id.rtly_bao);
        BaoActivity again = next(bound, BaoActivity.class);
        StandInBackend.waitUntil(() -> text(again, R.id.edt_account).equals("13800000009"));
        assertEquals("小明", text(again, R.id.edt_bao_name));
    }

    /** Taps the QR code (a user is slower than the picker's double-tap guard) and picks a picture. */
    private static void pickCode(Activity bao) throws Exception {
        // DoubleUtils keeps the last click time in a static field; setting it to 0 makes each tap
        // look long after the previous one, so taps only milliseconds apart in this test are not
        // dropped as double taps.
        java.lang.reflect.Field guard = DoubleUtils.class.getDeclaredField("lastClickTime");
        guard.setAccessible(true);
        guard.set(null, 0L);
        // The tap starts the picture picker for a result; that request is answered below.
        click(bao, R.id.iv_show_code);
        // Any small file serves, since only its path is handed to the screen.
        File picture = File.createTempFile("code", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 5});
        LocalMedia media = new LocalMedia();
        media.setRealPath(picture.getPath());
        // Answers the picker's request with RESULT_OK and the one-item media list packed by
        // PictureSelector.putIntentResult, so the screen handles the result as after a real pick.
        shadowOf(bao).receiveResult(shadowOf(bao).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /** A withdrawal shows in the records, pending review; none shows the empty view. */
    @Test
    public void withdrawalRecords() {
        session("13900001502");
        MyWalletActivity wallet = wallet();
        click(wallet, R.id.tv_withdrawal_record);
        WithdrawalRecordActivity empty = next(wallet, WithdrawalRecordActivity.class);
        // 1502 has no withdrawals yet, so the empty view shows.
        StandInBackend.waitUntil(() -> empty.findViewById(R.id.llyt_no_data).getVisibility() == View.VISIBLE);
        // The withdrawal of 50 is made straight through the API, which must answer code 1, not
        // through the screen tested above.
        assertEquals(1, StandInBackend.call(wallet, BaseOkHttpClient.newBuilder().url(NetUrlUtils.DIAMOND_WITHDRAWAL)
                .addParam("diamond", 50).addParam("type", "1").post()).code);
        // Opened again so the records load after the withdrawal exists.
        click(wallet, R.id.tv_withdrawal_record);
        View row = rows(next(wallet, WithdrawalRecordActivity.class), R.id.rcv_view, 1).getChildAt(0);
        assertEquals("提现50元-keke_wx", text(row, R.id.tv_match_name));
        assertEquals("-50元", text(row, R.id.tv_match_money));
        assertEquals("待审核", text(row, R.id.tv_state));
    }

    /** Failed loads of the records and details end their spinners, and a page that failed comes next. */
    @Test
    public void failedLoadsEndAndSkipNoPage() {
        session("13900001502");
        MyWalletActivity wallet = wallet();
        // Eleven withdrawals of 10 give one more record than the first page holds: 10 rows load
        // first, the 11th only with the next page.
        for (int i = 0; i < 11; i++) {
            assertEquals(1, StandInBackend.call(wallet, BaseOkHttpClient.newBuilder().url(NetUrlUtils.DIAMOND_WITHDRAWAL)
                    .addParam("diamond", 10).addParam("type", "1").post()).code);
        }
        click(wallet, R.id.tv_withdrawal_record);
        WithdrawalRecordActivity records = next(wallet, WithdrawalRecordActivity.class);
        rows(records, R.id.rcv_view, 10);
        // failedLoadsEnd is given the refresh layout; afterwards the 11th row must still arrive,
        // so the failed page was asked for again, not skipped.
        StandInBackend.failedLoadsEnd(records.findViewById(R.id.srf_layout));
        rows(records, R.id.rcv_view, 11);
        click(wallet, R.id.tv_income_details);
        MoneyListActivity income = next(wallet, MoneyListActivity.class);
        SmartRefreshLayout incomeList = income.findViewById(R.id.refresh_layout);
        rows(income, R.id.rv_list, 10);
        // Income details also show 10 rows at first; with the network off, a load-more starts and
        // fails.
        StandInBackend.network(false);
        assertTrue(incomeList.autoLoadMore());
        StandInBackend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // its spinner stops after a second
        // Back online, loading more again must bring rows 11 and 12, so the failed page was not
        // counted as loaded.
        StandInBackend.network(true);
        assertTrue(incomeList.autoLoadMore());
        rows(income, R.id.rv_list, 12);
        // 1501's coin details get the same failed-load check.
        session("13900001501");
        MyWalletActivity his = wallet();
        click(his, R.id.tv_pay_details);
        StandInBackend.failedLoadsEnd(next(his, GoldRecordeActivity.class).findViewById(R.id.srf_layout));
        StandInBackend.settle();
    }

    /** Coin details list purchases and gifts sent; income details list the diamonds earned. */
    @Test
    public void coinAndIncomeDetails() {
        session("13900001501");
        MyWalletActivity wallet = wallet();
        click(wallet, R.id.tv_pay_details);
        // Row 0 is the castle gift sent (-1314) and row 1 a purchase (+6480).
        RecyclerView coins = rows(next(wallet, GoldRecordeActivity.class), R.id.rcv_view, 2);
        assertEquals("赠送礼物-城堡", text(coins.getChildAt(0), R.id.tv_match_name));
        assertEquals("-1314", text(coins.getChildAt(0), R.id.tv_match_money));
        assertEquals("+6480", text(coins.getChildAt(1), R.id.tv_match_money));
        // 1502 received that castle, earning the same 1314.
        session("13900001502");
        MyWalletActivity hers = wallet();
        click(hers, R.id.tv_income_details);
        View income = rows(next(hers, MoneyListActivity.class), R.id.rv_list, 1).getChildAt(0);
        assertEquals("收到礼物-城堡", text(income, R.id.tv_match_name));
        assertEquals("+1314", text(income, R.id.tv_match_money));
    }

    /** The rules and the agreement open as html pages. */
    @Test
    public void withdrawalRulesAndAgreement() {
        logIn();
        MyWalletActivity wallet = wallet();
        // The rules page is started later, not on the click, so the test waits with peek, which
        // leaves the intent for next to take.
        click(wallet, R.id.right_title);
        StandInBackend.waitUntil(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        NormalWebViewActivity rules = next(wallet, NormalWebViewActivity.class);
        assertEquals("提现规则", text(rules, R.id.center_title));
        // The url extra carries the page's html itself, not an address, so the check looks for a
        // phrase of the rules.
        assertTrue(rules.getIntent().getStringExtra("url").contains("10钻石可提现1元"));
        click(wallet, R.id.tv_wallet_agreement);
        StandInBackend.waitUntil(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        NormalWebViewActivity agreement = next(wallet, NormalWebViewActivity.class);
        assertEquals("用户提现协议", text(agreement, R.id.center_title));
        assertTrue(agreement.getIntent().getStringExtra("url").contains("<h3>提现协议</h3>"));
    }

    /** Membership needs a package; unpaid leaves the user a non-member, a reported payment makes a member. */
    @Test
    public void buyMembership() {
        logIn();
        MemberActivity member = fromMine(R.id.tv_member, MemberActivity.class);
        assertEquals("月度会员", text(rows(member, R.id.rv_view, 3).getChildAt(0), R.id.tv_name));
        // Without a package picked, pressing pay toasts and buys nothing.
        click(member, R.id.btn_withdrawal);
        assertEquals("请选择会员套餐", ShadowToast.getTextOfLatestToast());
        // Unpaid: PayTask answers 6001, the cancel toast shows, and the user stays vip 0.
        pay(member, 0, R.id.rl_bao);
        waitForToast("支付取消！");
        assertEquals(0, vip(member));
        // Paid: payV2 answers 9000 and posts the notification before the screen hears of success.
        PayTask.nextResultForTest("9000");
        pay(member, 0, R.id.rl_bao);
        waitForToast("支付成功！");
        next(member, PaySuccessActivity.class);
        assertEquals(1, vip(member));
        // After membership, this user, who started with 0 coins, holds 100.
        assertEquals("100", text(wallet(), R.id.tv_money));
    }

    /**
     * Reads vip straight from the user-info API for the logged-in uid, parsed into UserInfoBean,
     * so the check does not depend on any screen.
     */
    private static int vip(Activity activity) {
        return JSONUtils.jsonString2Bean(StandInBackend.call(activity, BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", MyApplication.mPreferenceProvider.getUId()).post()).data, UserInfoBean.class).getVip();
    }

    /** The call prices show, a chosen one is saved and shows again on the next visit. */
    @Test
    public void setCallCharges() {
        logIn();
        ChargingSetActivity charging = fromMine(R.id.tv_time, ChargingSetActivity.class);
        // Voice starts at 10 and video at 20 coins a minute.
        StandInBackend.waitUntil(() -> text(charging, R.id.tv_voice_price).equals("10金币/分钟"));
        assertEquals("20金币/分钟", text(charging, R.id.tv_video_price));
        // The voice price opens a list dialog; item 3 is 30 coins a minute.
        click(charging, R.id.rl_voice_price);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick with a null view fires the dialog's item listener for position 3, as a
        // tap on that row would.
        dialog.getListView().performItemClick(null, 3, 3);
        waitForToast("设置成功");
        assertEquals("30金币/分钟", text(charging, R.id.tv_voice_price));
        // A fresh screen from Mine must load 30 back, with video still 20.
        ChargingSetActivity again = fromMine(R.id.tv_time, ChargingSetActivity.class);
        StandInBackend.waitUntil(() -> text(again, R.id.tv_voice_price).equals("30金币/分钟"));
        assertEquals("20金币/分钟", text(again, R.id.tv_video_price));
    }
}
