/*
 * Downloads one URL to saveDir/fileName through an OkHttpClient held by a lazily created
 * singleton. download returns at once. The listener then receives progress percentages followed by
 * exactly one call, either success or failure. Non-2xx responses and a directory that cannot be
 * created become IOExceptions, so they share the failure path with network and write errors.
 */
package com.ixvera.setchat.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载。回调在 OkHttp 的后台线程（没有 Looper）上执行。
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    /**
     * One client serves every download, so all downloads share its connection pool and dispatcher.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * synchronized so two threads calling at the same time on first use still get a single
     * instance.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(String url, String saveDir, String fileName, OnDownloadListener listener) {
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(saveDir);
                File file = new File(dir, fileName);
                // try-with-resources closes the response body on every path, including the throws
                // below.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // An existing directory is accepted; otherwise mkdirs must succeed.
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    // contentLength is -1 when the server sends no length, and then the loop
                    // reports no progress, only the final result.
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    int len;
                    try (InputStream is = body.byteStream(); OutputStream fos = new FileOutputStream(file)) {
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Progress is the integer percentage of bytes written: 4096 of
                                // 10000 bytes gives 40. It is reported once per chunk, so the same
                                // value can repeat.
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                    }
                } catch (IOException e) {
                    // Errors while reading or writing midway also land here, and the return keeps
                    // success from also firing after a failure.
                    listener.onDownloadFailed(e);
                    return;
                }
                // Reached only after both streams are closed, so the file is complete on disk when
                // the listener sees it.
                listener.onDownloadSuccess(file);
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
