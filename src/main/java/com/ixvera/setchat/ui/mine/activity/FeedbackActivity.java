/*
 * Collects user feedback made of a feedback type chosen from a list the server supplies, free text
 * capped at 256 characters, and up to three photos. On start it requests the type list and sets up
 * the type chips, the photo grid and the text counter. When the photo picker returns, the first
 * chosen image goes through a two-step upload: getOSSHashSecret fetches temporary storage
 * credentials, then uploadImg puts the file into the bucket and, on success, stores the resulting
 * URL in imageId. subFeedback reads the selected type, the text and imageId and posts them; a
 * successful reply shows the server message and closes the screen.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.ComplaintTypeAdapter;
import com.ixvera.setchat.ui.adapter.GridImageAdapter;
import com.ixvera.setchat.ui.bean.ComplaintTypeBean;
import com.ixvera.setchat.ui.bean.OSSHashSecretBean;
import com.ixvera.setchat.utils.PhotoSelectSingleUtile;
import com.ixvera.setchat.widget.CustomRecyclerView;
import com.ixvera.setchat.widget.FlowLayoutManager;
import com.ixvera.setchat.widget.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.edt_feedback)
    EditText edtFeedback;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rlv_photo)
    CustomRecyclerView rlvPhoto;
    @BindView(R.id.rcv_view)
    RecyclerView rcvView;
    @BindView(R.id.tv_content_count)
    TextView tvContentCount;
    @BindView(R.id.tv_upload_img_count)
    TextView tvUploadImgCount;

    /**
     * Id of the chosen feedback type as text, set by the type click handler and reset to "" when
     * the choice is cleared.
     */
    private String mComplaintType = "";
    /**
     * Current photo selection. It is handed to the picker so the picker opens with these items
     * marked, and it is replaced by the picker's result in onActivityResult.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();
    private GridImageAdapter mPhotoAdapter;
    /**
     * Kept from the credential reply because the upload success callback needs its domain and
     * bucket again to build the image URL.
     */
    private OSSHashSecretBean mOssHashSecretBean;
    /**
     * URL of the uploaded image, sent as the "thumb" parameter. It stays null until an upload
     * succeeds and is set back to null when the last photo is deleted.
     */
    private String imageId;
    private ComplaintTypeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        initTitle("意见反馈");
        viewLine.setVisibility(View.VISIBLE);
        getFeedList();
        initAdapter();
        initClick();
    }

    private void initAdapter() {
        adapter = new ComplaintTypeAdapter(mContext);
        rcvView.setLayoutManager(new FlowLayoutManager());
        rcvView.setAdapter(adapter);
        // Makes the type list single-choice: the tapped item toggles and every other item is
        // cleared. Example: with items 0..2 and item 0 selected, tapping 2 clears 0 and selects 2;
        // tapping 2 again leaves nothing selected and empties mComplaintType.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // this.adapter is needed because the lambda parameter named adapter shadows the field.
            List<ComplaintTypeBean> list = this.adapter.getData();
            for (int i = 0; i < list.size(); i++) {
                if (position == i) {
                    if (this.adapter.getData().get(i).isSelect()) {
                        this.adapter.getData().get(i).setSelect(false);
                        mComplaintType = "";
                    } else {
                        this.adapter.getData().get(i).setSelect(true);
                        mComplaintType = this.adapter.getData().get(position).getId() + "";
                    }
                } else {
                    this.adapter.getData().get(i).setSelect(false);
                }
            }
            // Redraws the whole list because two items can change state at once: the old choice
            // and the new one.
            this.adapter.notifyDataSetChanged();
        });
        // Three-column photo grid with its own vertical scrolling turned off, so its rows are laid
        // out inside the surrounding page.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlvPhoto.setLayoutManager(manager);
        mPhotoAdapter = new GridImageAdapter(mContext, onAddPicClickListener);
        // Caps the grid at three photos, matching the limit passed to the picker in onAddPicClick
        // and the "/3" shown in the counter.
        mPhotoAdapter.setSelectMax(3);
        // Deleting an image refreshes the counter with the count the adapter passes back, e.g.
        // "（2/3）". Once none is left, the uploaded image is no longer sent.
        mPhotoAdapter.setOnItemDeleteClick(count -> {
            tvUploadImgCount.setText("（" + count + "/" + 3 + "）");
            if (count == 0) {
                imageId = null;
            }
        });
        rlvPhoto.setAdapter(mPhotoAdapter);
    }

    /**
     * Opens the picker with the current selection and a maximum of three. Its result arrives in
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PhotoSelectSingleUtile.selectPhoto(mContext, mSelectList, 3);
        }
    };

    private void initClick() {
        edtFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's own text rather than s. Past 256 characters it keeps the first
                // 256 and restores the cursor. Example: a paste that brings the length to 262 with
                // the cursor at 262 leaves 256 characters with the cursor at 256; a cursor at 100
                // stays at 100.
                Editable oEditable = edtFeedback.getText();
                int content_len = oEditable.length();
                // The counter first shows the length before trimming. The setText below fires this
                // callback again with 256 characters, which rewrites the counter as "256/256".
                tvContentCount.setText(content_len + "/256");
                if (content_len > 256) {
                    int selEndIndex = Selection.getSelectionEnd(oEditable);
                    String str = oEditable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 256);
                    // Replacing the text moves the cursor, so its old position is saved before
                    // this call and applied after it, clamped to the new length.
                    edtFeedback.setText(newStr);
                    oEditable = edtFeedback.getText();

                    //新字符串的长度
                    int newLen = oEditable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = oEditable.length();
                    }

                    //设置新光标所在的位置
                    Selection.setSelection(oEditable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick({R.id.btn_submit})
    public void onViewClicked(View view) {
        // Only the submit button is routed to this handler.
        switch (view.getId()) {
            case R.id.btn_submit:
                subFeedback();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker request is handled; a cancelled pick leaves the
        // current selection and grid as they are.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The picker returns the whole new selection, which replaces the old list rather than
            // adding to it.
            mSelectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : mSelectList) {
                Log.e("TAG", "图片集合---->" + JSONUtils.toJsonString(mSelectList));
            }
            mPhotoAdapter.setList(mSelectList);
            // The counter shows how many photos are now selected, e.g. "（2/3）".
            tvUploadImgCount.setText("（" + mSelectList.size() + "/" + 3 + "）");
            // Starts the upload for the first item only, using the path that
            // MyApplication.selectPhotoShow gives for it.
            getOSSHashSecret(MyApplication.selectPhotoShow(mSelectList.get(0)));
            mPhotoAdapter.notifyDataSetChanged();
        }

    }

    //反馈类型列表
    private void getFeedList() {
        // Asks the server for the feedback types and appends them to the chip adapter. A server
        // error shows its message; a transport failure ends without one.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.FEEDBACK_LIST)
                .json()
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        List<ComplaintTypeBean> bean = JSONUtils.jsonString2Beans(response, ComplaintTypeBean.class);
                        adapter.addData(bean);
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

    //获取OSS临时凭证后上传图片
    private void getOSSHashSecret(String path) {
        // Requests fresh temporary credentials for each upload. The reply supplies the endpoint
        // domain, key id, key secret, security token and bucket, and a new client is built from
        // them before the file is put.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.OSS_UPLOAD)
                .post()
                .json()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        // Stored in a field rather than a local because uploadImg's success
                        // callback reads its domain and bucket later.
                        mOssHashSecretBean = JSONUtils.jsonString2Bean(response, OSSHashSecretBean.class);
                        try {
                            String endpoint = mOssHashSecretBean.getDomain();
                            //创建OSSClient实例
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
                            conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数，默认5个
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次
                            OSSLog.enableLog();
                            // Requests are signed with the key id, secret and session token taken
                            // from the reply.
                            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                                    mOssHashSecretBean.getAccessKeyId(),
                                    mOssHashSecretBean.getAccessKeySecret(),
                                    mOssHashSecretBean.getSecurityToken());
                            OSSClient ossClient = new OSSClient(mContext, endpoint, credentialProvider, conf);
                            uploadImg(ossClient, mOssHashSecretBean.getBucket(), path);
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
     * 获取到的秘钥进行的上传文件
     *
     * @param oss
     * @param bucket
     * @param path
     */
    private void uploadImg(OSS oss, String bucket, String path) {
        // Uploads the file at path into bucket under a generated key and, on success, records the
        // file's URL in imageId.
        File uploadFile = new File(path);
        PutObjectRequest put = new PutObjectRequest(bucket, uploadFile.getName(), path);
        // 文件名处理
        int dotIndex = uploadFile.getPath().lastIndexOf(".");
        // The object key is "img/" plus the current milliseconds plus the original extension, so
        // "/sdcard/a/photo.jpg" uploaded at 1234 ms becomes "img/1234.jpg". This key overrides the
        // file name the request was created with.
        String extension = uploadFile.getPath().substring(dotIndex);
        String name = "img/" + System.currentTimeMillis() + extension;
        put.setObjectKey(name);
        // 异步上传
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String newDomain = mOssHashSecretBean.getDomain()
                        .replace("//", "//" + mOssHashSecretBean.getBucket() + ".");
                imageId = newDomain + "/" + name;
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 两个异常中通常只有一个不为空
                String info = "失败 ------------------" + (clientException != null ? clientException.getMessage() : null)
                        + "=============" + (serviceException != null ? serviceException.getRawMessage() : null);
                Log.e("zhefu_imgSuccess_***", info);
                toast("云图片上传失败");
                StyledDialogUtils.getInstance().dismissLoading();
            }
        });
    }

    /**
     * 提交反馈
     */
    private void subFeedback() {
        // Joins the titles of the selected types with commas. Because the click handler leaves at
        // most one item selected, a lone choice "X" yields "X," here and "X" after trimming.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isSelect()) {
                stringBuffer.append(adapter.getData().get(i).getTitle());
                stringBuffer.append(",");
            }
        }
        // With no type selected the buffer is empty. Stopping here keeps the trailing-comma
        // removal below from running on an empty buffer, where length() - 1 would be -1.
        if (TextUtils.isEmpty(stringBuffer)) {
            toast("请选择反馈类型");
            return;
        }
        String types = stringBuffer.substring(0, stringBuffer.length() - 1);
        // Empty text stops submission; text made only of spaces passes this check.
        if (TextUtils.isEmpty(edtFeedback.getText().toString())) {
            toast("请输入反馈内容");
            return;
        }
        // Posts the types, the text and imageId as it stands at this moment, which is null if no
        // upload has completed. On success the server message is shown and the screen closes.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SUB_FEEDBACK)
                .addParam("type", types)
                .addParam("body", edtFeedback.getText().toString())
                .addParam("thumb", imageId)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        toast(msg);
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
}
