/*
 * Lets the user pick up to nine photos and saves them together as one album entry. Tapping the
 * right title clears mSelectList and opens the picker. onActivityResult stores the choice in
 * mSelectList, and uploadFile sends every file in one multipart request. Its success handler joins
 * the returned paths with commas and hands them to uploadMyPicture, which saves the entry and
 * makes the EssencePictureFragment reload.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.UploadFilesBean;
import com.ixvera.setchat.ui.mine.fragment.EssencePictureFragment;
import com.ixvera.setchat.utils.PhotoSelectSingleUtile;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的相册：精华照片列表，右上角上传
 */
public class MyPictureActivity extends BaseActivity {
    @BindView(R.id.right_title)
    TextView rightTitle;
    /**
     * Kept so the save callback can refresh this same fragment instance; it is set in initData,
     * before any upload can start.
     */
    private EssencePictureFragment mFragment;
    private List<LocalMedia> mSelectList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_picture;
    }

    @Override
    protected void initData() {
        initTitle("我的相册");
        rightTitle.setText("上传");
        rightTitle.setOnClickListener(v -> {
            // Cleared before each pick so no earlier selection is passed to the picker.
            mSelectList.clear();
            PhotoSelectSingleUtile.selectPhoto(mContext, mSelectList, 9);
        });
        mFragment = new EssencePictureFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The picker's result replaces the list object outright; an empty result skips the
            // upload, so nothing is sent when the user picks nothing.
            mSelectList = PictureSelector.obtainMultipleResult(data);
            if (mSelectList.size() > 0) uploadFile();
        }
    }

    private void uploadFile() {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().addParam("dir", "images");
        for (LocalMedia media : mSelectList) {
            // MyApplication.selectPhotoShow gives the path used for each item; every file goes
            // under the same part name file[], so three picks make three parts.
            File file = new File(MyApplication.selectPhotoShow(media));
            builder.addFile("file[]", file.getName(), file);
        }
        builder.url(NetUrlUtils.UPLOAD_FILE).post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                List<UploadFilesBean> list = JSONUtils.jsonString2Beans(data, UploadFilesBean.class);
                // A null or empty parse result counts as a failed upload even though the request
                // itself succeeded, and no album entry is saved.
                if (list == null || list.size() == 0) {
                    toast("上传失败！");
                    return;
                }
                // Paths are joined with commas and no trailing separator, e.g. a, b, c become
                // "a,b,c"; a comma is only added once the builder already holds something.
                StringBuilder images = new StringBuilder();
                for (UploadFilesBean bean : list) {
                    if (images.length() > 0) images.append(",");
                    images.append(bean.getPath());
                }
                uploadMyPicture(images.toString());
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
     * 一次选择的图片作为一条精华照片（type 1）保存，成功后刷新列表
     */
    private void uploadMyPicture(String images) {
        // The fragment is reloaded only after this save succeeds, so the list shows what the
        // server stored.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.UPLOAD_MY_PICTURE)
                .addParam("image", images)
                .addParam("type", 1)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                mFragment.getData();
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
