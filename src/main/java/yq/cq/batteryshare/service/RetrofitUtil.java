/*
 * Builds one Retrofit client shared by the whole app and hands out its RetrofitApiService; the
 * first getInstance call creates it, and later calls return the same one.
 */
package yq.cq.batteryshare.service;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import yq.cq.batteryshare.utils.Constant;

public class RetrofitUtil {

    /**
     * System property that points the app at another server; Constant.BASE_URL when it is unset.
     */
    public static final String BASE_URL_PROPERTY = "batteryshare.baseUrl";

    private static RetrofitUtil instance;
    private RetrofitApiService mRetrofitApiService;

    private RetrofitUtil(Context context) {
        // Connecting and reading each give up after 10 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        // The base URL is read once, at first creation, so setting the system property later has
        // no effect; Retrofit rejects a base URL without a trailing slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, Constant.BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mRetrofitApiService = retrofit.create(RetrofitApiService.class);
    }

    /**
     * synchronized keeps two threads from creating two clients.
     */
    public static synchronized RetrofitUtil getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitUtil(context);
        }
        return instance;
    }

    public RetrofitApiService getRetrofitApiService() {
        return mRetrofitApiService;
    }
}
