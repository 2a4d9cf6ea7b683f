/*
 * Tests the matching tab and the match screen against StandInBackend, using a LoginActivity built
 * per test as the context for register, logIn and HTTP calls. State no screen can set here
 * (membership, verification, call settings, online flags) is written straight into the backend's
 * user store by reflection in set. matchingTab opens the main screen on the matching tab and
 * discards the screens it opened by itself. matched runs the match screen until the match is
 * answered and it closes, so tests only inspect what it opened.
 */
package com.ixvera.setchat.ui.matching;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.setchat.MainActivity;
import com.ixvera.setchat.R;
import com.ixvera.setchat.StandInBackend;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.home.OtherUserInfoActivity;
import com.ixvera.setchat.ui.home.VideoActivity;
import com.ixvera.setchat.ui.login.LoginActivity;
import com.ixvera.setchat.ui.mine.activity.MemberActivity;
import com.ixvera.setchat.utils.LoginCheckUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import static com.ixvera.setchat.StandInBackend.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchingTest {

    /**
     * Recreated in setUp. Used as the context for backend calls and, in the woman test, as the
     * login screen itself.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        StandInBackend.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        StandInBackend.stop();
    }

    /** Server state no screen sets here (membership bought, verification passed, call settings, who is online). */
    private static void set(Object userId, String name, int value) throws Exception {
        // Reaches the backend's store.users map. Lookup uses equals, so userId must have the map's
        // key type; the callers here pass boxed ints.
        Object user = ((Map<?, ?>) field(field(StandInBackend.server, "store"), "users")).get(userId);
        Field f = user.getClass().getDeclaredField(name);
        f.setAccessible(true);
        // setInt requires the named field to be an int field.
        f.setInt(user, value);
    }

    /** A member man logged in and, of all users, only a woman online; returns her id. */
    private int memberAndOnlyHerOnline() throws Exception {
        // Registers the woman with sex 0; the returned id string becomes an int to match the
        // user-store keys.
        int her = Integer.parseInt(StandInBackend.register(login, "13800000002", "abc123", "小美", 0));
        // Sets every user in the store, start-up users included, to offline (2), except her (1).
        // She is then the only possible match.
        for (Object id : ((Map<?, ?>) field(field(StandInBackend.server, "store"), "users")).keySet()) {
            set(id, "is_online", id.equals(her) ? 1 : 2);
        }
        set(StandInBackend.logIn(login, "13800000001", "小明", 1).getId(), "vip", 1);
        return her;
    }

    /** The main screen on its matching tab, with the screens it opened by itself cleared. */
    private MainActivity matchingTab(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // rb_main_tea is the matching tab; idling for a second runs the delayed posts it
        // schedules.
        main.findViewById(R.id.rb_main_tea).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drops intents the tab started by itself, so getNextStartedActivity only returns what the
        // test's own click opens.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** The match screen after its ripple ended and the match was answered. */
    private MatchingNanActivity matched(Intent intent) {
        MatchingNanActivity matching = Robolectric.buildActivity(MatchingNanActivity.class, intent).setup().get();
        // Advances the looper clock past the ripple animation; the wait below then lets the match
        // request finish the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        StandInBackend.waitUntil(matching::isFinishing);
        return matching;
    }

    /** A man's cloud holds the women; a tag opens her profile. */
    @Test
    public void matchCloudShowsWomenAndATagOpensHerProfile() {
        String her = StandInBackend.register(login, "13800000002", "abc123", "小美", 0);
        StandInBackend.register(login, "13800000003", "abc123", "大壮", 1);
        StandInBackend.logIn(login, "13800000001", "小明", 1);
        // A null intent builds the main screen without extras.
        MainActivity main = matchingTab(null);
        ViewGroup cloud = main.findViewById(R.id.tag_cloud);
        StandInBackend.waitUntil(() -> cloud.getChildCount() > 0);
        // The cloud's last tag is the woman registered here, as the userId assertion shows.
        cloud.getChildAt(cloud.getChildCount() - 1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Integer.parseInt(her), next.getIntExtra("userId", 0));
    }

    /** A member's match button, the ripple, then a video call to the matched woman. */
    @Test
    public void memberStartsARandomVideoMatch() throws Exception {
        int her = memberAndOnlyHerOnline();
        MainActivity main = matchingTab(null);
        // Waits until the cached user info shows the membership. Otherwise the button would still
        // treat him as a non-member.
        StandInBackend.waitUntil(() -> LoginCheckUtils.getUserInfo().getVip() == 1);
        main.findViewById(R.id.btn_match_operation).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchingNanActivity.class.getName(), next.getComponent().getClassName());
        Intent call = shadowOf(matched(next)).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), call.getComponent().getClassName());
        // The call goes to her IM id. isComingCall is read with a default of true, so a missing
        // extra also fails the outgoing-call check.
        assertEquals("jiliao" + her, call.getStringExtra("userId"));
        assertFalse(call.getBooleanExtra("isComingCall", true));
    }

    /** The matched woman takes no video calls: the refusal, and no call. */
    @Test
    public void matchWithWomanRefusingVideoEndsWithTheRefusal() throws Exception {
        set(memberAndOnlyHerOnline(), "video_call", 0);
        // set receives her id from memberAndOnlyHerOnline, so her video setting is off before the
        // match screen asks.
        MatchingNanActivity matching = matched(null);
        assertEquals("对方设置不接收视频通话", ShadowToast.getTextOfLatestToast());
        // Only the refusal toast follows; no call screen is started.
        assertNull(shadowOf(matching).getNextStartedActivity());
    }

    /** Not a member: the button leads to membership; so does the server's refusal with 开通. */
    @Test
    public void nonMemberIsSentToMembership() {
        StandInBackend.logIn(login, "13800000001", "小明", 1);
        MainActivity main = matchingTab(null);
        main.findViewById(R.id.btn_match_operation).performClick();
        assertEquals("您还不是会员，请先充值会员", ShadowToast.getTextOfLatestToast());
        assertEquals(MemberActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Exactly one screen is opened by the button.
        assertNull(shadowOf(main).getNextStartedActivity());

        // A match screen built without an intent still asks the server; the refusal toast contains
        // 开通 and again leads to membership.
        MatchingNanActivity matching = matched(null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("开通"));
        assertEquals(MemberActivity.class.getName(), shadowOf(matching).getNextStartedActivity().getComponent().getClassName());
    }

    /** A verified woman logs in, sees what her matches earned on her matching tab and starts matching. */
    @Test
    public void womanSeesHerMatchingIncome() throws Exception {
        int her = memberAndOnlyHerOnline();
        set(her, "is_cert", 1);
        // The man, still the app's session, calls AUTO_PIPEI; code 1 means the match was recorded,
        // giving her one order.
        assertEquals(1, StandInBackend.call(login, BaseOkHttpClient.newBuilder().url(NetUrlUtils.AUTO_PIPEI).json().post()).code);

        ((EditText) login.findViewById(R.id.edt_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.edt_password)).setText("abc123");
        login.findViewById(R.id.iv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.tv_login).performClick();
        StandInBackend.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = matchingTab(shadowOf(login).getNextStartedActivity());
        RecyclerView rows = main.findViewById(R.id.rlv_matching_money);
        // Waits for the single income row before reading the totals: one order and 10.
        StandInBackend.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_match_nv_orders)).getText().toString());
        assertEquals("10", ((TextView) main.findViewById(R.id.tv_match_nv_money)).getText().toString());
        // Her matching button opens the same match screen.
        main.findViewById(R.id.btn_match_money).performClick();
        assertEquals(MatchingNanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
