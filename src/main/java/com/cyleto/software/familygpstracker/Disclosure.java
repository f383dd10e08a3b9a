/*
 * Displays the disclosure layout with one close button handled by DialogButtonListener mode 1, and
 * keeps no state of its own.
 */
package com.cyleto.software.familygpstracker;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import lanmedor.ui.DialogButtonListener;

public class Disclosure extends Activity {

    public static final int MODE;

    static {
        MODE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_disclosure);
        Button dismissButton = (Button) this.findViewById(R.id.close_button);
        dismissButton.setOnClickListener(new DialogButtonListener(this, 1));
    }
}
