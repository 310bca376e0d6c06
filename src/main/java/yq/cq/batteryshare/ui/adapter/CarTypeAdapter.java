/*
 * Turns a list of CarType into simple one-line rows, reading the list live each time a row or
 * count is asked for.
 */
package yq.cq.batteryshare.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import yq.cq.batteryshare.service.entity.CarType;

/**
 * One row per car type, showing its name.
 */
public class CarTypeAdapter extends BaseAdapter {

    private Context context;
    private List<CarType> list;

    public CarTypeAdapter(Context context, List<CarType> list) {
        this.context = context;
        // Kept by reference; the caller's later edits are what getCount and getView see.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; the cast below holds because the root of simple_list_item_1 is
        // a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getCtName());
        return convertView;
    }
}
