/*
 * Supplies MatchNanBean avatars to the tagcloudlib cloud view: count and items come straight from
 * the list given to the constructor, and each tag is a freshly inflated adapter_match_nan view
 * whose rounded image is loaded from head_img. Every tag gets the same popularity.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.MatchNanBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.moxun.tagcloudlib.view.TagsAdapter;

import java.util.List;

public class TagCloudViewAdapter extends TagsAdapter {

    /**
     * Held by reference as passed in; getCount and getItem read it directly.
     */
    private List<MatchNanBean> list;
    private Context mContext;
    public TagCloudViewAdapter(Context context , List<MatchNanBean> list) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(Context context, int position, ViewGroup parent) {
        // Inflates with the constructor's context rather than the context argument, with no
        // parent, so a new view is built on each call.
        View view = View.inflate(mContext , R.layout.adapter_match_nan , null);
        RoundedImageView iv_tag_head = view.findViewById(R.id.iv_tag_head);
        ImageUtils.getPic(getItem(position).getHead_img() , iv_tag_head , mContext);
        return view;
    }

    @Override
    public MatchNanBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getPopularity(int position) {
        // Every tag returns popularity 1, giving all avatars equal weight in the cloud.
        return 1;
    }

    @Override
    public void onThemeColorChanged(View view, int themeColor) {

    }
}
