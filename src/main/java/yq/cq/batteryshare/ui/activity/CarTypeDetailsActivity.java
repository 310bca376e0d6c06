/*
 * Lists the service points of one car type by asking the presenter with the CarId extra as ctId
 * and filling a plain list from the reply; a button opens DepositPayActivity.
 */
package yq.cq.batteryshare.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yq.cq.batteryshare.R;
import yq.cq.batteryshare.service.entity.CarDot;
import yq.cq.batteryshare.service.presenter.CarDotActivityPresenter;
import yq.cq.batteryshare.service.view.CarDotPv;
import yq.cq.batteryshare.utils.HeaderUtil;

/**
 * 车型详情：该车型的网点，可去缴纳押金
 */
public class CarTypeDetailsActivity extends Activity implements CarDotPv {

    @BindView(R.id.dotList)
    ListView dotList;
    private ArrayAdapter<String> adapter;
    private CarDotActivityPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type_details);
        // Binding must come before dotList is used below, or the field is still null.
        ButterKnife.bind(this);

        // The adapter starts empty; onSuccess fills it when the reply arrives.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        dotList.setAdapter(adapter);

        // The presenter is set up and given this view before the request, so the reply can reach
        // onSuccess.
        mPresenter = new CarDotActivityPresenter(this);
        mPresenter.init();
        mPresenter.BindPresentView(this);

        Map<String, String> map = new HashMap<>();
        // A missing extra puts null as ctId.
        map.put("ctId", getIntent().getStringExtra("CarId"));
        mPresenter.getCarDotList(map, HeaderUtil.getHeaders(this));
    }

    @OnClick(R.id.btn_deposit)
    void toDepositPayActivity() {
        startActivity(new Intent(this, DepositPayActivity.class));
    }

    @Override
    public void onSuccess(List<CarDot> carDots) {
        // Cleared first so that a repeated reply replaces the rows instead of adding to them.
        adapter.clear();
        for (CarDot carDot : carDots) {
            adapter.add(carDot.getDotName() + " " + carDot.getAddress());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
