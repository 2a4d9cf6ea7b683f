/* Stand-in for WeChat's sign-in service (https://api.weixin.qq.com/sns/oauth2/access_token, not reachable here): a
   second MockWebServer, reached as the HTTPS proxy (https.proxyHost/https.proxyPort) through a CONNECT tunnel, with a
   certificate for api.weixin.qq.com made by the JDK's keytool and trusted through javax.net.ssl.trustStore, as a
   device trusts its network's proxy. It swaps the code the WeChat app handed over for that WeChat account's openid and
   unionid, the same ones for the same code; a request without a code gets WeChat's error JSON. The certificate also
   names the app's backend host: its requests, tunnelled here as well, are handed on to the backend stand-in. */
package standin.backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.ixvera.setchat.api.NetUrlUtils;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

final class WeChatOAuthServer extends Dispatcher {
    private static final String HOST = "api.weixin.qq.com", PASSWORD = "standin";

    private static final String BACKEND_HOST = HttpUrl.get(NetUrlUtils.BASEURL).host();

    private final MockWebServer server = new MockWebServer();
    private Dispatcher backend;

    /** Starts on any free port and points the HTTPS proxy and the trust store at it. */
    static WeChatOAuthServer start(Dispatcher backend) throws IOException {
        WeChatOAuthServer w = new WeChatOAuthServer();
        w.backend = backend;
        w.server.useHttps(sslContext(keyStore()).getSocketFactory(), true);
        w.server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        w.server.setDispatcher(w);
        w.server.start();
        System.setProperty("https.proxyHost", w.server.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(w.server.getPort()));
        return w;
    }

    String address() {
        return server.getHostName() + ":" + server.getPort();
    }

    void stop() throws IOException {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.shutdown();
    }

    /** The keystore with the certificate, made once a JVM: the app's HTTP client keeps the trust it read first. */
    private static synchronized File keyStore() throws IOException {
        String trusted = System.getProperty("javax.net.ssl.trustStore");
        if (trusted != null && trusted.endsWith("wechat-standin.p12")) return new File(trusted);
        File store = File.createTempFile("setchat-", "-wechat-standin.p12");
        store.delete();
        store.deleteOnExit();
        try {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-alias", HOST,
                    "-keyalg", "RSA", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST + ",dns:" + BACKEND_HOST, "-validity", "3650")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return store;
    }

    private static SSLContext sslContext(File store) throws IOException {
        try (InputStream in = new FileInputStream(store)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Every connection starts with the proxy's CONNECT, after which TLS begins. */
    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public MockResponse dispatch(RecordedRequest r) throws InterruptedException {
        if (r.getMethod().equals("CONNECT")) return new MockResponse();
        HttpUrl url = r.getRequestUrl();
        if (BACKEND_HOST.equals(r.getHeader("Host"))) return backend.dispatch(r);
        if (!url.encodedPath().equals("/sns/oauth2/access_token")) return new MockResponse().setResponseCode(404);
        // Only the code is read. The appid, secret and grant_type parameters are ignored, whereas
        // WeChat rejects a wrong appid or secret. The same code always yields the same openid and
        // unionid here, whereas WeChat accepts each code only once.
        String code = url.queryParameter("code");
        String body;
        if (code == null || code.isEmpty()) {
            body = "{\"errcode\":41008,\"errmsg\":\"missing code\"}";
        } else {
            String account = UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            // The reply has no refresh_token field, which WeChat's real reply includes.
            body = "{\"access_token\":\"" + UUID.randomUUID() + "\",\"expires_in\":7200,\"openid\":\"o" + account
                    + "\",\"scope\":\"snsapi_userinfo\",\"unionid\":\"u" + account + "\"}";
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }
}
