/*
 * Applies the same response checks as the common interceptor, but to the request unchanged.
 * Transport errors and HTTP 404 or 502 throw NetworkException, and a body that is empty, JSON null
 * or an array throws code 600. No headers are added, no keys are renamed and retCode is not
 * inspected.
 */
package com.pritarel.ilabel.commons.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class JsonCheckInterceptor implements Interceptor {

    private Request lastRequest;

    private Gson gson = new Gson();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        this.lastRequest = request;
        Response response;
        try {
            response = chain.proceed(request);
        } catch (SocketTimeoutException e) {
            throw new NetworkException(404, "网络异常超时");
        } catch (UnknownHostException e) {
            throw new NetworkException(404, "网络Host异常");
        } catch (SSLHandshakeException e) {
            // Unlike the common interceptor, a TLS handshake failure is reported with 404 here.
            throw new NetworkException(404, "证书错误");
        }
        int code = response.code();
        if (code == 404) {
            response.close();
            throw new NetworkException(404, "网络异常");
        } else if (code == 502) {
            response.close();
            throw new NetworkException(502, "网络异常");
        } else {
            // Reading the text consumes the body, so the response is rebuilt below from the same
            // text and content type.
            String bodyText = response.body().string();
            MediaType contentType = response.body().contentType();
            JsonElement jsonelement = gson.fromJson(bodyText, JsonElement.class);
            if (jsonelement == null || jsonelement.isJsonNull()) {
                throw new NetworkException(600, "请求超时");
            } else if (jsonelement.isJsonArray()) {
                throw new NetworkException(600, "数据异常");
            } else {
                return response.newBuilder().body(ResponseBody.create(contentType, bodyText)).build();
            }
        }
    }
}
