/*
 * Shows a grid of picture thumbnails from adapter_picture. A no-data view appears when the list is
 * empty, and taps on a delete icon reach the host through the base adapter's item-child click
 * listener. The state passed at construction stays fixed for the adapter's life, and state 2 shows
 * the iv_hua marker on every cell.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvera.commoncore.utils.DensityUtil;
import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.PictureBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class PictureAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {
    private Context mContext;
    private int state;

    public PictureAdapter(Context context,int  state) {
        super(R.layout.adapter_picture);
        this.mContext = context;
        this.state=state;
        // Inflated with the constructor's context and a null parent; BaseQuickAdapter displays it
        // only while the data list is empty.
        setEmptyView(View.inflate(mContext, R.layout.layout_view_no_data, null));
        addChildClickViewIds(R.id.iv_delete);

    }

    @Override
    protected void convert(BaseViewHolder holder, PictureBean pictureBean) {
        ImageView iv_picture = holder.getView(R.id.riv_picture);
        ImageView iv_hua = holder.getView(R.id.iv_hua);
        iv_hua.setVisibility(state==2? View.VISIBLE:View.GONE);
       GlideUtils.loadImage(getContext(),pictureBean.getImage()[0],iv_picture,R.mipmap.ic_default_shape);
        // Width subtracts 40dp and height 20dp before dividing by three, so each cell is slightly
        // taller than it is wide. With 40dp at 120px on a 1080px screen, the width comes to 320px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_picture.getLayoutParams();
        layoutParams.width = (ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 40)) / 3;
        layoutParams.height = (ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 20)) / 3;
        iv_picture.setLayoutParams(layoutParams);
    }
}
