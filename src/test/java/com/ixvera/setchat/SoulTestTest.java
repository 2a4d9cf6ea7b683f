package com.ixvera.setchat;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.home.OtherUserInfoActivity;
import com.ixvera.setchat.ui.login.LoginActivity;
import com.ixvera.setchat.ui.mine.activity.TestActivity;
import com.ixvera.setchat.utils.LoginCheckUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoulTestTest {

    /**
     * Used only as the Activity through which the setup requests are sent.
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

    /**
     * Returns the most recent popup the application showed, or null if it has shown none.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The first row of a popup's list, laid out so it can be tapped. */
    private static View firstRow(PopupWindow popup, int listId) {
        RecyclerView list = popup.getContentView().findViewById(listId);
        // Measuring 1000 pixels wide and at most 2000 high, then laying out, creates the row
        // views; a list that was never laid out has no children to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.getChildAt(0);
    }

    /** A new user gets the quiz on the main screen, answers it and sees their type and kindred users. */
    @Test
    public void newUserAnswersTheQuizAndSeesTheirType() {
        // A second user answers the quiz through the API first. The result popup later lists that
        // user, and tapping its row must open that user's profile.
        int kindred = StandInBackend.logIn(login, "13800000002", "小红", 0).getId();
        assertEquals(1, StandInBackend.call(login, BaseOkHttpClient.newBuilder().url(NetUrlUtils.SUBMIT_ANSWER).addParam("answer",
                "{\"work\":[{\"question_id\":\"1\",\"user_answer\":\"1\"},{\"question_id\":\"2\",\"user_answer\":\"5\"},"
                        + "{\"question_id\":\"3\",\"user_answer\":\"9\"},{\"question_id\":\"4\",\"user_answer\":\"13\"}]}").post()).code);
        StandInBackend.logIn(login, "13800000001", "小明", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandInBackend.waitUntil(() -> popup() != null && popup().isShowing());
        PopupWindow quiz = popup();
        assertEquals("1/4", ((TextView) quiz.getContentView().findViewById(R.id.tv_count)).getText().toString());
        // Tapping the first option of each question, four times, answers the whole quiz.
        for (int i = 0; i < 4; i++) firstRow(quiz, R.id.rcv_view).performClick();
        // The result popup replaces the quiz popup, so the latest popup becomes a different
        // object.
        StandInBackend.waitUntil(() -> popup() != quiz);
        PopupWindow result = popup();
        assertEquals("阳光开朗型", ((TextView) result.getContentView().findViewById(R.id.tv_name)).getText().toString());
        assertTrue(MyApplication.mPreferenceProvider.getIsCert());

        // Drops the intents started so far, so the next one read is the one from this tap.
        shadowOf(main).clearNextStartedActivities();
        firstRow(result, R.id.rcv_chat).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(kindred, profile.getIntExtra("userId", 0));
        result.getContentView().findViewById(R.id.tv_go_test).performClick();
        assertEquals(TestActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // answered: the next start asks no more, and the server has it
        Robolectric.buildActivity(MainActivity.class).setup();
        StandInBackend.waitUntil(() -> LoginCheckUtils.getUserInfo().getIs_con() == 1);
        assertSame(result, popup());
    }

    /** The floating bubble opens the personality test with its pictures. */
    @Test
    public void bubbleOpensThePersonalityTest() {
        StandInBackend.logIn(login, "13800000001", "小明", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.rl_test).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        TestActivity test = Robolectric.buildActivity(TestActivity.class, next).setup().get();
        RecyclerView pictures = test.findViewById(R.id.rcv_view);
        // Waits for the four pictures the test screen loads.
        StandInBackend.waitUntil(() -> pictures.getAdapter().getItemCount() == 4);
    }
}
