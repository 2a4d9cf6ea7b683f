/*
 * Runs face verification as a chain of asynchronous steps: the user's avatar is shown, the button
 * opens the camera, and the captured photo is shown and uploaded. The returned path goes first to
 * FACE_DETECTION and, only if that succeeds, to FACE_RECOGNITION through the same face method;
 * success there opens AttestationSuccessActivity and closes this screen. Any failing step stops
 * the chain with a toast, so a retry needs a new photo.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.UploadFilesBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.ixvera.setchat.utils.PhotoSelectSingleUtile;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 人脸认证：拍一张自拍，上传后先做人脸检测，再与头像比对，通过后进入认证成功页
 */
public class PersonAttestationActivity extends BaseActivity {
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_face)
    ImageView ivFace;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_attestation;
    }

    @Override
    protected void initData() {
        initTitle("人脸认证");
        // getUserInfo is dereferenced directly, so this screen needs a user already loaded.
        GlideUtils.loadCircleImage(mContext, LoginCheckUtils.getUserInfo().getHead_img(), ivHeader);
    }

    @OnClick(R.id.btn_person_attestation)
    public void onViewClicked() {
        // Only results with PictureConfig.CHOOSE_REQUEST and RESULT_OK are handled below, so the
        // camera flow must report under that request code.
        PhotoSelectSingleUtile.cameraPhoto(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or another request code ends here without changing the views.
        if (resultCode != RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST) {
            return;
        }
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        // Only the first item is used; an empty list does nothing.
        if (selectList.size() == 0) return;
        String path = MyApplication.selectPhotoShow(selectList.get(0));
        // The local photo is shown before upload, so it stays visible even if a later step fails.
        GlideUtils.loadCircleImage(mContext, path, ivFace);
        uploadFile(new File(path));
    }

    private void uploadFile(File file) {
        BaseOkHttpClient.newBuilder()
                .addParam("dir", "images")
                .addFile("file[]", file.getName(), file)
                .url(NetUrlUtils.UPLOAD_FILE)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        List<UploadFilesBean> list = JSONUtils.jsonString2Beans(data, UploadFilesBean.class);
                        // A null or empty upload result stops the chain before face detection.
                        if (list == null || list.size() == 0) {
                            toast("上传失败！");
                        } else {
                            // Only the first returned path is checked, since one file was sent.
                            face(NetUrlUtils.FACE_DETECTION, list.get(0).getPath());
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

    /**
     * FACE_DETECTION 检测照片中是真人，通过后 FACE_RECOGNITION 与头像比对
     */
    private void face(String url, String image) {
        BaseOkHttpClient.newBuilder()
                .url(url)
                .addParam("image", image)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The url decides the step: it is compared with the FACE_DETECTION
                        // constant, and any other url is treated as the final recognition step.
                        // Passing the same image keeps both checks on one photo.
                        if (url.equals(NetUrlUtils.FACE_DETECTION)) {
                            face(NetUrlUtils.FACE_RECOGNITION, image);
                        } else {
                            MyApplication.openActivity(mContext, AttestationSuccessActivity.class);
                            // finish follows the success page so going back does not return to
                            // this screen.
                            finish();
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
}
