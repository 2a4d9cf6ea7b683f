package com.ixvera.setchat;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.UserInfoBean;
import com.ixvera.setchat.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A no-op callback for chat login and logout, so their results are never awaited here; later
     * waitUntil or settle calls handle the timing.
     */
    private static final EMCallBack NONE = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    private UserInfoBean me;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandInBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The login screen serves only as the Activity through which the registration and login
        // requests are sent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        me = StandInBackend.logIn(login, "13800000001", "小明", 1);
        // The chat account name is jiliao followed by the backend user id, the same form the tests
        // use when sending to this user.
        imLogin("jiliao" + me.getId());
        // Deleting every stored conversation first keeps messages from earlier tests out of the
        // unread badge.
        for (String id : EMClient.getInstance().chatManager().getAllConversations().keySet()) {
            EMClient.getInstance().chatManager().deleteConversation(id, true);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        // Runs whatever is still queued on the main looper before logging out of chat and stopping
        // the backend.
        shadowOf(Looper.getMainLooper()).idle();
        EMClient.getInstance().logout(true, NONE);
        StandInBackend.stop();
    }

    private static void imLogin(String user) {
        // Logging out first is what lets the tests switch between chat accounts; the login is then
        // started without waiting for its callback.
        EMClient.getInstance().logout(true, NONE);
        EMClient.getInstance().login(user, "IM_PASSWORD_PLACEHOLDER", NONE);
    }

    /** The texts the message tab shows, its badge included. */
    private List<String> messageTabTexts() {
        // Draws the message tab into an off-screen bitmap. ShadowCanvas records every string
        // drawn, so a badge for one unread message shows up as the string 1.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        main.rbMainService.draw(canvas);
        List<String> texts = new ArrayList<>();
        ShadowCanvas shadow = shadowOf(canvas);
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) texts.add(shadow.getDrawnTextEvent(i).text);
        return texts;
    }

    /** Each tab shows its page; a message another user sends shows as a badge on the message tab. */
    @Test
    public void tabsSwitchPagesAndTheBadgeCountsNewMessages() {
        assertEquals(0, main.vpMain.getCurrentItem());
        int[] tabs = {R.id.rb_main_discount, R.id.rb_main_tea, R.id.rb_main_service, R.id.rb_main_mine};
        // Tab i should show page i + 1, because page 0 is the start page asserted above.
        int[] pages = {1, 2, 3, 4};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], main.vpMain.getCurrentItem());
        }
        assertFalse(messageTabTexts().contains("1"));

        // Sends as chat user jiliao1 to this user's account, then logs back in as this user so
        // that the message arrives as unread.
        imLogin("jiliao1");
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("你好呀", "jiliao" + me.getId()));
        imLogin("jiliao" + me.getId());
        StandInBackend.waitUntil(() -> messageTabTexts().contains("1"));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted carries the message body as its text.
        assertEquals("你好呀", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    /** Closed, the main screen counts no more messages and sends no fix still on its way. */
    @Test
    public void aClosedMainScreenStopsListeningAndLocating() {
        String before = StandInBackend.server.location("13800000001");
        StandInBackend.settle();
        // The property is set only around a second MainActivity that is created and destroyed at
        // once. Its location fix is still pending when it closes, and the last assertion checks
        // that the fix never changes the stored location.
        System.setProperty("amap.location", "31.2304,121.4737");
        Robolectric.buildActivity(MainActivity.class).create().destroy();
        System.clearProperty("amap.location");
        // The test's own main screen is closed too, so no screen is open when the message below
        // arrives.
        controller.pause().stop().destroy();
        imLogin("jiliao1");
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("你好呀", "jiliao" + me.getId()));
        imLogin("jiliao" + me.getId());
        StandInBackend.settle();
        assertFalse(messageTabTexts().contains("1"));
        assertEquals(before, StandInBackend.server.location("13800000001"));
    }

    /** One back press only warns; a second one sets the user offline and leaves. */
    @Test
    public void twoBackPressesExitAndGoOffline() {
        // Waits until the backend reports the user online (is_online 1) before the first press.
        StandInBackend.waitUntil(() -> onlineState() == 1);
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // After the second press, the backend's is_online changes to 2.
        StandInBackend.waitUntil(() -> onlineState() == 2);
    }

    /**
     * Asks the backend for this user's info through the app's client and returns its is_online
     * field.
     */
    private int onlineState() {
        StandInBackend.Result r = StandInBackend.call(main, BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", me.getId()).post());
        return JSONUtils.jsonString2Bean(r.data, UserInfoBean.class).getIs_online();
    }

    /** A dragged bubble snaps to the nearer side without opening the test; the close button hides it. */
    @Test
    public void bubbleSnapsToTheNearerSideAndHides() {
        View bubble = main.rlTest;
        int screen = main.getResources().getDisplayMetrics().widthPixels;
        // The offset puts the bubble's left edge at width / 2 - 30, just left of the middle, so it
        // should snap to x = 0. On a 1080-pixel-wide screen that target would be 510.
        drag(bubble, screen / 2f - 30 - bubble.getX());
        assertEquals(0, bubble.getX(), 0);
        // From x = 0, a drag of width / 2 + 30 ends right of the middle, so the bubble should snap
        // to the screen width minus its own width.
        drag(bubble, screen / 2f + 30);
        assertEquals(screen - bubble.getWidth(), bubble.getX(), 0);
        // A drag must not count as a click that opens the test screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.iv_close_test).performClick();
        assertEquals(View.GONE, bubble.getVisibility());
    }

    private static void drag(View view, float dx) {
        // Sends a down at (10, 10), then a move and an up shifted by dx along x, 50 ms apart. The
        // positions are relative to the view, and the last argument is meta state 0.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10 + dx, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10 + dx, 10, 0));
    }
}
