/*
 * Robolectric tests that drive the Mine tab's secondary screens end to end against StandInBackend,
 * which every test starts in setUp and stops in tearDown. Each test first logs a user in through
 * session or StandInBackend.logIn. It then taps an entry with fromMine, which builds whatever
 * activity the tap started from its intent. Finally it reads rows, toasts and popups once the main
 * looper has run. The helpers keep no instance state, but the logged-in user does carry over
 * between calls. So the last session or logIn before fromMine decides whose evaluations, gifts or
 * visitors appear.
 */
package com.ixvera.setchat.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.setchat.MainActivity;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.StandInBackend;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.home.OtherUserInfoActivity;
import com.ixvera.setchat.ui.message.ChatActivity;
import com.ixvera.setchat.ui.mine.activity.MemberActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.ixvera.setchat.StandInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Evaluations, gifts, sharing, QR code, promotion records, beauty settings, visitors. */
@RunWith(RobolectricTestRunner.class)
public class MineOtherTest {

    /**
     * Mobile numbers of users already registered on the backend; the tests rely on XIAOYU having
     * two evaluations and two promotion records, and on AJIE being able to log in through session.
     */
    private static final String XIAOYU = "13900001601", AJIE = "13900000801";

    @Before
    public void setUp() throws Exception {
        StandInBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        StandInBackend.stop();
    }

    /**
     * An empty activity, set up and used only as the Context that backend calls and logins need.
     */
    private static Activity blank() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Logs a registered user in (password abc123) and keeps the session as the login screen does. */
    private static int session(String mobile) {
        // Also used just to learn another user's id (as in the evaluations test), which switches
        // the logged-in user as a side effect.
        return StandInBackend.session(blank(), mobile).getId();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, so handlers posted by a tap or a
        // network answer take effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static void waitForToast(String text) {
        // Any toast whose text matches satisfies the wait, including one left from an earlier step
        // with the same text.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps a Mine entry and builds the screen it opens (or, for a popup entry, returns the main screen). */
    private static Activity fromMine(int id) {
        MyApplication.mPreferenceProvider.setIsCert(true); // no soul-test quiz popup over the share panel
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_main_mine));
        StandInBackend.settle(); // the tab's own answers (and their toasts) come before the entry's
        click(main.findViewById(id));
        // Implicit intents without a component are skipped. The first explicit one is taken, and
        // an empty queue means the entry opened a popup instead of a screen.
        Intent next;
        do next = shadowOf(main).getNextStartedActivity(); while (next != null && next.getComponent() == null);
        return next == null ? main : build(next);
    }

    @SuppressWarnings("unchecked")
    private static Activity build(Intent intent) {
        try {
            // The started intent is passed to the builder so its extras reach the screen; setup
            // runs it through create, start and resume.
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Row `position` of the list once it holds `count` rows, laid out. */
    private static View row(Activity screen, int list, int count, int position) {
        RecyclerView rv = screen.findViewById(list);
        // The count must match exactly, so a list that overshoots keeps the wait from ever ending.
        waitUntil(() -> rv.getAdapter().getItemCount() == count);
        // Width 1080 exact and height up to 4000, then layout, so view holders exist;
        // findViewHolderForAdapterPosition gives null for a row not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertOpened(Activity from, Class<?> screen, Object userId) {
        // Consumes the next started intent. The userId extra is compared with equals, so an
        // Integer id and a String such as "jiliao" plus the id are not interchangeable.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(userId, next.getExtras().get("userId"));
    }

    @Test
    public void evaluationsReceivedOpenTheEvaluatorsProfile() {
        session(XIAOYU);
        Activity evaluate = fromMine(R.id.tv_evaluate);
        View first = row(evaluate, R.id.rcv_view, 2, 0);
        assertEquals("阿明", text(first, R.id.tv_name));
        assertEquals("声音很好听，聊得很开心", text(first, R.id.tv_content));
        click(first);
        // The evaluator's id is learned by logging in as them; the evaluation screen was already
        // built, so the switch does not change what it shows.
        assertOpened(evaluate, OtherUserInfoActivity.class, session("13900001602"));
    }

    @Test
    public void myGiftsShowTheGiftsReceived() {
        session("13900000802");
        Activity gifts = fromMine(R.id.tv_gift);
        assertEquals("玫瑰", text(row(gifts, R.id.rcv_view, 1, 0), R.id.tv_gift_name));
    }

    @Test
    public void sharingTheInvitationHandsTheLinkToTheShareServiceAndToastsItsError() {
        StandInBackend.logIn(blank(), "13800001601", "小明", 1);
        fromMine(R.id.tv_share_content);
        // The invitation entry shows a popup panel rather than a screen, so fromMine returned the
        // main activity and the panel is read from the application's latest popup.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(panel.findViewById(R.id.tv_wechat));
        // The toast carries the share call's error, while ShareAction.lastPlatform and lastMedia
        // still record what the share was handed.
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastPlatform);
        assertEquals(NetUrlUtils.INVITATION_CODE, ShareAction.lastMedia.toUrl());
        assertEquals("小明邀请您加入SetChat", ShareAction.lastMedia.getDescription());
    }

    @Test
    public void myQrCodeShowsTheImageTheServerMade() {
        StandInBackend.logIn(blank(), "13800001601", "小明", 1);
        ImageView code = fromMine(R.id.tv_share).findViewById(R.id.iv_code);
        // the placeholder until the PNG the stand-in made is loaded from the url QR_CODE returned
        waitUntil(() -> code.getDrawable() instanceof BitmapDrawable && shadowOf(code.getDrawable()).getCreatedFromResId() == -1);
    }

    @Test
    public void promotionRecordsFollowTheChosenDateRange() {
        session(XIAOYU);
        Activity records = fromMine(R.id.tv_record);
        waitUntil(() -> text(records, R.id.tv_count).equals("已推荐：2人"));
        click(records.findViewById(R.id.iv_time));
        View calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first tap on today's cell begins a range, and confirming with no second tap keeps
        // today alone, which holds one of XIAOYU's two records.
        click(dayCell(calendar, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        click(calendar.findViewById(R.id.tv_confirm));
        waitUntil(() -> text(records, R.id.tv_count).equals("已推荐：1人"));
        assertEquals("阿明", text(row(records, R.id.rv_view, 1, 0), R.id.tv_name));
        // The same popup is expected to reappear, since calendar still points at the content view
        // taken the first time.
        click(records.findViewById(R.id.iv_time));
        click(calendar.findViewById(R.id.tv_next_month));
        click(dayCell(calendar, 1)); // ends the range begun today
        click(dayCell(calendar, 1)); // begins a new one: that day alone, with no records
        click(calendar.findViewById(R.id.tv_confirm));
        waitUntil(() -> text(records, R.id.tv_count).equals("已推荐：0人"));
        assertEquals(View.VISIBLE, records.findViewById(R.id.llyt_no_data).getVisibility());
    }

    private static View dayCell(View calendar, int day) {
        // Rows are searched in order and the first cell whose text equals the day wins; every
        // child of a row is cast to TextView.
        ViewGroup days = calendar.findViewById(R.id.llyt_days);
        for (int r = 0; r < days.getChildCount(); r++) {
            ViewGroup line = (ViewGroup) days.getChildAt(r);
            for (int c = 0; c < line.getChildCount(); c++) {
                if (((TextView) line.getChildAt(c)).getText().toString().equals("" + day)) return line.getChildAt(c);
            }
        }
        throw new AssertionError("no day " + day);
    }

    @Test
    public void beautySettingsAreKeptForTheNextTime() {
        StandInBackend.logIn(blank(), "13800001601", "小明", 1);
        Activity beauty = fromMine(R.id.tv_beautiful);
        SeekBar whiting = firstSeekBar(beauty.findViewById(R.id.fl_beauty));
        // Calling the listener directly with fromUser true acts as a drag to 60 without going
        // through the SeekBar's own touch handling.
        shadowOf(whiting).getOnSeekBarChangeListener().onProgressChanged(whiting, 60, true);
        ViewGroup panel = (ViewGroup) whiting.getParent();
        click(panel.getChildAt(panel.getChildCount() - 1)); // 收起
        assertTrue(beauty.isFinishing());
        // A fresh beauty screen reading 60 shows the value was stored when the panel closed and
        // restored on the next open.
        assertEquals(60, firstSeekBar(fromMine(R.id.tv_beautiful).findViewById(R.id.fl_beauty)).getProgress());
    }

    private static SeekBar firstSeekBar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof SeekBar) return (SeekBar) child;
            // Depth-first search that returns the first SeekBar in child order, or null if there
            // is none; the recursive call is repeated only to return its result.
            if (child instanceof ViewGroup && firstSeekBar((ViewGroup) child) != null) return firstSeekBar((ViewGroup) child);
        }
        return null;
    }

    /** The visitor views the profile as the app does (GET_USERINFO with the visitor's session). */
    private static void visit(String visitorMobile, int userId) {
        session(visitorMobile);
        // The profile read must answer with code 1; the tests count this call as the visit.
        assertEquals(1, StandInBackend.call(blank(), BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", userId).post()).code);
    }

    @Test
    public void aMemberFollowsAVisitorThenChatsWithThem() {
        int visitor = StandInBackend.logIn(blank(), "13800001601", "小明", 1).getId();
        // Java evaluates session(AJIE) before visit runs, so AJIE is logged in first and supplies
        // the id; visit then logs 小明 in, who views AJIE's profile.
        visit("13800001601", session(AJIE));
        // Logged back in as AJIE, the viewed user, whose visitor list shows 小明.
        session(AJIE);
        Activity visits = fromMine(R.id.tv_visit);
        View first = row(visits, R.id.rcv_view, 1, 0);
        assertEquals("小明", text(first, R.id.tv_name));
        assertEquals("有1人偷偷看过你，对你很感兴趣哦~", text(visits, R.id.tv_look_count));
        click(first.findViewById(R.id.iv_avatar));
        assertOpened(visits, OtherUserInfoActivity.class, visitor);
        click(first.findViewById(R.id.tv_follow));
        waitForToast("关注成功");
        // The row is fetched again after the follow, because the list may have rebound its views
        // when the button changed to 发消息.
        assertEquals("发消息", text(row(visits, R.id.rcv_view, 1, 0), R.id.tv_follow));
        click(row(visits, R.id.rcv_view, 1, 0).findViewById(R.id.tv_follow));
        assertOpened(visits, ChatActivity.class, "jiliao" + visitor);
    }

    @Test
    public void aNonMemberIsSentToMembershipWhenMessagingAVisitor() {
        int user = StandInBackend.logIn(blank(), "13800001602", "小红", 0).getId();
        visit(AJIE, user);
        session("13800001602");
        Activity visits = fromMine(R.id.tv_visit);
        click(row(visits, R.id.rcv_view, 1, 0).findViewById(R.id.tv_follow));
        waitForToast("关注成功");
        // The second tap on the same button now messages the visitor, which this user may not do,
        // so the member screen opens instead of a chat.
        click(row(visits, R.id.rcv_view, 1, 0).findViewById(R.id.tv_follow));
        assertEquals("您还不是会员，请先充值会员", ShadowToast.getTextOfLatestToast());
        assertEquals(MemberActivity.class.getName(), shadowOf(visits).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachVisitorCountsOnceAndMyOwnViewsNotAtAll() {
        int user = StandInBackend.logIn(blank(), "13800001602", "小红", 0).getId();
        // Two views by AJIE and one by the user herself leave a count of 1: repeat visits and
        // self-views are both expected not to add.
        visit(AJIE, user);
        visit("13800001602", user);
        visit(AJIE, user);
        session("13800001602");
        Activity visits = fromMine(R.id.tv_visit);
        row(visits, R.id.rcv_view, 1, 0);
        assertEquals("有1人偷偷看过你，对你很感兴趣哦~", text(visits, R.id.tv_look_count));
    }

    /** A refresh the server refuses (my session ended) and a load-more with no network each end their spinner. */
    @Test
    public void failedLoadsEndTheirSpinners() {
        session(XIAOYU);
        for (int entry : new int[]{R.id.tv_evaluate, R.id.tv_visit}) {
            SmartRefreshLayout list = fromMine(entry).findViewById(R.id.srf_layout);
            // Settling before and after lets the screen's first load and the failures finish
            // before the next entry's screen is opened.
            StandInBackend.settle();
            StandInBackend.failedLoadsEnd(list);
            StandInBackend.settle();
        }
    }

    @Test
    public void emptyListsShowTheNoDataView() {
        StandInBackend.logIn(blank(), "13800001602", "小红", 0);
        for (int entry : new int[]{R.id.tv_evaluate, R.id.tv_gift, R.id.tv_visit, R.id.tv_record}) {
            View noData = fromMine(entry).findViewById(R.id.llyt_no_data);
            // 小红 is freshly logged in with no evaluations, gifts, visitors or records, so every
            // one of these lists is expected to end empty.
            waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        }
    }
}
