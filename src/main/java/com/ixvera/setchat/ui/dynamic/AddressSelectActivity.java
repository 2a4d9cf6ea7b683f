/*
 * Shows address choices in a vertical list and returns the one the user taps to the screen that
 * opened it. initData sets the title, attaches an AddressSelectAdapter and registers the item
 * click listener. A tap puts the tapped AddressSelectBean into the result intent under
 * "addressName", sets RESULT_OK and finishes. setStatusBar keeps the base setup, then switches the
 * status bar to white with dark icons.
 */
package com.ixvera.setchat.ui.dynamic;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.ui.adapter.AddressSelectAdapter;
import com.ixvera.setchat.ui.bean.AddressSelectBean;

public class AddressSelectActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.rlv_address)
    RecyclerView rlvAddress;
    private String mCity = "";
    private String mSearch = "";
    private AddressSelectAdapter mSelectAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_select;
    }

    @Override
    protected void initData() {
        initTitle("选择地址");
        //地址列表
        rlvAddress.setLayoutManager(new LinearLayoutManager(mContext));
        mSelectAdapter = new AddressSelectAdapter(mContext);
        rlvAddress.setAdapter(mSelectAdapter);
        // Only single taps return a result; long presses are handled but do nothing.
        mSelectAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<AddressSelectBean>() {
            @Override
            public void onItemClick(View view, int position, AddressSelectBean data) {
                Intent intent = new Intent();
                // The bean itself is the extra, so AddressSelectBean must be one of the types
                // putExtra accepts, such as Parcelable or Serializable, and the caller reads it
                // back under the same "addressName" key.
                intent.putExtra("addressName", data);
                // The result must be set before finish so that it is what the caller receives when
                // this screen closes.
                setResult(RESULT_OK, intent);
                finish();

            }

            @Override
            public void onItemLongClick(View view, int position, AddressSelectBean data) {

            }
        });
    }


    @Override
    protected void setStatusBar() {
        // The base status bar setup runs first, so the white colour and the light-status-bar flag
        // (dark icons) set after it are what stay in effect.
        super.setStatusBar();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this,true);
    }
}
