/*
 * Binds each date listing to a card showing the poster's avatar, name, age and sex badge, level,
 * online status, follow and sign-up state, details and an image grid. Clicks on follow, avatar and
 * sign-up are passed to the OnChildViewClickListener set through setOnChildViewClickListener.
 * Tapping a grid image opens EnlargePhotoActivity at that image. convert runs again for each
 * recycled row, so every view it touches is set on both sides of each branch.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.config.Constants;
import com.ixvera.setchat.ui.bean.ContractBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.ixvera.setchat.widget.enlarphoto.EnlargePhotoActivity;
import com.ixvera.setchat.widget.ninegrid.NineGridTestLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 约会
 */
public class ContractAdapter extends BaseQuickAdapter<ContractBean, BaseViewHolder> {


    /**
     * Kept from the constructor but not read here; convert uses getContext() instead.
     */
    private Context mContext;

    public ContractAdapter(Context mContext) {
        super(R.layout.item_contract);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, ContractBean contractBean) {
        RoundedImageView userHeadIv = holder.getView(R.id.iv_avatar);
        GlideUtils.loadCircleImage(getContext(), contractBean.getHead_img(), userHeadIv);
        holder.setText(R.id.tv_name, contractBean.getUser_nickname());

        TextView tvAge = holder.getView(R.id.tv_sex);
        // The empty-string prefix makes the age text, so a number such as 23 shows as "23" instead
        // of being taken as a string resource id.
        tvAge.setText("" + contractBean.getAge());
        // A sex value of 0 gets the woman style; any other value, not only 1, gets the man style.
        if (contractBean.getSex() == 0) {
            //女
            tvAge.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            tvAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            tvAge.setTextColor(getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            //男
            tvAge.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            tvAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            tvAge.setTextColor(getContext().getResources().getColor(R.color.color_d8f1ff));
        }

        holder.setText(R.id.tv_tycoon,contractBean.getUser_level()+"");
//        is_online 1=在线 2=离线 3=忙碌 4=空闲
        String status = "在线";
        if (contractBean.getIs_online() == 1) {
            status = "在线";
        } else if (contractBean.getIs_online() == 2) {
            status = "离线";
        } else if (contractBean.getIs_online() ==3) {
            status = "忙碌";
        } else if (contractBean.getIs_online() ==4) {
            status = "空闲";
        }

        holder.setText(R.id.tv_online_status, status);
        TextView tvContractFollow = holder.getView(R.id.tv_follow);
        tvContractFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follow state is not changed here; the listener decides what to do and the list
                // must be rebound to show a new label.
                onChildViewClickListener.onFollowClick(contractBean);
            }
        });
        userHeadIv.setOnClickListener( view -> {
            // The avatar click is dropped when no listener has been set.
            if(onChildViewClickListener != null){
                onChildViewClickListener.onHeadClick(contractBean);
            }
        });
        if (contractBean.getIs_follow() == 1) {
            //已关注
            holder.setText(R.id.tv_follow,"已关注");
        } else {
            holder.setText(R.id.tv_follow,"+关注");
        }

        holder.setText(R.id.tv_address, contractBean.getAddress());
        holder.setText(R.id.tv_time, contractBean.getTime());
        holder.setText(R.id.tv_type, contractBean.getTitle());
        TextView tvSignUp = holder.getView(R.id.tv_signUp);
        // The count is joined to the suffix, so 5 shows as "5人已报名".
        holder.setText(R.id.tv_sign_number,contractBean.getNumber()+"人已报名");
        // is_sign 1=已报名
        if (contractBean.getIs_sign()==1){
            tvSignUp.setText("已报名");
        } else {
            tvSignUp.setText("报名");
        }
        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Already-signed rows ignore the tap, so onSignUpClick only fires for rows whose
                // is_sign is not 1.
                if (contractBean.getIs_sign()==1){
                    return;
                }
                onChildViewClickListener.onSignUpClick(contractBean);
            }
        });

        holder.setText(R.id.tv_content, contractBean.getContent());
        NineGridTestLayout imageGrid = holder.getView(R.id.rlv_image);
        // The grid is hidden only when the image array is null; an empty array still leaves it
        // visible with no images.
        if (contractBean.getImage() != null) {
            imageGrid.setVisibility(View.VISIBLE);
        } else {
            imageGrid.setVisibility(View.GONE);
        }

        String[] imageArray=contractBean.getImage();
        // Copies the array into an ArrayList because the photo viewer intent needs an ArrayList
        // extra; a null array gives an empty list.
        ArrayList<String> images=new ArrayList<>(imageArray == null ? 0 : imageArray.length);
        if (imageArray != null) {
            for (String s: imageArray){
                images.add(s);
            }
        }
        imageGrid.setOnImageLoaderListener(new NineGridTestLayout.ImageLoaderListener() {
            @Override
            public void onLoadImgList(int position, List<String> datas) {
                //到指定位置 查看
                Intent intent = new Intent(getContext(), EnlargePhotoActivity.class);
                // The tapped position selects the starting page, and the whole list of this row is
                // sent so the viewer can page through all of it.
                intent.putExtra(Constants.EXTRA_ENLARGE_INDEX, position);
                intent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, images);
                // Needed because getContext() may not be an Activity, and starting an activity
                // from a non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        imageGrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hands each touch to the grid's own touch handling, and returns whether it
                // consumed the event.
                return v.onTouchEvent(event);
            }
        });
        imageGrid.setUrlList(images);

    }


    /**
     * Implemented by the screen that owns the list, which carries out the sign-up, follow and
     * profile actions for the tapped item.
     */
    public interface OnChildViewClickListener {
        //报名
        void onSignUpClick(ContractBean contractBean);
        //关注
        void onFollowClick(ContractBean contractBean);

        void onHeadClick(ContractBean contractBean);

    }

    OnChildViewClickListener onChildViewClickListener;

    public void setOnChildViewClickListener(OnChildViewClickListener onChildViewClickListener) {
        this.onChildViewClickListener = onChildViewClickListener;
    }

}
