/*
 * Lets the user bind a withdrawal account of one of two kinds, picked by the "type" extra (1 shows
 * Alipay text, any other value shows WeChat text), made of an account, a real name and a QR code
 * image. On start it labels the form, then asks the server for the saved account to fill the
 * fields and preview its QR code. Tapping the image opens a single-photo picker. The picked file
 * is uploaded to Alibaba OSS with temporary STS credentials fetched from the server first. The
 * upload's success callback stores the public URL in mQrcodeUrl, which the save button requires
 * before it posts the binding; a successful save returns RESULT_OK and closes the screen.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.InputCheckUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.BingHaoBean;
import com.ixvera.setchat.ui.bean.OSSHashSecretBean;
import com.ixvera.setchat.utils.PhotoSelectSingleUtile;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class BaoActivity extends BaseActivity {
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.edt_bao_name)
    EditText edtBaoName;
    @BindView(R.id.btn_bao_save)
    Button btnBaoSave;
    @BindView(R.id.iv_show_code)
    ImageView ivShowCode;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Passed to the picker as the current selection and replaced by the picker's result list in
     * onActivityResult.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();
    /**
     * Kept from the credentials response so the upload callback can build the public URL from the
     * same domain and bucket.
     */
    private OSSHashSecretBean mOssHashSecretBean;
    /**
     * Null until an upload of a picked image succeeds, and reset on each new pick; the save button
     * refuses to continue while it is empty.
     */
    private String mQrcodeUrl;
    private int mType;//第三方账号类型(1,支付宝,2微信)

    /**
     * 绑定收款账号：type 1 支付宝，2 微信
     */
    public static void open(Context context, int type) {
        // The type travels under the key "type", which initData reads back with a default of 0, so
        // a missing extra gets the WeChat labels.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MyApplication.openActivity(context, BaoActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bao;
    }

    @Override
    protected void initData() {
        // Only 1 selects Alipay text; 0, 2 or any other value falls through to WeChat everywhere
        // mType is compared.
        mType = getIntent().getIntExtra("type", 0);
        initTitle(mType == 1 ? "支付宝设置" : "微信设置");
        viewLine.setVisibility(View.VISIBLE);
        initContent();
        getWithdrawalAccount();
        initClick();

        //限制输入框内容
        edtBaoName.setFilters(new InputFilter[]{typeFilter});
    }

    //设置内容
    private void initContent() {
        tvName.setText(mType == 1 ? "支付宝账号" : "微信账号");
        edtAccount.setHint(mType == 1 ? "请输入正确的支付宝账号" : "请输入正确的微信账号");
        edtBaoName.setHint(mType == 1 ? "请输入绑定支付宝姓名" : "请输入绑定微信姓名");
    }

    //获取收款账号
    private void getWithdrawalAccount() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_WITHDRAWAL_ACCOUNT)
                .addParam("account_type", mType == 1 ? 2 : 1)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The QR code shown here from the server does not set mQrcodeUrl, so
                        // saving still requires a newly uploaded image.
                        BingHaoBean bingHaoBean = JSONUtils.jsonString2Bean(data, BingHaoBean.class);
                        edtAccount.setText(bingHaoBean.getAccount());
                        edtBaoName.setText(bingHaoBean.getTrue_name());
                        ImageUtils.getPic(bingHaoBean.getQrcode(), ivShowCode, mContext);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }

    private void initClick() {
        // The picker is limited to one image and receives the current list as its preselection.
        ivShowCode.setOnClickListener(v -> PhotoSelectSingleUtile.selectPhoto(mContext, mSelectList, 1));

        btnBaoSave.setOnClickListener(v -> {
            // Checks run in order (account present, Alipay format, name present, image uploaded);
            // the first that fails shows a toast and stops the save.
            String edtAccountStr = edtAccount.getText().toString();
            if (TextUtils.isEmpty(edtAccountStr)) {
                toast(mType == 1 ? "请输入支付宝账号" : "请输入微信账号");
                return;
            }
            // An Alipay account must pass the phone-number check, while a WeChat account only has
            // to be non-empty.
            if (mType == 1 && !InputCheckUtil.checkPhoneNum( edtAccountStr)) {
                toast("请输入正确的支付宝账号");
                return;
            }
            if (TextUtils.isEmpty(edtBaoName.getText().toString())) {
                toast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(mQrcodeUrl)) {
                toast("请选择图片");
                return;
            }
            saveBaoAccount();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's results are handled; the image is uploaded and previewed from
        // the first selected item.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            mSelectList.clear();
            // The picker's result replaces the list, so mSelectList now holds only the new
            // selection.
            mSelectList = PictureSelector.obtainMultipleResult(data);
            if (mSelectList.size() == 0) {
                return;
            }
            // The earlier upload no longer matches the preview, so saving waits for this one.
            mQrcodeUrl = null;
            // The same resolved path from the first item drives both the upload and the local
            // preview, so the preview appears before the upload finishes.
            getOSSHashSecret(MyApplication.selectPhotoShow(mSelectList.get(0)));
            ImageUtils.getPic(MyApplication.selectPhotoShow(mSelectList.get(0)), ivShowCode, mContext);
        }
    }

    /**
     * 获取OSS秘钥
     */
    private void getOSSHashSecret(String filePath) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.OSS_UPLOAD).post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // A new OSS client is built for each upload from the credentials just returned, so
                // each image is sent with a fresh token.
                mOssHashSecretBean = JSONUtils.jsonString2Bean(data, OSSHashSecretBean.class);
                //上传OSS图片
                try {
                    String endpoint = mOssHashSecretBean.getDomain();
                    ClientConfiguration configuration = new ClientConfiguration();
                    // 15-second connect and socket timeouts, up to 5 concurrent requests and 2
                    // retries on error.
                    configuration.setConnectionTimeout(15 * 1000);
                    configuration.setSocketTimeout(15 * 1000);
                    configuration.setMaxConcurrentRequest(5);
                    configuration.setMaxErrorRetry(2);
                    OSSLog.enableLog();
                    OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                            mOssHashSecretBean.getAccessKeyId(), mOssHashSecretBean.getAccessKeySecret(), mOssHashSecretBean.getSecurityToken());
                    OSS oss = new OSSClient(mContext, endpoint, credentialProvider, configuration);
                    //上传图片
                    uploadImg(oss, mOssHashSecretBean.getBucket(), filePath);
                } catch (Exception e) {
                    // If setting up the client throws, the error is only printed; mQrcodeUrl stays
                    // null, so saving keeps asking for an image.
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
     * 上传图片到阿里云oss服务器，然后接口保存到服务器
     */
    private void uploadImg(final OSS oss, final String bucket, String filePath) {
        final File file = new File(filePath);
        // The key given here is replaced just below by a timestamp-based one, so the local file
        // name never reaches the bucket.
        PutObjectRequest put = new PutObjectRequest(bucket, file.getName(), filePath);
        int dotIndex = file.getPath().lastIndexOf(".");
        String extension = file.getPath().substring(dotIndex);
        // The extension keeps its dot, so "/storage/x/photo.jpg" becomes a key like "img/<current
        // millis>.jpg", which avoids clashes between uploads.
        String pathName = "img/" + System.currentTimeMillis() + extension;
        put.setObjectKey(pathName);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Called on each progress report, so the loading dialog is shown while bytes are
                // sent and dismissed in either completion callback.
                StyledDialogUtils.getInstance().loading(mContext);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                StyledDialogUtils.getInstance().dismissLoading();
                String endpoint = mOssHashSecretBean.getDomain();
                String bucketDomain = endpoint.replace("//", "//" + mOssHashSecretBean.getBucket() + ".");
                mQrcodeUrl = bucketDomain + "/" + pathName;
                // 上传成功
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // On failure mQrcodeUrl stays null, so the user must pick an image again before
                // saving.
                toast("云图片上传失败");
                StyledDialogUtils.getInstance().dismissLoading();
            }
        });
    }

    /**
     * 绑定账号
     */
    private void saveBaoAccount() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.BAO_ACCOUNT_NUMBER)
                .addParam("true_name", edtBaoName.getText().toString())
                .addParam("account", edtAccount.getText().toString())
                .addParam("qrcode", mQrcodeUrl)
                .addParam("account_type", mType == 1 ? 2 : 1)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        // RESULT_OK tells the opening screen the binding changed before this
                        // screen closes.
                        setResult(Activity.RESULT_OK);
                        finish();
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

    //过滤器只能输入中文和大小写
    InputFilter typeFilter = new InputFilter() {
        // Returning null keeps the inserted text, and returning "" drops all of it, so a pasted
        // chunk is kept only if every character matches: "Li" is kept, "Li 3" is dropped whole. A
        // deletion has an empty source, which fails the "+" pattern, but replacing it with ""
        // still deletes.
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            String speChat = "[a-zA-Z|\\u4E00-\\u9FA5]+";
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source.toString());
            if (matcher.matches()) {
                return null;
            } else {
                return "";
            }
        }
    };
}
