/*
 * Shows the signed-in user's pictures of type 1 in a three-column grid, lets each be deleted, and
 * opens a tapped one in a full-screen viewer. initView builds the adapter and both click
 * listeners, and initData triggers getData. getData replaces the adapter's list and rebuilds the
 * parallel images list that the viewer receives. deletePicture posts the picture id and, on
 * success, calls getData again, so the grid and the image list are rebuilt together.
 */
package com.ixvera.setchat.ui.mine.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.LazyBaseFragments;
import com.ixvera.setchat.config.Constants;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.PictureAdapter;
import com.ixvera.setchat.ui.bean.PictureBean;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.ixvera.setchat.widget.FullyGridLayoutManager;
import com.ixvera.setchat.widget.enlarphoto.EnlargePhotoActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @Describe:精华照片
 */
public class EssencePictureFragment extends LazyBaseFragments {
    @BindView(R.id.rcv_layout)
    RecyclerView rcvLayout;
    @BindView(R.id.srf_layout)
    SmartRefreshLayout srfLayout;
    private PictureAdapter adapter;
    /**
     * Parallel to the adapter data: entry i is the first image string of picture i, so a grid
     * position doubles as an index into the viewer's list.
     */
    private ArrayList<String> images = new ArrayList<>();

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied.
        mRootView = inflater.inflate(R.layout.fragment_ordinary_picture, null);
        return mRootView;
    }

    @Override
    public void initView() {
        adapter = new PictureAdapter(getActivity(), 2);
        rcvLayout.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        rcvLayout.setAdapter(adapter);
        // The delete icon must be registered as a child-click view, or the child listener below
        // never fires for it.
        adapter.addChildClickViewIds(R.id.iv_delete);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                // this.adapter is used because the lambda's adapter parameter shadows the field,
                // and the typed field returns a PictureBean without a cast.
                PictureBean pictureBean = this.adapter.getData().get(position);
                deletePicture(pictureBean.getId());
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PictureBean item = (PictureBean) adapter.getData().get(position);
                Intent intent = new Intent(mContext, EnlargePhotoActivity.class);
                // The viewer gets the whole list plus the tapped position; for example, tapping
                // the third cell sends index 2, so the viewer opens on images.get(2).
                intent.putExtra(Constants.EXTRA_ENLARGE_INDEX, position);
                intent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, images);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        getData();
    }

    /**
     * 获取精华照片数据
     */
    public void getData() {
        // Needs stored user info, because the user id is read from LoginCheckUtils at call time;
        // the fixed type 1 is sent with every request.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.PICTURE_LIST).addParam("user_id", LoginCheckUtils.getUserInfo().getId()).addParam("type", 1).post().build().noEnqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // All three callbacks dismiss the loading dialog, so it does not outlast the reply
                // whatever the outcome.
                StyledDialogUtils.getInstance().dismissLoading();
                List<PictureBean> pictureBeans = JSONUtils.jsonString2Beans(data, PictureBean.class);
                // The adapter data is replaced, not appended to, so the list refetched after a
                // delete fully replaces the old one.
                adapter.setNewInstance(pictureBeans);
                // Cleared before refilling to keep it aligned with the new adapter data; otherwise
                // positions would point at stale images.
                images.clear();
                for (PictureBean pictureBean : pictureBeans) {
                    images.add(pictureBean.getImage()[0]);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                StyledDialogUtils.getInstance().dismissLoading();
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                StyledDialogUtils.getInstance().dismissLoading();
            }
        });
    }

    /**
     * 精华照片删除
     */
    private void deletePicture(int id) {
        // On success the whole list is refetched instead of removing the row locally, so the grid
        // matches the server's state.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DELETE_MY_PICTURE).addParam("image_id", id).post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                getData();
            }

            @Override
            public void onError(int errCode, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }
}
