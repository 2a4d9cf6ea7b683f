/*
 * Runs the identity verification screen: a name, an 18-character ID number, front and back card
 * photos and, when the user's sex code is 0, a video. Each picked photo is shown and uploaded at
 * once, and the server id that comes back is stored for later submission. A video first gets a
 * signature, is published through TXUGCPublish, and is then uploaded to obtain its own id.
 * subInformation checks every field and these ids before posting them. An AttestationBean passed
 * in the intent decides whether the form, a pending notice or a read-only passed view appears.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.InputCheckUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.AttestationBean;
import com.ixvera.setchat.ui.bean.UploadFilesBean;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.ixvera.setchat.utils.PhotoSelectSingleUtile;
import com.ixvera.setchat.videoupload.TXUGCPublish;
import com.ixvera.setchat.videoupload.TXUGCPublishTypeDef;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class IdentityAttestationActivity extends BaseActivity implements TXUGCPublishTypeDef.ITXVideoPublishListener {


    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_state_tip)
    TextView tvStateTip;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_card_hao)
    EditText edtCardHao;
    @BindView(R.id.iv_card_person)
    ImageView ivCardPerson;
    @BindView(R.id.tv_person_example)
    TextView tvPersonExample;
    @BindView(R.id.iv_card_guo)
    ImageView ivCardGuo;
    @BindView(R.id.tv_guo_example)
    TextView tvGuoExample;
    @BindView(R.id.iv_card_video)
    ImageView ivCardVideo;
    @BindView(R.id.btn_person_attestation)
    Button btnPersonAttestation;
    @BindView(R.id.tv_card_person)
    TextView tvCardPerson;
    @BindView(R.id.iv_person_example)
    ImageView ivPersonExample;
    @BindView(R.id.rtly_card_bottom)
    RelativeLayout rtlyCardBottom;
    @BindView(R.id.slv_view)
    ScrollView slvView;
    @BindView(R.id.llyt_examine)
    LinearLayout llytExamine;
    @BindView(R.id.rtly_auth)
    RelativeLayout rtlyAuth;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    /**
     * Holds the result of the latest picker. Handlers and uploads read only its first element, and
     * each pick replaces it before it is used.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();

    /**
     * Set by uploadFile's callback; subInformation treats an empty or null id as not yet uploaded.
     */
    private String cardZhengId; //  正面id
    private String cardFanId; //  反面id
    private String videoId; //  视频认证

    /**
     * Built once in popDownLoad during initData. uploadCloud shows it, and the publish result code
     * or onPublishComplete closes it.
     */
    AlertDialog dialog;
    //  发布视频
    private TXUGCPublish mVideoPublish = null;
    /**
     * Label inside the dialog that onPublishProgress fills with a percentage.
     */
    TextView tv_loading;

    @Override
    protected void initData() {
        initTitle("身份认证");
        viewLine.setVisibility(View.VISIBLE);
        // A missing zhengBean extra yields null, which setState treats as no earlier request and
        // answers by showing the blank form.
        setState((AttestationBean) getIntent().getSerializableExtra("zhengBean"));
        // The dialog must exist before any video upload, since uploadCloud shows it directly.
        popDownLoad();
        edtName.setFilters(new InputFilter[]{typeFilter});
        // The video section is shown only for sex code 0, matching the video requirement in
        // subInformation.
        llVideo.setVisibility(LoginCheckUtils.getUserInfo().getSex() == 0 ? View.VISIBLE : View.GONE);
    }

    //   限制只能输入中文或英文的过滤器
    InputFilter typeFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // 只允许中文、字母输入
            String speChat = "[a-zA-Z|\u4e00-\u9fa5]+";
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source.toString());
            // matches() needs the whole inserted text to fit the pattern, so one bad character
            // rejects all of it.
            if (matcher.matches())
                return null;
            return "";
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_attestation;
    }


    @OnClick({R.id.iv_card_person, R.id.iv_card_guo, R.id.iv_card_video, R.id.btn_person_attestation})
    public void onViewClicked(View view) {
        // Each picker click clears the previous selection and starts the picker with its own
        // request code: 100 for the front photo, 200 for the back, 300 for the video.
        // onActivityResult routes the result by that code.
        switch (view.getId()) {
            case R.id.iv_card_person: //  身份证正面
                mSelectList.clear();
                PhotoSelectSingleUtile.selectSinglePhoto(mContext, mSelectList, 100);
                break;
            case R.id.iv_card_guo: //  国徽面
                mSelectList.clear();
                PhotoSelectSingleUtile.selectSinglePhoto(mContext, mSelectList, 200);
                break;
            case R.id.iv_card_video:  //  视频认证
                mSelectList.clear();
                PhotoSelectSingleUtile.selectVideo(mContext, mSelectList, 300);
                break;
            case R.id.btn_person_attestation:  //  提交认证
                subInformation();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns early and leaves earlier uploads and stored ids
        // untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100: //  身份证正面
                // The picked list replaces mSelectList. Its first item is displayed, then uploaded
                // with type 0, which later writes cardZhengId.
                mSelectList = PictureSelector.obtainMultipleResult(data);
                ImageUtils.getPic(MyApplication.selectPhotoShow(mSelectList.get(0)), ivCardPerson, mContext);
                uploadFile(0);
                break;
            case 200: //  身份证反面
                mSelectList = PictureSelector.obtainMultipleResult(data);
                ImageUtils.getPic(MyApplication.selectPhotoShow(mSelectList.get(0)), ivCardGuo, mContext);
                // Type 1 makes the upload callback write cardFanId.
                uploadFile(1);
                break;
            case 300: //  上传视频
                mSelectList = PictureSelector.obtainMultipleResult(data);
                ImageUtils.getPic(MyApplication.selectPhotoShow(mSelectList.get(0)), ivCardVideo, mContext);
                // The thumbnail is shown first, then this starts the chain getVideoSign,
                // uploadCloud, onPublishComplete, uploadFile(2).
                getVideoSign();
                break;
        }
    }

    //  获取签名
    private void getVideoSign() {
        // Posts a JSON request and reads the signature field from the response data. Only a
        // success starts the cloud upload; errors and failures just show a toast.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.VIDEO_ALI)
                .json()
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                String sign = JSONUtils.getNoteJson(data, "signature");

                uploadCloud(sign);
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

    //  上传到云平台
    private void uploadCloud(String sign) {
        // The dialog stays up until onPublishComplete cancels it, or until a non-zero publish code
        // below dismisses it.
        dialog.show();
        if (mVideoPublish == null) {
            mVideoPublish = new TXUGCPublish(getApplicationContext(), "independence_android");
            mVideoPublish.setListener(this);
        }
        //  发布视频
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = sign;
        // Path and file name come from the video chosen by the latest pick.
        param.videoPath = mSelectList.get(0).getRealPath();
        param.fileName = mSelectList.get(0).getFileName();
        int publishCode = mVideoPublish.publishVideo(param);
        // A non-zero code means publishing did not start, so no progress or completion callback
        // follows for this attempt, and the dialog is closed here.
        if (publishCode != 0) {
            dialog.dismiss();
            toast("发布失败，错误码：" + publishCode);
        }
    }

    //  上传文件 zhengId 正面  fanId 反面
    private void uploadFile(int type) {
        // Uploads the first selected item as a multipart "file[]" part. dir is "images" for types
        // 0 and 1 and "videos" otherwise. The first id in the returned list goes to cardZhengId,
        // cardFanId or videoId by type.
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        if (type == 0 || type == 1) {
            builder.addParam("dir", "images");
        } else {
            builder.addParam("dir", "videos");
        }
        // selectPhotoShow gives the same local path used to display the pick in onActivityResult.
        File file = new File(MyApplication.selectPhotoShow(mSelectList.get(0)));
        builder.addFile("file[]", file.getName(), file);
        builder.url(NetUrlUtils.UPLOAD_FILE)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                List<UploadFilesBean> list = JSONUtils.jsonString2Beans(data, UploadFilesBean.class);
                // A null or empty list only shows a toast and leaves the stored id as it was.
                if (list == null || list.size() == 0) {
                    toast("上传失败！");
                } else {
                    // type is captured by the callback, so the response writes to the slot of the
                    // pick that started this upload.
                    if (type == 0) {
                        cardZhengId = list.get(0).getId();
                    } else if (type == 1) {
                        cardFanId = list.get(0).getId();
                    } else if (type == 2) {
                        videoId = list.get(0).getId();
                    }
                }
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

    //  提交认证信息
    private void subInformation() {
        // Checks run in order and stop at the first failure with a toast. The name must be present
        // and pass isLegalName. The ID number must be exactly 18 characters after trimming and
        // pass checkIdCard. Both card ids must be set, and the video id too when the sex code is
        // 0.
        if (TextUtils.isEmpty(edtName.getText().toString())) {
            toast("请输入认证姓名");
            return;
        }
        if (!InputCheckUtil.isLegalName(edtName.getText().toString().trim())) {
            toast("请输入正确的姓名");
            return;
        }
        if (TextUtils.isEmpty(edtCardHao.getText().toString())) {
            toast("请输入身份证号");
            return;
        }
        // Length is tested first, so a 17-character number fails here without reaching
        // checkIdCard.
        if (edtCardHao.getText().toString().trim().length() != 18 || !InputCheckUtil.checkIdCard(edtCardHao.getText().toString().trim())) {
            toast("请输入正确的身份证号");
            return;
        }
        if (TextUtils.isEmpty(cardZhengId)) {
            toast("请选择身份证人像面");
            return;
        }
        if (TextUtils.isEmpty(cardFanId)) {
            toast("请选择身份证国徽面");
            return;
        }
        if (LoginCheckUtils.getUserInfo().getSex() == 0) {
            if (TextUtils.isEmpty(videoId)) {
                toast("请选择认证视频");
                return;
            }
        }
        // Name and number are sent as the field text. videoId is passed as it stands and can be
        // null when no video was required.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SUB_CERTIFICATION_INFORMATION)
                .addParam("name", edtName.getText().toString())
                .addParam("idcard_no", edtCardHao.getText().toString())
                .addParam("idcard_front", cardZhengId)
                .addParam("idcard_reverse", cardFanId)
                .addParam("video", videoId)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // On success the server message is shown and the screen closes.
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

    //  设置各种状态的显示
    private void setState(AttestationBean attBean) {
        // No bean means no earlier request, so the editable form shows and the review panel is
        // hidden.
        if (attBean == null) {
            slvView.setVisibility(View.VISIBLE);
            llytExamine.setVisibility(View.GONE);
        } else {
            //  认证状态 0  认证中 1 认证成功 2 失败
            if (attBean.getStatus() == 0) {
                // Status 0 hides the form behind the under-review panel.
                slvView.setVisibility(View.GONE);
                llytExamine.setVisibility(View.VISIBLE);
            } else if (attBean.getStatus() == 1) {
                // Status 1 keeps the form but fills and disables it. It hides the submit button
                // and the add hint, and loads the stored card images plus a video cover with a
                // play icon.
                edtName.setText(attBean.getName());
                edtCardHao.setText(attBean.getIdcard_no());
                edtName.setEnabled(false);
                edtCardHao.setEnabled(false);
                tvStateTip.setVisibility(View.VISIBLE);
                btnPersonAttestation.setVisibility(View.GONE);
                // In this read-only view ivCardPerson shows the reverse image and ivPersonExample
                // the front, and the label is changed to match.
                tvCardPerson.setText("身份证国徽面");
                ImageUtils.getPic(attBean.getIdcard_reverse(), ivCardPerson, mContext);
                ImageUtils.getPic(attBean.getIdcard_front(), ivPersonExample, mContext);
                rtlyCardBottom.setVisibility(View.GONE);
                ivPlay.setVisibility(View.VISIBLE);
                loadCover(ivCardVideo, attBean.getVideo(), mContext);
                ivPersonExample.setEnabled(false);
                ivCardPerson.setEnabled(false);
                ivCardVideo.setEnabled(false);
                tvAdd.setVisibility(View.GONE);
            } else if (attBean.getStatus() == 2) {
                // Status 2 shows the form again so the user can resubmit; any other status value
                // leaves the views as they are.
                slvView.setVisibility(View.VISIBLE);
                llytExamine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates the loading layout, starts its spinner animation and wraps it in a dialog that is
     * created but not shown. tv_loading is kept for progress updates.
     */
    private void popDownLoad() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_download_pop, null);
        ImageView imgLoading = view.findViewById(R.id.img_loading);
        tv_loading = view.findViewById(R.id.tv_loading);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_start_download);
        imgLoading.startAnimation(animation);
        animation.start();
        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        // Computed in long before the int cast, so large byte counts do not overflow. For example,
        // 512 of 2048 bytes gives 51200 / 2048 = 25, shown as "25%".
        int progress = (int) (uploadBytes * 100 / totalBytes);
        tv_loading.setText(progress + "%");
    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
        // Once the cloud publish ends, the dialog closes and the same selected video is uploaded
        // to the app server as type 2 to get videoId.
        dialog.cancel();
        uploadFile(2);
    }

    /**
     * Shows a video cover by asking Glide for the frame at 2,000,000 microseconds, two seconds in,
     * center-cropped, with a placeholder while loading. setDefaultRequestOptions applies these
     * options to the request manager returned by Glide.with.
     */
    public static void loadCover(ImageView imageView, String url, Context context) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .frame(2000000L)
                                .centerCrop()
                                .placeholder(R.mipmap.ic_default_wide))
                .load(url)
                .into(imageView);
    }
}
