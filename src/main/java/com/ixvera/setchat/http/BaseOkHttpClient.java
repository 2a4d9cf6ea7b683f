/*
 * Wraps OkHttp for the app's requests: Builder gathers URL, method, parameters and files into one
 * Request with the saved token header, and enqueue or noEnqueue sends it. OkHttp's worker thread
 * reads the reply, then everything is posted to the main thread, where deliver unpacks the {code,
 * msg, data} envelope into onSuccess or onError. Network errors and non-2xx HTTP statuses both go
 * to onFailure. A loading dialog is shown only by enqueue and is closed before any callback.
 */
package com.ixvera.setchat.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.setchat.MyApplication;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp 请求封装。服务器返回 {code, msg, data}，code 为 1 表示成功；
 * 不是这种格式的返回（如微信接口）原样交给 onSuccess。
 */
public class BaseOkHttpClient {

    /**
     * One client is shared by every request, so they share its connection pool and thread pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final int SUCCESS_CODE = 1;

    private final Request request;

    private BaseOkHttpClient(Request request) {
        this.request = request;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * 请求期间显示加载框
     */
    public <T> void enqueue(Context context, BaseCallBack<T> callBack) {
        if (context instanceof Activity) {
            // The dialog needs an Activity; with any other Context no dialog appears, but send
            // still calls dismissLoading later.
            StyledDialogUtils.getInstance().loading((Activity) context);
        }
        send(callBack, true);
    }

    /**
     * 不显示加载框
     */
    public <T> void noEnqueue(Context context, BaseCallBack<T> callBack) {
        send(callBack, false);
    }

    private <T> void send(BaseCallBack<T> callBack, boolean showDialog) {
        // Callbacks arrive on OkHttp's thread, so every result is posted through this main-looper
        // handler before touching views or callbacks.
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    if (showDialog) {
                        StyledDialogUtils.getInstance().dismissLoading();
                    }
                    callBack.onFailure(call, e);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the non-2xx throw
                // just below.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx status is turned into an IOException so it reaches the same
                        // onFailure path as a network error.
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is read here on the worker thread; only the resulting string
                    // crosses to the main thread.
                    String text = body.string();
                    main.post(() -> {
                        if (showDialog) {
                            StyledDialogUtils.getInstance().dismissLoading();
                        }
                        deliver(text, callBack);
                    });
                } catch (IOException e) {
                    // Calls this callback's own onFailure, which posts to the main thread and
                    // dismisses the dialog too.
                    onFailure(call, e);
                }
            }
        });
    }

    /**
     * The casts to T hold only for BaseCallBack<String>, since both branches pass a String.
     */
    @SuppressWarnings("unchecked")
    private static <T> void deliver(String body, BaseCallBack<T> callBack) {
        JsonElement root;
        try {
            root = JsonParser.parseString(body);
        } catch (JsonParseException e) {
            root = null;
        }
        // Anything that is not a JSON object with a code field, such as plain text or an array, is
        // passed to onSuccess whole, with an empty msg.
        if (root == null || !root.isJsonObject() || !root.getAsJsonObject().has("code")) {
            callBack.onSuccess((T) body, "");
            return;
        }
        JsonObject envelope = root.getAsJsonObject();
        // Example: {"code":1,"msg":"ok","data":{"id":3}} gives onSuccess("{\"id\":3}", "ok"),
        // while {"code":0,"msg":"fail"} gives onError(0, "fail").
        int code = envelope.get("code").getAsInt();
        String msg = text(envelope.get("msg"));
        if (code == SUCCESS_CODE) {
            callBack.onSuccess((T) text(envelope.get("data")), msg);
        } else {
            callBack.onError(code, msg);
        }
    }

    /** 对象/数组为 JSON 文本，普通值为其字符串，缺省或 null 为 "" */
    private static String text(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return "";
        }
        // A string primitive loses its quotes, e.g. "abc" becomes abc and 5 becomes "5"; objects
        // and arrays keep their JSON text.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public static class Builder {
        private String url;
        private boolean isGet;
        private boolean isJson;
        /**
         * LinkedHashMap keeps insertion order for the query, form and JSON output; adding a key
         * twice keeps the last value at the first position.
         */
        private final Map<String, Object> params = new LinkedHashMap<>();
        private MultipartBody.Builder multipart;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder addFile(String key, String fileName, File file) {
            if (multipart == null) {
                multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            }
            // Guessed from the file name, e.g. a.png gives image/png; an unknown extension falls
            // back to application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(fileName);
            multipart.addFormDataPart(key, fileName,
                    RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
            return this;
        }

        /**
         * 参数以 JSON 对象提交
         */
        public Builder json() {
            isJson = true;
            return this;
        }

        public Builder post() {
            isGet = false;
            return this;
        }

        public Builder get() {
            isGet = true;
            return this;
        }

        public BaseOkHttpClient build() {
            Request.Builder request = new Request.Builder();
            // The token is read at build time, so a builder made before login but built after it
            // still carries the new token.
            String token = MyApplication.mPreferenceProvider.getToken();
            if (!TextUtils.isEmpty(token)) {
                request.header("token", token);
            }
            // POST is the default, since isGet starts false and only get() sets it.
            if (isGet) {
                // HttpUrl.get throws IllegalArgumentException for a malformed URL. Parameters
                // become query pairs, and files added with addFile are not sent on GET.
                HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    httpUrl.addQueryParameter(param.getKey(), value(param.getValue()));
                }
                request.url(httpUrl.build()).get();
            } else {
                request.url(url).post(body());
            }
            return new BaseOkHttpClient(request.build());
        }

        private RequestBody body() {
            if (isJson) {
                // json() takes precedence: the map is sent as a JSON object with values kept in
                // their own types, and any added files are left out.
                return RequestBody.create(JSON, new Gson().toJson(params));
            }
            if (multipart != null) {
                // Plain parameters are added as text parts after the file parts.
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    multipart.addFormDataPart(param.getKey(), value(param.getValue()));
                }
                return multipart.build();
            }
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                form.add(param.getKey(), value(param.getValue()));
            }
            return form.build();
        }

        private static String value(Object value) {
            // A null value is sent as an empty string; any other value uses String.valueOf, e.g.
            // 12 becomes "12".
            return value == null ? "" : String.valueOf(value);
        }
    }
}
