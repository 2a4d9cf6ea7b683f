/*
 * Uploads a local video as a multipart form to NetUrlUtils.UPLOAD_FILE with OkHttp, adding the
 * token from MyApplication.mPreferenceProvider as a header when there is one. publishVideo checks
 * the parameters, builds the request and enqueues it; OkHttp's callback parses the reply and
 * passes it to complete, which posts the result to the main thread. ProgressBody wraps the file
 * part and posts byte counts to the same listener whenever the whole percentage changes. The
 * listener is read when each posted task runs, so it can be replaced while an upload is in flight.
 */
package com.ixvera.setchat.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.api.NetUrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 视频发布：把视频以 multipart（dir=videos, file[]）上传到应用自己的 UPLOAD_FILE 接口，
 * 进度和结果在主线程回调，结果里带服务器返回的文件 id 和地址。
 */
public class TXUGCPublish {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    public TXUGCPublish(Context context, String customKey) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /**
     * @return 0 表示已开始上传，其它值表示参数有误、不会有回调
     */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        // The signature is only checked for being non-empty; the path must name an existing
        // regular file, not a directory.
        if (param == null || TextUtils.isEmpty(param.signature) || TextUtils.isEmpty(param.videoPath)
                || !new File(param.videoPath).isFile()) {
            return TXUGCPublishTypeDef.PUBLISH_RESULT_INVALID_PARAM;
        }
        File file = new File(param.videoPath);
        // fileName is optional; the multipart file name falls back to the file's own name, and its
        // extension drives the content type guess.
        String name = TextUtils.isEmpty(param.fileName) ? file.getName() : param.fileName;
        // An unknown extension gives null, which becomes application/octet-stream below.
        String type = URLConnection.guessContentTypeFromName(name);
        // Only the file part is wrapped in ProgressBody, so progress totals are the file's length,
        // not the size of the whole multipart body.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("dir", "videos")
                .addFormDataPart("file[]", name, new ProgressBody(RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file)))
                .build();
        Request.Builder request = new Request.Builder().url(NetUrlUtils.UPLOAD_FILE).post(body);
        String token = MyApplication.mPreferenceProvider.getToken();
        if (!TextUtils.isEmpty(token)) {
            request.header("token", token);
        }
        // Runs on an OkHttp worker thread; both outcomes end in complete, which moves the result
        // to the main thread.
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED, e.getMessage(), null, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                try {
                    JSONObject json = new JSONObject(text);
                    // The server signals success with code 1; any other code is a failure carrying
                    // the server's msg.
                    if (json.optInt("code") != 1) {
                        complete(TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED, json.optString("msg"), null, null);
                        return;
                    }
                    // Only the first entry of data is used: its id becomes videoId, and its path
                    // goes through createPhotoUrl to make videoURL.
                    JSONObject file = json.getJSONArray("data").getJSONObject(0);
                    complete(TXUGCPublishTypeDef.PUBLISH_RESULT_OK, json.optString("msg"),
                            file.optString("id"), NetUrlUtils.createPhotoUrl(file.optString("path")));
                } catch (JSONException e) {
                    // Non-JSON bodies and a missing data array land here and are reported with the
                    // HTTP status, for example "HTTP 502".
                    complete(TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED, "HTTP " + response.code(), null, null);
                }
            }
        });
        // Means the request was queued, not that the upload succeeded; the outcome arrives only
        // through onPublishComplete.
        return TXUGCPublishTypeDef.PUBLISH_RESULT_OK;
    }

    private void complete(int retCode, String descMsg, String videoId, String videoURL) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = retCode;
        result.descMsg = descMsg;
        result.videoId = videoId;
        result.videoURL = videoURL;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onPublishComplete(result);
            }
        });
    }

    /** 写出请求体时统计已发送字节数，百分比变化时回调进度 */
    private class ProgressBody extends RequestBody {
        private final RequestBody delegate;

        ProgressBody(RequestBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                long lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Example: with a total of 2,000,000 bytes, 30,000 written gives
                    // 30000*100/2000000 = 1, so progress is posted at most about 101 times.
                    long percent = written * 100 / total;
                    if (percent == lastPercent) {
                        return;
                    }
                    lastPercent = percent;
                    long uploaded = written;
                    mainHandler.post(() -> {
                        if (listener != null) {
                            listener.onPublishProgress(uploaded, total);
                        }
                    });
                }
            });
            delegate.writeTo(counting);
            // The Okio buffer may still hold the tail of the file; flushing pushes it through the
            // counting sink so it is both sent and counted.
            counting.flush();
        }
    }
}
