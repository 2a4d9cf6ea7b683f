/*
 * Binds ContractBean sign-ups to item_my_contract rows. Each row shows the poster's avatar and
 * profile badges, an online label, the listing details, a status chip with an action button, and
 * an optional image grid. Taps on tv_follow and the avatar are forwarded through the base
 * adapter's child-click mechanism. A tap on an image opens EnlargePhotoActivity with the row's
 * full URL list and the tapped index.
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

public class MyContractAdapter extends BaseQuickAdapter<ContractBean, BaseViewHolder> {
    OnChildViewClickListener onChildViewClickListener;

    public MyContractAdapter() {
        super(R.layout.item_my_contract);
        // These ids become child-click events, so the screen tells follow-button taps from avatar
        // taps by view id in its child-click listener.
        addChildClickViewIds(R.id.tv_follow, R.id.iv_avatar);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContractBean item) {
        ImageView imageView = holder.getView(R.id.iv_avatar);
        GlideUtils.loadCircleImage(getContext(), item.getHead_img(), imageView);
        holder.setText(R.id.tv_name, item.getUser_nickname());
        TextView sexView = holder.getView(R.id.tv_sex);
        // Appending "" turns the numeric age into a String; an int passed straight to setText
        // would be read as a string resource id. The same applies to the level below.
        sexView.setText(item.getAge() + "");
        // Unlike the recommendation card, sex is numeric here: 0 gives the woman style, and any
        // other value gives the man style.
        if (item.getSex() == 0) {
            sexView.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            sexView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            sexView.setTextColor(getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            sexView.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            sexView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            sexView.setTextColor(getContext().getResources().getColor(R.color.color_d8f1ff));
        }
        holder.setText(R.id.tv_tycoon, item.getUser_level() + "");
        // The label starts as "在线" (online), which covers code 1 and any code outside 1–4. Codes
        // 2, 3 and 4 give offline, busy and idle.
        String onlineStatus = "在线";
        if (item.getIs_online() == 1) {
            onlineStatus = "在线";
        } else if (item.getIs_online() == 2) {
            onlineStatus = "离线";
        } else if (item.getIs_online() == 3) {
            onlineStatus = "忙碌";
        } else if (item.getIs_online() == 4) {
            onlineStatus = "空闲";
        }
        holder.setText(R.id.tv_online_status, onlineStatus);
        holder.setText(R.id.tv_address, item.getAddress());
        holder.setText(R.id.tv_time, item.getTime());
        holder.setText(R.id.tv_type, item.getTitle());
        // Price text is parsed as a double and truncated, so "99.5" shows 99; non-numeric text
        // throws NumberFormatException.
        holder.setText(R.id.tv_gold, (int) Double.parseDouble(item.getPrice()) + "");
        TextView statusView = holder.getView(R.id.tv_signUp);
        TextView followView = holder.getView(R.id.tv_follow);
        // Status 1 (signed up) offers cancelling, and 2 (cancelled) offers signing up again.
        // Statuses 3 and 4 (date succeeded, date completed) hide the action button. Any other
        // value sets neither view, so both keep a recycled row's text, colors and visibility.
        if (item.getUmstatus() == 1) {
            statusView.setText("报名成功");
            statusView.setBackgroundResource(R.drawable.shape_square_submit_bg);
            statusView.setTextColor(getContext().getResources().getColor(R.color.white));
            statusView.setVisibility(View.VISIBLE);
            followView.setText("取消报名");
            followView.setBackgroundResource(R.drawable.shape_item_cancel_ming);
            followView.setTextColor(getContext().getResources().getColor(R.color.color_FAA401));
            followView.setVisibility(View.VISIBLE);
        } else if (item.getUmstatus() == 2) {
            statusView.setText("已取消");
            statusView.setBackgroundResource(R.drawable.shape_f6f7f9_radius14);
            statusView.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            statusView.setVisibility(View.VISIBLE);
            followView.setText("重新报名");
            followView.setBackgroundResource(R.drawable.shape_item_ming);
            followView.setTextColor(getContext().getResources().getColor(R.color.color_FFFFFF));
            followView.setVisibility(View.VISIBLE);
        } else if (item.getUmstatus() == 3) {
            statusView.setText("约会成功");
            statusView.setBackgroundResource(R.drawable.shape_square_submit_bg);
            statusView.setTextColor(getContext().getResources().getColor(R.color.white));
            statusView.setVisibility(View.VISIBLE);
            followView.setVisibility(View.GONE);
        } else if (item.getUmstatus() == 4) {
            statusView.setText("约会完成");
            statusView.setBackgroundResource(R.drawable.shape_square_submit_bg);
            statusView.setTextColor(getContext().getResources().getColor(R.color.white));
            statusView.setVisibility(View.VISIBLE);
            followView.setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_content, item.getContent());
        NineGridTestLayout layout = holder.getView(R.id.rlv_image);
        // A null array hides the grid. An empty, non-null array still shows the grid, but with no
        // images.
        if (item.getImage() != null) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
        // Null is replaced by an empty array so the copy loop below needs no null case.
        String[] imageArray = item.getImage() != null ? item.getImage() : new String[0];
        // This list is captured by the listener set just below, which is replaced on each bind, so
        // the photo viewer always receives the URLs of the item currently bound to the row.
        final ArrayList<String> images = new ArrayList(imageArray.length);
        for (String image : imageArray) {
            images.add(image);
        }
        layout.setOnImageLoaderListener(new NineGridTestLayout.ImageLoaderListener() {
            @Override
            public void onLoadImgList(int currentIndex, List<String> imgList) {
                Intent mIntent = new Intent(getContext(), EnlargePhotoActivity.class);
                mIntent.putExtra(Constants.EXTRA_ENLARGE_INDEX, currentIndex);
                mIntent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, images);
                // getContext() is not guaranteed to be an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity context.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(mIntent);
            }
        });
        // Passes each touch straight to the grid view's own onTouchEvent and returns its result as
        // the consumed flag.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return v.onTouchEvent(event);
            }
        });
        layout.setUrlList(images);
    }

    public void setOnChildViewClickListener(OnChildViewClickListener onChildViewClickListener) {
        this.onChildViewClickListener = onChildViewClickListener;
    }

    public interface OnChildViewClickListener {
        void onFollowClick(ContractBean bean);
    }
}
