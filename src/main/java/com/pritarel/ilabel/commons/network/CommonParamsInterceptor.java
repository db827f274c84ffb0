/*
 * Adds a fixed set of device and app headers to every outgoing request, then checks the reply
 * before passing it back up the OkHttp chain. Transport errors and HTTP 404 or 502 become
 * NetworkException. Otherwise the body is read once as text, any "code" key is renamed to
 * "retCode", and the JSON is rejected if it is null, an array, carries a nonzero retCode or is an
 * empty object. A reply that passes is rebuilt into a new response with the same text.
 */
package com.pritarel.ilabel.commons.network;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pritarel.ilabel.ui.AppContext;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.GsonUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import crypto.CryptoUtils;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 公共拦截器
 */
public class CommonParamsInterceptor implements Interceptor {

    /**
     * Overwritten with the rebuilt request, headers included, on each call to intercept.
     */
    private Request lastRequest;

    private Gson gson = new Gson();

    @Override
    public Response intercept(Chain chain) throws IOException {
        String mpb = Build.MANUFACTURER;
        String mpm = Build.MODEL;
        String osv = Build.VERSION.RELEASE;
        // Manufacturer and model are encrypted, and a null value becomes an empty string. Both
        // assignments share one try, so if encrypting the manufacturer throws, the model also goes
        // out in plain text.
        try {
            mpb = null == mpb ? "" : CryptoUtils.encrypt(mpb);
            mpm = null == mpm ? "" : CryptoUtils.encrypt(mpm);
            osv = null == osv ? "" : osv;
        } catch (Exception e) {
            e.printStackTrace();
        }
        //添加参数
        Request request = chain.request()
                .newBuilder()
                .addHeader("bh", "JmnuSXWflZY=")
                .addHeader("md", "WP2810")
                .addHeader("pid", "cup033")
                .addHeader("ost", "2")
                .addHeader("apt", Constant.PRODUCT_VERSION_CODE)
                .addHeader("apv", AppUtils.getVersionName(AppContext.getContext()))
                .addHeader("cm", "1")
                .addHeader("mac", "S+T1TP5Nrak=")
                .addHeader("uuid", "ScqUePab+h0=")
                .addHeader("mpb", mpb)
                .addHeader("mpm", mpm)
                .addHeader("osv", osv)
                .addHeader("language", AppUtils.getLanguage(AppContext.getContext()))
                .build();

        this.lastRequest = request;
        Response response;
        // Connection failures become NetworkException: a timeout or an unknown host carries 404,
        // and a failed TLS handshake carries 405.
        try {
            response = chain.proceed(request);
        } catch (SocketTimeoutException e) {
            throw new NetworkException(404, "网络异常超时");
        } catch (UnknownHostException e) {
            throw new NetworkException(404, "网络Host异常");
        } catch (SSLHandshakeException e) {
            throw new NetworkException(405, "证书错误");
        }
        int code = response.code();
        // The response is closed before throwing so its connection is released. Statuses other
        // than 404 and 502, such as 500, still go on to body parsing.
        if (code == 404) {
            response.close();
            throw new NetworkException(404, "网络异常");
        } else if (code == 502) {
            response.close();
            throw new NetworkException(502, "网络异常");
        } else {
            // string() consumes the body, which is why a successful response is rebuilt from
            // bodyText below.
            String bodyText = response.body().string();
            MediaType contentType = response.body().contentType();
            // A reply like {"code" : 0} becomes {"retCode" : 0}, keeping the captured whitespace.
            // The test runs on the whole text, so any "retCode" anywhere in it skips the renaming.
            if (bodyText.contains("code") && !bodyText.contains("retCode")) {
                bodyText = bodyText.replaceAll("\"code\"(\\s*):", "\"retCode\"$1:");
            }
            // An empty body parses to null and is reported as code 600.
            JsonElement jsonelement = gson.fromJson(bodyText, JsonElement.class);
            if (jsonelement == null || jsonelement.isJsonNull()) {
                throw new NetworkException(600, "请求超时");
            } else if (jsonelement.isJsonArray()) {
                throw new NetworkException(600, "数据异常");
            } else {

                DataResponse baseResponse = GsonUtil.getInstance().getGson().fromJson(jsonelement, DataResponse.class);

                if (baseResponse.getRetCode() != 0) {
                    throw new NetworkException(baseResponse.getRetCode(), (String) baseResponse.getResult());
                } else if (jsonelement.getAsJsonObject().size() == 0) {
                    throw new NetworkException(600, "系统异常");
                } else {
                    return response.newBuilder().body(ResponseBody.create(contentType, bodyText)).build();
                }
            }
        }
    }
}
