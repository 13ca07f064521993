package com.fenvinex.media.net;

import com.daltelor.net.CustomGsonConverterFactory;
import com.daltelor.net.OkHttpClientUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class NetApiFactory {

    public static final String URL_HEAD = "https://media.example/webapi/";
    public static final String URL_HEAD_BASE = "https://media.example";  //基本地址
    public static final String WX_URL_HEAD = "https://api.weixin.qq.com";  //微信地址

    /**
     * Shared by both getters, each of which sets its own base URL on it right before build(), so
     * every build must set the base URL first.
     */
    static Retrofit.Builder builder = new Retrofit.Builder()
            .client(OkHttpClientUtil.getOkHttpClient())                      // 设置 Http 客户端
            .addConverterFactory(CustomGsonConverterFactory.create())        // 使用自定义 Gson 解析
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create());      // 使用 RxJava

    /**
     * 接口
     */
    private static volatile NetApi httpApi;
    private static volatile NetApi wxHttpApi;

    /**
     * The base URL comes from the system property "media.webapi" where a run sets one (tests and
     * the start point it at the stand-in server), else URL_HEAD.
     * Created on first call. Both getters lock the same class object, so they never change the
     * shared builder at the same time.
     */
    public static NetApi getHttpApi() {
        if (httpApi == null) {
            synchronized (NetApiFactory.class) {
                if (httpApi == null) {
                    httpApi = builder.baseUrl(System.getProperty("media.webapi", URL_HEAD))
                            .build().create(NetApi.class);
                }
            }
        }
        return httpApi;
    }

    public static NetApi getwxHttpApi() {
        if (wxHttpApi == null) {
            synchronized (NetApiFactory.class) {
                if (wxHttpApi == null) {
                    wxHttpApi = builder.baseUrl(WX_URL_HEAD)
                            .build().create(NetApi.class);
                }
            }
        }
        return wxHttpApi;
    }

}
