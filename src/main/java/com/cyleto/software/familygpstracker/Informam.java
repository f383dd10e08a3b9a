/*
 * Shows an about screen with the app version, a FREE label and the number of whole days since
 * FindUs.loginStamp, plus a web page chosen by the INFO intent extra. Each known INFO value has
 * its own page base, with the localized IDIOMA string appended, so resource locales pick the page
 * variant. Any other value, including a missing extra, loads a default page.
 */
package com.cyleto.software.familygpstracker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import lanmedor.ui.DialogButtonListener;

public class Informam extends Activity {

    public static final int MODE;

    static {
        MODE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        String infoType = intent.getStringExtra("INFO");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_informa);
        Button continueButton = (Button) this.findViewById(R.id.continue_button);
        TextView infoDisplay = (TextView) this.findViewById(R.id.info);

        String language;
        String version;
        try {
            PackageManager pm = this.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(this.getApplicationContext().getPackageName(), 0);
            version = packageInfo.versionName;
            version = "v" + version;
        } catch (Exception e) {
            // If package info cannot be read, the version is left empty and the shown text starts
            // with a space.
            version = "";
        }

        String registrationTime = FindUs.loginStamp;
        // Expects loginStamp to hold a decimal millisecond timestamp; Long.parseLong throws on
        // anything else.
        long time = Long.parseLong(registrationTime);
        // Integer division truncates to whole days: a 90000000 ms gap (25 hours) gives 1.
        time = ((System.currentTimeMillis() - time) / 1000 / 60 / 60 / 24);

        StringBuilder info = new StringBuilder();
        info.append(version);
        info.append(" FREE ");
        info.append(getString(R.string.US));
        info.append(" ");
        info.append(time);
        info.append(getString(R.string.DIES));

        infoDisplay.setText(info.toString());
        language = getString(R.string.IDIOMA);
        continueButton.setOnClickListener(new DialogButtonListener(this, 3));
        WebView webView = (WebView) this.findViewById(R.id.web);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // clearCache(false) clears only the in-memory cache and leaves disk cache files in place.
        webView.clearCache(false);

        // Comparing from the literal side sends a null infoType to the default branch instead of
        // throwing.
        if ("INFO".equals(infoType)) {
            StringBuilder url = new StringBuilder();
            url.append("https://docs.example/app/info");
            url.append(language);
            webView.loadUrl(url.toString());
        } else if ("INFO1".equals(infoType)) {
            StringBuilder url = new StringBuilder();
            url.append("https://docs.example/app/info1");
            url.append(language);
            webView.loadUrl(url.toString());
        } else if ("INFO3".equals(infoType)) {
            StringBuilder url = new StringBuilder();
            url.append("https://docs.example/app/info3");
            url.append(language);
            webView.loadUrl(url.toString());
        } else if ("INFO6".equals(infoType)) {
            StringBuilder url = new StringBuilder();
            url.append("https://docs.example/app/info6");
            url.append(language);
            webView.loadUrl(url.toString());
        } else if ("INFO12".equals(infoType)) {
            StringBuilder url = new StringBuilder();
            url.append("https://docs.example/app/info12");
            url.append(language);
            webView.loadUrl(url.toString());
        } else {
            webView.loadUrl("https://vendor.example/");
        }

    }
}
