/*
 * Shows one user's essence pictures in a three-column grid and opens a tapped picture full screen,
 * or shows a membership prompt when photos may not be shown. Each onResume first fetches account
 * info for the id in the preference provider and takes its is_show_photo flag. Only then does it
 * request the picture list, so the list and the click check use the fresh flag. The list response
 * fills the adapter and, in the same order, a list of each picture's first image URL. The click
 * handler passes that list, with the tapped position, to the enlarge screen.
 */
package com.ixvera.setchat.ui.home.picture;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.LazyBaseFragments;
import com.ixvera.setchat.config.Constants;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.EssenceAdapter;
import com.ixvera.setchat.ui.bean.PictureBean;
import com.ixvera.setchat.ui.bean.UserInfoBean;
import com.ixvera.setchat.ui.mine.activity.MemberActivity;
import com.ixvera.setchat.widget.FullyGridLayoutManager;
import com.ixvera.setchat.widget.enlarphoto.EnlargePhotoActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kongzue.dialog.v3.MessageDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 相册-精华
 */
public class EssenceFragment extends LazyBaseFragments {

    @BindView(R.id.rlv_essence)
    RecyclerView rlvEssence;
    private EssenceAdapter mEssenceAdapter;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    private UserInfoBean userInfoBean;
    /**
     * Holds the first image URL of each loaded picture in adapter order, so a grid position is
     * also an index into this list.
     */
    ArrayList<String> images = new ArrayList<>();
    /**
     * Zero makes taps open the membership dialog, and any other value opens the viewer. initData
     * seeds it from the arguments, and every user-info response overwrites it.
     */
    private int isShowPhoto;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_essence, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mEssenceAdapter = new EssenceAdapter(true);
        rlvEssence.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        rlvEssence.setAdapter(mEssenceAdapter);
        mEssenceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // With the flag at zero, a tap shows the dialog, and its confirm button opens
                // MemberActivity.
                if (isShowPhoto == 0){
                    MessageDialog.show((AppCompatActivity) mContext, "提示", "您还不是会员", "开通", "取消")
                            .setOnOkButtonClickListener((baseDialog, v) -> {
                                MyApplication.openActivity(mContext, MemberActivity.class);
                                return false;
                            })
                            .show();
                }else {
                    Intent intent = new Intent(mContext, EnlargePhotoActivity.class);
                    intent.putExtra(Constants.EXTRA_ENLARGE_INDEX, position);
                    intent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, images);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Reads the value PictureActivity put in the arguments, which is 0 when the launching
        // intent had no such extra.
        isShowPhoto = getArguments().getInt("is_show_photo");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a changed flag, for example after returning from
        // MemberActivity, is picked up before the list reloads.
        getUserStatus();
    }

    private void getData() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.PICTURE_LIST)
                .addParam("user_id", getArguments().getInt("userId"))
                .addParam("type", 1)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        List<PictureBean> pictureBeans = JSONUtils.jsonString2Beans(data, PictureBean.class);
                        // The adapter gets the flag before the new list arrives.
                        mEssenceAdapter.setState(isShowPhoto);
                        if (pictureBeans.size() > 0) {
                            rlvEssence.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mEssenceAdapter.setNewInstance(pictureBeans);
                        } else {
                            rlvEssence.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        }
                        // Cleared first because every resume reloads the list. Without this, URLs
                        // would pile up and positions would stop matching.
                        images.clear();
                        for (PictureBean pictureBean : pictureBeans) {
                            // Only index 0 is read, so each picture must carry at least one image.
                            images.add(pictureBean.getImage()[0]);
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
     * 获取用户信息
     */
    private void getUserStatus() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", MyApplication.mPreferenceProvider.getUId())
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                        isShowPhoto = userInfoBean.getIs_show_photo();
                        // The list request starts only after the flag is set. On an error or a
                        // network failure, no list request is made.
                        getData();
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
