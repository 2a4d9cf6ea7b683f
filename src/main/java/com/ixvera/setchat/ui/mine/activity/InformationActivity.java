/*
 * Lets the signed-in user view and edit their profile. getUserInfo loads the profile once and
 * setInfo fills each SettingItemView row; after that, every change is sent on its own through
 * editData, which posts a single field chosen by a type number. Row clicks open one of four kinds
 * of picker: a date picker, one shared single-column options picker whose target row is chosen by
 * oneListState, a multi-select pop filled by getSystemLabel, and a three-group pop that waits for
 * three getThreeSystemLabel responses. Changing the avatar follows one chain: photo pick, then
 * onActivityResult, then getOSSHashSecret for temporary OSS credentials, then uploadImg, then
 * editData(0) with the uploaded image's URL. initOneList must run before any row click, because it
 * is what assigns tvOneContent.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvera.commoncore.utils.DateUtils;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.SoftInputUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.pop.PhotoPopupWindow;
import com.ixvera.setchat.ui.bean.MoreListPopBean;
import com.ixvera.setchat.ui.bean.OSSHashSecretBean;
import com.ixvera.setchat.ui.bean.ThreeListBean;
import com.ixvera.setchat.ui.bean.UserInfoBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.ixvera.setchat.utils.PhotoSelectSingleUtile;
import com.ixvera.setchat.utils.SoftKeyBoardListener;
import com.ixvera.setchat.widget.SettingItemView;
import com.ixvera.setchat.widget.pop.SetIntroducePop;
import com.ixvera.setchat.widget.pop.SetMoreListPop;
import com.ixvera.setchat.widget.pop.SetThreeListPop;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * BaseActivity drives this screen through getLayoutId and initData and supplies mContext, toast
 * and initTitle, which every method below relies on.
 */
public class InformationActivity extends BaseActivity {

    @BindView(R.id.stiv_name)
    SettingItemView stivName;
    @BindView(R.id.stiv_sex)
    SettingItemView stivSex;
    @BindView(R.id.stiv_birthday)
    SettingItemView stivBirthday;
    @BindView(R.id.stiv_height)
    SettingItemView stivHeight;
    @BindView(R.id.stiv_weight)
    SettingItemView stivWeight;
    @BindView(R.id.stiv_occupation)
    SettingItemView stivOccupation;
    @BindView(R.id.stiv_signature)
    SettingItemView stivSignature;
    @BindView(R.id.stiv_friends)
    SettingItemView stivFriends;
    @BindView(R.id.stiv_live)
    SettingItemView stivLive;
    @BindView(R.id.stiv_appointment)
    SettingItemView stivAppointment;
    @BindView(R.id.stiv_label)
    SettingItemView stivLabel;
    @BindView(R.id.stiv_expect)
    SettingItemView stivExpect;
    @BindView(R.id.stiv_sport)
    SettingItemView stivSport;
    @BindView(R.id.stiv_music)
    SettingItemView stivMusic;
    @BindView(R.id.stiv_food)
    SettingItemView stivFood;
    @BindView(R.id.stiv_film)
    SettingItemView stivFilm;
    @BindView(R.id.stiv_travel)
    SettingItemView stivTravel;
    //头像
    @BindView(R.id.riv_img)
    RoundedImageView rivImg;
    /**
     * Made visible in initData; nothing else in this class touches it.
     */
    @BindView(R.id.view_line)
    View viewLine;
    /**
     * Holds the last nickname loaded or sent. The name input listener compares against it, and
     * editData(1) sends it, so it must be updated before editData(1) runs.
     */
    private String editName;
    /**
     * Public URL of the uploaded avatar, built in uploadImg's success callback and read only by
     * editData(0).
     */
    private String mUpdateHeadImg;
    /**
     * Last profile loaded by getUserInfo. setInfo reads the avatar URL from this field rather than
     * from its own argument, so the field must be assigned before setInfo runs.
     */
    private UserInfoBean mUserInfo;
    /**
     * Birthday picker, built once in initTime and reused on every birthday click.
     */
    TimePickerView mPvTime;
    /**
     * One single-column picker shared by six rows. Its options are replaced on each click, and
     * oneListState tells its callback which row was clicked.
     */
    OptionsPickerView oneListPickerView;
    /**
     * Current options of oneListPickerView. Each click clears the list before refilling it, either
     * locally or through getSystemLabel, so options never pile up across rows.
     */
    private List<String> oneString = new ArrayList<>();
    /**
     * Items for the multi-select pop. It is cleared on each sport, music, food, film or travel
     * click, then filled by getSystemLabel.
     */
    private List<MoreListPopBean> oneStringList = new ArrayList<>();
    /**
     * Collects the three label groups of the three-list pop. It is cleared before the three
     * requests, and the pop is shown only once the list holds all three.
     */
    private List<ThreeListBean> threeListBeanList = new ArrayList<>();
    /**
     * Which row the options picker is serving: 1 height, 2 weight, 3 job, 4 purpose, 5 cohabit, 6
     * appointment. It is set before the picker is shown and read in the picker's selection
     * callback.
     */
    private int oneListState;
    /**
     * Title view inside the options picker's custom layout, captured by the layout callback in
     * initOneList.
     */
    private TextView tvOneContent;
    private PhotoPopupWindow mPhotoPopupWindow;
    /**
     * Selection handed to the picture selector. onActivityResult replaces it with the returned
     * list.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();
    /**
     * Kept as a field so uploadImg's success callback can read the bucket and domain again when
     * building the image URL.
     */
    private OSSHashSecretBean mOssHashSecretBean;
    /**
     * Created anew on each signature click and null until the first one. The keyboard listener
     * always adjusts the latest instance.
     */
    private SetIntroducePop setIntroducePop;
    private SetMoreListPop moreListPop;
    private SetThreeListPop threeListPop;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information;
    }

    /**
     * Setup order matters: initPop, initTime and initOneList build the pickers that the click
     * handlers use. getUserInfo only starts a request, and the rows get their values later in
     * setInfo.
     */
    @Override
    protected void initData() {
        initTitle("编辑资料");
        viewLine.setVisibility(View.VISIBLE);
        initClick();
        initPop();
        // Inline input limits enforced by SettingItemView: 10 characters for the nickname and 20
        // for the signature row.
        stivName.setInputMaxLength(10);
        stivSignature.setInputMaxLength(20);
        // Asynchronous, so rows show their layout defaults until the response arrives. A change
        // made before then is still sent on its own.
        getUserInfo();
        initTime();
        initOneList();
        //输入框弹窗判断键盘高度
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int i) {
                // Passes the keyboard height i to the signature pop so it can move its input above
                // the keyboard. The null check covers the time before the signature row is first
                // clicked.
                if (setIntroducePop != null)
                    setIntroducePop.setinputMargin(i);
            }

            @Override
            public void keyBoardHide(int i) {
                // When the keyboard hides, the pop's input spacing is reset.
                if (setIntroducePop != null)
                    setIntroducePop.setInputHeightZore();
            }
        });
    }

    private void initPop() {
        // A single photo pop is reused for every avatar click. Both of its buttons hand off to
        // PhotoSelectSingleUtile, and the chosen image comes back through onActivityResult.
        mPhotoPopupWindow = new PhotoPopupWindow(mContext);
        mPhotoPopupWindow.setOnButtonClickListener(new PhotoPopupWindow.OnButtonClickListener() {
            @Override
            public void cameraPhoto() {
                PhotoSelectSingleUtile.cameraPhoto(mContext);
            }

            @Override
            public void selectPhoto() {
                // Passes the current selection list and a limit of 1, so only one image comes
                // back.
                PhotoSelectSingleUtile.selectPhoto(mContext, mSelectList, 1);
            }
        });
    }

    private void initClick() {
        //性别
        stivSex.setCanEdit(false);
        //名称
        stivName.setOnEditInputEvent(editTextStr -> {
            // Compares against the last saved name, so an unchanged name sends no request.
            // editName is first loaded by setInfo and stays null until then.
            if (TextUtils.equals(editName, editTextStr)) return;
            // Updated before the request, so editData(1) sends the new text. It stays updated even
            // if the server then rejects it.
            editName = editTextStr;
            editData(1);
        });
    }

    /**
     * Builds the birthday picker once. It shows only year, month and day, its range ends at today,
     * and on confirm it writes the chosen date into the row and sends it with editData(3).
     */
    private void initTime() {
        //控制时间范围
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, 1900);
        startDate.set(Calendar.MONTH, 1);
        startDate.set(Calendar.DAY_OF_MONTH, 1);

        // Today serves both as the upper bound of the range and as the date the picker opens on
        // when no saved birthday can be parsed.
        Calendar nowDate = Calendar.getInstance();

        mPvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The yyyy-MM-dd format must match the parsing in onViewClicked, which splits on
                // "-" to reopen the picker at the saved date.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String workTime = simpleDateFormat.format(date);
                stivBirthday.setContentName(workTime);
                editData(3);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(startDate, nowDate)
                // 默认当前日期
                .setDate(nowDate)
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setLabel("年", "月", "日", "", "", "")
                .setOutSideCancelable(true)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    // The custom layout's finish button calls returnData, which fires
                    // onTimeSelect, and then dismisses. Without returnData the picked date would
                    // be dropped.
                    TextView finish = v.findViewById(R.id.tv_finish);
                    finish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPvTime.returnData();
                            mPvTime.dismiss();
                        }
                    });
                })
                .setDividerColor(getResources().getColor(R.color.color_FFFFFF))
                .build();
    }

    /**
     * 普通列表选择
     */
    private void initOneList() {
        // All six rows share this callback. oneListState decides which row receives
        // oneString.get(options1) and which editData type is sent: 1 gives height and type 4, 2
        // gives weight and type 5, 3 gives job and type 6, 4 gives purpose and type 8, 5 gives
        // cohabit and type 9, and 6 gives appointment and type 10.
        oneListPickerView = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            if (oneListState == 1) {//身高
                stivHeight.setContentName(oneString.get(options1));
                editData(4);
            } else if (oneListState == 2) {//体重
                stivWeight.setContentName(oneString.get(options1));
                editData(5);
            } else if (oneListState == 3) {//职业
                stivOccupation.setContentName(oneString.get(options1));
                editData(6);
            } else if (oneListState == 4) {//交友目的
                stivFriends.setContentName(oneString.get(options1));
                editData(8);
            } else if (oneListState == 5) {//是否接受婚前同居
                stivLive.setContentName(oneString.get(options1));
                editData(9);
            } else if (oneListState == 6) {//是否接受约会
                stivAppointment.setContentName(oneString.get(options1));
                editData(10);
            }
        }).setLayoutRes(R.layout.pickerview_one_list, v -> {
            TextView finish = v.findViewById(R.id.tv_finish);
            // Captured when build inflates the layout. onViewClicked writes each row's title here
            // before showing the picker.
            tvOneContent = v.findViewById(R.id.tv_one_list_content);

            finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same pattern as the birthday picker: returnData triggers the selection
                    // callback above, then the picker closes.
                    oneListPickerView.returnData();
                    oneListPickerView.dismiss();
                }
            });
        }).setOutSideCancelable(true)
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setDividerColor(getResources().getColor(R.color.color_FFFFFF))
                .build();
    }

    @OnClick({R.id.rl_img, R.id.stiv_birthday, R.id.stiv_occupation,
            R.id.stiv_friends, R.id.stiv_height, R.id.stiv_live,
            R.id.stiv_appointment, R.id.stiv_signature,
            R.id.stiv_expect, R.id.stiv_sport, R.id.stiv_music, R.id.stiv_label,
            R.id.stiv_food, R.id.stiv_film, R.id.stiv_travel,R.id.stiv_weight})
    public void onViewClicked(View view) {
        clearFocus();
        switch (view.getId()) {
            case R.id.rl_img:
                // Opens the camera or gallery choice anchored to the bottom of the window.
                mPhotoPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            //生日
            case R.id.stiv_birthday:
                try {
                    // Reopens the picker on the saved birthday. For example, "1990-05-20" splits
                    // into three parts, and month 05 becomes Calendar month 4 because Calendar
                    // months run from 0. Any parse failure is swallowed, so the picker still opens
                    // on its last or default date.
                    if (!TextUtils.isEmpty(stivBirthday.getContentName())) {
                        String birthdayContent = stivBirthday.getContentName();
                        if (birthdayContent.contains("-")) {
                            String[] birthdayContent_New = birthdayContent.split("-");
                            Log.e("pppppppp", "onViewClicked截取之后的日期长度-->: " + birthdayContent_New.length);
                            // Needs at least year, month and day; a shorter value leaves the
                            // picker where it was.
                            if (birthdayContent_New.length > 2) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Integer.parseInt(birthdayContent_New[0]), (Integer.parseInt(birthdayContent_New[1]) - 1), Integer.parseInt(birthdayContent_New[2]));
                                mPvTime.setDate(calendar);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                mPvTime.show();
                break;
            //职业
            case R.id.stiv_occupation:
                // Job options come from the server. getSystemLabel with stateType 0 appends them
                // to the just-cleared oneString, preselects the saved job and shows the picker,
                // but only if the response holds at least one item.
                oneListState = 3;
                oneString.clear();
                tvOneContent.setText("选择职业");
                getSystemLabel("job", 0);
                break;
            //交友目的
            case R.id.stiv_friends:
                // Same flow as job. State 4 makes the preselect in getSystemLabel compare against
                // the purpose row.
                oneListState = 4;
                oneString.clear();
                tvOneContent.setText("交友目的");
                getSystemLabel("make_friends", 0);
                break;
            //个性签名
            case R.id.stiv_signature:
                // A new pop per click keeps the keyboard listener pointed at the visible pop. Its
                // confirm writes the text into the row and sends it as type 7.
                setIntroducePop = new SetIntroducePop(mContext, new SetIntroducePop.OnSettingListener() {
                    @Override
                    public void setting(String string) {
                        stivSignature.setContentName(string);
                        editData(7);
                    }
                });
                setIntroducePop.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            //身高
            case R.id.stiv_height:
                oneListState = 1;
                oneString.clear();
                // Builds 70 options from 140cm to 209cm. i gives the leading digits (14 to 20) and
                // j the last digit, so i=17 and j=5 give "175cm".
                for (int i = 14; i < 21; i++) {
                    for (int j = 0; j < 10; j++) {
                        oneString.add(i + "" + j + "cm");
                    }
                }
                tvOneContent.setText("选择身高");
                oneListPickerView.setPicker(oneString);
                try {
                    // Only a value ending in cm is matched. The "请选择" placeholder that setInfo
                    // sets for a zero height skips the loop, so the picker keeps its previous
                    // position.
                    if (stivHeight.getContentName().contains("cm")) {
                        for (int i = 0; i < oneString.size(); i++) {
                            if (oneString.get(i).equals(stivHeight.getContentName())) {
                                oneListPickerView.setSelectOptions(i);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                oneListPickerView.show();
                break;
            //体重
            case R.id.stiv_weight:
                oneListState = 2;
                oneString.clear();
                // Builds 70 options from 40kg to 109kg in the same way, so i=6 and j=5 give
                // "65kg".
                for (int i = 4; i < 11; i++) {
                    for (int j = 0; j < 10; j++) {
                        oneString.add(i + "" + j + "kg");
                    }
                }
                tvOneContent.setText("选择体重");
                oneListPickerView.setPicker(oneString);
                try {
                    // As with height, the placeholder text skips the preselect loop.
                    if (stivWeight.getContentName().contains("kg")) {
                        for (int i = 0; i < oneString.size(); i++) {
                            if (oneString.get(i).equals(stivWeight.getContentName())) {
                                oneListPickerView.setSelectOptions(i);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                oneListPickerView.show();
                break;
            //是否接受婚前同居
            case R.id.stiv_live:
                oneListState = 5;
                oneString.clear();
                // Fixed options. The saved value is preselected only when it equals one of them
                // exactly; otherwise the picker keeps its previous position.
                oneString.add("可以");
                oneString.add("不可以");
                oneString.add("看情况");
                tvOneContent.setText("是否接受婚前同居");
                oneListPickerView.setPicker(oneString);
                try {
                    for (int i = 0; i < oneString.size(); i++) {
                        if (oneString.get(i).equals(stivLive.getContentName())) {
                            oneListPickerView.setSelectOptions(i);
                        }
                    }
                } catch (Exception e) {
                }
                oneListPickerView.show();
                break;
            //是否接受约会
            case R.id.stiv_appointment:
                oneListState = 6;
                oneString.clear();
                // Two fixed options, with the same exact-match preselect as the cohabit row.
                oneString.add("可以");
                oneString.add("不可以");
                tvOneContent.setText("是否接受约会");
                oneListPickerView.setPicker(oneString);
                try {
                    for (int i = 0; i < oneString.size(); i++) {
                        if (oneString.get(i).equals(stivAppointment.getContentName())) {
                            oneListPickerView.setSelectOptions(i);
                        }
                    }
                } catch (Exception e) {
                }
                oneListPickerView.show();
                break;
            //我的标签
            case R.id.stiv_label:
                // Cleared before three label requests start. Each successful response adds one
                // group, and the pop appears when the third one arrives.
                threeListBeanList.clear();
                threeListPop = new SetThreeListPop(mContext, new SetThreeListPop.OnSettingListener() {
                    @Override
                    public void setting(String string) {
                        stivLabel.setContentName(string);
                        editData(11);
                    }
                });
                // Three groups, each starting with a count of "0/1". The character and shape keys
                // depend on the user's own sex: sex 1 selects the men_ keys, and anything else
                // selects the wen_ keys. The third group always uses "chara".
                for (int i = 0; i < 3; i++) {
                    ThreeListBean threeListBean = new ThreeListBean();
                    threeListBean.setCount("0/1");
                    if (i == 0) {
                        threeListBean.setTitle("我的性格");
                        getThreeSystemLabel(LoginCheckUtils.getUserInfo().getSex() == 1 ? "men_character" : "wen_character", threeListBean, 1);
                    } else if (i == 1) {
                        threeListBean.setTitle("我的体型");
                        getThreeSystemLabel(LoginCheckUtils.getUserInfo().getSex() == 1 ? "men_shape" : "wen_shape", threeListBean, 1);
                    } else {
                        threeListBean.setTitle("我的特点");
                        getThreeSystemLabel("chara", threeListBean, 2);
                    }
                }
                break;
            //我的期望
            case R.id.stiv_expect:
                threeListBeanList.clear();
                // Confirming writes the joined result into the expectation row and sends it as
                // type 12.
                threeListPop = new SetThreeListPop(mContext, new SetThreeListPop.OnSettingListener() {
                    @Override
                    public void setting(String string) {
                        stivExpect.setContentName(string);
                        editData(12);
                    }
                });
                // Mirrors the label row, but the men_ keys are chosen when the user's sex is 0,
                // and listType is 3 for the first two groups and 4 for the third.
                for (int i = 0; i < 3; i++) {
                    ThreeListBean threeListBean = new ThreeListBean();
                    threeListBean.setCount("0/1");
                    if (i == 0) {
                        threeListBean.setTitle("Ta的性格");
                        getThreeSystemLabel(LoginCheckUtils.getUserInfo().getSex() == 0 ? "men_character" : "wen_character", threeListBean, 3);
                    } else if (i == 1) {
                        threeListBean.setTitle("Ta的体型");
                        getThreeSystemLabel(LoginCheckUtils.getUserInfo().getSex() == 0 ? "men_shape" : "wen_shape", threeListBean, 3);
                    } else {
                        threeListBean.setTitle("Ta的特点");
                        getThreeSystemLabel("chara", threeListBean, 4);
                    }
                }
                break;
            //运动
            case R.id.stiv_sport:
                // The multi-select pop is rebuilt per click. The stateType passed to
                // getSystemLabel (1 to 5) is stored in every item and tells the categories apart.
                oneStringList.clear();
                moreListPop = new SetMoreListPop(mContext, new SetMoreListPop.OnSettingListener() {
                    @Override
                    public void setting(String string) {
                        stivSport.setContentName(string);
                        editData(13);
                    }
                });
                moreListPop.setTitleContent("我喜欢的运动");
                // The pop is shown only after the server returns at least one label. An empty or
                // failed response leaves nothing on screen.
                getSystemLabel("motion", 1);
                break;
            //音乐
            case R.id.stiv_music:
                oneStringList.clear();
                moreListPop = new SetMoreListPop(mContext, new SetMoreListPop.OnSettingListener() {
                    @Override
                    public void setting(String string) {
                        stivMusic.setContentName(string);
                        editData(14);
                    }
                });
                moreListPop.setTitleContent("我喜欢的音乐");
                getSystemLabel("music", 2);
                break;
            //食物
            case R.id.stiv_food:
                oneStringList.clear();
                moreListPop = new SetMoreListPop(mContext, new SetMoreListPop.OnSettingListener() {
                    @Override
                    public void setting(String string) {
                        stivFood.setContentName(string);
                        editData(15);
                    }
                });
                moreListPop.setTitleContent("我喜欢的食物");
                getSystemLabel("food", 3);
                break;
            //电影
            case R.id.stiv_film:
                oneStringList.clear();
                moreListPop = new SetMoreListPop(mContext, new SetMoreListPop.OnSettingListener() {
                    @Override
                    public void setting(String string) {
                        stivFilm.setContentName(string);
                        editData(16);
                    }
                });
                moreListPop.setTitleContent("我喜欢的电影");
                getSystemLabel("film", 4);
                break;
            //旅行
            case R.id.stiv_travel:
                oneStringList.clear();
                moreListPop = new SetMoreListPop(mContext, new SetMoreListPop.OnSettingListener() {
                    @Override
                    public void setting(String string) {
                        stivTravel.setContentName(string);
                        editData(17);
                    }
                });
                moreListPop.setTitleContent("我喜欢的旅行");
                getSystemLabel("travel", 5);
                break;
        }
    }

    /**
     * 获取图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the picture selector is handled; other results are
        // ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                mSelectList.clear();
                // The field now points to the selector's returned list, so the clear above only
                // emptied the previous list.
                mSelectList = PictureSelector.obtainMultipleResult(data);
                if (mSelectList.size() == 0) return;
                // The first image's path is both uploaded and shown at once, so the new avatar
                // appears before the upload finishes, and it stays even if the upload fails.
                getOSSHashSecret(MyApplication.selectPhotoShow(mSelectList.get(0)));
                GlideUtils.loadCircleImage(mContext, MyApplication.selectPhotoShow(mSelectList.get(0)), rivImg);
            }
        }
    }

    /**
     * 获取oss基本配置
     */
    private void getOSSHashSecret(String filePath) {
        // Asks the server for temporary storage credentials. The parsed bean is kept in
        // mOssHashSecretBean because uploadImg's success callback needs its domain and bucket
        // again.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.OSS_UPLOAD)
                .post()
                .json()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        mOssHashSecretBean = JSONUtils.jsonString2Bean(response, OSSHashSecretBean.class);
                        try {
                            String endpoint = mOssHashSecretBean.getDomain();//域名
                            ClientConfiguration conf = new ClientConfiguration();
                            // Client settings: 15-second connect and socket timeouts, at most 5
                            // concurrent requests and 2 retries after a failure.
                            conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
                            conf.setSocketTimeout(15 * 1000); // socket超时，15秒
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
                            OSSLog.enableLog();
                            // STS credentials come from the server response: access key id, secret
                            // and security token. A new client is built for every upload.
                            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mOssHashSecretBean.getAccessKeyId(), mOssHashSecretBean.getAccessKeySecret(), mOssHashSecretBean.getSecurityToken());
                            OSS ossClient = new OSSClient(mContext, endpoint, credentialProvider, conf);
                            uploadImg(ossClient, mOssHashSecretBean.getBucket(), filePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    /**
     * 上传文件
     */
    private void uploadImg(OSS oss, String bucket, String url) {
        File file = new File(url);
        // The name passed here is replaced by setObjectKey below, so the stored object is named by
        // time, not by the local file.
        PutObjectRequest put = new PutObjectRequest(bucket, file.getName(), url);
        // The extension is taken from the last dot of the path. For example, ".../photo.jpg" gives
        // ".jpg" and a key like "img/<millis>.jpg", which makes names differ per millisecond.
        int startIndex = file.getPath().lastIndexOf(".");
        String endPath = file.getPath().substring(startIndex);
        String pathName = "img/" + System.currentTimeMillis() + endPath;
        put.setObjectKey(pathName);//上传文件路径和名称
        // 设置上传过程回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Called on every progress update, not just once. The loading dialog is dismissed
                // in both the success and failure callbacks.
                StyledDialogUtils.getInstance().loading(mContext);
            }
        });
        // 上传状态
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                StyledDialogUtils.getInstance().dismissLoading();
                String bucketDomain = mOssHashSecretBean.getDomain().replace("//", "//" + mOssHashSecretBean.getBucket() + ".");
                mUpdateHeadImg = bucketDomain + "/" + pathName;
                // The URL is saved only after the upload succeeds, so a failed upload never
                // changes head_img on the server.
                editData(0);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null, so each message is checked before logging. The
                // user only sees a generic toast.
                Log.e("uploader_imgSuccess_***", "失败 ------------------" + (clientException != null ? clientException.getMessage() : null) + "=============" + (serviceException != null ? serviceException.getRawMessage() : null));
                toast("云图片上传失败");
                StyledDialogUtils.getInstance().dismissLoading();
            }
        });
    }

    //信息修改
    private void editData(int type) {
        // Each call posts exactly one field, picked by type. A type with no matching branch still
        // posts to the same URL with no profile field.
        BaseOkHttpClient.Builder build = BaseOkHttpClient.newBuilder();
        if (type == 0) {
            build.addParam("head_img", mUpdateHeadImg);
        }
        //名称
        if (type == 1) {
            build.addParam("user_nickname", editName);
        }
        //生日
        if (type == 3) {
            build.addParam("birthday", stivBirthday.getContentName());
        }
        //身高
        if (type == 4) {
            // Drops the two-character unit: "175cm" is sent as the string "175".
            build.addParam("height", stivHeight.getContentName().substring(0, (stivHeight.getContentName().length() - 2)));
        }
        //体重
        if (type == 5) {
            // Drops "kg" and sends a number: "65kg" is sent as 65. Unlike height, the value is
            // parsed to an int.
            build.addParam("weight", Integer.parseInt(stivWeight.getContentName().substring(0, stivWeight.getContentName().length() - 2)));
        }
        //职业
        if (type == 6) {
            build.addParam("job", stivOccupation.getContentName());
        }
        //个性签名
        if (type == 7) {
            build.addParam("autograph", stivSignature.getContentName());
        }
        //交友目的
        if (type == 8) {
            build.addParam("purpose", stivFriends.getContentName());
        }
        //是否接受婚前同居
        if (type == 9) {
            build.addParam("cohabit", stivLive.getContentName());
        }
        //是否接受约会
        if (type == 10) {
            build.addParam("appointment", stivAppointment.getContentName());
        }
        //我的标签
        if (type == 11) {
            build.addParam("tags", stivLabel.getContentName());
        }
        //我的期望
        if (type == 12) {
            build.addParam("like_tags", stivExpect.getContentName());
        }
        //运动
        if (type == 13) {
            build.addParam("sport", stivSport.getContentName());
        }
        //音乐
        if (type == 14) {
            build.addParam("music", stivMusic.getContentName());
        }
        //食物
        if (type == 15) {
            build.addParam("food", stivFood.getContentName());
        }
        //电影
        if (type == 16) {
            build.addParam("movie", stivFilm.getContentName());
        }
        //旅行
        if (type == 17) {
            build.addParam("travel", stivTravel.getContentName());
        }
        // On success the keyboard is hidden, which matters after inline nickname edits, and the
        // server message is shown. A network failure is silent and the row keeps its new text.
        build.url(NetUrlUtils.EDIT_MY_DATA)
                .post()
                .build()
                .noEnqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        SoftInputUtils.hideSoftInput(mContext);
                        toast(msg);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    //普通列表
    private void getSystemLabel(String nameType, int stateType) {
        // Loads the label list named nameType. stateType 0 feeds the single-column picker, and 1
        // to 5 feed the multi-select pop with that category number.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SYSTEM_LABEL)
                .addParam("name", nameType)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        // The response is parsed as a JSON array of strings. A null or empty
                        // result skips both branches, so nothing is shown.
                        List<String> data = JSONUtils.jsonString2Beans(response, String.class);
                        if (data != null && data.size() > 0) {
                            if (stateType == 0) {
                                // Appends to oneString, which the caller has already cleared, so
                                // the picker never shows labels left over from an earlier row.
                                oneString.addAll(data);
                                oneListPickerView.setPicker(oneString);
                                try {
                                    // Preselects the saved value for the row named by
                                    // oneListState: job for 3, purpose for 4.
                                    if (oneListState == 3) {
                                        for (int i = 0; i < oneString.size(); i++) {
                                            if (oneString.get(i).equals(stivOccupation.getContentName())) {
                                                oneListPickerView.setSelectOptions(i);
                                            }
                                        }
                                    } else if (oneListState == 4) {
                                        for (int i = 0; i < oneString.size(); i++) {
                                            if (oneString.get(i).equals(stivFriends.getContentName())) {
                                                oneListPickerView.setSelectOptions(i);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                                oneListPickerView.show();
                            } else {
                                // Each label becomes an unchecked item tagged with stateType.
                                // Earlier picks are not marked checked, whatever the row currently
                                // shows.
                                for (int i = 0; i < data.size(); i++) {
                                    MoreListPopBean moreListPopBean = new MoreListPopBean();
                                    moreListPopBean.setTitle(data.get(i));
                                    moreListPopBean.setState(stateType);
                                    moreListPopBean.setCheck(false);
                                    oneStringList.add(moreListPopBean);
                                }
                                moreListPop.setData(oneStringList);
                                moreListPop.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    //三列列表
    private void getThreeSystemLabel(String nameType, ThreeListBean threeListBean, int listType) {
        // Fills one group of the three-list pop. The caller starts three of these calls, and this
        // callback shows the pop once all three groups have arrived.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SYSTEM_LABEL)
                .addParam("name", nameType)
                .post()
                .build()
                .noEnqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        List<String> data = JSONUtils.jsonString2Beans(response, String.class);
                        if (data != null && data.size() > 0) {
                            List<ThreeListBean.ThreeListItemBean> listData = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                ThreeListBean.ThreeListItemBean threeListItemBean = new ThreeListBean.ThreeListItemBean();
                                threeListItemBean.setTitle(data.get(i));
                                listData.add(threeListItemBean);
                            }
                            threeListBean.setList(listData);
                            // Groups are appended in the order responses arrive. If any of the
                            // three requests fails or returns nothing, the list never reaches
                            // three and the pop is never shown.
                            threeListBeanList.add(threeListBean);
                            // Only listType 1 and 3 set the pop title, one for the user's own
                            // labels and one for the expectation. Types 2 and 4 leave the title as
                            // it is.
                            if (listType == 1) {
                                threeListPop.setTitleContent("我是这样的人");
                            } else if (listType == 3) {
                                threeListPop.setTitleContent("我想找Ta");
                            }
                            // 三组都到了再显示（三个请求并发，返回顺序不定）
                            if (threeListBeanList.size() == 3) {
                                threeListPop.setData(threeListBeanList);
                                threeListPop.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    /**
     * 获取用户数据
     */
    private void getUserInfo() {
        // Loads the profile for the logged-in user's id and passes it to setInfo.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", LoginCheckUtils.getUserInfo().getId())
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        // The field must be set before setInfo runs, because setInfo reads the
                        // avatar from mUserInfo.
                        mUserInfo = JSONUtils.jsonString2Bean(response, UserInfoBean.class);
                        setInfo(mUserInfo);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    /**
     * 设置数据
     */
    private void setInfo(UserInfoBean data) {
        // Seeded here so that confirming the nickname unchanged sends no request.
        editName = data.getUser_nickname();
        //名称
        stivName.setContentName(data.getUser_nickname());
        //性别
        if (data.getSex() == 1) {
            // Sex 1 is shown as male and any other value as female. The row was made read-only in
            // initClick.
            stivSex.setContentName("男");
        } else {
            stivSex.setContentName("女");
        }
        //生日
        stivBirthday.setContentName(DateUtils.stampToDates(data.getBirthday()));
        //身高
        stivHeight.setContentName(data.getHeight() == 0 ? "请选择" : (data.getHeight() + "cm"));
        //体重
        stivWeight.setContentName(data.getWeight() == 0 ? "请选择" : (data.getWeight() + "kg"));
        //职业
        stivOccupation.setContentName(data.getJob());
        //个性签名
        stivSignature.setContentName(data.getAutograph());
        //交友目的
        stivFriends.setContentName(data.getPurpose());
        //是否接受婚前同居
        stivLive.setContentName(data.getCohabit());
        //是否接受约会
        stivAppointment.setContentName(data.getAppointment());
        //我的标签
        stivLabel.setContentName(data.getTags());
        //我的期望
        stivExpect.setContentName(data.getLike_tags());
        //运动
        stivSport.setContentName(data.getSport());
        //音乐
        stivMusic.setContentName(data.getMusic());
        //食物
        stivFood.setContentName(data.getFood());
        //电影
        stivFilm.setContentName(data.getMovie());
        //旅行
        stivTravel.setContentName(data.getTravel());
        //头像
        GlideUtils.loadCircleImage(mContext, mUserInfo.getHead_img(), rivImg);
    }
}
