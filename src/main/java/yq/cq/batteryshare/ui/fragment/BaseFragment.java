/*
 * Template for fragments: onCreateView inflates the layout that setView names, then calls init
 * with that view and then initData; BatteryFragment binds views in init and uses them in initData,
 * so this order matters.
 */
package yq.cq.batteryshare.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected abstract int setView();

    protected abstract void init(View view);

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setView(), container, false);
        init(view);
        initData(savedInstanceState);
        return view;
    }
}
