/*
 * Exercises the home screen's lists (recommend, nearby, friends, follow), its banner, following
 * and the daily sign-in against StandInBackend. setUp builds one LoginActivity that serves as
 * context for sessions and direct server calls; tests log in, open MainActivity, switch tabs by
 * clicking and wait for rows. Shared helpers check that failed loads retry the same page and that
 * two follows in flight each mark their own row. The "amap.location" system property gives the
 * nearby tests a location fix, and tearDown clears it.
 */
package com.ixvera.setchat.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.MainActivity;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.StandInBackend;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.HomeUserInfoBean;
import com.ixvera.setchat.ui.login.LoginActivity;
import com.ixvera.setchat.ui.message.ChatActivity;
import com.ixvera.setchat.ui.mine.activity.MemberActivity;
import com.ixvera.setchat.ui.mine.activity.RechargeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home lists, follows, messages and profiles from them, the banner and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Built once per test and used as the context for every direct server call.
     */
    private LoginActivity login;
    /**
     * The logged-in user's id, set by logIn.
     */
    private int myId;

    @Before
    public void setUp() throws Exception {
        StandInBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Built after the backend starts, so its requests reach the server.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so a later test starts without a location fix.
        System.clearProperty("amap.location");
        StandInBackend.stop();
    }

    /** A logged-in user, online as the login screen leaves them. */
    private void logIn(int sex) {
        // The same mobile is used for either sex: 0 logs in a woman, 1 a man.
        myId = StandInBackend.logIn(login, "13800000001", sex == 0 ? "小美" : "小明", sex).getId();
        // Marks the user online; code 1 is success.
        assertEquals(1, call(NetUrlUtils.SET_LINE_STATE, "is_online", 1).code);
    }

    private MainActivity openMain(int sex) {
        logIn(sex);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private StandInBackend.Result call(String url, Object... params) {
        BaseOkHttpClient.Builder request = BaseOkHttpClient.newBuilder().url(url);
        // Params come as name, value pairs: ("to_user_id", 2) adds one param; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) request.addParam((String) params[i], params[i + 1]);
        return StandInBackend.call(login, request.post());
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Waits for items and laid-out children, so row() finds a view holder for the first
        // positions.
        StandInBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<HomeUserInfoBean> data(RecyclerView list) {
        // The home lists use a BaseQuickAdapter whose data is the server's user beans.
        return ((BaseQuickAdapter<HomeUserInfoBean, ?>) list.getAdapter()).getData();
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // Waits for the start, consumes it and checks which screen it opens.
        StandInBackend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Men: cards of women with the member price, ten a page, the rest on load-more, page one again on refresh. */
    @Test
    public void menSeeWomenCardsPaged() {
        MainActivity main = openMain(1);
        RecyclerView list = rows(main, R.id.rlv_recommend_for_man);
        // The first page holds ten women.
        assertEquals(10, data(list).size());
        for (HomeUserInfoBean u : data(list)) assertEquals("0", u.getSex());
        assertEquals("视频聊天仅需¥30/月", text(row(list, 0), R.id.tv_price));
        SmartRefreshLayout refresh = main.findViewById(R.id.srl_recommend_for_man);
        refresh.autoLoadMore();
        StandInBackend.waitUntil(() -> data(list).size() > 10);
        refresh.autoRefresh();
        // A refresh drops the appended rows and reloads page one.
        StandInBackend.waitUntil(() -> data(list).size() == 10);
        // The price line on a card leads to membership.
        click(row(list, 0).findViewById(R.id.tv_price));
        next(main, MemberActivity.class);
        // 18 is the full list: the first page of 10 plus 8 more.
        failedLoadsRetry(refresh, list, 18);
    }

    /** A refresh and a load-more that fail end their spinners, and the next load-more asks for the same page again. */
    private static void failedLoadsRetry(SmartRefreshLayout refresh, RecyclerView list, int all) {
        // Finishes earlier loads, so the failures below are the only ones in flight.
        StandInBackend.settle();
        StandInBackend.network(false);
        // true means the refresh started; without network it must fail and stop its spinner.
        assertTrue(refresh.autoRefresh());
        StandInBackend.settle();
        // 500 ms lets the finish animation end, or the next autoLoadMore would not start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(refresh.autoLoadMore());
        StandInBackend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StandInBackend.network(true);
        // The failed load-more must not have advanced the page: this one asks for page two again,
        // so the list ends at page one plus page two.
        assertTrue(refresh.autoLoadMore());
        StandInBackend.settle();
        assertEquals(all, data(list).size());
    }

    /** Follows tapped on two rows before either answer came: each answer marks its own row. */
    private static void followTwoAtOnce(RecyclerView list) {
        // Both clicks happen before settle, so both follow requests are in flight together.
        row(list, 0).findViewById(R.id.tv_follow).performClick();
        row(list, 1).findViewById(R.id.tv_follow).performClick();
        StandInBackend.settle();
        assertEquals("1", data(list).get(0).getIs_follow());
        assertEquals("1", data(list).get(1).getIs_follow());
    }

    /** With a location fix the nearby list comes nearest first; a row opens the profile as online. */
    @Test
    public void nearbyUsersNearestFirst() {
        // The fix is given as latitude,longitude.
        System.setProperty("amap.location", "31.2304,121.4737");
        MainActivity main = openMain(1);
        // The server stores the location as longitude,latitude, the reverse order.
        StandInBackend.waitUntil(() -> StandInBackend.server.location("13800000001").equals("121.4737,31.2304"));
        click(main.findViewById(R.id.llyt_near));
        RecyclerView list = rows(main, R.id.rlv_near);
        assertEquals("小雅", text(row(list, 0), R.id.tv_name));
        // The nearest user is listed first, with the distance in metres.
        assertEquals("距您506m", text(row(list, 0), R.id.tv_distance));
        assertEquals("1.0km", data(list).get(1).getJuli());
        click(row(list, 0));
        Intent profile = next(main, OtherUserInfoActivity.class);
        assertEquals(1, profile.getIntExtra("userId", 0));
        // A row opened from the nearby list marks the profile as online.
        assertTrue(profile.getBooleanExtra("curOnline", false));
        followTwoAtOnce(list);
        // The nearby list holds 20 users in all.
        failedLoadsRetry(main.findViewById(R.id.srl_near), list, 20);
    }

    /** A refresh that finds nobody near shows the empty view; the next reload, with one user near again, shows the list. */
    @Test
    public void nearbyListReturnsAfterAnEmptyRefresh() {
        System.setProperty("amap.location", "31.2304,121.4737");
        MainActivity main = openMain(1);
        StandInBackend.waitUntil(() -> StandInBackend.server.location("13800000001").equals("121.4737,31.2304"));
        click(main.findViewById(R.id.llyt_near));
        rows(main, R.id.rlv_near);
        SmartRefreshLayout refresh = main.findViewById(R.id.srl_near);
        // With all 24 start-up users hiding their location, the refresh finds nobody.
        showLocation(0, IntStream.rangeClosed(1, 24).toArray());
        refresh.autoRefresh();
        StandInBackend.settle();
        assertEquals(View.VISIBLE, ((View) refresh.getParent()).findViewById(R.id.llyt_no_data).getVisibility());
        showLocation(1, 1);
        // The follow broadcast makes the list reload, now finding one user.
        main.sendBroadcast(new Intent("com.ixvera.follow"));
        StandInBackend.settle();
        assertEquals(View.VISIBLE, refresh.getVisibility());
    }

    /** The given start-up users of the stand-in (1 to 24, password 123456) hide their location (0) or show it again (1). */
    private void showLocation(int value, int... users) {
        for (int n : users) {
            // Each user logs in by mobile, the number padded to four digits after the shared
            // prefix.
            String in = call(NetUrlUtils.PWD_LOGIN, "mobile", String.format("1390000%04d", n), "password", "123456").data;
            // The token of that user makes the next call act as them.
            MyApplication.mPreferenceProvider.setToken(JSONUtils.getNoteJson(JSONUtils.getNoteJson(in, "userinfo"), "user_token"));
            assertEquals(1, call(NetUrlUtils.SET_ANSWER_ADDRESS, "name", "show_location", "value", value).code);
        }
        // Restores the test user's session for the rest of the test.
        StandInBackend.session(login, "13800000001");
    }

    /** Nearby without a fix: nothing is listed and a refresh asks for the location. */
    @Test
    public void nearbyNeedsALocation() {
        // No location property is set, so no fix exists.
        MainActivity main = openMain(1);
        click(main.findViewById(R.id.llyt_near));
        ((SmartRefreshLayout) main.findViewById(R.id.srl_near)).autoRefresh();
        StandInBackend.waitUntil(() -> "请先开启定位".equals(ShadowToast.getTextOfLatestToast()));
        // No rows were ever loaded.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rlv_near)).getAdapter().getItemCount());
    }

    /** Men have the 好友 tab: users above level 1, highest level first. */
    @Test
    public void friendsTabRanksByLevel() {
        MainActivity main = openMain(1);
        // Men see this tab titled 好友.
        assertEquals("好友", text(main.getWindow().getDecorView(), R.id.tv_tycoon));
        click(main.findViewById(R.id.llyt_tycoon));
        RecyclerView list = rows(main, R.id.rlv_tycoon);
        assertEquals("梦琪", text(row(list, 0), R.id.tv_name));
        assertEquals("Lv5", text(row(list, 0), R.id.tv_tycoon));
        // No row is at level 1.
        for (HomeUserInfoBean u : data(list)) assertFalse(u.getUser_level().equals("Lv1"));
        followTwoAtOnce(list);
        failedLoadsRetry(main.findViewById(R.id.srl_tycoon), list, 18);
    }

    /** Each home list lets go of its follow receiver when its page goes; none is left after the main screen. */
    @Test
    public void homeListsUnregisterTheirReceivers() {
        for (int sex = 0; sex < 2; sex++) {
            // The mobile differs per sex, so each pass logs in its own account.
            StandInBackend.logIn(login, "1380000001" + sex, "小" + sex, sex);
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
            // Every tab is opened so every list registers its receiver.
            for (int tab : new int[] {R.id.llyt_near, R.id.llyt_tycoon, R.id.llyt_follow, R.id.llyt_recommend}) {
                click(screen.get().findViewById(tab));
            }
            StandInBackend.settle();
            screen.pause().stop().destroy();
            // After destroy, no receiver remains for the follow action.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.ixvera.follow")).isEmpty());
        }
    }

    /** For women the follow tab (their third page) lists whom they follow; 发消息 there needs membership. */
    @Test
    public void followTabListsFollowedUsers() {
        logIn(0);
        // The follow is made before MainActivity is built, so the follow tab's first load lists
        // them.
        assertEquals(1, call(NetUrlUtils.FOLLOW_OTHER, "to_user_id", 2).code);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.llyt_follow));
        RecyclerView list = rows(main, R.id.rlv_follow);
        assertEquals("子轩", text(row(list, 0), R.id.tv_name));
        // On this tab the row button reads 发消息; without membership it leads to membership instead
        // of the chat.
        click(row(list, 0).findViewById(R.id.tv_follow));
        assertEquals("您还不是会员，请先充值会员", ShadowToast.getTextOfLatestToast());
        next(main, MemberActivity.class);
    }

    /** Women are shown men; +关注 follows one: toast, 发消息 on the row, the server lists the follow. */
    @Test
    public void womenSeeMenAndFollowOne() {
        MainActivity main = openMain(0);
        RecyclerView list = rows(main, R.id.rlv_recommend);
        for (HomeUserInfoBean u : data(list)) assertEquals("1", u.getSex());
        // Taken before the follows reorder or change the rows.
        int followed = data(list).get(0).getId();
        followTwoAtOnce(list);
        StandInBackend.waitUntil(() -> "发消息".equals(text(row(list, 0), R.id.tv_follow)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The trailing comma keeps id 1 from matching id 12.
        assertTrue(call(NetUrlUtils.HOME_LIST, "status", 3, "page", 1).data.contains("\"id\":" + followed + ","));
        failedLoadsRetry(main.findViewById(R.id.srl_recommend), list, 18);
    }

    /** 发消息 on a nearby user, while online, opens the chat with them and keeps their name for it. */
    @Test
    public void messageFromTheNearbyList() {
        System.setProperty("amap.location", "31.2304,121.4737");
        logIn(1);
        // Following user 1 first makes their nearby row offer 发消息.
        call(NetUrlUtils.FOLLOW_OTHER, "to_user_id", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Messaging needs the online state and a location on the server.
        StandInBackend.waitUntil(() -> "1".equals(MyApplication.mPreferenceProvider.getOnlineState())
                && StandInBackend.server.location("13800000001").startsWith("121"));
        click(main.findViewById(R.id.llyt_near));
        RecyclerView list = rows(main, R.id.rlv_near);
        click(row(list, 0).findViewById(R.id.tv_follow));
        // The chat is opened with the IM name "jiliao" + id.
        assertEquals("jiliao1", next(main, ChatActivity.class).getStringExtra("userId"));
        // The user's name is cached under that IM name for the chat.
        assertEquals("小雅", MyApplication.mPreferenceProvider.getIMUserName("jiliao1"));
    }

    /** A row and a banner item about a user open that profile; a recharge item opens recharge; a notice nothing. */
    @Test
    public void profilesFromARowAndTheBanner() {
        MainActivity main = openMain(0);
        RecyclerView list = rows(main, R.id.rlv_recommend);
        click(row(list, 0));
        assertEquals(data(list).get(0).getId(), next(main, OtherUserInfoActivity.class).getIntExtra("userId", 0));

        RecyclerView banner = rows(main, R.id.rlv_home_top);
        // The first banner item tells of a user's sign-in.
        assertEquals("浩然 签到获得10金币", text(row(banner, 0), R.id.tv_content));
        click(row(banner, 0));
        assertEquals(4, next(main, OtherUserInfoActivity.class).getIntExtra("userId", 0));
        // Scrolling creates the view holder for position 8 before it is clicked.
        banner.scrollToPosition(8);
        shadowOf(Looper.getMainLooper()).idle();
        click(row(banner, 8));
        next(main, RechargeActivity.class);
        banner.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        click(row(banner, 9));
        // The notice item starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The sign-in screen signs once a day: toast, popup, 已签到 and the day count; a second tap does nothing. */
    @Test
    public void signInOncePerDay() {
        MainActivity main = openMain(1);
        click(main.findViewById(R.id.iv_sign));
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, next(main, SignActivity.class)).setup().get();
        TextView button = sign.findViewById(R.id.tv_sign);
        StandInBackend.waitUntil(() -> "立即签到".equals(button.getText().toString()));
        // The sign-in list shows seven days.
        assertEquals(7, rows(sign, R.id.rlv_sign).getAdapter().getItemCount());
        click(button);
        StandInBackend.waitUntil(() -> "已签到".equals(button.getText().toString()));
        assertEquals("签到成功，金币+10", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The day count reads 1 after the first sign-in.
        assertEquals("1", text(sign.getWindow().getDecorView(), R.id.tv_ge));
        // A second tap on a signed button shows no further toast.
        int toasts = ShadowToast.shownToastCount();
        click(button);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** The follow and sign-in rules: no following yourself or twice, unfollow only a followed user, one sign-in a day. */
    @Test
    public void followAndSignInRules() {
        logIn(1);
        assertEquals("不能关注自己", call(NetUrlUtils.FOLLOW_OTHER, "to_user_id", myId).msg);
        assertEquals(1, call(NetUrlUtils.FOLLOW_OTHER, "to_user_id", 1).code);
        assertEquals("已关注该用户", call(NetUrlUtils.FOLLOW_OTHER, "to_user_id", 1).msg);
        assertEquals(1, call(NetUrlUtils.CANCEL_FOLLOW_OTHER, "to_user_id", 1).code);
        assertEquals("未关注该用户", call(NetUrlUtils.CANCEL_FOLLOW_OTHER, "to_user_id", 1).msg);
        // After the unfollow, the same list is empty.
        assertTrue(call(NetUrlUtils.HOME_LIST, "status", 3, "page", 1).data.contains("\"data\":[]"));
        assertEquals(1, call(NetUrlUtils.MY_SIGN).code);
        // A second sign-in on the same day is refused.
        assertEquals("今天已经签到过了", call(NetUrlUtils.MY_SIGN).msg);
    }
}
