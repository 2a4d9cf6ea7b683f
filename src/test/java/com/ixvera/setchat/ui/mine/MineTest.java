/*
 * Robolectric tests for the Mine tab's own screens: profile editing, identity and face
 * verification, contact details, photo album and agent application, all against StandInBackend.
 * openMine logs in and opens the tab, storing the controller, activity and fragment in fields that
 * open, reopenIdentity and the agent test use later, so it must run first in those tests. Screens
 * are built from their started intents and the backend is then settled. pick feeds the picture
 * selector's answer back through onActivityResult, while saved, wheel and pop wrap an edit and
 * wait for its success toast. Results are checked by reading the server's record (myInfo,
 * certification) or by fetching uploaded files and comparing their bytes.
 */
package com.ixvera.setchat.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.MainActivity;
import com.ixvera.setchat.R;
import com.ixvera.setchat.StandInBackend;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.login.LoginActivity;
import com.ixvera.setchat.ui.adapter.PictureAdapter;
import com.ixvera.setchat.ui.bean.AttestationBean;
import com.ixvera.setchat.ui.mine.activity.*;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.ixvera.setchat.widget.SettingItemView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.ixvera.setchat.StandInBackend.field;
import static com.ixvera.setchat.StandInBackend.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Contents written into every picked image file. Uploads are checked by fetching the stored
     * file and comparing its bytes with this array.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    /**
     * Set by openMine. entriesBeforeMyInfoCame sets main and mine itself and leaves mainController
     * null.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    private MineFragment mine;

    @Before
    public void setUp() throws Exception {
        StandInBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        // Queued looper tasks from the last step run before the backend is stopped, rather than
        // after it is gone.
        idle();
        StandInBackend.stop();
    }

    /** Logs in, opens the Mine tab and waits for its summary. */
    private void openMine(String nickname, int sex) {
        // The mobile is built from sex, giving 13800000001 for sex 1 and 13800000000 for sex 0, so
        // each sex logs into its own account.
        StandInBackend.logIn(Robolectric.buildActivity(Activity.class).setup().get(), "1380000000" + sex, nickname, sex);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        click(main.findViewById(R.id.rb_main_mine));
        // The tab is found among the activity's fragments by type; get throws if the Mine tab was
        // never added.
        mine = (MineFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get();
        waitUntil(() -> nickname.equals(text(mine.getView().findViewById(R.id.tv_name))));
    }

    /** Taps a Mine entry and builds the screen it opens. */
    private <T extends Activity> T open(int entry, Class<T> screen) {
        click(mine.getView().findViewById(entry));
        // Consumes the next started intent; build fails the test if it names a different screen.
        return build(screen, shadowOf(main).getNextStartedActivity());
    }

    /** Builds the screen and lets its first answers arrive, as before a user types into it. */
    private static <T extends Activity> T build(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T built = Robolectric.buildActivity(screen, intent).setup().get();
        // The screen's first requests are answered here, so later edits do not race its initial
        // load.
        StandInBackend.settle();
        return built;
    }

    /** ButterKnife takes one tap per looper turn. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the view that opens the picker (a user is slower than its 800 ms double-tap guard), answers with files of these bytes and waits out the upload dialogs. */
    private static void pick(Activity screen, View trigger, byte[]... files) throws Exception {
        java.lang.reflect.Field guard = DoubleUtils.class.getDeclaredField("lastClickTime");
        guard.setAccessible(true);
        // With the static last-click time zeroed, every pick's tap passes the guard; otherwise a
        // second pick soon after the first would start no picker.
        guard.set(null, 0L);
        click(trigger);
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (byte[] bytes : files) {
            LocalMedia media = new LocalMedia();
            // Each byte array goes into its own temporary .png file, whose path is what the screen
            // receives as the picked media.
            media.setRealPath(Files.write(File.createTempFile("pick", ".png").toPath(), bytes).toString());
            list.add(media);
        }
        // The result is delivered under the request code the screen itself used. This throws if
        // the tap started no activity for result.
        shadowOf(screen).callOnActivityResult(shadowOf(screen).getNextStartedActivityForResult().requestCode, Activity.RESULT_OK,
                PictureSelector.putIntentResult(list));
        // Relies on the upload showing a dialog; waiting for the latest dialog to close means the
        // upload answers have arrived.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The list laid out so its rows can be read and tapped. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Up to 20000 tall and laid out at the measured height, so every row gets a child view and
        // getChildAt(i) lines up with row i.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static List<NumberPicker> wheels(View view, List<NumberPicker> found) {
        // Depth-first, so pickers are collected in view order; wheel relies on this to map its
        // values to columns.
        if (view instanceof NumberPicker) found.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** What the server now holds for me (GET_USERINFO). */
    private static String myInfo(Activity screen) {
        // Returns only the data part of the answer, as JSON text read later with
        // JSONUtils.getNoteJson.
        return StandInBackend.call(screen, BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", LoginCheckUtils.getUserInfo().getId()).post()).data;
    }

    private static byte[] fetch(String url) throws Exception {
        // A plain OkHttp call, independent of the app's client, that returns the body bytes of the
        // stored file.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /** The Mine tab shows my name and ID; logged out, each entry opens the login screen for a result. */
    @Test
    public void summaryAndLoggedOutEntries() {
        openMine("阿明", 1);
        assertEquals("ID:" + LoginCheckUtils.getUserInfo().getId(), text(mine.getView().findViewById(R.id.tv_mine_id)));
        // A freshly logged-in account has no VIP badge.
        assertEquals(View.GONE, mine.getView().findViewById(R.id.iv_vip).getVisibility());
        // Clearing the stored user makes the tab behave as logged out without rebuilding the
        // activity.
        LoginCheckUtils.clearUserInfo(main);
        for (int entry : new int[]{R.id.rtly_base_info, R.id.tv_picture, R.id.tv_identity}) {
            click(mine.getView().findViewById(entry));
            ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
            // Each logged-out entry starts LoginActivity for a result under request code 1000.
            assertEquals(1000, login.requestCode);
        }
    }

    private static String content(Activity info, int row) {
        return ((SettingItemView) info.findViewById(row)).getContentName();
    }

    /** Runs the edit and waits for its save. */
    private static void saved(Runnable edit) {
        // Resetting first means a 修改成功 toast left from the previous edit cannot satisfy this
        // edit's wait.
        ShadowToast.reset();
        edit.run();
        waitForToast("修改成功");
    }

    /** Opens the row's wheel (after its labels load, if any), turns it to the index and confirms. */
    private static void wheel(Activity info, int row, int... values) {
        saved(() -> {
            click(info.findViewById(row));
            // The latest dialog may first be a loading dialog; the wait holds until the one
            // showing has the finish button, meaning its labels arrived.
            waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish) != null);
            Dialog picker = ShadowDialog.getLatestDialog();
            List<NumberPicker> columns = wheels(picker.getWindow().getDecorView(), new ArrayList<>());
            // Values are wheel positions. The reopened screen shows birthday values 1995, 5, 15 as
            // 1995-06-15, height 32 as 172cm and weight 15 as 55kg.
            for (int i = 0; i < values.length; i++) columns.get(i).setValue(values[i]);
            picker.findViewById(R.id.tv_finish).performClick();
        });
    }

    /** Opens the row's pop once its labels came, lets `tap` choose in its list and confirms. */
    private static void pop(Activity info, int row, java.util.function.Consumer<RecyclerView> tap) {
        saved(() -> {
            PopupWindow before = popup();
            click(info.findViewById(row));
            // Comparing with the popup open before the tap keeps an earlier row's popup from being
            // taken for this one.
            waitUntil(() -> popup() != before && popup().isShowing());
            tap.accept(laidOut(popup().getContentView().findViewById(R.id.rv_list)));
            popup().getContentView().findViewById(R.id.tv_sure).performClick();
        });
    }

    /** Taps the first chip of each of the three groups. */
    private static void chips(RecyclerView groups) {
        // Each of the three group rows holds its own chip list; its first child is tapped after
        // the outer list is laid out.
        for (int g = 0; g < 3; g++) click(((RecyclerView) laidOut(groups).getChildAt(g).findViewById(R.id.rcv_view)).getChildAt(0));
    }

    /** Every field of my profile saves through EDIT_MY_DATA and shows again when the screen reopens. */
    @Test
    public void editEveryProfileField() throws Exception {
        openMine("阿明", 1);
        InformationActivity info = open(R.id.rtly_base_info, InformationActivity.class);
        waitUntil(() -> "阿明".equals(content(info, R.id.stiv_name)));
        assertEquals("男", content(info, R.id.stiv_sex));
        saved(() -> {
            // Focus is taken and then dropped around setText, since the test expects the name to
            // save when the field loses focus.
            TextView name = info.findViewById(R.id.stiv_name).findViewById(R.id.et_stiv_content);
            name.requestFocus();
            name.setText("明明");
            name.clearFocus();
        });
        wheel(info, R.id.stiv_birthday, 1995, 5, 15);
        wheel(info, R.id.stiv_height, 32);
        wheel(info, R.id.stiv_weight, 15);
        wheel(info, R.id.stiv_occupation, 3);
        wheel(info, R.id.stiv_friends, 0);
        wheel(info, R.id.stiv_live, 2);
        wheel(info, R.id.stiv_appointment, 0);
        saved(() -> {
            click(info.findViewById(R.id.stiv_signature));
            ((TextView) popup().getContentView().findViewById(R.id.et_introduce)).setText("热爱生活");
            popup().getContentView().findViewById(R.id.tv_sure).performClick();
        });
        pop(info, R.id.stiv_label, MineTest::chips);
        pop(info, R.id.stiv_expect, MineTest::chips);
        pop(info, R.id.stiv_sport, items -> {
            // Six taps but only five are kept, and the sixth raises 最多五个. Tapping the first item
            // twice unselects it, shows the unselected colour, then selects it again.
            for (int i = 0; i < 6; i++) click(laidOut(items).getChildAt(i));
            click(laidOut(items).getChildAt(0));
            assertEquals(info.getColor(R.color.color_333333), ((TextView) laidOut(items).getChildAt(0)).getCurrentTextColor());
            click(laidOut(items).getChildAt(0));
        });
        assertTrue(ShadowToast.showedToast("最多五个"));
        for (int row : new int[]{R.id.stiv_music, R.id.stiv_food, R.id.stiv_film, R.id.stiv_travel}) pop(info, row, items -> click(items.getChildAt(0)));
        ShadowToast.reset();
        // The avatar row opens a popup whose album entry starts the picker; the toast is reset so
        // only the avatar's save counts.
        click(info.findViewById(R.id.rl_img));
        pick(info, popup().getContentView().findViewById(R.id.tv_album), PNG);
        waitForToast("修改成功");

        // A fresh screen built without an intent reloads everything from the server, proving each
        // edit was stored and not only shown.
        InformationActivity again = Robolectric.buildActivity(InformationActivity.class).setup().get();
        waitUntil(() -> "明明".equals(content(again, R.id.stiv_name)));
        int[] rows = {R.id.stiv_birthday, R.id.stiv_height, R.id.stiv_weight, R.id.stiv_occupation, R.id.stiv_signature, R.id.stiv_friends,
                R.id.stiv_live, R.id.stiv_appointment, R.id.stiv_sport, R.id.stiv_music, R.id.stiv_food, R.id.stiv_film, R.id.stiv_travel};
        String[] shown = {"1995-06-15", "172cm", "55kg", "教育", "热爱生活", "找对象", "看情况", "可以", "跑步,游泳,篮球,羽毛球,健身", "流行", "火锅", "喜剧", "海边"};
        for (int i = 0; i < rows.length; i++) assertEquals(shown[i], content(again, rows[i]));
        // Chip values are compared as sets, so their order in the saved text does not matter.
        assertEquals(new HashSet<>(Arrays.asList("阳光", "偏瘦", "爱笑")), new HashSet<>(Arrays.asList(content(again, R.id.stiv_label).split(","))));
        assertEquals(new HashSet<>(Arrays.asList("温柔", "苗条", "爱笑")), new HashSet<>(Arrays.asList(content(again, R.id.stiv_expect).split(","))));
        // The stored avatar's URL is read from the server record and its bytes must match what was
        // picked.
        assertArrayEquals(PNG, fetch(JSONUtils.getNoteJson(myInfo(again), "head_img")));
    }

    /** Before my info has come (no network at first), the agent entry answers from my login and my name can be edited. */
    @Test
    public void entriesBeforeMyInfoCame() {
        StandInBackend.logIn(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "阿明", 1);
        // With the network off the tab cannot load my info, so the entries below run on login data
        // alone.
        StandInBackend.network(false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_main_mine));
        mine = (MineFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get();
        StandInBackend.settle();
        click(mine.getView().findViewById(R.id.tv_acting));
        assertEquals(AgentApplicationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        InformationActivity info = open(R.id.rtly_base_info, InformationActivity.class);
        // The network comes back only for the save, which must still succeed although the screen
        // opened without my info.
        StandInBackend.network(true);
        saved(() -> {
            TextView name = info.findViewById(R.id.stiv_name).findViewById(R.id.et_stiv_content);
            name.requestFocus();
            name.setText("明明");
            name.clearFocus();
        });
    }

    /** Fills the fields (id, text pairs), taps the button and returns the toast. */
    private static String tap(Activity form, int button, Object... fields) {
        // Fields come in id and text pairs. An odd count or wrong types throw, and the result is
        // null when the tap shows no toast.
        for (int i = 0; i < fields.length; i += 2) ((TextView) form.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        ShadowToast.reset();
        click(form.findViewById(button));
        return ShadowToast.getTextOfLatestToast();
    }

    /** The server's verification record of the logged-in user (the reviewer sets its status). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> certification() {
        // Read by reflection from the backend's home part, keyed by user id; null until this user
        // has submitted.
        Map<Integer, Map<String, Object>> records = (Map<Integer, Map<String, Object>>) field(field(StandInBackend.server, "home"), "certifications");
        return records.get(LoginCheckUtils.getUserInfo().getId());
    }

    /** Back on the Mine tab once it has reloaded my record, then opens the identity screen. */
    private IdentityAttestationActivity reopenIdentity(int status) {
        // Pausing and resuming the main screen makes the tab reload my record; the wait ends only
        // once it holds the expected status.
        mainController.pause().resume();
        waitUntil(() -> field(mine, "attestationBean") != null && ((AttestationBean) field(mine, "attestationBean")).getStatus() == status);
        return open(R.id.tv_identity, IdentityAttestationActivity.class);
    }

    /**
     * An ID number the forms accept, unlike the one the tests show being refused.
     */
    private static final String ID = "11010519491231002X";

    /** A woman's form checks in order as she fills it (photos and video uploaded as picked); then the
     *  screen follows the review. */
    @Test
    public void identityVerificationAndItsStates() throws Exception {
        openMine("小丽", 0);
        IdentityAttestationActivity form = open(R.id.tv_identity, IdentityAttestationActivity.class);
        int name = R.id.edt_name, card = R.id.edt_card_hao, submit = R.id.btn_person_attestation;
        // Each tap adds one more field, so every assertion shows the check that comes next in the
        // form's order.
        assertEquals("请输入认证姓名", tap(form, submit));
        assertEquals("请输入正确的姓名", tap(form, submit, name, "Li"));
        assertEquals("请输入身份证号", tap(form, submit, name, "李丽"));
        assertEquals("请输入正确的身份证号", tap(form, submit, card, "110105194912310021"));
        String[] missing = {"请选择身份证人像面", "请选择身份证国徽面", "请选择认证视频"};
        int[] slots = {R.id.iv_card_person, R.id.iv_card_guo, R.id.iv_card_video};
        for (int i = 0; i < 3; i++) {
            assertEquals(missing[i], tap(form, submit, card, ID));
            // The video slot gets 4096 zero bytes so the upload's size can be checked after
            // submitting.
            pick(form, form.findViewById(slots[i]), i == 2 ? new byte[4096] : PNG);
        }
        tap(form, submit);
        waitForToast("提交成功，请等待审核");
        assertTrue(form.isFinishing());
        assertEquals(4096, fetch((String) certification().get("video")).length);

        // Status 0 hides the form and shows the under-review view.
        IdentityAttestationActivity reviewing = reopenIdentity(0);
        assertEquals(View.GONE, reviewing.findViewById(R.id.slv_view).getVisibility());
        assertEquals(View.VISIBLE, reviewing.findViewById(R.id.llyt_examine).getVisibility());
        // The review result is written straight into the server record, then the tab reloads it.
        certification().put("status", 1);
        IdentityAttestationActivity approved = reopenIdentity(1);
        assertEquals("李丽", text(approved.findViewById(name)));
        assertFalse(approved.findViewById(name).isEnabled());
        assertEquals(View.GONE, approved.findViewById(submit).getVisibility());
        certification().put("status", 2);
        IdentityAttestationActivity refused = reopenIdentity(2);
        assertEquals(View.VISIBLE, refused.findViewById(R.id.slv_view).getVisibility());
        assertEquals(View.VISIBLE, refused.findViewById(submit).getVisibility());
    }

    /** A selfie is checked for a face, then against my avatar; passing gives the certified badge. */
    @Test
    public void faceVerification() throws Exception {
        openMine("阿明", 1);
        PersonAttestationActivity face = open(R.id.tv_people, PersonAttestationActivity.class);
        // The first selfie is refused as faceless; a PNG selfie then passes the face check but
        // fails because there is no avatar yet.
        pick(face, face.findViewById(R.id.btn_person_attestation), "no face".getBytes());
        waitForToast("未检测到人脸，请重新拍摄");
        pick(face, face.findViewById(R.id.btn_person_attestation), PNG);
        waitForToast("请先上传头像");
        // The avatar is set directly through EDIT_MY_DATA with code 1, so the third attempt has
        // something to compare against.
        assertEquals(1, StandInBackend.call(face, BaseOkHttpClient.newBuilder().url(NetUrlUtils.EDIT_MY_DATA)
                .addParam("head_img", "http://setchat.oss-standin.aliyuncs.com/img/1.png").post()).code);
        pick(face, face.findViewById(R.id.btn_person_attestation), PNG);
        waitUntil(() -> face.isFinishing());
        assertEquals(AttestationSuccessActivity.class.getName(), shadowOf(face).getNextStartedActivity().getComponent().getClassName());
        // After passing, the server record's certified_status reads "2".
        assertEquals("2", JSONUtils.getNoteJson(myInfo(face), "certified_status"));
    }

    /** Saves a contact in its editor and hands the result back to the contact screen. */
    private static void setContact(Activity contact, int row, Class<? extends Activity> editor, int input, String value, int shown) {
        click(contact.findViewById(row));
        ShadowActivity.IntentForResult started = shadowOf(contact).getNextStartedActivityForResult();
        // The editor is built from the intent the contact screen started for result.
        Activity edit = build(editor, started.intent);
        tap(edit, R.id.tv_bao_save, input, value);
        waitForToast("设置成功");
        assertTrue(edit.isFinishing());
        // The editor's result code and intent are handed back by hand, because nothing delivers
        // them to the contact screen automatically.
        shadowOf(contact).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(value, text(contact.findViewById(shown)));
    }

    /** My WeChat and QQ are saved, shown on the contact screen and prefilled when edited again. */
    @Test
    public void wechatAndQqContact() {
        openMine("阿明", 1);
        ContactInformationActivity contact = open(R.id.tv_phone, ContactInformationActivity.class);
        setContact(contact, R.id.llyt_set_wx, WxSetActivity.class, R.id.edt_wx, "ming_wx", R.id.tv_set_wx);
        setContact(contact, R.id.llyt_set_qq, QqSetActivity.class, R.id.edt_qq, "10086123", R.id.tv_set_qq);
        String me = myInfo(contact);
        assertEquals("ming_wx", JSONUtils.getNoteJson(me, "wechat"));
        assertEquals("10086123", JSONUtils.getNoteJson(me, "qq"));
        click(contact.findViewById(R.id.llyt_set_qq));
        Activity again = build(QqSetActivity.class, shadowOf(contact).getNextStartedActivityForResult().intent);
        // Reopening the QQ editor shows the saved number already filled in.
        assertEquals("10086123", text(again.findViewById(R.id.edt_qq)));
    }

    /** Photos I pick become one album entry in my list; deleting it empties the list. */
    @Test
    public void uploadAndDeleteMyPhotos() throws Exception {
        openMine("阿明", 1);
        MyPictureActivity album = open(R.id.tv_picture, MyPictureActivity.class);
        RecyclerView list = album.findViewById(R.id.rcv_layout);
        PictureAdapter adapter = (PictureAdapter) list.getAdapter();
        // Two files picked in one go are expected to become a single album entry holding two image
        // URLs.
        pick(album, album.findViewById(R.id.right_title), PNG, PNG);
        waitForToast("上传成功");
        waitUntil(() -> adapter.getData().size() == 1);
        assertEquals(2, adapter.getData().get(0).getImage().length);
        // The second URL's bytes must equal the picked file's.
        assertArrayEquals(PNG, fetch(adapter.getData().get(0).getImage()[1]));
        click(laidOut(list).getChildAt(0).findViewById(R.id.iv_delete));
        waitForToast("删除成功");
        waitUntil(() -> adapter.getData().isEmpty());
    }

    /** The agent form's checks in order, then the application goes under review. */
    @Test
    public void agentApplication() throws Exception {
        openMine("阿明", 1);
        AgentApplicationActivity form = open(R.id.tv_acting, AgentApplicationActivity.class);
        int submit = R.id.btn_submit, phone = R.id.edt_card_hao, card = R.id.edt_card;
        // As with identity, each tap adds a field, so the toasts trace the form's check order from
        // name through remark.
        assertEquals("请输入姓名", tap(form, submit));
        assertEquals("请输入手机号", tap(form, submit, R.id.edt_name, "王强"));
        assertEquals("请输入正确的手机号", tap(form, submit, phone, "12345"));
        assertEquals("请输入身份证号", tap(form, submit, phone, "13800000009"));
        assertEquals("请输入正确的身份证号", tap(form, submit, card, "110105194912310021"));
        String[] missing = {"请选择身份证正面", "请选择身份证反面", "请选择手持身份证"};
        int[] slots = {R.id.ll_card_zheng, R.id.ll_card_fan, R.id.ll_card_person};
        for (int i = 0; i < 3; i++) {
            assertEquals(missing[i], tap(form, submit, card, ID));
            pick(form, form.findViewById(slots[i]), PNG);
        }
        assertEquals("请输入来源平台", tap(form, submit));
        assertEquals("请输入粉丝数量", tap(form, submit, R.id.edt_platform, "抖音"));
        assertEquals("请输入备注", tap(form, submit, R.id.et_fans_count, "5000"));
        tap(form, submit, R.id.et_remark, "带货主播");
        waitForToast("提交成功，请等待审核");
        assertTrue(form.isFinishing());
        // The tab reloads my record on resume; once is_agent is 2, tapping the entry toasts 审核中
        // instead of opening the form.
        mainController.pause().resume();
        StandInBackend.settle();
        waitUntil(() -> LoginCheckUtils.getUserInfo().getIs_agent() == 2);
        assertEquals("审核中", tap(main, R.id.tv_acting));
    }
}
