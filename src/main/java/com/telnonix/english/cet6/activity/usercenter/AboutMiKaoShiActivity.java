/*
 * In onCreate the screen fills a static page: a title bar whose back button closes it, the app
 * name from the string resources, and the version name read from the package manager at run time.
 */
package com.telnonix.english.cet6.activity.usercenter;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.base.BasisActivity;

/**
 * About us (关于我们), opened from the settings screens: the app's name and installed version.
 */
public class AboutMiKaoShiActivity extends BasisActivity {
    private Button btn_title_left;
    private Button tv_title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_mikaoshi);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        // Closing returns to the settings screen that opened this page.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title_name = (Button) findViewById(R.id.btn_title);
        tv_title_name.setText("关于我们");
        ((TextView) findViewById(R.id.tv_about_name)).setText(getString(R.string.app_name));
        String version = "";
        try {
            // The versionName of this installed package. If the lookup throws, version stays ""
            // and the line reads "版本 " with nothing after it.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本 " + version);
    }
}
