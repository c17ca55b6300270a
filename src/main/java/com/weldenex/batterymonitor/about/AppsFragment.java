/*
 * Lists other apps in a list view and opens the one tapped. The list comes from ZennefenAppsList
 * and is kept in lApps, which serves as the adapter's data and is also indexed by position in the
 * click listener. Play Store entries open the installed app when the SDK reports it installed, and
 * its store page otherwise. Any other type opens its URL as a web page.
 */
package com.weldenex.batterymonitor.about;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weldenex.batterymonitor.R;
import com.zennefen.sergioctsdk.ZennefenInterface;
import com.zennefen.sergioctsdk.about.AppType;
import com.zennefen.sergioctsdk.about.MyApp;
import com.zennefen.sergioctsdk.about.ZennefenAppsList;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_apps)
public class AppsFragment extends Fragment {

    @ViewById
    ListView lv_apps;

    AppsAdapter appsAdapter;

    List<MyApp> lApps;

    Context context;

    @AfterViews
    public void afterViews(){
        context = getActivity();
        loadApps();
        loadListView();
        loadListeners();
    }

    private void loadApps(){
    }

    private void loadListView(){
        // lApps must stay the same list the adapter shows; replacing one without the other would
        // make a tapped position select the wrong app.
        lApps =  ZennefenAppsList.getAppList(context);
        appsAdapter = new AppsAdapter(context, getActivity(), lApps);
        lv_apps.setAdapter(appsAdapter);
    }

    private void loadListeners(){
        lv_apps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches the lApps index because lv_apps has no header views added here.
                MyApp app = lApps.get(position);
                // A null entry is skipped, so tapping it does nothing.
                if(app != null){
                    if(app.getAppType() == AppType.GOOGLE_PLAY){
                        // getUrl feeds both the installed check and the open calls, so for Play
                        // Store entries it serves as the app's identifier rather than a web
                        // address.
                        if(ZennefenInterface.isAppInstalled(context, app.getUrl())){
                            ZennefenInterface.openAppInstalled(context, app.getUrl());
                        }else{
                            ZennefenInterface.openGooglePlayApp(context, app.getUrl());
                        }
                    }else{
                        ZennefenInterface.openWeb(context, app.getUrl());
                    }
                }
            }
        });
    }
}
