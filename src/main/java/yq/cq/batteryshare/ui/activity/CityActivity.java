/*
 * Lets the user pick a city. Cities read locally by CityUtil appear at once, cities from the
 * server are added later marked with @, and the list is re-sorted with PinyinComparator each time.
 * A tap saves the city code, which MyApplication.getCityCode then returns, and posts the City as a
 * sticky event before closing.
 */
package yq.cq.batteryshare.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

import yq.cq.batteryshare.service.entity.City;
import yq.cq.batteryshare.service.presenter.CityPresenter;
import yq.cq.batteryshare.service.view.CityPv;
import yq.cq.batteryshare.utils.CityUtil;
import yq.cq.batteryshare.utils.Constant;
import yq.cq.batteryshare.utils.HeaderUtil;
import yq.cq.batteryshare.utils.PinyinComparator;
import yq.cq.batteryshare.utils.SPUtils;

/**
 * 选择城市：已开通城市（@）在前，其余按首字母
 */
public class CityActivity extends Activity implements CityPv {

    private List<City> cityList;
    private ArrayAdapter<String> adapter;
    private CityPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);

        cityList = CityUtil.initJsonData(this);
        showCities();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cityList directly; this holds because showCities fills the
                // adapter from cityList in the same sorted order.
                City city = cityList.get(position);
                SPUtils.put(CityActivity.this, Constant.City_Code, city.getCityCode());
                // Sticky, so a subscriber that registers after this screen closes still receives
                // the last chosen city.
                EventBus.getDefault().postSticky(city);
                finish();
            }
        });

        mPresenter = new CityPresenter(this);
        mPresenter.init();
        mPresenter.BindPresentView(this);
        mPresenter.getCityList(HeaderUtil.getHeaders(this));
    }

    @Override
    public void onSuccess(List<City> cities) {
        for (City city : cities) {
            city.setLetters("@");
        }
        // Appended without checking, so a city that is both in the local data and in the reply
        // appears twice.
        cityList.addAll(cities);
        showCities();
    }

    private void showCities() {
        // Sorting cityList itself, not a copy, keeps list positions and adapter rows aligned.
        Collections.sort(cityList, new PinyinComparator());
        adapter.clear();
        for (City city : cityList) {
            adapter.add(city.getLetters() + " " + city.getCityName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
