/*
 * Lets the user build a post from a type, a price, an introduction, up to three photos and a
 * location, and sends it to the server. initData loads the type list and the rule text, prepares
 * the price picker and starts location once permission is granted. Submitting checks permission
 * and the required fields, then shows a popup whose button starts the send. With no photos the
 * text goes straight to the sensitive-word check; otherwise fresh storage credentials are fetched,
 * every photo is uploaded in parallel and the joined URLs go to that check. Only a passing check
 * leads to the final request, whose success broadcasts and closes the screen.
 */
package com.ixvera.setchat.ui.dynamic;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.ContractTypeAdapter;
import com.ixvera.setchat.ui.adapter.GridImageAdapter;
import com.ixvera.setchat.ui.bean.AddressSelectBean;
import com.ixvera.setchat.ui.bean.ContractTypeBean;
import com.ixvera.setchat.ui.bean.OSSHashSecretBean;
import com.ixvera.setchat.ui.bean.UserConfigurationBean;
import com.ixvera.setchat.ui.mine.activity.MemberActivity;
import com.ixvera.setchat.ui.mine.activity.RechargeActivity;
import com.ixvera.setchat.utils.PhotoSelectSingleUtile;
import com.ixvera.setchat.widget.FullyGridLayoutManager;
import com.ixvera.setchat.widget.pop.PayGoldPopupWindow;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.permissionx.guolindev.PermissionX;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class SubmitContractActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_introduce_self)
    EditText etIntroduceSelf;
    @BindView(R.id.rlv_images)
    RecyclerView rlvImages;
    @BindView(R.id.rlv_type)
    RecyclerView rlvType;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_show_count)
    TextView tvShowCount;
    /**
     * Shows the chosen photos plus an add tile whose click opens the photo picker.
     */
    private GridImageAdapter mPhotoAdapter;
    /**
     * Replaced as a whole by each picker result; its size decides whether uploading is needed and
     * when the last upload has finished.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();
    /**
     * Holds the price options. The picker's select callback turns the chosen index back into a
     * value from this list.
     */
    private List<String> oneStringList = new ArrayList<>();
    private ContractTypeAdapter mContractTypeAdapter;
    /**
     * Filled from the server. Taps keep the checked flag on one entry only.
     */
    private List<ContractTypeBean> mContractTypeBeanList = new ArrayList<>();
    /**
     * Name of the tapped type; it stays empty until one is chosen, and submitting is refused while
     * it is empty.
     */
    private String mTitle = "";
    private String mContent = "";
    private String mImage = "";
    /**
     * Starts at the first price option, so the price check passes even if the picker is never
     * opened.
     */
    private String mPrice = "50";
    /**
     * The three location fields stay empty until a fix arrives or an address is picked. Submitting
     * sends them as they are, since none of them is validated.
     */
    private String mLongitude = "";
    private String mLatitude = "";
    private String mAddress = "";
    /**
     * Created once in initData and shown again on each submit.
     */
    private PayGoldPopupWindow mPayGoldPopupWindow;

    /**
     * 选择图片
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Passes the current selection and the same limit of 3 that initData gives the
            // adapter.
            PhotoSelectSingleUtile.selectPhoto(mContext, mSelectList, 3);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Transparent status bar with dark icons over the light layout.
        StatusBarUtils.setStatusBarColor(SubmitContractActivity.this, R.color.transparent);
        StatusBarUtils.setAndroidNativeLightStatusBar(SubmitContractActivity.this, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_contract;
    }

    @Override
    protected void initData() {
        // Both lists use three-column grids.
        rlvImages.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        mPhotoAdapter = new GridImageAdapter(mContext, onAddPicClickListener);
        mPhotoAdapter.setSelectMax(3);
        rlvImages.setAdapter(mPhotoAdapter);

        rlvType.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        mContractTypeAdapter = new ContractTypeAdapter();
        rlvType.setAdapter(mContractTypeAdapter);
        // These network calls are asynchronous, so their answers may arrive in any order.
        getContractType();
        // Must run before any price selection, because onClick fills and shows oneListPickerView.
        initOneList();

        // Location starts only if both permissions are granted. Otherwise mLocationClient stays
        // null and the coordinates stay empty unless an address is picked.
        PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        initLocationOption();
                    }
                });
        mPayGoldPopupWindow = new PayGoldPopupWindow(mContext);
        mContractTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Single choice: only the tapped index is checked and gives mTitle its name. For
                // example, tapping 1 in [A, B, C] sets mTitle to "B" and unchecks A and C.
                for (int i = 0; i < mContractTypeBeanList.size(); i++) {
                    if (position == i) {
                        mTitle = mContractTypeBeanList.get(position).getName();
                        mContractTypeBeanList.get(i).setChecked(true);
                    } else {
                        mContractTypeBeanList.get(i).setChecked(false);
                    }
                }
                // Gives the same mutated list back to the adapter and redraws it so the check
                // marks follow the tap.
                mContractTypeAdapter.setNewInstance(mContractTypeBeanList);
                mContractTypeAdapter.notifyDataSetChanged();
            }
        });

        etIntroduceSelf.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 120, so 35 characters read "35/120". Longer
                // text is still accepted here.
                tvShowCount.setText(s.length() + "/120");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        systemConfiguration();
    }

    @OnClick({R.id.iv_close, R.id.llyt_select_gold, R.id.tv_update_address, R.id.tv_submit})
    public void onClick(View view) {
        // A single handler serves the close button, the price row, the address button and submit.
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.llyt_select_gold:
                // The list is rebuilt on each open, so the picker's indexes 0 to 4 always map to
                // these five prices in this order.
                oneStringList.clear();
                oneStringList.add("50");
                oneStringList.add("100");
                oneStringList.add("150");
                oneStringList.add("200");
                oneStringList.add("300");
                // tvOneContent is assigned by the custom layout callback in initOneList.
                tvOneContent.setText("约会价格");
                oneListPickerView.setPicker(oneStringList);                            //设置数据
                oneListPickerView.show();
                break;
            case R.id.tv_update_address:
                // Request code 200 is matched in onActivityResult.
                MyApplication.openActivityForResult(mContext, AddressSelectActivity.class, 200);
                break;
            case R.id.tv_submit:
                // Permission is checked again at submit time. If it is denied, nothing is
                // validated and nothing is sent.
                PermissionX.init(this)
                        .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                submitDating();
                            }
                        });
                break;
        }
    }

    private void systemConfiguration() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.USER_CONFIGURATION).post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                UserConfigurationBean bean = JSONUtils.jsonString2Bean(data, UserConfigurationBean.class);
                // The rule text arrives as HTML and is rendered into the text view.
                tvRule.setText(Html.fromHtml(bean.getMent_rule()));
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    private void submitDating() {
        // Trimming makes text made only of spaces count as empty.
        mContent = etIntroduceSelf.getText().toString().trim();
        // The checks run in order: type, then price, then introduction. The first one that fails
        // shows its toast and stops. Photos and location aren't checked.
        if (mTitle.isEmpty()) {
            toast("请选择约会类型");
            return;
        }
        if (mPrice.isEmpty()) {
            toast("请选择约会价格");
            return;
        }
        if (mContent.isEmpty()) {
            toast("请输入自我介绍内容");
            return;
        }
        showContract();
    }

    private void showContract() {
        // The popup shows the price that will be charged.
        mPayGoldPopupWindow.setPrice(mPrice);
        mPayGoldPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        mPayGoldPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Sets the listener again each time the popup opens, replacing the previous one.
        mPayGoldPopupWindow.setOnButtonClickListener(new PayGoldPopupWindow.OnButtonClickListener() {
            @Override
            public void submitDynamic() {
                // With no photos the image field is sent as an empty string. Otherwise the counter
                // and path are reset, so each batch starts at 1 with an empty path.
                if (mSelectList.size() == 0) {
                    sensitiveWord(mTitle, mContent, "", mPrice, mLongitude, mLatitude, mAddress);
                } else {
                    showCount = 1;
                    mediaPath = "";
                    getOSSHashSecret(mSelectList);
                }
            }
        });
    }

    TextView tvOneContent;
    OptionsPickerView oneListPickerView;

    /**
     * 底部单级选择列表
     */
    private void initOneList() {
        // options1 is an index into oneStringList. Picking index 2 sets mPrice to "150" and shows
        // "150元".
        oneListPickerView = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            mPrice = oneStringList.get(options1);
            tvGold.setText(oneStringList.get(options1) + "元");
        })
                .setLayoutRes(R.layout.pickerview_one_list, view -> {
                    final TextView tvFinish = view.findViewById(R.id.tv_finish);
                    tvOneContent = view.findViewById(R.id.tv_one_list_content);

                    tvFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // returnData fires the select callback above with the wheel's current
                            // position before the picker closes.
                            oneListPickerView.returnData();
                            oneListPickerView.dismiss();
                        }
                    });
                })
                .setOutSideCancelable(true)
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setDividerColor(getResources().getColor(R.color.color_FFFFFF))
                .build();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:          // 图片选择
                    // The new result replaces the earlier selection rather than adding to it.
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : mSelectList) {
                        Log.e("TAG", "图片集合---->" + JSONUtils.toJsonString(mSelectList));
                    }
                    mPhotoAdapter.setList(mSelectList);
                    mPhotoAdapter.notifyDataSetChanged();
                    break;
                case 200:
                    // The 200 branch answers the request made from tv_update_address. It replaces
                    // both the address and the coordinates, and stops location so that a later
                    // fix doesn't overwrite the pick.
                    if (mLocationClient != null) {
                        mLocationClient.stopLocation();
                    }
                    // The address is the city followed by the area with no separator, the same
                    // shape that location fixes produce.
                    AddressSelectBean bean = (AddressSelectBean) data.getSerializableExtra("addressName");
                    mAddress = bean.getCity() + bean.getArea();
                    tvAddress.setText(bean.getCity() + bean.getArea());
                    // Coordinates are stored as strings because they are sent as form parameters.
                    mLongitude = "" + bean.getLng();
                    mLatitude = "" + bean.getLat();
                    break;
                default:
                    break;
            }
        }

    }

    private void getOSSHashSecret(List<LocalMedia> mSelectList) {
        // Storage credentials are requested anew for each batch, not kept from earlier submits.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.OSS_UPLOAD).post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // Kept in a field because each upload's callback later reads its domain and
                // bucket.
                mOssHashSecretBean = JSONUtils.jsonString2Bean(data, OSSHashSecretBean.class);
                try {
                    String endpoint = mOssHashSecretBean.getDomain();
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时
                    conf.setSocketTimeout(15 * 1000); // socket超时
                    // Allows five requests at once, so a batch of three photos uploads fully in
                    // parallel.
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                    OSSLog.enableLog();

                    // Builds a credential provider from the key id, secret and security token that
                    // the server returned.
                    OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mOssHashSecretBean.getAccessKeyId(),
                            mOssHashSecretBean.getAccessKeySecret(), mOssHashSecretBean.getSecurityToken());

                    OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);

                    // Each upload is started without waiting for the one before; selectPhotoShow
                    // supplies the local path to upload.
                    for (LocalMedia media : mSelectList) {
                        String avatarPath = MyApplication.selectPhotoShow(media);
                        uploadImage(oss, mOssHashSecretBean.getBucket(), avatarPath);
                    }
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
     * These fields are shared across the upload callbacks of one batch.
     */
    OSSHashSecretBean mOssHashSecretBean;
    /**
     * A 1-based count of finished uploads, compared against the selection size to find the last
     * one.
     */
    int showCount = 1;

    /**
     * Collects the uploaded URLs, joined by commas.
     */
    String mediaPath = "";

    /**
     * 上传图片
     */
    private void uploadImage(OSS mOss, String bucket, String avatarPath) {
        File file = new File(avatarPath);
        // The key taken from the file name is replaced below by a generated one.
        PutObjectRequest request = new PutObjectRequest(bucket, file.getName(), avatarPath);
        // Keeps the extension from the last dot, e.g. "/a/b.jpg" gives ".jpg" and the key
        // "image/<random uuid>.jpg", one of its own for each upload of a batch. A path without a
        // dot makes substring(-1) throw.
        int dotIndex = file.getPath().lastIndexOf(".");
        String extension = file.getPath().substring(dotIndex);
        String objectKey = "image/" + UUID.randomUUID() + extension;
        request.setObjectKey(objectKey);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Shows the loading dialog while progress arrives before the first upload has
                // finished. After that the counter has moved past 1.
                if (showCount == 1) {
                    StyledDialogUtils.getInstance().loading(mContext);
                }
            }
        });
        mOss.asyncPutObject(request,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        String url = mOssHashSecretBean.getDomain().replace("//", "//" + mOssHashSecretBean.getBucket() + ".");
                        Log.e("bbbbbbbbbbbbb***", url + "-----------" + objectKey);

                        // showCount counts finished uploads from 1. Earlier uploads append
                        // "url/key,". The one that reaches the selection size appends without a
                        // comma and submits, so 3 images give "a,b,c". Uploads run in parallel, so
                        // the order follows completion, not selection; their answers come on the
                        // SDK's threads and are counted one at a time on the main thread.
                        runOnUiThread(() -> {
                            if (mSelectList.size() == showCount) {
                                StyledDialogUtils.getInstance().dismissLoading();
                                mediaPath += url + "/" + objectKey;

                                sensitiveWord(mTitle, mContent, mediaPath, mPrice, mLongitude, mLatitude, mAddress);
                            } else {
                                showCount++;
                                mediaPath += url + "/" + objectKey + ",";
                            }

                            LogUtils.e("bbbbbbbbbbbbb", mediaPath + "`````````````````");
                        });

                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // 请求异常，两种异常只会有一个不为空
                        Log.e("bbbbbbbbbbbbb", "shibai ------------------"
                                + (clientExcepion != null ? clientExcepion.getMessage() : null) + "============="
                                + (serviceException != null ? serviceException.getRawMessage() : null));
                        // A failure doesn't advance showCount, so this batch leads to no submit.
                        // Hiding the dialog lets the user retry from the popup.
                        toast("云图片上传失败");
                        StyledDialogUtils.getInstance().dismissLoading();
                    }
                });

    }

    private void sensitiveWord(String mTitle, String mContent, String mediaPath,
                               String mPrice, String mLongitude, String mLatitude, String mAddress) {
        // The introduction alone is checked. The full request follows only on success, and a
        // rejection shows the server's message.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SENSITIVE_WORD)
                .addParam("content", mContent)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                submitContract(mTitle, mContent, mediaPath,
                        mPrice, mLongitude, mLatitude, mAddress);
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

    private void submitContract(String mTitle, String mContent, String mediaPath,
                                String mPrice, String mLongitude, String mLatitude, String mAddress) {
        // Sends all seven values as form parameters. mediaPath is empty or a comma-separated list
        // of URLs.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SUBMIT_CONTRACT)
                .addParam("title", mTitle)
                .addParam("content", mContent)
                .addParam("image", mediaPath)
                .addParam("price", mPrice)
                .addParam("longitude", mLongitude)
                .addParam("latitude", mLatitude)
                .addParam("address", mAddress)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                mPayGoldPopupWindow.dismiss();
                // Announces the new post with this action before the screen closes.
                sendBroadcast(new Intent("com.ixvera.submitContract"));
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
                // After the toast, code -1 opens MemberActivity and code -2 opens
                // RechargeActivity. Other codes only show the message.
                if (code == -1) {
                    MyApplication.openActivity(mContext, MemberActivity.class);
                } else if (code == -2) {
                    MyApplication.openActivity(mContext, RechargeActivity.class);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(e.getMessage());
            }
        });
    }

    private void getContractType() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CONTRACT_TYPE).post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                try {
                    // The server answers with a JSON array of strings, and each string becomes one
                    // unchecked type.
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        ContractTypeBean bean = new ContractTypeBean();
                        bean.setChecked(false);
                        bean.setName(array.getString(i));
                        mContractTypeBeanList.add(bean);
                    }
                    // The adapter holds this same list, which the item click later mutates.
                    mContractTypeAdapter.setNewInstance(mContractTypeBeanList);
                } catch (JSONException e) {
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
     * 获取定位
     */
    private void initLocationOption() {
        try {
            //初始化定位
            mLocationClient = new AMapLocationClient(mContext);
            //设置定位回调监听
            mLocationClient.setLocationListener(mAMapLocationListener);
            // Only the mode is set; everything else keeps the client's default options.
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept so a manual address pick can stop it, and so it is stopped and released when the screen
     * is destroyed. Null until location permission is granted.
     */
    AMapLocationClient mLocationClient;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location before releasing the client. The null check covers the case where
        // permission was never granted.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // A non-zero error code only logs, leaving the earlier coordinates and address in
                // place.
                if (amapLocation.getErrorCode() == 0) {
                    double latitude = amapLocation.getLatitude();//获取纬度
                    double longitude = amapLocation.getLongitude();//获取经度

                    // Every successful fix overwrites the coordinates and address until one is
                    // picked through the address screen, which stops location.
                    mLongitude = "" + longitude;
                    mLatitude = "" + latitude;
                    // City followed by district, the same joined shape as a manual pick.
                    mAddress = amapLocation.getCity() + amapLocation.getDistrict();
                    tvAddress.setText(mAddress);
                } else {
                    //错误后在logcat输出错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };
}
