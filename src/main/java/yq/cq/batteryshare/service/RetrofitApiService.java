/*
 * Retrofit declaration of the backend's POST endpoints as RxJava Observables. Most calls return
 * the Result envelope, which DataManager unwraps and checks. The three preOrder calls return
 * WXPayResult, AliPayResult or FressResult directly. Each method takes a header map, with String
 * values for some calls and Object values for others. Parameters travel either as query maps or as
 * request bodies.
 */
package yq.cq.batteryshare.service;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

import yq.cq.batteryshare.service.entity.AdverMain;
import yq.cq.batteryshare.service.entity.AliPayResult;
import yq.cq.batteryshare.service.entity.AppVersion;
import yq.cq.batteryshare.service.entity.Battery;
import yq.cq.batteryshare.service.entity.CarDot;
import yq.cq.batteryshare.service.entity.CarType;
import yq.cq.batteryshare.service.entity.City;
import yq.cq.batteryshare.service.entity.FressResult;
import yq.cq.batteryshare.service.entity.Result;
import yq.cq.batteryshare.service.entity.SysConfig;
import yq.cq.batteryshare.service.entity.UserInfo;
import yq.cq.batteryshare.service.entity.WXPayResult;

public interface RetrofitApiService {

    @POST("user/getUserByToken")
    Observable<Result<UserInfo>> getUser(@HeaderMap Map<String,Object> headerMap);

    /**
     * The same user lookup as getUser, but it adds query parameters next to the headers.
     */
    @POST("user/getUserInfo")
    Observable<Result<UserInfo>> getUserById(@QueryMap Map<String,Object> params, @HeaderMap Map<String,Object> headerMap);

    /**
     * Both trailing path segments are fixed, so callers cannot pass them as arguments.
     */
    @POST("appVersion/getVersionInfo/1/1")
    Observable<Result<AppVersion>> getVersionInfo(@HeaderMap Map<String,String> headerMap);

    @POST("city/operatores")
    Observable<Result<List<City>>> getCityList(@HeaderMap Map<String,String> headerMap);

    /**
     * The body is a prebuilt okhttp RequestBody, so the JSON content-type header describes content
     * the caller must have encoded already.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("advertisement/list")
    Observable<Result<List<AdverMain>>> getAdertisiment(@Body RequestBody body, @HeaderMap Map<String,String> header);

    @POST("cabinetOperate/list")
    Observable<Result<List<Battery>>> getBatteryList(@QueryMap Map<String,Object> params, @HeaderMap Map<String,String> headerMap);

    /**
     * The credentials map is sent as the body, and the response data is a single string.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("user/login")
    Observable<Result<String>> login(@Body Map<String,String> params, @HeaderMap Map<String,String> headerMap);

    @POST("car/carTypeList")
    Observable<Result<List<CarType>>> getCarTypeList(@QueryMap Map<String,Object> params, @HeaderMap Map<String,String> headerMap);

    @POST("car/carDotList")
    Observable<Result<List<CarDot>>> getCarDotList(@QueryMap Map<String,Object> params, @HeaderMap Map<String,String> headerMap);

    /**
     * Shares its path with preOrderForALi, and only the declared response type differs, so the
     * caller picks the parser by payment method.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/pay/preOrder")
    Observable<WXPayResult> preOrder(@Body Map<String,String> params, @HeaderMap Map<String,String> headerMap);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/pay/preOrder")
    Observable<AliPayResult> preOrderForALi(@Body Map<String,String> params, @HeaderMap Map<String,String> headerMap);

    /**
     * The body map holds RequestBody values rather than plain strings, unlike the other preOrder
     * calls.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/freeze/preOrder")
    Observable<FressResult> preOrderForALiFreeze(@Body Map<String,RequestBody> params, @HeaderMap Map<String,String> headerMap);

    @POST("sys/sysconfig")
    Observable<Result<List<SysConfig>>> getsysconfig(@HeaderMap Map<String,Object> headerMap);

    /**
     * Result has no type argument, so its data arrives untyped.
     */
    @POST("order/payCheck")
    Observable<Result> payCheck(@QueryMap Map<String,Object> params, @HeaderMap Map<String,String> headerMap);

}
