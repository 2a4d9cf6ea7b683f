/*
 * Collects an agent application: the user types name, phone, ID number, source platform, fan count
 * and remark, and picks three ID photos. Each photo pick starts through PhotoSelectSingleUtile
 * with its own request code and comes back in onActivityResult. There the photo is shown in its
 * ImageView and sent by uploadFile, whose reply stores a server file id in cardZhengId, cardFanId
 * or cardPersonId. agentApplication checks the fields in order, stopping at the first gap, then
 * posts the texts with the three ids; success closes the screen. mSelectList is shared by picking
 * and uploading, so it must hold the fresh result before uploadFile reads it.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.InputCheckUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.UploadFilesBean;
import com.ixvera.setchat.utils.PhotoSelectSingleUtile;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class AgentApplicationActivity extends BaseActivity {

    @BindView(R.id.iv_card_fan)
    ImageView ivCardFan;
    @BindView(R.id.iv_card_zheng)
    ImageView ivCardZheng;
    @BindView(R.id.edt_platform)
    EditText edtPlatform;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_card_hao)
    EditText edtCardHao;
    @BindView(R.id.edt_card)
    EditText edtCard;
    @BindView(R.id.ll_card_zheng)
    LinearLayout llCardZheng;
    @BindView(R.id.ll_card_fan)
    LinearLayout llCardFan;
    @BindView(R.id.llyt_common_title)
    LinearLayout llytCommonTitle;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.iv_card_person)
    ImageView ivCardPerson;
    @BindView(R.id.ll_card_person)
    LinearLayout llCardPerson;
    @BindView(R.id.et_fans_count)
    EditText etFansCount;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    //限制姓名只能输入中文和英文。
    InputFilter typeFilter = (source, start, end, dest, dstart, dend) -> {
        // The whole inserted chunk must match, so a paste like "ab1" is dropped entirely while
        // "ab" passes. Returning null keeps the input and returning "" discards it. A deletion
        // passes an empty source, which fails the + and returns "", so the deletion still goes
        // through.
        Pattern pattern = Pattern.compile("[a-zA-Z|\u4E00-\u9FA5]+");
        Matcher matcher = pattern.matcher(source.toString());
        if (matcher.matches()) {
            return null;
        }
        return "";
    };
    /**
     * Reused for every pick: it is cleared before the selector opens, then replaced by the
     * selector's result so uploadFile can read its first entry.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();
    /**
     * Server file ids from the upload replies. They stay null until the matching upload succeeds,
     * and agentApplication will not submit while any of them is empty.
     */
    private String cardZhengId;
    private String cardFanId;
    private String cardPersonId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the inflated layout.
        ButterKnife.bind(this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_application;
    }

    @Override
    protected void initData() {

        initTitle("代理申请");

        viewLine.setVisibility(View.VISIBLE);

        // Only the name field gets the letter filter here; the other fields accept any input.
        edtName.setFilters(new InputFilter[]{typeFilter});
    }


    @OnClick({R.id.ll_card_zheng, R.id.ll_card_fan, R.id.ll_card_person,R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            // 身份证正面选择
            case R.id.ll_card_zheng:
                // Request codes 100, 200 and 300 tell onActivityResult which slot the picked photo
                // belongs to.
                mSelectList.clear();
                PhotoSelectSingleUtile.selectSinglePhoto(mContext, mSelectList, 100);
                break;
            // 身份证反面选择
            case R.id.ll_card_fan:
                mSelectList.clear();
                PhotoSelectSingleUtile.selectSinglePhoto(mContext, mSelectList, 200);

                break;
            // 手持身份证选择
            case R.id.ll_card_person:
                mSelectList.clear();

                PhotoSelectSingleUtile.selectSinglePhoto(mContext, mSelectList, 300);
                break;
            // 提交
            case R.id.btn_submit:
                agentApplication();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous preview and id untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 身份证正面
                case 100:
                    // The result replaces mSelectList before uploadFile runs, because uploadFile
                    // takes its file from index 0 of this list.
                    mSelectList = PictureSelector.obtainMultipleResult(data);

                    ImageUtils.getPic(MyApplication.selectPhotoShow(mSelectList.get(0)), ivCardZheng, mContext);

                    // Type 0 stores the reply id in cardZhengId; types 1 and 2 below map to
                    // cardFanId and cardPersonId.
                    uploadFile(0);
                    break;
                // 身份证反面
                case 200:
                    mSelectList = PictureSelector.obtainMultipleResult(data);

                    ImageUtils.getPic(MyApplication.selectPhotoShow(mSelectList.get(0)), ivCardFan, mContext);
                    uploadFile(1);


                    break;
                // 手持身份证
                case 300:
                    mSelectList = PictureSelector.obtainMultipleResult(data);

                    ImageUtils.getPic(MyApplication.selectPhotoShow(mSelectList.get(0)), ivCardPerson, mContext);
                    uploadFile(2);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Type 0, 1 and 2 are the front, back and hand-held photo, all sent to the images dir. The
     * type picks the id field the reply fills. The call is asynchronous, so the id is set only
     * once the response arrives.
     */
    private void uploadFile(int type) {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        // This class only passes 0 to 2, so the videos branch is not reached from here.
        if (type == 0 || type == 1 || type == 2) {
            builder.addParam("dir", "images");
        } else {
            builder.addParam("dir", "videos");
        }
        File file = new File(MyApplication.selectPhotoShow(mSelectList.get(0)));
        // Sent under the array-style name file[], and the reply is parsed as a list.
        builder.addFile("file[]", file.getName(), file);
        builder.url(NetUrlUtils.UPLOAD_FILE)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Only the first bean's id is kept. A null or empty list shows a failure
                        // toast and leaves the previous id in place.
                        List<UploadFilesBean> uploadFilesBeans = JSONUtils.jsonString2Beans(data, UploadFilesBean.class);
                        if (uploadFilesBeans != null && uploadFilesBeans.size() != 0) {
                            if (type == 0) {
                                cardZhengId = uploadFilesBeans.get(0).getId();
                            } else if (type == 1) {
                                cardFanId = uploadFilesBeans.get(0).getId();
                            } else if (type == 2) {
                                cardPersonId = uploadFilesBeans.get(0).getId();
                            }
                        } else toast("上传失败！");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // An error leaves the slot's id as it was, even though the preview already
                        // shows the new photo.
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Validates in a fixed order: name, phone, ID number, the three photo ids, platform, fans and
     * remark. Each failure shows one toast and returns, so only the first problem is reported.
     */
    private void agentApplication() {
        String name = edtName.getText().toString();
        if (TextUtils.isEmpty(name)){
            toast("请输入姓名");
            return;
        }
        // The phone number comes from edtCardHao; the ID number comes from edtCard below.
        String mobile = edtCardHao.getText().toString();
        if (TextUtils.isEmpty(mobile)){
            toast("请输入手机号");
            return;
        }
        if (!InputCheckUtil.checkPhoneNum(mobile)) {
            toast("请输入正确的手机号");
            return;
        }
        String cardNum = edtCard.getText().toString();
        if (TextUtils.isEmpty(cardNum)){
            toast("请输入身份证号");
            return;
        }
        // Both the length of 18 and InputCheckUtil.checkIdCard must pass. For example, a
        // 15-character number is rejected here whatever checkIdCard would return.
        if (cardNum.length()!=18||!InputCheckUtil.checkIdCard(cardNum)){
            toast("请输入正确的身份证号");
            return;
        }
        // Only finished uploads fill the photo ids. Submitting while an upload is still running
        // asks for that photo again, even though its preview is visible.
        String cardZheng = cardZhengId;
        if (TextUtils.isEmpty(cardZheng)){
            toast("请选择身份证正面");
            return;
        }
        String cardFan = cardFanId;
        if (TextUtils.isEmpty(cardFan)){
            toast("请选择身份证反面");
            return;
        }
        String cardPerson = cardPersonId;
        if (TextUtils.isEmpty(cardPerson)){
            toast("请选择手持身份证");
            return;
        }
        String platform = edtPlatform.getText().toString();
        if (TextUtils.isEmpty(platform)){
            toast("请输入来源平台");
            return;
        }
        String fansCount = etFansCount.getText().toString();
        if (TextUtils.isEmpty(fansCount)){
            toast("请输入粉丝数量");
            return;
        }
        String remark = etRemark.getText().toString();
        if (TextUtils.isEmpty(remark)){
            toast("请输入备注");
            return;
        }

        // The three ids refer to files uploaded earlier through uploadFile; the other params are
        // the trimmed-free raw texts of the fields.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.AGENT_APPLICATION)
                .addParam("name",name)
                .addParam("mobile",mobile)
                .addParam("idcard_front",cardZheng)
                .addParam("idcard_reverse",cardFan)
                .addParam("idcard_hand",cardPerson)
                .addParam("from",platform)
                .addParam("idcard_no",cardNum)
                .addParam("fans",fansCount)
                .addParam("content",remark)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        // Success closes the screen. Errors keep it open with the entries intact.
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(e.getMessage());
                    }
                });
    }
}
