/*
 * Runs the greeting-voice settings screen: recording, uploading, listing, playing, deleting,
 * marking a voice default and toggling the default-voice switch. A finished recording is uploaded,
 * its returned path is posted as a new voice, and every successful add, delete or set-default call
 * refetches the list through getListVoice. getListVoice splits the server list into default voices
 * for the top panel and the others for the RecyclerView, and sets the switch icon from is_video.
 * curVoiceState holds the value to send on the next switch tap. It is set once from the first list
 * load and flipped after each successful toggle.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.ExampleAdapter;
import com.ixvera.setchat.ui.bean.RecordVoiceBean;
import com.ixvera.setchat.ui.bean.UploadFilesBean;
import com.ixvera.setchat.utils.AudioRecordButton;
import com.ixvera.setchat.widget.MediaManager;
import com.kongzue.dialog.v3.MessageDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SaySettingActivity extends BaseActivity {

    /**
     * Every animation that has ever been played, kept so that starting one can rewind and stop all
     * the others first.
     */
    List<AnimationDrawable> mAnimationDrawables = new ArrayList<>();
    private RecordVoiceBean recordVoiceBean;

    /**
     * Voices with is_default 0, shown in the adapter; refilled on every list load.
     */
    private List<RecordVoiceBean.videoBean> videoBeanList = new ArrayList<>();
    /**
     * Voices flagged as default; only the first one is shown, played or deleted from the top
     * panel.
     */
    private List<RecordVoiceBean.videoBean> defaultVideoBeanList = new ArrayList<>();
    ExampleAdapter mExampleAdapter;

    @BindView(R.id.iea_tv_voicetime1)
    TextView ieaTvVoicetime1;

    @BindView(R.id.em_tv_btn)
    AudioRecordButton mEmTvBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_say_setting;
    }

    @BindView(R.id.iv_voice_view)
    ImageView ivVoiceView;
    @BindView(R.id.view_line)
    View viewLine;

    @BindView(R.id.rcv_view)
    RecyclerView rcvView;
    @BindView(R.id.iea_ll_singer)
    LinearLayout ieaLlSinger;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rl_item)
    RelativeLayout rlItem;
    @BindView(R.id.ll_voice_top)
    LinearLayout ll_voice_top;
    @BindView(R.id.iv_switch)
    ImageView iv_switch;
    @Override
    protected void initData() {
        initTitle("打招呼语音设置");
        viewLine.setVisibility(View.VISIBLE);
        // The adapter must exist before getListVoice runs, because its success callback calls
        // setList on it.
        initAdapter();
        getListVoice();
        initClick();
    }

    private void initClick() {
        mEmTvBtn.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                uploadFile(filePath,seconds);
                mEmTvBtn.setBackgroundResource(R.color.transparent);
            }
        });
    }

    private void uploadFile(String filePath, float seconds) {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        builder.addParam("dir", "videos");
        File file = new File(filePath);
        builder.addFile("file[]", file.getName(), file);
        // Sends a multipart upload with dir "videos" under the field name "file[]"; on success
        // only the first returned path is used.
        builder.url(NetUrlUtils.UPLOAD_FILE).post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                List<UploadFilesBean> beans = JSONUtils.jsonString2Beans(data, UploadFilesBean.class);
                // A null or empty parse result counts as a failed upload and shows a toast instead
                // of adding a voice.
                if (beans != null && beans.size() != 0) {
                    String path = beans.get(0).getPath();
                    // Math.round on a float gives an int, so a 2.4 s recording is sent as "2" and
                    // a 2.5 s recording as "3".
                    addVoice(path, String.valueOf(Math.round(seconds)));
                } else {
                    toast("上传失败！");
                }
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

    private void initAdapter() {
        mExampleAdapter = new ExampleAdapter();
        rcvView.setLayoutManager(new LinearLayoutManager(mContext));
        rcvView.setAdapter(mExampleAdapter);
        // Row children are told apart by view id, and position indexes the adapter's current data.
        mExampleAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_delete: //删除语音
                    MessageDialog.show(SaySettingActivity.this, "友情提示", "确认删除打招呼语音吗？", "确定", "取消").setOnOkButtonClickListener((baseDialog, v) -> {
                        // The id is read when OK is pressed, from the adapter data as it is at
                        // that moment.
                        deleteVoice(mExampleAdapter.getData().get(position).getId());
                        return false;
                    }).show();

                    break;
                case R.id.tv_default: //设为默认
                    defaultVoice(mExampleAdapter.getData().get(position).getId());
                    break;
            }
        });
    }

    /**
     * Adds the given animation to the registry if it is new, then rewinds every registered
     * animation to frame 0 and stops it, so only the one started next runs.
     */
    private void resetAnim(AnimationDrawable mAnimationDrawable) {
        if (!mAnimationDrawables.contains(mAnimationDrawable)) {
            mAnimationDrawables.add(mAnimationDrawable);
        }
        for (AnimationDrawable animationDrawable : mAnimationDrawables) {
            animationDrawable.selectDrawable(0);
            animationDrawable.stop();
        }
    }

    /**
     * The type to send on the next switch tap: 1 when the server reported is_video 0, and 0
     * otherwise.
     */
    private int curVoiceState;

    @OnClick({R.id.rl_voice, R.id.iv_delete,R.id.iv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_voice://播放语音
                // Playback needs a default voice; with none, the tap does nothing.
                if (defaultVideoBeanList.size() > 0) {
                    RecordVoiceBean.videoBean videoBean = defaultVideoBeanList.get(0);
                    // The background of the singer layout must be an AnimationDrawable, or this
                    // cast throws.
                    AnimationDrawable animationDrawable = (AnimationDrawable) ieaLlSinger.getBackground();
                    resetAnim(animationDrawable);
                    animationDrawable.start();
                    // Releases any earlier player before a new sound starts, so two voices never
                    // overlap.
                    MediaManager.release();
                    // Backslashes are removed from the stored content before it is played, so a
                    // value like a\/b becomes a/b.
                    boolean flag = videoBean.getContent().contains("\\");
                    String url = videoBean.getContent();
                    // On completion the animation is rewound to its first frame and the player is
                    // released.
                    MediaManager.playSound(flag ? url.replace("\\", "") : url, mediaPlayer -> {
                        animationDrawable.selectDrawable(0);
                        animationDrawable.stop();
                        MediaManager.release();
                    });
                }
                break;
            case R.id.iv_delete: //删除语音
                if (defaultVideoBeanList.size() > 0) {
                    MessageDialog.show(SaySettingActivity.this, "友情提示", "确认删除打招呼语音吗？", "确定", "取消").setOnOkButtonClickListener((baseDialog, v) -> {
                        deleteVoice(defaultVideoBeanList.get(0).getId());
                        return false;
                    }).show();
                }
                break;
            case R.id.iv_switch: //默认语言开启关闭
                // Sends the stored state; the icon and curVoiceState change only after the server
                // reports success.
                defaultVoiceOpen(curVoiceState);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing here stops any playback still running when the screen closes.
        MediaManager.release();
    }

    /**
     * 音频列表
     */
    private void getListVoice() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.LIST_VOICE).post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                recordVoiceBean = JSONUtils.jsonString2Bean(data, RecordVoiceBean.class);
                // Both lists are cleared first, so the reloads after add, delete or set-default do
                // not duplicate entries.
                videoBeanList.clear();
                defaultVideoBeanList.clear();
                for (int i = 0; i < recordVoiceBean.getVideo().size(); i++) {
                    // is_default 0 goes to the adapter list, and any other value counts as
                    // default.
                    if (recordVoiceBean.getVideo().get(i).getIs_default() == 0) {
                        videoBeanList.add(recordVoiceBean.getVideo().get(i));
                    } else {
                        defaultVideoBeanList.add(recordVoiceBean.getVideo().get(i));
                    }
                }
                // The top panel is hidden when there is no default voice.
                ll_voice_top.setVisibility(defaultVideoBeanList.size() > 0 ? View.VISIBLE : View.GONE);
                setShowContent(defaultVideoBeanList);
                iv_switch.setBackgroundResource(recordVoiceBean.getIs_video() == 0 ? R.mipmap.yuanicon_click_pre : R.mipmap.yuanicon_click_ok);
                // curVoiceState is initialised only on the first load; later refreshes leave it to
                // defaultVoiceOpen.
                if (isFirst) {
                    isFirst = false;
                    curVoiceState = recordVoiceBean.getIs_video() == 0 ? 1 : 0;
                }
                // The same list instance, refilled above, is handed to the adapter each time.
                mExampleAdapter.setList(videoBeanList);
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    private boolean isFirst = true;

    private void setShowContent(List<RecordVoiceBean.videoBean> voice) {
        if (voice.size() > 0) {
            // The second count is shown with two apostrophes appended, so 5 displays as 5''.
            ieaTvVoicetime1.setText(voice.get(0).getSecond() + "''");
        }
    }


    /**
     * 添加音频
     */
    private void addVoice(String path, String second) {
        // Posts the uploaded path and the rounded seconds; on success the list is refetched, so
        // the new voice appears without a manual refresh.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.ADD_VOICE)
                .addParam("content", path)
                .addParam("second", second)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                toast(message);
                getListVoice();
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * 删除音频
     */
    private void deleteVoice(int videoId) {
        // Deletes by server id and then refetches, which also updates the top panel if the default
        // voice was removed.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DELETE_VOICE)
                .addParam("video_id", videoId)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                toast(message);
                getListVoice();
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * 设置默认音频
     */
    private void defaultVoice(int videoId) {
        // After the server marks the voice as default, the refetch moves it from the adapter list
        // into the top panel.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.default_voice)
                .addParam("video_id", videoId)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                toast(message);
                getListVoice();
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }


    /**
     * 默认语音开关设置
     */
    private void defaultVoiceOpen(int type) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.default_voice_open)
                .addParam("type", type)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                // The next state is the opposite of the one sent: type 0 sets curVoiceState to 1
                // and shows yuanicon_click_pre, the same pairing getListVoice uses for is_video 0.
                curVoiceState = (type == 0 ? 1 : 0);
                iv_switch.setBackgroundResource(type == 0 ? R.mipmap.yuanicon_click_pre : R.mipmap.yuanicon_click_ok);
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }
}
