/*
 * Binds each ContractBean to an item_my_contract row showing the poster's avatar, name, age badge,
 * level and online status, then the posting's address, time, title, price and text, a status
 * button and a nine-grid of images. convert runs on every bind, and because rows are recycled it
 * sets text, colors and visibility in each branch it handles. Tapping a grid image starts
 * EnlargePhotoActivity with the tapped index and the row's full image list. Taps on the sign-up
 * button and the avatar reach the host through the base adapter's item-child click listener.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.config.Constants;
import com.ixvera.setchat.ui.bean.ContractBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.ixvera.setchat.widget.enlarphoto.EnlargePhotoActivity;
import com.ixvera.setchat.widget.ninegrid.NineGridTestLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

// 提交
public class MySubmitContractAdapter extends BaseQuickAdapter<ContractBean, BaseViewHolder> {
    /**
     * Host callback kept by the adapter; the host installs it through setOnChildViewClickListener.
     */
    OnChildViewClickListener onChildViewClickListener;

    public MySubmitContractAdapter() {
        super(R.layout.item_my_contract);
        // Registers these two views so BaseQuickAdapter routes their taps to its item-child click
        // listener rather than to the row click.
        addChildClickViewIds(R.id.tv_signUp, R.id.iv_avatar);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractBean item) {
        GlideUtils.loadCircleImage(getContext(), item.getHead_img(),
                helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getUser_nickname());

        TextView tvSex = helper.getView(R.id.tv_sex);
        // The int age is appended to an empty string because TextView.setText(int) would treat the
        // number as a string resource id.
        tvSex.setText(item.getAge()+ "");
        // Sex 0 gets the woman badge style; every other value, unknown ones included, gets the man
        // style.
        if (item.getSex() == 0) {
            tvSex.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            tvSex.setTextColor(getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            tvSex.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            tvSex.setTextColor(getContext().getResources().getColor(R.color.color_d8f1ff));
        }

        helper.setText(R.id.tv_tycoon, item.getUser_level() + "");

        // Defaults to online; codes 2, 3 and 4 map to offline, busy and idle, so 1 or any other
        // code reads as online. For example, is_online 3 yields the busy label.
        String onlineStatus = "在线";
        if (item.getIs_online() == 2) {
            onlineStatus = "离线";
        } else if (item.getIs_online() == 3) {
            onlineStatus = "忙碌";
        }  else if (item.getIs_online() == 4) {
            onlineStatus = "空闲";
        }
        helper.setText(R.id.tv_online_status, onlineStatus);

        helper.setText(R.id.tv_address, item.getAddress());
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_type, item.getTitle());
        helper.setText(R.id.tv_gold, item.getPrice() + "");
        TextView tvSignUp = helper.getView(R.id.tv_signUp);
        TextView tvFollow = helper.getView(R.id.tv_follow);
        // With states 0 the button depends on umstatus: 0 hides both buttons, 1 shows the sign-up
        // count (number 5 gives "5人报名"), and 3 shows the success label. Any nonzero states shows
        // the completed label whatever umstatus is.
        if (item.getStates() == 0) {
            if(item.getUmstatus() == 0){
                tvSignUp.setVisibility(View.GONE);
                tvFollow.setVisibility(View.GONE);
            }else if(item.getUmstatus() == 1){
                tvSignUp.setText(item.getNumber() + "人报名");
                tvSignUp.setBackgroundResource(R.drawable.shape_square_submit_bg);
                tvSignUp.setTextColor(getContext().getResources().getColor(R.color.white));
                tvFollow.setVisibility(View.GONE);
                tvSignUp.setVisibility(View.VISIBLE);
            }else if(item.getUmstatus() == 3){
                tvSignUp.setText("约会成功");
                tvSignUp.setBackgroundResource(R.drawable.shape_square_submit_bg);
                tvSignUp.setTextColor(getContext().getResources().getColor(R.color.white));
                tvFollow.setVisibility(View.GONE);
                tvSignUp.setVisibility(View.VISIBLE);
            }

        } else {
            tvSignUp.setText("约会完成");
            tvSignUp.setBackgroundResource(R.drawable.shape_square_submit_bg);
            tvSignUp.setTextColor(getContext().getResources().getColor(R.color.white));
            tvFollow.setVisibility(View.GONE);
            tvSignUp.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_content, item.getContent());
        NineGridTestLayout rlvImage = helper.getView(R.id.rlv_image);
        // The grid is shown only when the image array exists; an empty but non-null array still
        // leaves it visible.
        if (item.getImage() != null) {
            rlvImage.setVisibility(View.VISIBLE);
        } else
            rlvImage.setVisibility(View.GONE);
        String[] image = item.getImage();
        // Copies the array into an ArrayList because putStringArrayListExtra needs an
        // ArrayList<String>. A null array yields an empty list, so setUrlList still receives a
        // list.
        final ArrayList<String> images = new ArrayList<>(image != null ? image.length : 0);
        if (image != null) {
            for (String s : image) {
                images.add(s);
            }
        }
        rlvImage.setOnImageLoaderListener(new NineGridTestLayout.ImageLoaderListener() {
            @Override
            public void onLoadImgList(int index, List<String> urls) {
                Intent intent = new Intent(getContext(), EnlargePhotoActivity.class);
                intent.putExtra(Constants.EXTRA_ENLARGE_INDEX, index);
                intent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, images);
                // NEW_TASK lets startActivity work when the adapter's context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        //  解决item有子view点击无效的问题
        rlvImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Passes the event to the layout's own touch handling and reports it as consumed
                // only if that handling consumes it.
                return v.onTouchEvent(event);
            }
        });
        rlvImage.setUrlList(images);
    }

    /**
     * Callback the host supplies for a follow action on a posting.
     */
    public interface OnChildViewClickListener {
        void onFollowClick(ContractBean homeContractInfoBean);
    }

    public void setOnChildViewClickListener(OnChildViewClickListener onChildViewClickListener) {
        this.onChildViewClickListener = onChildViewClickListener;
    }
}
