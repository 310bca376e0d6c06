/*
 * Shows the car types for one city in a pull-to-refresh list and opens a car's details page only
 * for a user who has a stored token; otherwise it sends them to login. The flow is set by the
 * lifecycle: onCreate subscribes to City events, init binds the views, and initData builds the
 * presenter and adapter and makes the first request. Each request goes through the presenter,
 * which calls back onSuccess. onSuccess refills carTypeList, the list the adapter wraps. A
 * pull-down reloads with the app's stored city code, and a City event reloads with that event's
 * code.
 */
package yq.cq.batteryshare.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yq.cq.batteryshare.R;
import yq.cq.batteryshare.app.MyApplication;
import yq.cq.batteryshare.service.entity.Auth;
import yq.cq.batteryshare.service.entity.CarType;
import yq.cq.batteryshare.service.entity.City;
import yq.cq.batteryshare.service.presenter.CarFragmentPresenter;
import yq.cq.batteryshare.service.view.CarTypePv;
import yq.cq.batteryshare.ui.activity.CarTypeDetailsActivity;
import yq.cq.batteryshare.ui.activity.LoginActivity;
import yq.cq.batteryshare.ui.adapter.CarTypeAdapter;
import yq.cq.batteryshare.utils.APKVersionCodeUtils;
import yq.cq.batteryshare.utils.Constant;
import yq.cq.batteryshare.utils.RSAUtil;
import yq.cq.batteryshare.utils.SPUtils;
import yq.cq.batteryshare.utils.StringUtils;
import yq.cq.batteryshare.utils.SystemUtil;
import yq.cq.batteryshare.utils.ToastUtil;

/**
 * 车型列表
 * 若该网点未维护 则提示
 * 登录后可进入详情
 * 选择城市刷新
 */
public class CarTypeFragment extends BaseFragment implements CarTypePv, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Wraps carTypeList itself, so the list must be changed in place and never reassigned, or the
     * adapter would keep showing the old instance.
     */
    private CarTypeAdapter adapter;
    private CarFragmentPresenter mPresenter;
    /**
     * Rebuilt as a new map on every request, so a pull-down and a City event never share keys.
     */
    private Map<String, String> params = null;
    private List<CarType> carTypeList = new ArrayList<>();
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    Unbinder unbinder;

    @Override
    public void onSuccess(List<CarType> carTypes) {
        // Clears before adding so the result replaces the old rows instead of appending. It also
        // stops the spinner started by a pull-down or by onCityPicked. An empty result still
        // clears the list and then shows the "not maintained" toast.
        carTypeList.clear();
        swipeRefresh.setRefreshing(false);
        carTypeList.addAll(carTypes);
        adapter.notifyDataSetChanged();
        if (carTypeList.size() == 0) {
            ToastUtil.show(getActivity(), "该网点未维护");
        }
    }

    @Override
    protected int setView() {
        return R.layout.fragment_main_car;
    }

    @Override
    protected void init(View view) {
        // Must run before any use of swipeRefresh or listView, since both fields stay null until
        // ButterKnife binds them here.
        unbinder = ButterKnife.bind(this, view);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        swipeRefresh.setOnRefreshListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onCityPicked gets City events for the
        // fragment's whole lifetime. Because the subscription is sticky, a City posted before this
        // call is also delivered; onCityPicked skips it while the views don't exist, and the first
        // load in initData reads the same stored City_Code.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // BindPresentView hooks this fragment up as the presenter's view, so results arrive in
        // onSuccess.
        mPresenter = new CarFragmentPresenter(getActivity());
        mPresenter.init();
        mPresenter.BindPresentView(this);

        // The adapter is created before the first request, because onSuccess calls
        // adapter.notifyDataSetChanged.
        adapter = new CarTypeAdapter(getActivity(), carTypeList);
        listView.setAdapter(adapter);

        getCarTypeList();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                 /*判断用户是否登录*/
                if (((String) SPUtils.get(getActivity(), Constant.TOKEN, "")).isEmpty()) {
                    toLoginActivity();
                } else {
                    Intent intent = new Intent(getActivity(), CarTypeDetailsActivity.class);
                    // position indexes carTypeList directly, because the adapter shows that same
                    // list in the same order.
                    intent.putExtra("CarId", carTypeList.get(position).getCtId());
                    startActivity(intent);
                }
            }
        });
    }

    /*登录*/
    private void toLoginActivity() {
        // The host activity is finished after login is started. The slide animation is set after
        // both calls so it applies to this switch.
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
        getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCityPicked(City city) {
        // Null until init binds the views or again after onDestroyView unbinds them. Since the
        // subscription is sticky, events can arrive at those times and are dropped here.
        if (swipeRefresh == null) {
            return;
        }
        swipeRefresh.setRefreshing(true);
        getCarTypeList(city.getCityCode());
    }

    /**
     * Uses the city code held by MyApplication. The rest of the request is built the same way as
     * in the overload below.
     */
    private void getCarTypeList() {
        params = new HashMap<>();
        params.put("cityCode", MyApplication.getCityCode());
        Map<String, String> headers = new HashMap<>();

        String dataTime = StringUtils.getDataTime();
        Auth auth = new Auth();
        auth.setKey(Constant.Key_APP);
        auth.setOs(SystemUtil.getSystemModel());
        auth.setUid((String) SPUtils.get(getActivity(), Constant.USER, ""));
        auth.setVersion(APKVersionCodeUtils.getVerName(getActivity()));
        auth.setTime_stamp(dataTime);
        auth.setUserAgent("android");
        // The signed text is key, version name and timestamp joined by "&", for example K&1.0&T.
        // The same dataTime is also stored in the auth object's time_stamp.
        String signText = Constant.Key_APP + "&" + APKVersionCodeUtils.getVerName(getActivity()) + "&" + dataTime;
        PublicKey publicKey = RSAUtil.keyStrToPublicKey(Constant.PublicKey);
        String signature = RSAUtil.encryptDataByPublicKey(signText.getBytes(), publicKey);
        // Newlines are removed from the encrypted text so the whole auth JSON fits in a single
        // header value.
        auth.setSign(signature.replace("\n", ""));

        headers.put("token", (String) SPUtils.get(getActivity(), Constant.TOKEN, ""));
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // The request sends the city code in params, and the token plus the auth JSON in headers.
        headers.put("auth", gson.toJson(auth));

        mPresenter.getCarTypeList(params, headers);
    }

    /**
     * Same as the version with no arguments, except the city code comes from the picked City
     * instead of MyApplication.
     */
    private void getCarTypeList(String cityCode) {
        params = new HashMap<>();
        params.put("cityCode", cityCode);

        Map<String, String> headers = new HashMap<>();

        String dataTime = StringUtils.getDataTime();
        Auth auth = new Auth();
        auth.setKey(Constant.Key_APP);
        auth.setOs(SystemUtil.getSystemModel());
        auth.setUid((String) SPUtils.get(getActivity(), Constant.USER, ""));
        auth.setVersion(APKVersionCodeUtils.getVerName(getActivity()));
        auth.setTime_stamp(dataTime);
        auth.setUserAgent("android");
        String signText = Constant.Key_APP + "&" + APKVersionCodeUtils.getVerName(getActivity()) + "&" + dataTime;
        PublicKey publicKey = RSAUtil.keyStrToPublicKey(Constant.PublicKey);
        String signature = RSAUtil.encryptDataByPublicKey(signText.getBytes(), publicKey);
        auth.setSign(signature.replace("\n", ""));

        headers.put("token", (String) SPUtils.get(getActivity(), Constant.TOKEN, ""));
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        headers.put("auth", gson.toJson(auth));

        mPresenter.getCarTypeList(params, headers);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the request made in initData and the ButterKnife bindings made in init.
        mPresenter.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {

        // Reloads with MyApplication.getCityCode(), not with the code from the last City event.
        // The new result reaches onSuccess, which stops the spinner.
        getCarTypeList();
    }
}
