/*
 * Lets the user compose a text post with either up to nine pictures or one recorded voice clip,
 * then uploads the media and submits the post. mUploadType tracks the choice: "" for none, "1" for
 * pictures, "3" for voice, and the add and play handlers refuse to mix the two kinds. For
 * pictures, submit fetches temporary storage credentials, uploads every picture concurrently
 * through the OSS SDK and joins the resulting URLs; for voice, it posts the file to the app
 * server. Both paths then pass the text to a sensitive-word check, and only its success leads to
 * the final submit request.
 */
package com.ixvera.setchat.ui.dynamic;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.config.Constants;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.GridImageAdapter2;
import com.ixvera.setchat.ui.bean.OSSHashSecretBean;
import com.ixvera.setchat.ui.bean.UploadFilesBean;
import com.ixvera.setchat.ui.mine.activity.IdentityAttestationActivity;
import com.ixvera.setchat.ui.mine.activity.MemberActivity;
import com.ixvera.setchat.utils.AudioRecordButton;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.ixvera.setchat.utils.PhotoSelectSingleUtile;
import com.ixvera.setchat.widget.FullyGridLayoutManager;
import com.ixvera.setchat.widget.MediaManager;
import com.ixvera.setchat.widget.enlarphoto.EnlargePhotoActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * ButterKnife fills the BindView fields from the layout and routes clicks on the four ids listed
 * on onClick to that method.
 */
public class SubmitDynamicActivity extends BaseActivity {
    @BindView(R.id.tv_add_pic)
    TextView tvAddPic;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rl_item)
    RelativeLayout rlItem;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;


    @BindView(R.id.em_tv_btn)
    AudioRecordButton mEmTvBtn;
    @BindView(R.id.llyt_choose_circle)
    LinearLayout llytChooseCircle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_show_count)
    TextView tvShowCount;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ninegridview)
    RecyclerView rlvImages;
    @BindView(R.id.iea_ll_singer)
    LinearLayout ieaLlSinger;
    @BindView(R.id.iea_tv_voicetime1)
    TextView ieaTvVoicetime1;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Picker results for the chosen pictures; mImagePath holds their display paths at the same
     * indexes, so removals must touch both lists.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();
    private ArrayList<String> mImagePath = new ArrayList<>();
    private GridImageAdapter2 mPhotoAdapter;
    private String audioPath;
    /**
     * Length in seconds reported by the recorder; it is rounded only when sent as the duration.
     */
    private float audioSecond;
    /**
     * Selection mode shared by every handler: "" means nothing chosen, "1" pictures, "3" a voice
     * clip; submit refuses to run while it is "".
     */
    private String mUploadType = "";
    /**
     * Animations already started for playback, kept so resetAnim can stop each of them before a
     * new clip plays.
     */
    List<AnimationDrawable> mAnimationDrawables = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_dynamic;
    }

    @Override
    protected void initData() {
        // Three columns; the adapter caps the grid at nine pictures, matching the nine passed to
        // the picker.
        rlvImages.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        mPhotoAdapter = new GridImageAdapter2(mContext);
        mPhotoAdapter.setSelectMax(9);
        rlvImages.setAdapter(mPhotoAdapter);
        initClick();
    }

    private void initClick() {
        // A finished recording switches to voice mode: the display paths are cleared and the grid
        // hidden, and the label shows the rounded length, so 4.6 seconds reads as 5''.
        mEmTvBtn.setAudioFinishRecorderListener((seconds, filePath) -> {
            audioPath = filePath;
            audioSecond = seconds;
            mUploadType = "3";
            mImagePath.clear();
            ieaTvVoicetime1.setText(Math.round(seconds) + "''");
            rlItem.setVisibility(View.VISIBLE);
            rlvImages.setVisibility(View.GONE);
            mEmTvBtn.setBackgroundResource(R.color.transparent);
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 120, e.g. 57 characters gives "57/120"; nothing
                // here stops input past 120.
                tvShowCount.setText(s.length() + "/" + 120);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mPhotoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 预览图片
                Intent intent = new Intent(mContext, EnlargePhotoActivity.class);
                // The preview opens at the tapped index within the same display paths the grid was
                // built from.
                intent.putExtra(Constants.EXTRA_ENLARGE_INDEX, position);
                intent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO,
                        mImagePath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        mPhotoAdapter.setOnItemDeleteClick(new GridImageAdapter2.onItemDeleteClick() {
            @Override
            public void onDelete(int position) {
                // Both lists are trimmed at the same index so positions keep matching the grid and
                // the preview.
                mSelectList.remove(position);
                mImagePath.remove(position);
                mPhotoAdapter.setList(mSelectList);
                mPhotoAdapter.notifyDataSetChanged();
                // With no pictures left the mode returns to "", so submit again asks for media and
                // the voice item can be played.
                if (mSelectList.size() == 0) {
                    mUploadType = "";
                }
            }
        });
    }


    @OnClick({R.id.tv_add_pic, R.id.tv_submit, R.id.rl_voice, R.id.iv_close})
    public void onClick(View view) {
        // Voice playback is refused in picture mode and picking pictures in voice mode, each with
        // the same toast.
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.rl_voice:
                //播放声音文件
                if ("1".equals(mUploadType)) {
                    toast("图片和语音不能同时选择");
                    return;
                }
                AnimationDrawable drawable = (AnimationDrawable) ieaLlSinger.getBackground();
                // Every earlier animation is reset to its first frame and stopped before this one
                // starts, so only one runs at a time.
                resetAnim(drawable);
                drawable.start();
                // Releasing first stops any clip still playing before the new one is started.
                MediaManager.release();
                // Backslashes are stripped from the recorder path, so "/rec\/a.amr" becomes
                // "/rec/a.amr".
                String path = audioPath.contains("\\") ? audioPath.replace("\\", "") : audioPath;
                // On completion the animation returns to its first frame and the player is
                // released.
                MediaManager.playSound(path, mediaPlayer -> {
                    drawable.selectDrawable(0);
                    drawable.stop();
                    MediaManager.release();
                });
                break;
            case R.id.tv_add_pic:
                if ("3".equals(mUploadType)) {
                    toast("图片和语音不能同时选择");
                    return;
                }
                // The current selection is handed to the picker with a limit of nine; the result
                // comes back through onActivityResult.
                PhotoSelectSingleUtile.selectPhoto(mContext, mSelectList, 9);
                break;
            case R.id.tv_submit:
                // The trimmed text is kept in mContent because the upload callbacks read it later
                // rather than receiving it.
                mContent = etContent.getText().toString().trim();
                if (mContent.isEmpty()) {
                    toast("请输入动态内容");
                    return;
                }
                if (mUploadType.equals("")){
                    toast("请选择图片获取语音文件");
                    return;
                }
                // Pictures go through the credential request and direct storage upload; any other
                // mode posts the recorded file to the app server.
                if (!TextUtils.isEmpty(mUploadType)) {
                    if (mUploadType.equals("1")) {
                        getOSSHashSecret(mSelectList);
                    } else {
                        uploadFile(audioPath, audioSecond);
                    }

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases playback so audio does not outlive the screen.
        MediaManager.release();
    }

    /**
     * Adds the drawable only if absent, so the list never holds one twice, then rewinds and stops
     * every entry.
     */
    private void resetAnim(AnimationDrawable drawable) {
        if (!mAnimationDrawables.contains(drawable)) {
            mAnimationDrawables.add(drawable);
        }
        for (AnimationDrawable animationDrawable : mAnimationDrawables) {
            animationDrawable.selectDrawable(0);
            animationDrawable.stop();
        }
    }

    /**
     * Sends the recording as a multipart post in the "file[]" field with dir set to "videos"; the
     * server answers with a list of stored files.
     */
    private void uploadFile(String audioPath, float audioSecond) {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        builder.addParam("dir", "videos");
        File file = new File(audioPath);
        builder.addFile("file[]", file.getName(), file);
        builder.url(NetUrlUtils.UPLOAD_FILE)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        List<UploadFilesBean> beans = JSONUtils.jsonString2Beans(data, UploadFilesBean.class);
                        // A null or empty list counts as a failed upload and ends the flow with a
                        // toast.
                        if (beans == null || beans.size() == 0) {
                            toast("上传失败！");
                            return;
                        }
                        // Only the first returned path is used; the duration sent is the rounded
                        // recorder length, so 12.4 seconds becomes "12".
                        String audio = beans.get(0).getPath();
                        //先进行敏感词汇判断
                        sensitiveWord(mContent, "3", audio, String.valueOf(Math.round(audioSecond)));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(e.getMessage());
                    }
                });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the current selection untouched.
        if (resultCode == RESULT_OK) {
            // Results are told apart by request code: the picture picker's code and 1000 for a
            // chosen audio file.
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    //照片选择结果回调
                    mSelectList.clear();
                    // The old list is cleared before being replaced, so the picker's result
                    // becomes the only selection.
                    mSelectList = PictureSelector.obtainMultipleResult(data);

                    // Display paths are rebuilt from the new selection in the same order, keeping
                    // indexes aligned with mSelectList.
                    mImagePath.clear();
                    for (LocalMedia localMedia : mSelectList) {
                        LogUtils.e("TAG", MyApplication.selectPhotoShow(localMedia) + "------------------");
                        mImagePath.add(MyApplication.selectPhotoShow(localMedia));
                    }
                    mPhotoAdapter.setList(mSelectList);
                    mPhotoAdapter.notifyDataSetChanged();
                    // Entering picture mode shows the grid and hides the voice item.
                    mUploadType = "1";
                    rlvImages.setVisibility(View.VISIBLE);
                    rlItem.setVisibility(View.GONE);
                    break;
                case 1000:
                    LogUtils.e("TAG", "============");
                    //音乐选择结果回调
                    mSelectList.clear();
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first picked item is read; its duration is measured by preparing a
                    // MediaPlayer on the file.
                    Uri uri = Uri.fromFile(new File(mSelectList.get(0).getRealPath()));
                    MediaPlayer mp = new MediaPlayer();
                    try {
                        mp.setDataSource(mContext, uri);
                        mp.prepare();
                        // Milliseconds are cut to whole seconds, so 95400 ms gives "95".
                        mDuration = mp.getDuration() / 1000 + "";
                        rlvImages.setVisibility(View.GONE);
                        rlItem.setVisibility(View.VISIBLE);
                        LogUtils.e("TAG", mDuration + "-----------" + JSONUtils.toJsonString(mSelectList.get(0)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Makes the status bar transparent and requests the light status-bar style.
        StatusBarUtils.setStatusBarColor(this, R.color.transparent);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * 获取存储信息
     */
    OSSHashSecretBean mOssHashSecretBean;

    /**
     * Requests temporary storage credentials, builds an OSS client from them with 15-second
     * timeouts, at most five concurrent requests and two retries, then starts one upload per
     * picture; uploads report back through uploadImage's callbacks, not through this method.
     */
    private void getOSSHashSecret(List<LocalMedia> mediaList) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.OSS_UPLOAD)
                .post()
                .json()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The bean is kept in a field because each upload callback later reads its
                        // domain and bucket to build the public URL.
                        mOssHashSecretBean = JSONUtils.jsonString2Bean(data, OSSHashSecretBean.class);
                        try {
                            String endpoint = mOssHashSecretBean.getDomain();
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时
                            conf.setSocketTimeout(15 * 1000); // socket超时
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数
                            OSSLog.enableLog();
                            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mOssHashSecretBean.getAccessKeyId(), mOssHashSecretBean.getAccessKeySecret(), mOssHashSecretBean.getSecurityToken());
                            OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
                            // A new submit (e.g. after a refused word) starts its URL list afresh.
                            mediaPath = "";
                            uploadIndex = 1;
                            if (mUploadType.equals("1")) {
                                // Each picture's position n is passed along so its object key
                                // stays distinct from the others in the same submit.
                                for (int n = 0; n < mediaList.size(); n++) {
                                    uploadImage(oss, mOssHashSecretBean.getBucket(), MyApplication.selectPhotoShow(mediaList.get(n)), n);
                                }
                            } else {
                                uploadAudio(oss, mOssHashSecretBean.getBucket(), MyApplication.selectPhotoShow(mediaList.get(0)));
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
     * Puts one picture into the bucket under a generated key and, when the last upload of the
     * batch finishes, hands the joined URL list to the sensitive-word check.
     */
    private void uploadImage(OSS oss, String bucket, String filePath, int n) {
        File file = new File(filePath);
        PutObjectRequest put = new PutObjectRequest(bucket, file.getName(), filePath);
        // The path must contain a dot. The extension with its dot, e.g. ".jpg", is kept, and the
        // key becomes "image/<millis>_<n>.jpg": the images of one submit can start within the same
        // millisecond, and their position n keeps their keys apart.
        int dotIndex = file.getPath().lastIndexOf(".");
        String extension = file.getPath().substring(dotIndex);// 拿到.jpg 这样的后缀名
        // Keys look like "image/<millis>_2.png" for the third picture of a PNG batch.
        String path = "image/" + System.currentTimeMillis() + "_" + n + extension;
        put.setObjectKey(path);
        // 设置上传进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // The loading dialog is requested on progress updates only while no upload has yet
                // finished.
                if (uploadIndex == 1) {
                    StyledDialogUtils.getInstance().loading(mContext);
                }
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String url = mOssHashSecretBean.getDomain().replace("//", "//" + mOssHashSecretBean.getBucket() + ".");
                Log.e("bbbbbbbbbbbbb***", url + "-----------" + path);
                // Uploads run concurrently, so uploadIndex counts finished uploads, not positions.
                // For 3 images the first two successes append "url," and raise the index to 2 and
                // then 3. The third sees size 3 == 3 and appends without a comma, giving "a,b,c"
                // in completion order. Their callbacks come on several threads, one at a time here.
                synchronized (SubmitDynamicActivity.this) {
                    // The final check compares against the picture count, so the list is passed on
                    // only once every upload has succeeded.
                    if (mSelectList.size() == uploadIndex) {
                        //如果是最后一张图片上传
                        StyledDialogUtils.getInstance().dismissLoading();
                        mediaPath += url + "/" + path;
                        //先进行敏感词汇判断
                        sensitiveWord(mContent, mUploadType, mediaPath, mDuration);
                    } else {
                        uploadIndex++;
                        mediaPath += url + "/" + path + ",";
                    }

                    LogUtils.e("bbbbbbbbbbbbb", mediaPath + "`````````````````");
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A failure ends this batch here: the dialog is dismissed and the URL list is
                // never passed on.
                Log.e("bbbbbbbbbbbbb", "shibai ------------------" + (clientExcepion != null ? clientExcepion.getMessage() : null) + "=============" + (serviceException != null ? serviceException.getRawMessage() : null));
                toast("云图片上传失败");
                StyledDialogUtils.getInstance().dismissLoading();
            }
        });
    }

    /**
     * Puts one audio file under "audio/<millis>" plus the file's own extension and logs the
     * resulting URL on success.
     */
    private void uploadAudio(OSS oss, String bucket, String filePath) {
        File file = new File(filePath);
        PutObjectRequest put = new PutObjectRequest(bucket, file.getName(), filePath);
        int dotIndex = file.getPath().lastIndexOf(".");
        String extension = file.getPath().substring(dotIndex);// 拿到.jpg 这样的后缀名
        String path = "audio/" + System.currentTimeMillis() + extension;
        put.setObjectKey(path);
        // 设置上传进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Shows the loading dialog on each progress update; success or failure dismisses
                // it.
                StyledDialogUtils.getInstance().loading(mContext);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                StyledDialogUtils.getInstance().dismissLoading();
                String url = mOssHashSecretBean.getDomain().replace("//", "//" + mOssHashSecretBean.getBucket() + ".");
                Log.e("zhefu_imgSuccess_***", url + "-----------" + path);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Log.e("zhefu_imgSuccess_***", "shibai ------------------" + (clientExcepion != null ? clientExcepion.getMessage() : null) + "=============" + (serviceException != null ? serviceException.getRawMessage() : null));
                toast("云图片上传失败");
                StyledDialogUtils.getInstance().dismissLoading();
            }
        });
    }

    /**
     * Comma-separated URLs of the pictures uploaded so far, in completion order.
     */
    String mediaPath = "";
    /**
     * Count used to detect the last finished upload; it starts at 1 and reaches the picture count
     * on the final one.
     */
    int uploadIndex = 1;
    /**
     * Whole seconds of a picked audio file as text, set only by the 1000 result.
     */
    private String mDuration;
    /**
     * Trimmed post text captured at submit time for the later asynchronous steps.
     */
    private String mContent;

    /**
     * Posts only the text for checking; the other arguments are carried through unchanged to
     * submitDynamic on success.
     */
    private void sensitiveWord(String content, String mUploadType, String mediaPath, String mDuration) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SENSITIVE_WORD)
                .addParam("content", content)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        submitDynamic(content, mUploadType, mediaPath, mDuration);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A refused check shows the server message and stops; the user can edit
                        // and submit again.
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    /**
     * Sends text, mode, media paths and duration as the post; on success it shows the message,
     * broadcasts two actions so other screens can refresh, and closes.
     */
    private void submitDynamic(String content, String mUploadType, String mediaPath, String mDuration) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SUBMIT_DYNAMIC)
                .addParam("content", content)
                .addParam("type", mUploadType)
                .addParam("image", mediaPath)
                .addParam("duration", mDuration)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        sendBroadcast(new Intent("com.ixvera.comment"));
                        sendBroadcast(new Intent("com.ixvera.submit"));
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                        // Code 0 opens identity attestation only when the stored user's sex is 0;
                        // code 99 opens the membership screen; any other code only shows the
                        // message.
                        if (code == 0) {
                            if (LoginCheckUtils.getUserInfo().getSex() == 0) {
                                MyApplication.openActivity(mContext, IdentityAttestationActivity.class);
                            }
                        } else if (code == 99) {
                            MyApplication.openActivity(mContext, MemberActivity.class);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

}
