/*
 * A dialog that shows a carousel of ad images from the list passed to its constructor, plus a
 * close button that dismisses it. Views are looked up and wired in onCreate. The banner gets the
 * list first, and the image loader and click handler then index that same list by position.
 * Tapping an image opens login when no token is stored. With a token, it opens the ad's link in
 * AdverActivity, but only if the link is non-empty.
 */
package yq.cq.batteryshare.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.XBanner;

import java.util.List;

import yq.cq.batteryshare.R;
import yq.cq.batteryshare.service.entity.AdverMain;
import yq.cq.batteryshare.ui.activity.AdverActivity;
import yq.cq.batteryshare.ui.activity.LoginActivity;
import yq.cq.batteryshare.utils.Constant;
import yq.cq.batteryshare.utils.SPUtils;
import yq.cq.batteryshare.utils.StringUtils;

public class AdverDailog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView img_back;
    private XBanner banner;
    /**
     * Kept as given and read by position in both the loader and the click handler, so it must
     * match what setData handed the banner.
     */
    private List<AdverMain> list;

    public AdverDailog(@NonNull Context context, @StyleRes int themeResId, List<AdverMain> data) {
        super(context, themeResId);
        this.mContext = context;
        this.list = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_closeicon_layout);
        img_back = findViewById(R.id.close);
        banner = findViewById(R.id.banner);
        img_back.setOnClickListener(this);

        banner.setData(list, null);

        banner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, View view, int position) {
                // Glide loads each ad's picture into the ImageView the banner supplies for that
                // position.
                Glide.with(mContext).load(list.get(position).getPictures()).into((ImageView) view);
            }
        });

        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // A missing token shows the login screen and does nothing else. The dialog stays
                // open.
                if (((String) SPUtils.get(mContext, Constant.TOKEN, "")).isEmpty()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    // Ads with an empty link do nothing when tapped by a logged-in user.
                    if (!StringUtils.isEmpty(list.get(position).getAcLink())) {
                        Intent intent = new Intent(mContext, AdverActivity.class);
                        intent.putExtra("Url", list.get(position).getAcLink());
                        mContext.startActivity(intent);
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // The close view is the only id handled.
                dismiss();
                break;
        }
    }
}
