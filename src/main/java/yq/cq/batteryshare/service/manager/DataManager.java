/*
 * Singleton gateway between callers and RetrofitApiService. Each method forwards the caller's
 * parameter and header maps, most of them adding ResultFunc. ResultFunc throws APIException when
 * the envelope's code is non-zero, or emits only the data part when it is zero. A thrown
 * APIException then reaches a subscriber's onError, where ProgressSubscriber reacts to its code.
 * The three preOrder methods skip this check and return the payment response objects unchanged.
 * The maps are raw types, so key and value types go unchecked at compile time.
 */
package yq.cq.batteryshare.service.manager;

import android.content.Context;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

import yq.cq.batteryshare.service.APIException;
import yq.cq.batteryshare.service.RetrofitApiService;
import yq.cq.batteryshare.service.RetrofitUtil;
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

/**
 * 数据管理类
 * <p>
 * 类说明 RetrofitUtil获取Observable，对http请求结果进行预处理
 */

public class DataManager {

    /**
     * volatile makes the fully constructed instance visible to threads that skip the synchronized
     * block in getInstance.
     */
    private volatile static DataManager instance = null;
    private RetrofitApiService mRetrofitService;

    /**
     * The service is fetched once from RetrofitUtil and reused for every later call.
     */
    private DataManager(Context context) {
        mRetrofitService = RetrofitUtil.getInstance(context).getRetrofitApiService();
    }

    /**
     * Double-checked locking: the first caller's context builds the instance, and any later
     * context is ignored. So getInstance(A) followed by getInstance(B) returns the object built
     * with A.
     */
    public static DataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager(context);
                }
            }
        }
        return instance;
    }

    public Observable<String> login(Map parameter,Map headerMap) {
        return mRetrofitService.login(parameter,headerMap).map(new ResultFunc<String>());
    }


    public Observable<UserInfo> getUserInfo(Map headerMap) {
        return mRetrofitService.getUser(headerMap).map(new ResultFunc<UserInfo>());
    }

    public Observable<UserInfo> getUserById(Map parameter,Map headerMap) {
        return mRetrofitService.getUserById(parameter,headerMap).map(new ResultFunc<UserInfo>());
    }

    public Observable<AppVersion> getVersionInfo(Map headerMap) {
        return mRetrofitService.getVersionInfo(headerMap).map(new ResultFunc<AppVersion>());
    }

    public Observable<List<City>> getCityList(Map headerMap) {
        return mRetrofitService.getCityList(headerMap).map(new ResultFunc<List<City>>());
    }

    public Observable<List<AdverMain>> getAdertisiment(RequestBody body, Map headerMap) {
        return mRetrofitService.getAdertisiment(body, headerMap).map(new ResultFunc<List<AdverMain>>());
    }

    public Observable<List<Battery>> getBatteryList(Map parameter, Map headerMap) {
        return mRetrofitService.getBatteryList(parameter, headerMap).map(new ResultFunc<List<Battery>>());
    }

    public Observable<List<CarType>> getCarTypeList(Map parameter,Map headerMap) {
        return mRetrofitService.getCarTypeList(parameter,headerMap).map(new ResultFunc<List<CarType>>());
    }

    public Observable<List<CarDot>> getCarDotList(Map parameter,Map headerMap) {
        return mRetrofitService.getCarDotList(parameter,headerMap).map(new ResultFunc<List<CarDot>>());
    }

    /**
     * Has no ResultFunc, so any error code inside WXPayResult reaches the subscriber as ordinary
     * data rather than as an error.
     */
    public Observable<WXPayResult> preOrder(Map parameter, Map headerMap) {
        return mRetrofitService.preOrder(parameter,headerMap);
    }

    public Observable<AliPayResult> preOrderForALi(Map parameter, Map headerMap) {
        return mRetrofitService.preOrderForALi(parameter,headerMap);
    }

    public Observable<FressResult> preOrderForALiFreeze(Map parameter,Map headerMap) {
        return mRetrofitService.preOrderForALiFreeze(parameter,headerMap);
    }

    public Observable<List<SysConfig>> getSysconfig(Map headerMap) {
        return mRetrofitService.getsysconfig(headerMap).map(new ResultFunc<List<SysConfig>>());
    }

    public Observable payCheck(Map parameter,Map headerMap) {
        // A raw ResultFunc on a raw Result: the check still runs, but the emitted data is untyped.
        return mRetrofitService.payCheck(parameter,headerMap).map(new ResultFunc());
    }

    /**
     * 用来统一处理Http的resultCode,并将Result的Data部分剥离出来返回给subscriber
     */
    public class ResultFunc<T> implements Func1<Result<T>, T> {

        /**
         * For example, a Result with code 1010 throws APIException(1010, msg) inside map, and
         * RxJava routes it to onError; code 0 emits getData().
         */
        @Override
        public T call(Result<T> tResult) {
            if (tResult.getCode() != 0) {
                throw new APIException(tResult.getCode(), tResult.getMsg());
            }
            return tResult.getData();
        }
    }

}
