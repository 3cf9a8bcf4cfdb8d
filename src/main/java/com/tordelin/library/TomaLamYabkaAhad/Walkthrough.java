/*
 * Runs a six-page onboarding slider with a row of page-indicator dots, a back control and a
 * next/finish button. The ViewPager's page-change listener is the single place that updates
 * currentP, the dots and the button states. The two click handlers only ask the pager to move, and
 * they read currentP to choose the target page. On the last page, the next button calls
 * SQLite.insertState, and a true result opens MainActivity and closes this screen.
 */
package com.tordelin.library.TomaLamYabkaAhad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

public class Walkthrough extends AppCompatActivity {
    ViewPager viewPager;
    SliderAdapter sliderAdapter;
    ImageView c0, c1, c2, c3, c4, c5;
    Button btnNt;
    RelativeLayout btnP;
    Animation animation;
    /**
     * Index of the page currently selected in the pager. It is written only in onPageSelected, so
     * it follows swipes as well as button presses.
     */
    int currentP = 0;
    SQLite SQ;
    SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);
        // Private preferences file named "SQlite", handed to the SQLite helper when it is built.
        sharedPreferences = getApplicationContext().getSharedPreferences("SQlite", Context.MODE_PRIVATE);
        SQ = new SQLite(Walkthrough.this, sharedPreferences);

        sliderAdapter = new SliderAdapter(this);
        viewPager = findViewById(R.id.ViewPager);
        animation = AnimationUtils.loadAnimation(this, R.anim.frombottom);
        viewPager.setAdapter(sliderAdapter);

        btnNt = findViewById(R.id.btnNt);
        btnP = findViewById(R.id.btnP);

        c0 = findViewById(R.id.page1);
        c1 = findViewById(R.id.page2);
        c2 = findViewById(R.id.page3);
        c3 = findViewById(R.id.page4);
        c4 = findViewById(R.id.page5);
        c5 = findViewById(R.id.page6);

        // Both drawables are shared by every indicator update: circleSelected marks the active
        // page and circle marks all the others.
        Drawable circleSelected = getDrawable(R.drawable.circlewhite);
        Drawable circle = getDrawable(R.drawable.circle);


        btnNt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pages 0 to 4 move forward one page. For example, when currentP is 4,
                // setCurrentItem(5) fires onPageSelected(5), which sets the label to "finish" so
                // the next tap takes the else branch.
                if (currentP <= 4) {
                    viewPager.setCurrentItem(currentP + 1);
                } else if (currentP == 5) {
                    // On the last page, record that the walkthrough was completed
                    boolean insertState = SQ.insertState("slogeyahaw");
                    // Only a true result starts MainActivity, and finish() then removes the
                    // walkthrough from the back stack. A false result keeps the user on the last
                    // page and shows a toast.
                    if (insertState) {
                        Intent i = new Intent(Walkthrough.this, MainActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        Toast.makeText(Walkthrough.this, "there is a problem", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        btnP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This moves back one page without changing currentP directly, because the pager's
                // onPageSelected callback updates it.
                viewPager.setCurrentItem(currentP - 1);

            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before the UI changes so the click handlers see the new index.
                currentP = position;
                // Each case marks exactly one dot as selected and sets the back control's
                // visibility and the next button's label. Cases 2 to 4 are identical apart from
                // which dot is selected.
                switch (position) {
                    case 0:
                        c0.setImageDrawable(circleSelected);
                        c1.setImageDrawable(circle);
                        c2.setImageDrawable(circle);
                        c3.setImageDrawable(circle);
                        c4.setImageDrawable(circle);
                        c5.setImageDrawable(circle);
                        // On the first page the back control is hidden and the forward button
                        // reads "Start".
                        btnP.setVisibility(View.INVISIBLE);
                        btnNt.setText("Start");
                        break;
                    case 1:
                        c0.setImageDrawable(circle);
                        c1.setImageDrawable(circleSelected);
                        c2.setImageDrawable(circle);
                        c3.setImageDrawable(circle);
                        c4.setImageDrawable(circle);
                        c5.setImageDrawable(circle);
                        // Fades the back control to full opacity over 300 ms when the user moves
                        // from the first page to the second.
                        btnP.animate().alpha(1).setDuration(300);
                        btnP.setVisibility(View.VISIBLE);
                        btnNt.setText("Next");
                        break;
                    case 2:
                        c0.setImageDrawable(circle);
                        c1.setImageDrawable(circle);
                        c2.setImageDrawable(circleSelected);
                        c3.setImageDrawable(circle);
                        c4.setImageDrawable(circle);
                        c5.setImageDrawable(circle);
                        btnP.setVisibility(View.VISIBLE);
                        btnNt.setText("Next");
                        break;
                    case 3:
                        c0.setImageDrawable(circle);
                        c1.setImageDrawable(circle);
                        c2.setImageDrawable(circle);
                        c3.setImageDrawable(circleSelected);
                        c4.setImageDrawable(circle);
                        c5.setImageDrawable(circle);
                        btnP.setVisibility(View.VISIBLE);
                        btnNt.setText("Next");
                        break;
                    case 4:
                        c0.setImageDrawable(circle);
                        c1.setImageDrawable(circle);
                        c2.setImageDrawable(circle);
                        c3.setImageDrawable(circle);
                        c4.setImageDrawable(circleSelected);
                        c5.setImageDrawable(circle);
                        btnP.setVisibility(View.VISIBLE);
                        btnNt.setText("Next");
                        break;
                    case 5:
                        c0.setImageDrawable(circle);
                        c1.setImageDrawable(circle);
                        c2.setImageDrawable(circle);
                        c3.setImageDrawable(circle);
                        c4.setImageDrawable(circle);
                        c5.setImageDrawable(circleSelected);
                        btnP.setVisibility(View.VISIBLE);
                        // This label marks the page where a next tap records completion instead of
                        // advancing.
                        btnNt.setText("finish");
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
