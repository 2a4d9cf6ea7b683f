package com.ixvera.setchat.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ixvera.setchat.R;
import com.ixvera.setchat.StandInBackend;
import com.ixvera.setchat.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    private static final String MEMBER = "13900000801", WOMAN = "13900000802";
    private static final EMCallBack NONE = new EMCallBack() {
        public void onSuccess() {
        }

        public void onError(int code, String error) {
        }

        public void onProgress(int progress, String status) {
        }
    };

    @Before
    public void setUp() throws Exception {
        StandInBackend.start();
        EMClient.getInstance().logout(true, NONE);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws Exception {
        EMClient.getInstance().logout(true, NONE);
        StandInBackend.stop();
    }

    @Test
    public void voiceCall() throws Exception {
        int member = logIn(MEMBER), woman = idOf(WOMAN);
        peerOnline(woman);
        Intent profileIntent = new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity.class).putExtra("userId", woman);
        OtherUserInfoActivity profile = Robolectric.buildActivity(OtherUserInfoActivity.class, profileIntent).setup().get();
        StandInBackend.waitUntil(() -> ((TextView) profile.findViewById(R.id.tv_user_name)).length() > 0);
        profile.findViewById(R.id.tv_audio).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_call_audio).performClick();
        StandInBackend.waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent next = shadowOf(profile).getNextStartedActivity();
        System.out.println("NEXT " + next + " " + next.getExtras() + " " + ShadowToast.getTextOfLatestToast());
        AudioActivity call = Robolectric.buildActivity(AudioActivity.class, next).setup().get();
        StandInBackend.waitUntil(() -> "等待对方接听...".equals(text(call, R.id.tv_connect_status)) && "小美".equals(text(call, R.id.tv_user_name)));
        EMClient.getInstance().callManager().answerCall();
        StandInBackend.waitUntil(() -> StandInBackend.server.socketMessages.size() == 1);
        System.out.println(StandInBackend.server.socketMessages);
        assertEquals("通话中", text(call, R.id.tv_connect_status));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        System.out.println(text(call, R.id.chronometer));
        call.findViewById(R.id.tv_audio_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try { StandInBackend.waitUntil(call::isFinishing); } catch (AssertionError e) { System.out.println("STATUS " + text(call, R.id.tv_connect_status) + " " + ShadowToast.getTextOfLatestToast()); throw e; }
        System.out.println(StandInBackend.server.socketMessages + " " + ShadowToast.getTextOfLatestToast());
        System.out.println(field(user(member), "user_money") + " " + field(user(woman), "diamond"));
        System.out.println(EMClient.getInstance().chatManager().getConversation("jiliao" + woman).getAllMessages());
    }

    /** Logs in through the login screen; returns the user id. */
    private static int logIn(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_password)).setText("abc123");
        login.findViewById(R.id.iv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.tv_login).performClick();
        StandInBackend.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null && StandInBackend.server.sockets.size() == 1);
        shadowOf(login).getNextStartedActivity();
        return Integer.parseInt(EMClient.getInstance().getCurrentUser().substring(6));
    }

    /** Only the IM user of this JVM is online: the IM session becomes the peer's phone. */
    private static void peerOnline(int id) {
        EMClient.getInstance().logout(true, NONE);
        EMClient.getInstance().login("jiliao" + id, "IM_PASSWORD_PLACEHOLDER", NONE);
    }

    private static int idOf(String mobile) {
        for (Object u : ((Map<?, ?>) field(field(StandInBackend.server, "store"), "users")).values()) {
            if (mobile.equals(field(u, "mobile"))) return (int) field(u, "id");
        }
        throw new AssertionError(mobile);
    }

    private static Object user(int id) {
        return ((Map<?, ?>) field(field(StandInBackend.server, "store"), "users")).get(id);
    }

    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
