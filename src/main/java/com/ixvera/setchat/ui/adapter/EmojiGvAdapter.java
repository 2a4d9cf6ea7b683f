/*
 * Feeds a grid with emoji strings, one TextView cell per position, reusing cells through a
 * ViewHolder stored in each view's tag. The count and items come straight from the array, and a
 * null array gives an empty grid.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvera.setchat.R;

/**
 * 表情数据适配器
 *
 */

public class EmojiGvAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mEmojis;

    public EmojiGvAdapter(Context context, String[] emojis) {
        mContext = context;
        mEmojis = emojis;
    }

    @Override
    public int getCount() {
        // A null array counts as zero items, so the grid stays empty rather than failing.
        return mEmojis == null ? 0 : mEmojis.length;
    }

    @Override
    public String getItem(int position) {
        // Returns an empty string for a null array; otherwise the position must lie inside the
        // array.
        return mEmojis == null ? "" : mEmojis[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated only when there is no recycled view; its holder is kept in the
        // tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext,R.layout.item_emoji, null);
            holder.emojiTv = convertView.findViewById(R.id.tv_emoji);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Cell 27 is the delete key: an icon background and a 12dp bottom margin instead of emoji
        // text. Both branches set all three, as the cell may be a recycled one of the other kind.
        if (position == EmojiVpAdapter.PAGE_SIZE) {
            holder.emojiTv.setText("");
            holder.emojiTv.setBackgroundResource(R.mipmap.ic_emojis_delete);
      // The cast works because tv_emoji sits directly in a FrameLayout in item_emoji.
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.emojiTv.getLayoutParams();
      params.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.dp_12);
        } else {
            holder.emojiTv.setBackgroundResource(0);
            ((FrameLayout.LayoutParams) holder.emojiTv.getLayoutParams()).bottomMargin = 0;
            holder.emojiTv.setText(getItem(position));
        }

        return convertView;
    }

    private static class ViewHolder {
        private TextView emojiTv;
    }
}
