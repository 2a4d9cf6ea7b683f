/*
 * Shows one user's ordinary pictures in a three-column grid and opens a tapped picture full
 * screen. initData requests the list once, with type 2 and the user id from the arguments. The
 * response fills the adapter and, in the same order, a list of each picture's first image URL. The
 * click handler passes that list, with the tapped position, to the enlarge screen. Unlike
 * EssenceFragment, there is no membership check before opening.
 */
package com.ixvera.setchat.ui.home.picture;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.LazyBaseFragments;
import com.ixvera.setchat.config.Constants;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.EssenceAdapter;
import com.ixvera.setchat.ui.bean.PictureBean;
import com.ixvera.setchat.widget.FullyGridLayoutManager;
import com.ixvera.setchat.widget.enlarphoto.EnlargePhotoActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 相册-普通
 */
public class OrdinaryFragment extends LazyBaseFragments {
    @BindView(R.id.rlv_ordinary)
    RecyclerView rlvOrdinary;
    private EssenceAdapter mOrdinaryAdapter;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    /**
     * Holds the first image URL per loaded picture, appended in adapter order so a grid position
     * indexes it.
     */
    ArrayList<String> images = new ArrayList<>();

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_ordinary, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // Uses the same adapter class as EssenceFragment, but built with false instead of true.
        mOrdinaryAdapter = new EssenceAdapter(false);
        rlvOrdinary.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        rlvOrdinary.setAdapter(mOrdinaryAdapter);
        mOrdinaryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(mContext, EnlargePhotoActivity.class);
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

    private void getData() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.PICTURE_LIST)
                .addParam("user_id", getArguments().getInt("userId"))
                .addParam("type", 2)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        List<PictureBean> pictureBeans = JSONUtils.jsonString2Beans(data, PictureBean.class);
                        // The state passed here is the constant 2, not a flag taken from a server
                        // response.
                        mOrdinaryAdapter.setState(2);
                        if (pictureBeans.size() > 0) {
                            rlvOrdinary.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mOrdinaryAdapter.setNewInstance(pictureBeans);
                        }else {
                            rlvOrdinary.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        }
                        // Only index 0 of each picture's images is read, so every picture must
                        // carry at least one image.
                        for (PictureBean pictureBean : pictureBeans) {
                            images.add(pictureBean.getImage()[0]);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    // A network failure shows no message and leaves the grid as it was.
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

}
