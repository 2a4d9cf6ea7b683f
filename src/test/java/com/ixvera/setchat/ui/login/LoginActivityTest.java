package com.ixvera.setchat.ui.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.ixvera.setchat.MainActivity;
import com.ixvera.setchat.R;
import com.ixvera.setchat.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        StandInBackend.stop();
    }

    /** Job 1: a registered phone logs in with its password and reaches the main screen with its five tabs. */
    @Test
    public void passwordLoginOpensMainWithFiveTabs() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandInBackend.register(login, "13800000001", "abc123", "小明", 1);
        ((EditText) login.findViewById(R.id.edt_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_password)).setText("abc123");
        login.findViewById(R.id.iv_agree).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        login.findViewById(R.id.tv_login).performClick();
        StandInBackend.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rb_main_home).getParent();
        assertEquals(5, tabs.getChildCount());
        main.findViewById(R.id.rb_main_mine).performClick();
        assertEquals(R.id.rb_main_mine, tabs.getCheckedRadioButtonId());
    }
}
