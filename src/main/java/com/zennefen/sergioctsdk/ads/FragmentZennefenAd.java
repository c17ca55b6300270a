/*
 * Shows one of seven promotional banner images, chosen at random each time the fragment's view is
 * created, and opens the matching link when the banner is tapped. onCreateView stores the chosen
 * link in the url field, and the click listener reads that field at tap time, so image and link
 * stay paired through that shared state.
 */
package com.zennefen.sergioctsdk.ads;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennefen.sergioctsdk.R;

import java.util.Random;

public class FragmentZennefenAd extends Fragment {

    ImageView iv_my_banner;
    /**
     * Every case of the switch replaces this starting value before the listener can be attached.
     */
    String url = "http://developer.example";
    final int NUM_BANNERS = 7;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_zennefen_banner, container, false);
        iv_my_banner = v.findViewById(R.id.iv_my_banner);
        //random banner
        Random r = new Random();
        // Gives a value from 0 to 6 with equal chance; NUM_BANNERS must equal the number of banner
        // cases, or the higher cases are never picked.
        int i_random_num = r.nextInt(NUM_BANNERS);

        switch (i_random_num) {

            case 0:
                iv_my_banner.setImageResource(R.drawable.google_stars_banner);
                url = "https://goo.gl/EfEkdu";
                break;

            case 1:
                iv_my_banner.setImageResource(R.drawable.about_me_banner);
                url = "https://goo.gl/hZSEy3";
                break;

            case 2:
                iv_my_banner.setImageResource(R.drawable.krispin_runner_banner);
                url = "https://goo.gl/mC79kr";
                break;

            case 3:
                iv_my_banner.setImageResource(R.drawable.easy_tasks_banner);
                url = "https://goo.gl/uCj592";
                break;

            case 4:
                iv_my_banner.setImageResource(R.drawable.twitter_banner);
                url = "https://goo.gl/XihG2y";
                break;

            case 5:
                iv_my_banner.setImageResource(R.drawable.battery_monitor_banner);
                url = "https://play.google.com/store/apps/details?id=com.weldenex.batterymonitor";
                break;

            case 6:
                iv_my_banner.setImageResource(R.drawable.spamon_banner);
                url = "https://goo.gl/C8FOky";
                break;

            default:
                iv_my_banner.setImageResource(R.drawable.about_me_banner);
                url = "https://goo.gl/hZSEy3";
                break;
        }
        iv_my_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uriUrl = Uri.parse(url);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                // Hands the link to whichever app handles ACTION_VIEW for its scheme, normally a
                // browser.
                startActivity(launchBrowser);
            }
        });
        return v;
    }
}
