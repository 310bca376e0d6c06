/*
 * Lists battery cabinets for the chosen city: initData requests them with
 * MyApplication.getCityCode, and onSuccess turns each one into a row of name and address.
 */
package yq.cq.batteryshare.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yq.cq.batteryshare.R;
import yq.cq.batteryshare.app.MyApplication;
import yq.cq.batteryshare.service.entity.Battery;
import yq.cq.batteryshare.service.presenter.BatteryFragmentPresenter;
import yq.cq.batteryshare.service.view.BatteryFragmentPv;
import yq.cq.batteryshare.utils.HeaderUtil;

/**
 * 电池柜列表：当前城市的电池柜
 */
public class BatteryFragment extends BaseFragment implements BatteryFragmentPv {

    @BindView(R.id.batteryList)
    ListView batteryList;
    private ArrayAdapter<String> adapter;
    private BatteryFragmentPresenter mPresenter;

    @Override
    public void onSuccess(List<Battery> batteries) {
        // Cleared so each reply replaces the rows.
        adapter.clear();
        for (Battery battery : batteries) {
            adapter.add(battery.getCabinetName() + " " + battery.getAddress());
        }
    }

    @Override
    protected int setView() {
        return R.layout.fragment_battery;
    }

    @Override
    protected void init(View view) {
        // Bound against the inflated view, since the fragment's views are not yet part of the
        // activity.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter = new BatteryFragmentPresenter(getActivity());
        mPresenter.init();
        mPresenter.BindPresentView(this);

        // Created before the request is sent so that onSuccess has an adapter to fill.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        batteryList.setAdapter(adapter);

        Map<String, String> map = new HashMap<>();
        // Read once, when initData runs; with no city chosen it is 500100.
        map.put("cityCode", MyApplication.getCityCode());
        mPresenter.getBatteryList(map, HeaderUtil.getHeaders(getActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is set in initData, which runs from onCreateView.
        mPresenter.onDestroy();
    }
}
