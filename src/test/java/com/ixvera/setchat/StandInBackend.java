/*
 * Test helpers around the in-process BackendServer. They start and stop it, send requests through
 * the app's own BaseOkHttpClient and wait for their callbacks, cut the network for refresh-failure
 * checks, and register or log in users, keeping the session the way the login screen does. The
 * static server field and the app client, read by reflection, are shared by every test, so start
 * must run first and stop after each test. Every wait idles the main looper, where request
 * callbacks are delivered, and gives up after 10 seconds.
 */
package com.ixvera.setchat;

import android.app.Activity;
import android.os.Looper;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.UserInfoBean;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;

import okhttp3.Call;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the in-process backend stand-in, requests through the app's client, a logged-in user. */
public final class StandInBackend {

    /**
     * Set by start and read by tests for data the app does not show, such as stored locations or
     * the last SMS code sent.
     */
    public static BackendServer server;

    public static BackendServer start() throws Exception {
        // ButterKnife re-enables clicks through a main-looper post that a finished test never runs.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // Forces the static enabled flag back to true so that clicks work from the very first tap
        // of each test.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        return server = BackendServer.start(0);
    }

    /** Answers still on their way would reach the next test's screens: they arrive now, and the main looper's reset
     *  after the test drops them. */
    public static void stop() throws IOException {
        // Waiting first lets answers to requests that are still running come back before the
        // server goes away.
        awaitRequests();
        server.stop();
    }

    /** Takes the network away while the layout refreshes (or loads more): its spinner ends, and with the network back
     *  the next one starts. */
    public static void failWhileLoading(SmartRefreshLayout layout, boolean more) {
        // With the network off, the refresh or load-more starts and its request fails; settle then
        // lets the failure reach the layout.
        network(false);
        assertTrue(more ? layout.autoLoadMore() : layout.autoRefresh());
        settle();
        network(true);
        // The second start succeeding shows the first one has ended, because the assertion fails
        // if the layout refuses to start while it is still busy.
        assertTrue(more ? layout.autoLoadMore() : layout.autoRefresh());
        settle();
    }

    /** A refresh the server refuses (my session ended), then a load-more with no network: each ends its spinner. */
    public static void failedLoadsEnd(SmartRefreshLayout list) {
        String token = MyApplication.mPreferenceProvider.getToken();
        // A token the server does not accept makes the refresh end with a refusal; the real token
        // is put back right after.
        MyApplication.mPreferenceProvider.setToken("ended");
        assertTrue(list.autoRefresh());
        settle();
        MyApplication.mPreferenceProvider.setToken(token);
        network(false);
        // Starting the load-more succeeds only if the refused refresh has already ended.
        assertTrue("the refresh still spins", list.autoLoadMore());
        settle();
        network(true);
        assertTrue("the load-more still spins", list.autoLoadMore());
    }

    private static void awaitRequests() {
        // Unlike waitUntil, this wait ends quietly, without failing, when the 10 seconds pass.
        long deadline = System.currentTimeMillis() + 10_000;
        while (requestsInFlight() > 0 && System.currentTimeMillis() < deadline) Thread.yield();
    }

    /** Lets the app's requests in flight end and their answers reach the screens while these are still open. */
    public static void settle() {
        waitUntil(() -> {
            // Requests in flight are counted both before and after idling, because callbacks run
            // during idling may send new requests. Only zero on both sides means everything has
            // settled.
            boolean answered = requestsInFlight() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            return answered && requestsInFlight() == 0;
        });
    }

    /**
     * Proxy ports saved by network(false) and restored by network(true), keyed by property name.
     */
    private static final java.util.Map<String, String> proxyPorts = new java.util.HashMap<>();

    /** Off: the app's new connections find nothing at the proxy's port, as with no network, until it is on again.
     *  Requests still on their way end first, so that no connection of theirs is kept for the next ones. */
    public static void network(boolean on) {
        awaitRequests();
        for (String key : new String[] {"http.proxyPort", "https.proxyPort"}) {
            // Turning the network on needs a preceding network(false) made while both properties
            // were set. Otherwise the restored value is null, and System.setProperty throws on a
            // null value.
            if (on) System.setProperty(key, proxyPorts.remove(key));
            else proxyPorts.put(key, System.setProperty(key, "1"));
        }
        // Drops pooled connections so the next requests open new ones under the changed setting.
        client().connectionPool().evictAll();
    }

    /** A field of the object, whatever its access. */
    public static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            // A missing field or refused access fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    private static int requestsInFlight() {
        // Counts running calls only; calls queued in the dispatcher but not yet started are left
        // out.
        return client().dispatcher().runningCallsCount();
    }

    private static okhttp3.OkHttpClient client() {
        try {
            // The app's client is the static field CLIENT, so it is read with a null receiver.
            java.lang.reflect.Field client = BaseOkHttpClient.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            return (okhttp3.OkHttpClient) client.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** How a request ended: code 1 and data for onSuccess, the server's code for onError, -1 for onFailure. */
    public static final class Result {
        /**
         * Filled in when a callback arrives; onMainThread records whether that callback ran on the
         * main looper's thread.
         */
        public int code;
        public String data, msg;
        public boolean onMainThread;
    }

    /** Sends the request and idles the main looper until its callback came. */
    public static Result call(Activity activity, BaseOkHttpClient.Builder request) {
        Result result = new Result();
        // A one-element array is used because the anonymous callback cannot assign to a local
        // variable.
        boolean[] done = {false};
        request.build().enqueue(activity, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                end(1, data, msg);
            }

            @Override
            public void onError(int code, String msg) {
                end(code, null, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                end(-1, null, String.valueOf(e));
            }

            private void end(int code, String data, String msg) {
                result.code = code;
                result.data = data;
                result.msg = msg;
                result.onMainThread = Looper.myLooper() == Looper.getMainLooper();
                done[0] = true;
            }
        });
        // Each loop turn idles the main looper, where the callbacks are delivered, and yields so
        // the network threads can run; taking more than 10 s fails the test.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done[0]) {
            assertTrue("no callback within 10 s", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return result;
    }

    /** Idles the main looper until the condition holds (network answers arrive there), at most 10 s. */
    public static void waitUntil(java.util.function.BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met within 10 s", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /** Registers the phone with the SMS code the stand-in sent and completes the profile; returns the user id. */
    public static String register(Activity activity, String mobile, String password, String nickname, int sex) {
        assertEquals(1, call(activity, BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_LOGIN_CODE)
                .addParam("mobile", mobile).addParam("type", 1).post()).code);
        Result registered = call(activity, BaseOkHttpClient.newBuilder().url(NetUrlUtils.REGISTER_PHONE)
                .addParam("mobile", mobile).addParam("code", server.lastSmsCode(mobile))
                .addParam("password", password).addParam("type", 1).post());
        assertEquals(registered.msg, 1, registered.code);
        // The new user's id comes from the userinfo object inside the answer's data and is turned
        // into a String.
        String id = "" + JSONUtils.jsonString2Bean(JSONUtils.getNoteJson(registered.data, "userinfo"), UserInfoBean.class).getId();
        // Completing the profile sends the nickname, gender, a fixed birthday and a purpose; every
        // step must answer with code 1.
        assertEquals(1, call(activity, BaseOkHttpClient.newBuilder().url(NetUrlUtils.PERSON_INFO_PERFECT)
                .addParam("id", id).addParam("nickName", nickname).addParam("gender", sex)
                .addParam("birthday", 946684800000L).addParam("purpose", "找聊友").post()).code);
        return id;
    }

    /** Registers and logs in, keeping the session as the login screen does (token and user). */
    public static UserInfoBean logIn(Activity activity, String mobile, String nickname, int sex) {
        // Every user logged in this way gets the password abc123, which session relies on.
        register(activity, mobile, "abc123", nickname, sex);
        return session(activity, mobile);
    }

    /** Logs a user with password abc123 in, keeping the session as the login screen does (token and user). */
    public static UserInfoBean session(Activity activity, String mobile) {
        Result login = call(activity, BaseOkHttpClient.newBuilder().url(NetUrlUtils.PWD_LOGIN)
                .addParam("mobile", mobile).addParam("password", "abc123").post());
        UserInfoBean user = JSONUtils.jsonString2Bean(JSONUtils.getNoteJson(login.data, "userinfo"), UserInfoBean.class);
        // Copies id into user_id before the user is saved.
        user.setUser_id(user.getId());
        MyApplication.mPreferenceProvider.setUId("" + user.getId());
        MyApplication.mPreferenceProvider.setToken(user.getUser_token());
        LoginCheckUtils.saveUserInfo(user);
        return user;
    }
}
