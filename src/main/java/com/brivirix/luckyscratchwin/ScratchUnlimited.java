/*
 * Shows the share screen. Its share view builds a plain-text send intent carrying a store link to
 * this app's own package and hands it to the system chooser. Its back view acts like the system
 * back key.
 */
package com.brivirix.luckyscratchwin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Share to earn: sends the app's store link through the system's share chooser.
 */
public class ScratchUnlimited extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scratchunlimited);
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The package name is read from the running app, so the link follows whatever
                // package id the build uses.
                intent.putExtra(Intent.EXTRA_TEXT, "market://details?id=" + getPackageName());
                // Wrapping the send intent in a chooser makes the system ask which app gets the
                // text, instead of using a remembered default.
                startActivity(Intent.createChooser(intent, "Share"));
            }
        });
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScratchUnlimited.this.onBackPressed();
            }
        });
    }
}
