/*
 * Builds a flat list of cities from the bundled "city.js" asset. The cities come from the
 * "children" array of each top-level entry. Each city gets an index letter taken from the first
 * letter of the pinyin of its name, which PinyinComparator orders by. The list lives in a shared
 * static field that each successful parse replaces.
 */
package yq.cq.batteryshare.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import yq.cq.batteryshare.service.entity.City;

public class CityUtil {

    private static List<City> cityList;

    public static List<City> initJsonData(Context context) {

        try {
            String jsonData = new GetJsonDataUtil().getJson(context, "city.js");
            JSONArray jsonArray = new JSONArray(jsonData);
            cityList = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Entries with a missing or empty "children" array are skipped and add no city.
                JSONArray jsonChildren = jsonArray.getJSONObject(i).optJSONArray("children");
                if (null == jsonChildren || jsonChildren.length() <= 0) {
                    continue;
                }
                for (int m = 0; m < jsonChildren.length(); m++) {
                    JSONObject jso = jsonChildren.getJSONObject(m);
                    City cityModel = new City(jso.getString("value"), jso.getString("text"));
                    String letter = PinyinUtils.getPingYin(jso.getString("text")).substring(0, 1).toUpperCase();
                    // A name whose pinyin does not start with a Latin letter, such as one starting
                    // with a digit, is filed under "#", which PinyinComparator sorts last.
                    if (letter.matches("[A-Z]")) {
                        cityModel.setLetters(letter.toUpperCase());
                    } else {
                        cityModel.setLetters("#");
                    }
                    cityList.add(cityModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse error mid-loop keeps the cities already added. An empty or non-array asset
        // leaves this call's list unassigned, so it returns the previous call's list, or null on
        // the first call.
        return cityList;
    }
}
