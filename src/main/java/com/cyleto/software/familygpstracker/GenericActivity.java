/*
 * Copies the TIPUS extra into FindUs.notifier.action and posts a ThreadTask to the notifier
 * owner's UI thread. It then finishes at once, and finish still runs if that handoff throws.
 */
package com.cyleto.software.familygpstracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import support.AppContext;

import tasks.ThreadTask;

public class GenericActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Intent intent = this.getIntent();
            FindUs.notifier.action = intent.getStringExtra("TIPUS");
            AppContext notifier = FindUs.notifier;
            // The Thread serves only as a Runnable: runOnUiThread calls its run method and starts
            // no new thread.
            Thread thread = new Thread(new ThreadTask(2, notifier));
            notifier.owner.runOnUiThread(thread);
        } catch (Exception e) {

        }

        this.finish();
    }
}
