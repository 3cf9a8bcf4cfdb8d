/*
 * Decides on each launch whether to show the walkthrough or the main screen. A null from
 * getScreens on the SQLite helper sends the user to Walkthrough and closes this activity;
 * otherwise the layout is shown, and its read button starts Reading.
 */
package com.tordelin.library.TomaLamYabkaAhad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: opens Walkthrough until it has stored its state through SQLite, and after that shows
 * one button that opens Reading.
 */
public class MainActivity extends AppCompatActivity {
    SQLite SQ;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences name "SQlite" must match the one App.walkthroughDone writes through, or
        // a stored marker would not be seen here.
        sharedPreferences = getApplicationContext().getSharedPreferences("SQlite", Context.MODE_PRIVATE);
        SQ = new SQLite(MainActivity.this, sharedPreferences);
        if (SQ.getScreens() == null) {
            startActivity(new Intent(MainActivity.this, Walkthrough.class));
            // Finishing drops this activity from the back stack, so leaving Walkthrough does not
            // come back here, and return skips setContentView.
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnRead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Reading.class));
            }
        });
    }
}
