/*
 * Runs the app's square (dynamic) screens under Robolectric against StandInBackend, which setUp
 * starts and tearDown stops around every test. A test first logs a user in through a bare
 * Activity, then opens MainActivity on its Dynamic tab. It then taps real views and checks toasts,
 * popups, started intents and adapter rows. The screen and main fields hold the MainActivity from
 * the latest openDynamic, so any helper or assertion that uses main needs openDynamic first.
 * ShadowMediaPlayer's info provider and the IM session are process-wide, so player() and
 * greetPoster's IM login stay in effect until the test ends.
 */
package com.ixvera.setchat.ui.dynamic;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.MainActivity;
import com.ixvera.setchat.R;
import com.ixvera.setchat.StandInBackend;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.config.Constants;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.SquareAdapter;
import com.ixvera.setchat.ui.bean.SquareBean;
import com.ixvera.setchat.ui.home.OtherUserInfoActivity;
import com.ixvera.setchat.ui.mine.activity.IdentityAttestationActivity;
import com.ixvera.setchat.ui.mine.activity.MemberActivity;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.ixvera.setchat.widget.enlarphoto.EnlargePhotoActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.ixvera.setchat.StandInBackend.call;
import static com.ixvera.setchat.StandInBackend.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SquareTest {

    /**
     * Assigned by openDynamic and replaced on every call. In postChecksAndRefusals, which opens
     * the tab twice, main is the second MainActivity.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandInBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        // Drains tasks still queued on the main looper while the backend is still up, before the
        // IM logout and the backend stop.
        idle();
        // Ends whatever IM session the test left, such as the one greetPoster opens; IM_DONE
        // ignores the outcome.
        EMClient.getInstance().logout(true, IM_DONE);
        StandInBackend.stop();
    }

    /**
     * Uses a plain Activity only as a Context for StandInBackend.logIn, so no app screen is
     * started by logging in.
     */
    private static Activity logIn(String mobile, int sex) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The nickname keeps the mobile's digits from index 7 on. For an 11-digit mobile ending
        // 0001 that gives 用户0001, the name commentReplyAndDelete expects in the reply hint.
        StandInBackend.logIn(activity, mobile, "用户" + mobile.substring(7), sex);
        return activity;
    }

    /** The logged-in user's main screen, on its Dynamic tab. */
    private DynamicFragment openDynamic() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        // Switches to the Dynamic tab; the tap goes through click so the looper runs the tab
        // change before settle.
        click(main.findViewById(R.id.rb_main_discount));
        // the main screen's first answers may open popups of their own: they come before the user's taps
        StandInBackend.settle();
        // The Dynamic tab's fragment is looked up only after settle, among MainActivity's
        // top-level fragments.
        return child(main.getSupportFragmentManager().getFragments(), DynamicFragment.class);
    }

    /** ButterKnife takes one tap per looper turn. */
    private static void click(View view) {
        // Idling after each tap lets the posted re-enable run, so the next tap is not swallowed.
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T child(List<Fragment> fragments, Class<T> type) {
        // findFirst().get() throws NoSuchElementException when no fragment has that type, so a
        // missing screen fails the test right here.
        return type.cast(fragments.stream().filter(type::isInstance).findFirst().get());
    }

    private static RecyclerView feed(DynamicFragment dynamic, int count) {
        // Tapping the square entry makes DynamicFragment show SquareFragment as a child, whose
        // list is then waited on for count rows.
        click(dynamic.getView().findViewById(R.id.llyt_square));
        return rows(child(dynamic.getChildFragmentManager().getFragments(), SquareFragment.class).getView().findViewById(R.id.rlv_square), count);
    }

    private RecyclerView newUsersFeed() {
        logIn("13800000001", 1);
        return feed(openDynamic(), 2);
    }

    /** The list once it holds that many rows, laid out so its rows can be read and tapped. */
    private static RecyclerView rows(RecyclerView list, int count) {
        // Only the adapter count is awaited; the RecyclerView has no size yet, so getChildAt would
        // return null until the two steps below run.
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        // Exactly 1080 wide and at most 20000 tall gives room for every row the tests load, up to
        // 12, so each row gets a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static PopupWindow popup() {
        // Returns the latest popup shown by the app, so comparing it before and after a tap tells
        // whether the tap opened a new one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent next(Activity from, Class<?> screen) {
        // Reads and removes the next started intent, then fails unless its component is the
        // expected screen class.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static List<DataSource> player() {
        List<DataSource> played = new ArrayList<>();
        // Each source the app hands a ShadowMediaPlayer is recorded. The MediaInfo gives it a 1000
        // ms length and no preparation delay, so playback can start within the same looper turn.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        return played;
    }

    private static BaseOkHttpClient.Builder voicePost(String content) {
        // Builds a voice post, type 3, with a server-side audio path and a duration of 2. Every
        // caller sends it through call and expects code 1.
        return BaseOkHttpClient.newBuilder().url(NetUrlUtils.SUBMIT_DYNAMIC).addParam("content", content).addParam("type", 3)
                .addParam("image", "uploads/videos/x.amr").addParam("duration", 2).post();
    }

    /** The square feed shows the banner and the posts, newest first, and reloads on the comment broadcast. */
    @Test
    public void feedShowsPostsAndReloads() {
        logIn("13800000001", 1);
        DynamicFragment dynamic = openDynamic();
        RecyclerView feed = feed(dynamic, 2);
        // The banner row is shown only after the feed's data arrives, so it is awaited rather than
        // read at once.
        waitUntil(() -> dynamic.getView().findViewById(R.id.llyt_dynamic_top).getVisibility() == View.VISIBLE);
        assertEquals("阿杰", text(feed.getChildAt(0), R.id.tv_name));
        assertEquals("周末去海边看日落，有一起的吗？", text(feed.getChildAt(1), R.id.tv_content));

        // A second user posts while the first user's feed is open; the open list does not change
        // until the broadcast below.
        assertEquals(1, call(logIn("13800000002", 1), voicePost("新人报到")).code);
        main.sendBroadcast(new Intent("com.ixvera.comment"));
        // The feed goes from 2 to 3 rows, and the newest post takes row 0.
        assertEquals("新人报到", text(rows(feed, 3).getChildAt(0), R.id.tv_content));
    }

    /** The start-up member 阿杰 logged in, with ten more voice dynamics: his list and the feed then run to two pages. */
    private static Activity memberWithTwoPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reuses an existing member's session instead of logging in, so his own posts and
        // membership stay as the backend seeded them.
        StandInBackend.session(activity, "13900000102");
        // Ten new posts on top of the two seeded ones make 12. A first page of 10 leaves 2 for
        // page two.
        for (int i = 1; i <= 10; i++) assertEquals(1, call(activity, voicePost("第" + i + "条")).code);
        return activity;
    }

    private static void loadMoreAfterFailure(RecyclerView list) {
        StandInBackend.failWhileLoading((SmartRefreshLayout) list.getParent(), true);
    }

    /** The feed loads its next page (again after a failed try); back from another screen it starts at page one. */
    @Test
    public void feedPagesAndComesBackAtPageOne() {
        memberWithTwoPages();
        // Only the first 10 of the 12 posts load at first.
        RecyclerView feed = feed(openDynamic(), 10);
        loadMoreAfterFailure(feed);
        rows(feed, 12);
        // Taking MainActivity through a full stop and restart makes the feed reload. Its count
        // drops from 12 back to the 10 of page one.
        screen.pause().stop().restart().start().resume();
        StandInBackend.settle();
        assertEquals(10, feed.getAdapter().getItemCount());
    }

    /** A post's comments load their next page (again after a failed try); a delete reloads them and the feed
     *  from their first pages. */
    @Test
    public void commentsPageAndReloadFromPageOne() {
        Activity member = memberWithTwoPages();
        RecyclerView feed = feed(openDynamic(), 10);
        // autoLoadMore asks the refresh layout to load page two directly. The rows call below
        // waits for all 12.
        assertTrue(((SmartRefreshLayout) feed.getParent()).autoLoadMore());
        rows(feed, 12);
        // Row 0 is the newest post, the last of the ten just sent.
        int post = ((SquareAdapter) feed.getAdapter()).getData().get(0).getId();
        // Eleven comments make the comment popup need a second page, since its first page holds
        // 10.
        for (int i = 1; i <= 11; i++) {
            assertEquals(1, call(member, BaseOkHttpClient.newBuilder().url(NetUrlUtils.ADD_COMMENT).addParam("content", "评论" + i)
                    .addParam("eval_id", 0).addParam("activity_id", post).post()).code);
        }
        click(feed.getChildAt(0).findViewById(R.id.tv_comment));
        // The comment list lives in the popup's content view, not in the activity, so it is found
        // through popup().
        RecyclerView comments = rows(popup().getContentView().findViewById(R.id.rl_comments), 10);
        loadMoreAfterFailure(comments);
        // With 11 comments loaded, the first one is deleted. The member wrote all of them, so each
        // row offers delete.
        click(rows(comments, 11).getChildAt(0).findViewById(R.id.tv_delete));
        waitForToast("删除成功");
        // Lets both reloads finish: the comments drop from 11 to their first page of 10, and the
        // feed is back at page one with 10 posts.
        StandInBackend.settle();
        assertEquals(10, comments.getAdapter().getItemCount());
        assertEquals(10, feed.getAdapter().getItemCount());
    }

    /** A like counts and shows, a second tap takes it back. */
    @Test
    public void likeAndUnlike() {
        RecyclerView feed = newUsersFeed();
        // Row 1 is a post the new user can like; the count text goes from 0 to 1 and back.
        click(feed.getChildAt(1).findViewById(R.id.tv_zan));
        waitForToast("点赞成功");
        // The row is re-read through rows on every poll because the reload rebinds the list and
        // may replace its child views.
        waitUntil(() -> text(rows(feed, 2).getChildAt(1), R.id.tv_zan).equals("1"));
        click(feed.getChildAt(1).findViewById(R.id.tv_zan));
        waitForToast("已取消点赞");
        waitUntil(() -> text(rows(feed, 2).getChildAt(1), R.id.tv_zan).equals("0"));
    }

    /** Comment (a blank one is refused), reply to a comment with an emoji, delete my comment. */
    @Test
    public void commentReplyAndDelete() {
        RecyclerView feed = newUsersFeed();
        click(feed.getChildAt(1).findViewById(R.id.tv_comment));
        View pop = popup().getContentView();
        EditText input = pop.findViewById(R.id.et_dynamic_comment);
        // A blank comment is refused before any request, so the toast is read at once rather than
        // awaited.
        input.setText("   ");
        click(pop.findViewById(R.id.tv_send));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        input.setText("好美的日落");
        click(pop.findViewById(R.id.tv_send));
        waitForToast("评论成功");
        RecyclerView comments = rows(pop.findViewById(R.id.rl_comments), 1);
        // Tapping a comment row turns the next send into a reply to that comment's author, shown
        // in the input hint.
        click(comments.getChildAt(0));
        assertEquals("回复 用户0001:", input.getHint().toString());
        click(pop.findViewById(R.id.iv_emjoy));
        assertEquals(View.VISIBLE, pop.findViewById(R.id.ll_express).getVisibility());
        ViewPager faces = pop.findViewById(R.id.face_viewPager);
        // Measuring the ViewPager makes it create its first page of faces, a GridView, which is
        // then clicked at position 0.
        faces.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        ((GridView) faces.getChildAt(0)).performItemClick(null, 0, 0);
        // append keeps the face already inserted at the front and adds the text after it.
        input.append("同去");
        click(pop.findViewById(R.id.tv_send));
        waitForToast("评论成功");
        // The stored reply starts with 回复 and the author's name followed by a full-width colon.
        // The hint above ends with an ASCII colon.
        assertEquals("回复 用户0001：\uD83D\uDE00同去", text(rows(comments, 2).getChildAt(0), R.id.tv_content));
        // the feed reloads on the comment broadcast
        waitUntil(() -> text(rows(feed, 2).getChildAt(1), R.id.tv_comment).equals("2"));

        // Row 0 is now the reply; deleting it leaves the first comment, so the list goes from 2 to
        // 1.
        click(comments.getChildAt(0).findViewById(R.id.tv_delete));
        waitForToast("删除成功");
        rows(comments, 1);
    }

    /** A voice dynamic plays its recording, a picture opens the viewer, the avatar the poster's profile. */
    @Test
    public void playVoiceViewPicturesOpenProfile() {
        // The provider is installed before the feed opens so the first playback is recorded.
        List<DataSource> played = player();
        RecyclerView feed = newUsersFeed();
        click(feed.getChildAt(0).findViewById(R.id.llyt_audio));
        // Exactly one source must be played, built from the seeded voice post's path by
        // NetUrlUtils.createPhotoUrl.
        assertEquals(Collections.singletonList(DataSource.toDataSource(NetUrlUtils.createPhotoUrl("uploads/videos/seed_song.amr"))), played);

        // Taps the second of row 1's pictures. The viewer then gets both picture URLs and index 1.
        click(((ViewGroup) feed.getChildAt(1).findViewById(R.id.rlv_image)).getChildAt(1));
        Intent viewer = next(main, EnlargePhotoActivity.class);
        assertEquals(2, viewer.getStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO).size());
        assertEquals(1, viewer.getIntExtra(Constants.EXTRA_ENLARGE_INDEX, -1));

        click(feed.getChildAt(1).findViewById(R.id.iv_avatar));
        // The poster's id is read from the adapter's data, not the view, and must match the userId
        // extra of the profile screen.
        int poster = ((SquareAdapter) feed.getAdapter()).getData().get(1).getUser_id();
        assertEquals(poster, next(main, OtherUserInfoActivity.class).getExtras().getInt("userId"));
    }

    /** Opens SubmitDynamicActivity through the publish button and its popup. */
    private SubmitDynamicActivity openSubmit(DynamicFragment dynamic) {
        click(dynamic.getView().findViewById(R.id.tv_submit));
        click(popup().getContentView().findViewById(R.id.tv_dynamic));
        // Robolectric does not launch activities itself, so the recorded intent is replayed to
        // build and set up the real SubmitDynamicActivity.
        return Robolectric.buildActivity(SubmitDynamicActivity.class, next(main, SubmitDynamicActivity.class)).setup().get();
    }

    /** Holds the record button for a second; the bytes stand for what the microphone recorded. */
    private static void record(SubmitDynamicActivity submit, byte[] sound) throws Exception {
        // Without this grant the button's touch would ask for permission instead of recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View button = submit.findViewById(R.id.em_tv_btn);
        // Down and up share time 0 and position 0. The real 1100 ms sleep between them is what
        // makes the hold last over a second.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(1100);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The private field audioPath names the file the recording went to. The bytes are written
        // there so upload and playback have content.
        Field path = SubmitDynamicActivity.class.getDeclaredField("audioPath");
        path.setAccessible(true);
        Files.write(new File((String) path.get(submit)).toPath(), sound);
    }

    private static void submit(SubmitDynamicActivity submit, String content) {
        ((EditText) submit.findViewById(R.id.et_content)).setText(content);
        click(submit.findViewById(R.id.tv_submit));
    }

    private static SquareBean myNewest(Activity activity) {
        // Asks the backend for page one of this session's own posts; the first entry is taken as
        // the newest.
        String data = call(activity, BaseOkHttpClient.newBuilder().url(NetUrlUtils.MY_SQUARE_LIST).addParam("page", 1).post()).data;
        return JSONUtils.parserArray(data, "data", SquareBean.class).get(0);
    }

    private static byte[] fetch(String url) throws Exception {
        // A plain GET outside the app's client, used to check what each uploaded URL serves.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /** A dynamic with three pictures (the first try refused for a word, the second with a picture that can't be
     *  read): OSS puts each on the stand-in, the feed shows the post, each URL serves its own picture. */
    @Test
    public void postDynamicWithPictures() throws Exception {
        logIn("13800000001", 1);
        DynamicFragment dynamic = openDynamic();
        SubmitDynamicActivity submit = openSubmit(dynamic);
        click(submit.findViewById(R.id.tv_add_pic));
        ArrayList<LocalMedia> picked = new ArrayList<>();
        List<String> sent = new ArrayList<>(), served = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File picture = File.createTempFile("pick", ".png");
            // The three pictures differ only in their last byte, 0, 1 and 2, so each served file
            // can be told apart.
            byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, (byte) i};
            Files.write(picture.toPath(), bytes);
            // Added in order 0 to 2. Their strings differ only in the last digit, so this list is
            // already sorted.
            sent.add(Arrays.toString(bytes));
            picked.add(new LocalMedia());
            picked.get(i).setRealPath(picture.getPath());
        }
        // Answers the picker the tap started, handing the three files to the activity as the
        // user's choice.
        shadowOf(submit).receiveResult(shadowOf(submit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(picked));
        submit(submit, "一起赌博吗");
        waitForToast("内容包含敏感词：赌博");
        File first = new File(picked.get(0).getRealPath());
        // Renaming the first file makes it unreadable for the second try. It is renamed back
        // before the third.
        first.renameTo(new File(first.getPath() + ".gone"));
        submit(submit, "今天的晚霞");
        waitForToast("云图片上传失败");
        // Lets the failed upload finish before the file returns, so the next try starts from
        // scratch.
        StandInBackend.settle();
        new File(first.getPath() + ".gone").renameTo(first);
        submit(submit, "今天的晚霞");
        waitForToast("发布成功");
        assertTrue(submit.isFinishing());
        // After a post, the Dynamic tab shows its mine entry.
        assertEquals(View.VISIBLE, dynamic.getView().findViewById(R.id.iv_mine).getVisibility());
        assertEquals("今天的晚霞", text(feed(dynamic, 3).getChildAt(0), R.id.tv_content));
        // Each image URL must match the expected naming pattern and serve one of the sent files.
        for (String url : myNewest(submit).getImage()) {
            assertTrue(url.matches("http://setchat\\.oss-standin\\.aliyuncs\\.com/image/\\d+_\\d\\.png"));
            served.add(Arrays.toString(fetch(url)));
        }
        // Upload order is not fixed, so the served contents are sorted before comparing with sent.
        Collections.sort(served);
        assertEquals(sent, served);
    }

    /** A dynamic with a recorded voice goes up through UPLOAD_FILE. */
    @Test
    public void postDynamicWithVoice() throws Exception {
        logIn("13800000001", 1);
        SubmitDynamicActivity submit = openSubmit(openDynamic());
        record(submit, "#!AMR\n|||".getBytes());
        // The recorded-voice row appears once a recording exists.
        assertEquals(View.VISIBLE, submit.findViewById(R.id.rl_item).getVisibility());
        List<DataSource> played = player();
        // Tapping the voice row plays the recording once through ShadowMediaPlayer.
        click(submit.findViewById(R.id.rl_voice));
        assertEquals(1, played.size());
        submit(submit, "听听我的声音");
        waitForToast("发布成功");
        SquareBean mine = myNewest(submit);
        assertEquals(3, mine.getType());
        // The 1100 ms hold is stored as a duration of 1.
        assertEquals(1, mine.getDuration());
        // The uploaded voice must be byte-for-byte what record wrote.
        assertArrayEquals("#!AMR\n|||".getBytes(), fetch(mine.getImage()[0]));
    }

    /** Posting checks: empty text, no media, pictures after a voice, a sensitive word, the non-member daily limit. */
    @Test
    public void postChecksAndRefusals() throws Exception {
        logIn("13800000001", 1);
        SubmitDynamicActivity submit = openSubmit(openDynamic());
        // Empty text and missing media are both refused locally, so their toasts are read at once.
        submit(submit, " ");
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        submit(submit, "你好");
        assertEquals("请选择图片获取语音文件", ShadowToast.getTextOfLatestToast());
        record(submit, "#!AMR\n|".getBytes());
        // After a recording, the picture button refuses at once instead of opening the picker.
        click(submit.findViewById(R.id.tv_add_pic));
        assertEquals("图片和语音不能同时选择", ShadowToast.getTextOfLatestToast());
        // The sensitive word is refused by the server, so that toast is awaited. The same
        // recording is then posted with clean text.
        submit(submit, "一起赌博吗");
        waitForToast("内容包含敏感词：赌博");
        submit(submit, "你好");
        waitForToast("发布成功");

        // Reopening the tab and publish flow gives a fresh SubmitDynamicActivity for the user's
        // second post that day.
        SubmitDynamicActivity again = openSubmit(openDynamic());
        record(again, "#!AMR\n|".getBytes());
        submit(again, "再来一条");
        waitForToast("非会员每天只能发布一条动态，开通会员可继续发布");
        // Hitting the daily limit starts MemberActivity; closing the form then finishes it.
        next(again, MemberActivity.class);
        click(again.findViewById(R.id.iv_close));
        assertTrue(again.isFinishing());
    }

    /** The verification gate: an uncertified woman gets no publish popup, and a post from her leads to identity verification. */
    @Test
    public void uncertifiedWomanIsSentToVerification() throws Exception {
        logIn("13800000003", 0);
        DynamicFragment dynamic = openDynamic();
        // Kept so the tap below can be shown to open no new popup.
        PopupWindow before = popup();
        click(dynamic.getView().findViewById(R.id.tv_submit));
        assertEquals(before, popup());

        // Built without an intent, skipping the publish popup the gate withholds, to reach the
        // server-side check.
        SubmitDynamicActivity submit = Robolectric.buildActivity(SubmitDynamicActivity.class).setup().get();
        record(submit, "#!AMR\n|".getBytes());
        submit(submit, "你好");
        waitForToast("请先完成身份认证");
        next(submit, IdentityAttestationActivity.class);
    }

    /** Following a poster from the feed, then unfollowing. */
    @Test
    public void followAndUnfollowPoster() {
        RecyclerView feed = newUsersFeed();
        // Row 0's poster is followed and then unfollowed; the button text is polled because it
        // changes only after the feed reloads.
        click(feed.getChildAt(0).findViewById(R.id.tv_follow));
        waitForToast("关注成功");
        waitUntil(() -> text(rows(feed, 2).getChildAt(0), R.id.tv_follow).equals("已关注"));
        click(feed.getChildAt(0).findViewById(R.id.tv_follow));
        waitForToast("取消关注成功");
        waitUntil(() -> text(rows(feed, 2).getChildAt(0), R.id.tv_follow).equals("+关注"));
    }

    /** Greeting a poster sends the server's greeting as an IM text; greeted, the button leads to chat (member gate). */
    @Test
    public void greetPoster() {
        logIn("13800000001", 1);
        // Drops any earlier IM session before logging in as the current user. The IM account name
        // is built from the user's id.
        EMClient.getInstance().logout(true, IM_DONE);
        EMClient.getInstance().login("jiliao" + LoginCheckUtils.getUserInfo().getId(), "IM_PASSWORD_PLACEHOLDER", IM_DONE);
        RecyclerView feed = feed(openDynamic(), 2);
        int poster = ((SquareAdapter) feed.getAdapter()).getData().get(0).getUser_id();
        click(feed.getChildAt(0).findViewById(R.id.iv_zan));
        waitForToast("搭讪成功");
        // The greeting goes to the poster's IM account, named the same way from the poster's id.
        EMConversation chat = EMClient.getInstance().chatManager().getConversation("jiliao" + poster);
        assertTrue(((EMTextMessageBody) chat.getLastMessage().getBody()).getMessage().length() > 0);
        // is_send turning 1 in the reloaded data marks the poster as greeted, which switches the
        // button's action.
        waitUntil(() -> ((SquareAdapter) rows(feed, 2).getAdapter()).getData().get(0).getIs_send() == 1);
        // The second tap on a greeted poster checks membership locally: the toast is read at once
        // and MemberActivity is started.
        click(feed.getChildAt(0).findViewById(R.id.iv_zan));
        assertEquals("您还不是会员，请先充值会员", ShadowToast.getTextOfLatestToast());
        next(main, MemberActivity.class);
    }

    /**
     * Ignores every IM outcome; tests don't wait on login or logout and check results through the
     * conversation instead.
     */
    private static final EMCallBack IM_DONE = new EMCallBack() {
        public void onSuccess() {
        }

        public void onError(int code, String error) {
        }

        public void onProgress(int progress, String status) {
        }
    };

    /** My dynamics, opened from the Dynamic tab's "mine". */
    private Fragment myDynamics() {
        DynamicFragment dynamic = openDynamic();
        click(dynamic.getView().findViewById(R.id.llyt_mine));
        // The mine entry shows MyOrderFragment inside DynamicFragment, and its dynamic tab shows
        // MySquareFragment inside that, so each step looks in the previous fragment's child
        // manager.
        MyOrderFragment order = child(dynamic.getChildFragmentManager().getFragments(), MyOrderFragment.class);
        click(order.getView().findViewById(R.id.tv_dynamic));
        return child(order.getChildFragmentManager().getFragments(), MySquareFragment.class);
    }

    /** My dynamics list my post; its delete button removes it. */
    @Test
    public void browseAndDeleteMyDynamics() {
        call(logIn("13800000001", 1), voicePost("我的第一条"));
        Fragment mySquare = myDynamics();
        RecyclerView list = rows(mySquare.getView().findViewById(R.id.rlv_square), 1);
        assertEquals("我的第一条", text(list.getChildAt(0), R.id.tv_content));
        // In this list the iv_zan view deletes the post, as the 删除成功 toast shows.
        click(list.getChildAt(0).findViewById(R.id.iv_zan));
        waitForToast("删除成功");
        // Removing the only post leaves the list empty, so the no-data view is awaited.
        waitUntil(() -> mySquare.getView().findViewById(R.id.llyt_no_data).getVisibility() == View.VISIBLE);
    }

    /** My dynamics load their next page after the session ended elsewhere, and after a failed try. */
    @Test
    public void myDynamicsPageAfterFailures() {
        Activity member = memberWithTwoPages();
        // The member's own posts are the 10 just added plus one already his, so page one holds 10
        // and page two 1.
        RecyclerView list = rows(myDynamics().getView().findViewById(R.id.rlv_square), 10);
        // 阿杰 logs in on another phone, which ends this one's session
        call(member, BaseOkHttpClient.newBuilder().url(NetUrlUtils.PWD_LOGIN).addParam("mobile", "13900000102").addParam("password", "abc123").post());
        // The first load of page two runs with the ended session and is refused with the login
        // toast.
        assertTrue(((SmartRefreshLayout) list.getParent()).autoLoadMore());
        waitForToast("请先登录");
        // A new session for the same member lets the next load pass; after one failed try, the
        // list reaches 11 rows.
        StandInBackend.session(member, "13900000102");
        loadMoreAfterFailure(list);
        rows(list, 11);
    }
}
