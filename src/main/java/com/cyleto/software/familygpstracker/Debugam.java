/*
 * Shows the debug text from the LOGS intent extra beneath a fixed header and a CRLF line break;
 * string concatenation turns a missing extra into the text null. The continue button gets
 * DialogButtonListener mode 0.
 */
package com.cyleto.software.familygpstracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import lanmedor.ui.DialogButtonListener;

public class Debugam extends Activity {

    public static final int MODE;

    static {
        MODE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        String debugInfo = "********* DEBUG *********" + "\r\n" + intent.getStringExtra("LOGS");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_debug);
        TextView debugLogsView = (TextView) this.findViewById(R.id.debug);
        Button continueButton = (Button) this.findViewById(R.id.continue_button);
        debugLogsView.setText(debugInfo);
        continueButton.setOnClickListener(new DialogButtonListener(this, 0));
    }
}
