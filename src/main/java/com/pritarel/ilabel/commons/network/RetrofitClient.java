package com.pritarel.ilabel.commons.network;

import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.util.GsonUtil;
import com.pritarel.ilabel.util.NetUtils;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import logging.LogUtils;

import okhttp3.OkHttpClient;

import okio.Buffer;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    public static final int CONNECT_TIMEOUT = 10;
    public static final int READ_TIMEOUT = 30;
    public static final int WRITE_TIMEOUT = 30;

    /**
     * Build Retrofit instance
     *
     * @param baseUrl     base URL
     * @param callAdapter call adapter factory
     * @param converter   converter factory
     * @return Retrofit instance
     */
    private static Retrofit buildRetrofit(String baseUrl, CallAdapter.Factory callAdapter,
                                          Converter.Factory converter) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(buildTrustingClient())
                .baseUrl(baseUrl)
                .addCallAdapterFactory(callAdapter)
                .addConverterFactory(converter);
        return builder.build();
    }

    /**
     * Create service for the default base URL
     *
     * @param service API service interface
     * @param <T>     service type
     * @return service instance
     */
    public static <T> T createService(Class<T> service) {
        String baseUrl = Constant.API_BASE_URL;
        return createRetrofit(baseUrl).create(service);
    }

    /**
     * Create service for the given base URL
     *
     * @param baseUrl server base URL
     * @param service API service interface
     * @param <T>     service type
     * @return service instance
     */
    public static <T> T createService(String baseUrl, Class<T> service) {
        return createRetrofit(baseUrl).create(service);
    }

    /**
     * Create plain service for the default base URL
     *
     * @param service API service interface
     * @param <T>     service type
     * @return service instance
     */
    public static <T> T createPlainService(Class<T> service) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(buildClient())
                .baseUrl(Constant.API_BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.getInstance().getGson()));
        return builder.build().create(service);
    }

    /**
     * Create retrofit instance
     *
     * @param baseUrl server base URL
     * @return Retrofit instance
     */
    private static Retrofit createRetrofit(String baseUrl) {
        return buildRetrofit(
                baseUrl,
                RxJava2CallAdapterFactory.create(),
                GsonConverterFactory.create(GsonUtil.getInstance().getGson()));
    }

    /**
     * Build OkHttpClient instance with specific SSL socket factory
     *
     * @return OkHttpClient instance
     */
    private static OkHttpClient buildTrustingClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Add common interceptor
        builder.addInterceptor(new CommonParamsInterceptor());

        return builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return NetUtils.isPrivateHost(hostname) || hostname.contains("acmelabel");
                    }
                })
                // Create custom SSL socket factory
                .sslSocketFactory(createSocketFactory(), createTrustManager())
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Build OkHttpClient instance
     *
     * @return OkHttpClient instance
     */
    private static OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Add common interceptor
        builder.addInterceptor(new CommonParamsInterceptor());

        return builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .callTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return NetUtils.isPrivateHost(hostname) || hostname.contains("acmelabel");
                    }
                })
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Create SSL socket factory based on server certificate
     *
     * @return SSL socket factory
     */
    private static SSLSocketFactory createSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{createTrustManager()}, new SecureRandom());

            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Create trust manager based on server certificate
     *
     * @return trust manager
     */
    private static X509TrustManager createTrustManager() {
        try {
            // Read certificate
            String encodedKey = Constant.API_BASE_URL.contains("26082")
                    ? CertificateConstants.ENCODED_KEY_A
                    : CertificateConstants.ENCODED_KEY_B;
            InputStream certificate = new Buffer()
                    .writeUtf8(encodedKey)
                    .inputStream();

            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            keyStore.setCertificateEntry("ca", certificateFactory.generateCertificate(certificate));

            certificate.close();

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    private static void logError(String message) {
        LogUtils.error(message);
    }
}
