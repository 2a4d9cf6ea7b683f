/*
 * Sets the contract for request results: one of the three methods is called, always on the main
 * thread.
 */
package com.ixvera.setchat.http;

import java.io.IOException;

import okhttp3.Call;

/**
 * 网络请求回调，全部在主线程执行。
 * onSuccess：code 为 1 时，data 为返回的 data 部分（JSON 文本）；onError：其它 code；onFailure：网络异常。
 */
public abstract class BaseCallBack<T> {

    public abstract void onSuccess(T data, String msg);

    public abstract void onError(int code, String msg);

    public abstract void onFailure(Call call, IOException e);
}
