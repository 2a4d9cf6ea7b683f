/*
 * Collects a new user's nickname, gender, birthday and friendship purpose, then submits them with
 * the device's coordinates to complete the profile. On start it asks for both location permissions
 * and, only if both are granted, starts a high-accuracy location client whose listener fills the
 * longitude and latitude strings. Submission does not wait for a location fix, so the coordinates
 * may be sent empty. The birthday and purpose pickers are built once in initData, and the purpose
 * labels are fetched from the server on every tap of that field. After a successful submission the
 * code marks the user online, logs in to the chat server, stores the session data and opens the
 * main screen while finishing every other activity.
 */
package com.ixvera.setchat.ui.login;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixvera.commoncore.utils.AppManager;
import com.ixvera.commoncore.utils.DateUtils;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.setchat.MainActivity;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.UserInfoBean;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.permissionx.guolindev.PermissionX;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 完善个人信息
 */
public class EditPersonInfoActivity extends BaseActivity {

    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_friend_type)
    TextView tvFriendType;
    @BindView(R.id.tv_nan)
    TextView tvNan;
    @BindView(R.id.tv_nv)
    TextView tvNv;
    @BindView(R.id.rl_nan)
    RelativeLayout rlNan;
    @BindView(R.id.rl_nv)
    RelativeLayout rlNv;
    @BindView(R.id.iv_info_nan)
    ImageView ivInfoNan;
    @BindView(R.id.iv_info_nv)
    ImageView ivInfoNv;
    @BindView(R.id.et_nickname)
    EditText etNickName;
    /**
     * Sent as the gender parameter; onViewClick sets it to 1 for the man option and 0 for the
     * woman option, and swaps the two check icons to match.
     */
    private int mSex = 1;  //默认选择男性
    TimePickerView mTimePickerView;
    OptionsPickerView oneListPickerView;
    /**
     * Assigned in the custom layout callback inside initOneList, and onViewClick writes the picker
     * title into it, so initOneList must have run before the purpose field is tapped.
     */
    TextView tvOneContent;
    /**
     * Backs the purpose picker: it is cleared on every tap and refilled by getSystemLabel, and the
     * selection listener indexes it directly, so wheel positions map one to one onto this list.
     */
    private List<String> oneStringList = new ArrayList<>();

    //经纬度信息
    private String mLongitude = "";
    /**
     * Both coordinates stay empty strings until a successful fix arrives, and perfectUserInfo
     * sends whatever they hold at submit time.
     */
    private String mLatitude = "";
    //定位客户端，页面销毁时停止
    private AMapLocationClient mLocationClient;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_personinfo;
    }

    @Override
    protected void initData() {
        // The permission result arrives asynchronously, so the two pickers are always built here
        // whether or not location is granted.
        initTitle("完善个人资料");
        //获取权限
        PermissionX.init(this).permissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").request((allGranted, grantedList, deniedList) -> {
            // If any permission is denied, no location client is created, mLocationClient stays
            // null and onDestroy skips it.
            if (allGranted) {
                //同意权限开始定位
                initLocationOption();
            }
        });
        //初始化交友目的数据
        initOneList();
        //初始化出生日期数据
        initTime();
    }

    //初始化当前定位经纬度
    private void initLocationOption() {
        // If setup throws, the stack trace is printed and the coordinates simply stay empty; the
        // rest of the screen still works.
        try {
            //初始化定位
            mLocationClient = new AMapLocationClient(mContext);
            // The listener is attached before startLocation so that the first fix is delivered to
            // it.
            mLocationClient.setLocationListener(mAMapLocationListener);
            //初始化AMapLocationClientOption对象
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            //高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(locationOption);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 声明定位回调监听器
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Each callback overwrites both strings, so the latest successful fix is the one
            // submitted. Error code 0 means success, and any other code is only logged and keeps
            // the previous values. For example, a latitude of 31.5 becomes the string "31.5" by
            // concatenation.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    double latitude = amapLocation.getLatitude();
                    double longitude = amapLocation.getLongitude();
                    mLongitude = longitude + "";
                    mLatitude = latitude + "";
                } else {
                    //定位失败时，输出错误码和错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is null when permission was denied, so it is only stopped and released when
        // it was actually created.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * One handler serves all five bound views. Each branch first clears focus and hides the
     * keyboard so that the picker or toast is not covered by it.
     */
    @OnClick({R.id.llyt_man_select, R.id.llyt_woman_select, R.id.tv_birthday, R.id.tv_friend_type, R.id.tv_submit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.llyt_man_select:  //选择男性
                clearFocus();
                ScreenUtils.closeKeybord(etNickName, mContext);
                mSex = 1;
                ivInfoNan.setImageResource(R.mipmap.info_top_select);
                ivInfoNv.setImageResource(R.mipmap.info_top_noselect);
                break;
            case R.id.llyt_woman_select:  //选择女性
                clearFocus();
                ScreenUtils.closeKeybord(etNickName, mContext);
                mSex = 0;
                ivInfoNan.setImageResource(R.mipmap.info_top_noselect);
                ivInfoNv.setImageResource(R.mipmap.info_top_select);
                break;
            case R.id.tv_birthday:  //选择出生日期
                clearFocus();
                ScreenUtils.closeKeybord(etNickName, mContext);
                // The picker was built in initTime during initData, so it exists before any click
                // can reach here.
                mTimePickerView.show();
                break;
            case R.id.tv_friend_type:  //选择交友目的
                clearFocus();
                ScreenUtils.closeKeybord(etNickName, mContext);
                // The list is cleared before the fetch so that repeated taps do not append
                // duplicate labels. The picker only opens once the response arrives, so a failed
                // request shows no picker.
                oneStringList.clear();
                tvOneContent.setText("交友目的");
                // Page 0 is the only page on which getSystemLabel fills and shows the picker.
                getSystemLabel("make_friends", 0);
                break;
            case R.id.tv_submit:  //立即提交
                clearFocus();
                ScreenUtils.closeKeybord(etNickName, mContext);
                // The checks run in field order and stop at the first empty one. The nickname is
                // trimmed only for this check, so a name of spaces is rejected, while
                // perfectUserInfo sends the untrimmed text.
                if (etNickName.getText().toString().trim().isEmpty()){
                    ToastUtils.show(mContext,"请输入昵称");
                    return;
                }
                if (tvBirthday.getText().toString().trim().isEmpty()){
                    ToastUtils.show(mContext,"请选择生日");
                    return;
                }
                if (tvFriendType.getText().toString().trim().isEmpty()){
                    ToastUtils.show(mContext,"请选择交友目的");
                    return;
                }
                perfectUserInfo();
                break;
        }
    }

    /**
     * 获取系统标签
     */
    private void getSystemLabel(String name, int currentPage) {
        // Posts the label group name and parses the response data as a JSON array of strings.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SYSTEM_LABEL)
                .addParam("name", name)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        List<String> labelList = JSONUtils.jsonString2Beans(data, String.class);
                        // A null or empty list, or any page other than 0, does nothing, so the
                        // user sees no picker and no message. Otherwise the labels are appended to
                        // the shared list and the picker is reloaded and shown.
                        if (labelList != null && labelList.size() > 0 && currentPage == 0) {
                            oneStringList.addAll(labelList);
                            oneListPickerView.setPicker(oneStringList);
                            oneListPickerView.show();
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
     * 选择交友目的
     */
    private void initOneList() {
        // The selected wheel index is looked up in oneStringList. For example, with labels [a, b,
        // c] and the second row chosen, options1 is 1 and the field shows b.
        oneListPickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvFriendType.setText(oneStringList.get(options1));
            }
        }).setLayoutRes(R.layout.pickerview_one_list, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout supplies its own finish button and the title view that
                // onViewClick writes into.
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                tvOneContent = v.findViewById(R.id.tv_one_list_content);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData reports the current wheel position to the selection listener,
                        // which fills the field, and only then is the picker closed.
                        oneListPickerView.returnData();
                        oneListPickerView.dismiss();
                    }
                });
            }
        })
                .setOutSideCancelable(true)
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setDividerColor(getResources().getColor(R.color.color_FFFFFF))
                .build();
    }

    /**
     * 选择出生年月日
     */
    private void initTime() {
        //可选范围的起始日期
        Calendar startCalendar = Calendar.getInstance();
        // The earliest selectable date is built from the current time with only the year, month
        // and day fields overwritten.
        startCalendar.set(Calendar.YEAR, 1900);
        startCalendar.set(Calendar.MONTH, 1);
        startCalendar.set(Calendar.DATE, 1);

        // Used both as the upper bound and as the initial selection, so the wheel opens on today
        // and no future date can be chosen.
        Calendar endCalendar = Calendar.getInstance();     //endcalendar表示当前日期
        mTimePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the chosen date as a year-month-day string, for example 1995-03-05.
                // Submission validates that this text is non-empty and converts it with
                // DateUtils.getStringToDate.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = sdf.format(date);
                tvBirthday.setText(dateStr);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setRangDate(startCalendar, endCalendar)   //设置时间范围
                .setDate(endCalendar)   //设置选中时间，
                .setTextColorOut(getResources().getColor(R.color.color_999999))    //设置滚轮外部字体颜色
                .setLabel("年", "月", "日", "", "", "")    //设置标签单位
                .setOutSideCancelable(true)   //点击外部取消
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // As with the purpose picker, returnData reports the wheel date to
                                // onTimeSelect before the picker is dismissed.
                                mTimePickerView.returnData();
                                mTimePickerView.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(getResources().getColor(R.color.color_FFFFFF))
                .build();
    }

    /**
     * 完善用户信息
     */
    private void perfectUserInfo() {
        // The user id comes from the launching intent's userId extra. The birthday text is
        // converted before sending, and the coordinates may still be empty strings.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.PERSON_INFO_PERFECT)
                .addParam("id", getIntent().getStringExtra("userId"))
                .addParam("nickName", etNickName.getText().toString())
                .addParam("gender", mSex)
                .addParam("birthday", DateUtils.getStringToDate(tvBirthday.getText().toString()))
                .addParam("purpose", tvFriendType.getText().toString())
                .addParam("longitude", mLongitude)
                .addParam("latitude", mLatitude)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String resultsData, String msg) {
                        // The online-status request is fired without waiting for its result. The
                        // userinfo node of the response is then parsed, and its id, with a fixed
                        // prefix, becomes the chat login name.
                        toast(msg);
                        //修改用户状态
                        setUserOnline();
                        //保存用户信息
                        UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(JSONUtils.getNoteJson(resultsData, "userinfo"), UserInfoBean.class);
                        //登陆环信
                        EMClient.getInstance().login("jiliao" + userInfoBean.getId(), "IM_PASSWORD_PLACEHOLDER", new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                // Groups and conversations are loaded into the chat client before
                                // the session data is saved and the main screen opens.
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                                //保存用户环信id
                                MyApplication.mPreferenceProvider.setUId(userInfoBean.getId() + "");
                                //保存用户认证类型
                                MyApplication.mPreferenceProvider.setIsCert(userInfoBean.getIs_con() == 1);
                                //保存用户token
                                MyApplication.mPreferenceProvider.setToken(userInfoBean.getUser_token());
                                //保存环信头像
                                MyApplication.mPreferenceProvider.setMySelfImHead(userInfoBean.getHead_img());
                                //保存用户信息
                                userInfoBean.setUser_id(userInfoBean.getId());
                                // user_id is copied from id first, so the saved record carries
                                // both.
                                LoginCheckUtils.saveUserInfo(userInfoBean);
                                //启动全局存在的websocket
                                MyApplication.webSocketClient();
                                // The main screen is started before the tracked activities are
                                // finished, so it replaces the whole login flow, including this
                                // screen.
                                MyApplication.openActivity(mContext, MainActivity.class);
                                AppManager.getInstance().finishAllActivity();
                            }

                            @Override
                            public void onProgress(int progress, String status) {
                            }

                            @Override
                            public void onError(int code, String message) {
                                // The profile is already saved on the server at this point, but
                                // the user stays on this screen with only a log entry and a toast.
                                Log.e("main", "登录聊天服务器失败！" + message);
                                toast("登录聊天服务器失败!" + message);
                            }
                        });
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
     * 设置用户在线状态
     */
    private void setUserOnline() {
        // Posts the online flag; every outcome is ignored, so submission goes ahead regardless.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SET_LINE_STATE)
                .addParam("is_online", "1")
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {

                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
    }

}
