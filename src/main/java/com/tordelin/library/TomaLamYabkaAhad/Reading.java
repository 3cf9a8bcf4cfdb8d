/*
 * Shows a bundled PDF in a horizontally swiping viewer, with a top bar and a bottom bar of buttons
 * that a tap on the page slides out of view and back. The current page index is saved and restored
 * through SQLite, which wraps the "Reading" SharedPreferences. The back key asks whether to save
 * unless a save or a refusal has already happened. A banner loads once, while an interstitial runs
 * on a repeating cycle: showAdsEveryX arms INTER after a minute, the next page change calls
 * prepareAds, and a loaded ad starts the countdown again. A rating dialog keeps coming back on
 * timers until a rating marker is stored, and onDestroy cancels every timer posted on handler.
 */
package com.tordelin.library.TomaLamYabkaAhad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

/**
 * Implements popup.popupListener so that the page-search popup hands the typed page number back
 * through applyTexts.
 */
public class Reading extends AppCompatActivity implements popup.popupListener {

    private AdView adView;
    //admob
    private static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_BANNER_AD_UNIT_ID" ;
    //admob inter
    private static final String Interstitial2 = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    //facebook banner id
    private static final String  banner_id = "YOUR_FB_BANNER_PLACEMENT_ID";
    //facebook inter id
    private static final String  Interstitial = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

    SQLite SQ,SQRate;
    SharedPreferences sharedPreferences;
    Animation fromBottom,fromTop;
    PDFView viewer;
    RelativeLayout btnPrevious,btnNext,PageViewer,btnSave , btnSearch,btnLook,darkmode ,adslayout;
    TextView pages;
    /**
     * State is 1 while the button bars are shown and 2 while they are slid away; mode is 1 for day
     * reading and 2 for night reading; msg counts the offline retries of showAdsEveryX, which stop
     * once it reaches 3.
     */
    int State = 1,mode = 1,msg = 0;
    ImageView imageMode,look;
    /**
     * Becomes true after a page save commits or after the user declines to save, and from then on
     * the back key leaves without asking.
     */
    Boolean result = false ;
    popup p;
    /**
     * Both page fields hold zero based viewer indexes, so the label shown to the reader is always
     * one more.
     */
    int currentpage;
    int page;
    String curentPage;
    /**
     * 1 means the window keeps the screen on, and 2 means the screen may turn off by itself.
     */
    int screenState;
    ConnectivityManager connectivityManager;
    /**
     * Written only by connection(); showAdsEveryX and the rating dialog read it afterwards.
     */
    NetworkInfo networkInfo = null ;
    NativeAd nativeAd;
    InterstitialAd interstitialAdFb;
    String TAG = " Reading Activity " ;
    // Runs the rating and ad timers, which onDestroy removes so that none acts on a destroyed
    // screen.
    Handler handler = new Handler();
    NativeAdLayout nativeAdLayout;

    boolean USER_Allowed_TO_SKIP = true ;
    boolean ADS_ALLOWED = false ;
    /**
     * Set by the showAdsEveryX timer and consumed by the next page change, which requests the
     * interstitial.
     */
    boolean INTER = false ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading);

        //init storage
        sharedPreferences = getSharedPreferences("Reading", Context.MODE_PRIVATE);
        SQ = new SQLite(this,  sharedPreferences);

        // facebook ads start call
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE) ;
        AudienceNetworkAds.initialize(this);

        // Starts the first 60 second interstitial countdown as soon as the screen is created.
        ads();

        //define screen State & make it awake
        screenState = 1 ;
        // Screen-on is the starting state, matching screenState 1.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //call banner
        banner();
        Drawable locked= getDrawable(R.drawable.ic_looked);
        Drawable unlocked= getDrawable(R.drawable.nlooked);
        Drawable moon= getDrawable(R.drawable.moon);
        Drawable sun= getDrawable(R.drawable.sun);


        // A null rate means no rating marker has been stored yet, so the prompt is scheduled
        // 200000 ms (200 s) later. It is posted on handler so that onDestroy can cancel it.
        if (SQ.getRate() == null){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RateMe();


            }
        },200000);}


        //Animations for buttons
        fromTop= AnimationUtils.loadAnimation(this,R.anim.fromtop);
        fromBottom= AnimationUtils.loadAnimation(this,R.anim.frombottom);

        //find views
        btnLook = findViewById(R.id.lookMode);
        imageMode = findViewById(R.id.image_mode);
        look = findViewById(R.id.look);
        darkmode = findViewById(R.id.darkmode);
        btnNext = findViewById(R.id.next);
        btnSave = findViewById(R.id.save);
        btnPrevious = findViewById(R.id.previews);
        PageViewer = findViewById(R.id.pagesViewer);
        btnSearch = findViewById(R.id.search);
        pages = findViewById(R.id.pages);

        //set animation
        btnLook.startAnimation(fromTop);
        PageViewer.startAnimation(fromTop);
        darkmode.startAnimation(fromTop);
        btnNext.startAnimation(fromBottom);
        btnPrevious.startAnimation(fromBottom);
        btnSave.startAnimation(fromBottom);
        btnSearch.startAnimation(fromBottom);

        viewer = findViewById(R.id.PdfViewer);
        // Loads the PDF from the app assets with one page per horizontal swipe, and the page snaps
        // into place after a fling.
        viewer.fromAsset("bookdad.pdf")
                .swipeHorizontal(true)
                .autoSpacing(true)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // prepareAds runs on the first page change after INTER is set, not at
                        // once, and INTER is cleared right away so later changes in the same cycle
                        // do not request again.
                        if (ADS_ALLOWED){
                            toast("سيظهر الإعلان بعد قليل");
                            ADS_ALLOWED = false;
                        }

                if (INTER){
                    Log.i(TAG, "onPageChanged: inter Allowed");
                    prepareAds();
                    INTER = false;
                }

                        // The viewer reports a zero based index, so index 0 is shown as "1".
                        String pageNumber = String.valueOf(page + 1);
                        pages.setText(pageNumber);
                    }
                }).pageFling(true).pageSnap(true)
                .load();


        //jump to the saved page once the document has loaded
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The stored string comes from getCurrentPage, so it is already a zero based index
                // and is passed on unchanged: a saved "4" opens the page labelled 5. When nothing
                // has been saved, the document stays on its first page.
                if (SQ.getPage() != null){
                    page = Integer.parseInt(SQ.getPage());
                    viewer.jumpTo(page,true);
                }

            }
        },2000);


        //The Change Screen for buttons up and buttom
        viewer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Case 1 moves the top controls 900 px up and the bottom controls 900 px down, off
                // screen, over 300 ms. Case 2 returns them all to offset 0, so each tap on the
                // page flips between the two states.
                switch (State){
                    case 1:
                        btnLook.animate().translationY(-900).setDuration(300);
                        darkmode.animate().translationY(-900).setDuration(300);
                        PageViewer.animate().translationY(-900).setDuration(300);
                        btnNext.animate().translationY(900).setDuration(300);
                        btnSearch.animate().translationY(900).setDuration(300);
                        btnPrevious.animate().translationY(900).setDuration(300);
                        btnSave.animate().translationY(900).setDuration(300);
                        State = 2;
                        break;
                    case 2:
                        btnLook.animate().translationY(0).setDuration(300);
                        PageViewer.animate().translationY(0).setDuration(300);
                        darkmode.animate().translationY(0).setDuration(300);
                        btnNext.animate().translationY(0).setDuration(300);
                        btnSearch.animate().translationY(0).setDuration(300);
                        btnPrevious.animate().translationY(0).setDuration(300);
                        btnSave.animate().translationY(0).setDuration(300);
                        State = 1;
                        break;
                }
            }
        });

        //The Change Screen for Mode Day and nigth
        darkmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          // The icon shows the mode that the next tap switches to: moon while in day mode and sun
          // while in night mode. loadPages redraws the pages so that the new colours take effect.
          switch (mode){
              case 2:
                  viewer.setNightMode(false);
                  viewer.loadPages();
                  imageMode.setImageDrawable(moon);
                  mode = 1;
                  break;

              case 1:
                  viewer.setNightMode(true);
                  viewer.loadPages();
                  imageMode.setImageDrawable(sun);
                  mode = 2;
                  break;


          }

            }
        });


            //edit or save new location for start
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the zero based index, the same form that the delayed jump in onCreate
                // reads back.
                curentPage = String.valueOf(viewer.getCurrentPage());
                result = SQ.insertData(curentPage);
                if (!result){
                    Toast.makeText(Reading.this, "Is not working", Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(Reading.this, "تم حفظ الصفحة", Toast.LENGTH_LONG).show();
                }

            }
        });


            //The Screen stopping or play
        btnLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing FLAG_KEEP_SCREEN_ON lets the system timeout turn the screen off again,
                // and adding the flag back keeps the screen on. The icon and screenState change
                // together.
                if (screenState == 1){
                    //let the screen sleep
                    Reading.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    screenState = 2 ;
                    Toast.makeText(Reading.this, "The screen can be now turned off automatically", Toast.LENGTH_LONG).show();
                    look.setImageDrawable(unlocked);

                }else if (screenState == 2){
                    screenState = 1 ;
                    Reading.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    Toast.makeText(Reading.this, "The screen can't be now turned off automatically", Toast.LENGTH_LONG).show();
                    look.setImageDrawable(locked);

                }


            }
        });

        //The Search

btnSearch.setOnClickListener(new View.OnClickListener() {

    @Override
    public void onClick(View v) {
        // The popup is kept in p so that applyTexts can dismiss it after the jump.
        if (USER_Allowed_TO_SKIP){
            p = new popup();
            p.show(getSupportFragmentManager() ,"popup");
        }

    }
});


        //The Next Buttom
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (USER_Allowed_TO_SKIP){
                // Moves one page relative to wherever the viewer currently is, not relative to the
                // label.
                viewer.jumpTo(viewer.getCurrentPage() + 1,true);}

            }
        });

        //The Previous Buttom
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (USER_Allowed_TO_SKIP){
                viewer.jumpTo( viewer.getCurrentPage() - 1,true);}
            }
        });
}

    private void banner() {

        // The banner uses the Facebook placement id at a height of 50 dp and is loaded once. It is
        // kept in adView so that onDestroy can destroy it.
        adView = new AdView(this, banner_id , AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    private void ads() {
        //call showAdsEveryX
        showAdsEveryX();
    }

    private void RateMe() {
        connection();
        // Skips the dialog when the activity is finishing, so that the dialog is never attached to
        // a window that is going away.
        if (!isFinishing()){
        new AlertDialog.Builder(this)
                .setTitle("تقيم التطبيق")
                .setMessage("Please rate app so others and we, can know the reality of the app .")
                .setPositiveButton("تقيم التطبيق", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // A non null result alone does not mean online, so isConnected is checked
                        // as well. The prompt opens the store only when a connected network is
                        // found; otherwise it shows a toast and asks again in 50 s.
                        if (connection() != null  ){
                            if (networkInfo.isConnected()){


                            // Only being non null matters, because onCreate compares getRate()
                            // with null. Once the marker is stored, later launches no longer
                            // schedule the prompt.
                            SQ.insertRate("derolmashwi");
                                new Handler().postDelayed(new Runnable() {
                                   @Override
                                   public void run() {
                                       Intent intent = new Intent(Intent.ACTION_VIEW);
                                       intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.tordelin.library.TomaLamYabkaAhad"));
                                       // setPackage limits the view intent to the Play Store app,
                                       // so no browser is offered for the link.
                                       intent.setPackage("com.android.vending");
                                       startActivity(intent);

                                   }
                               },300);

                            }else {
                                toast("من فضلك شغل الإنترنت");
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        RateMe();
                                    }
                                },50000);
                            }
                        } else{
                            toast("من فضلك شغل الإنترنت");
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RateMe();
                                }
                            },50000);

                        }


                    }
                }).setNegativeButton("ذكرني لاحقا !", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "Later" stores no marker, so the dialog comes back after 50 s, and again after
                // each later tap of this button.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RateMe();
                    }
                },50000);

            }
        })
                .show();

    }
    }

    @Override
    public void onBackPressed() {
        // A successful save or a refused save sets result, and then the normal back behaviour
        // runs; otherwise the save dialog decides how to leave.
        if (result){
            super.onBackPressed();
        }else {
            mOutAlert();

        }


    }
    private void mOutAlert(){
        new AlertDialog.Builder(this)
                .setTitle("حفظ الصفحة")
                .setMessage("Do you want to save the page before going out")
                .setPositiveButton("حفظ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The screen saves and then leaves for MainActivity whether or not the
                        // commit succeeded; only the toast reports a failure.
                        curentPage = String.valueOf(viewer.getCurrentPage());
                        result = SQ.insertData(curentPage);
                        if (!result){
                            toast("something is wrong please retry");
                        }
                        Intent i = new Intent(Reading.this , MainActivity.class);
                        startActivity(i);
                        finish();
                        dialog.dismiss();

                    }
                })
                .setNegativeButton("لا", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result = true ;
                        dialog.dismiss();
                        Intent i = new Intent(Reading.this , MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                }) .show();
    }
    @Override
    public void applyTexts(String str) {
       // The typed number is the page as the label numbers it, so the zero based index is one
       // less, and the label counts from 1 as in onPageChanged. A non numeric string makes
       // parseInt throw.
       viewer.jumpTo(Integer.parseInt(str) - 1);
       // Reads back the page the viewer actually settled on, rather than trusting the typed
       // number.
       currentpage =  viewer.getCurrentPage();
       String pageNumber = String.valueOf(currentpage + 1);
       pages.setText(pageNumber);
       p.dismiss();
    }

    private void showAdsEveryX(){
        // connection() runs when the countdown is scheduled, so the check 60 s later sees the
        // network state from that moment, unless another connection() call has replaced the field
        // in the meantime.
        connection();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (networkInfo != null){
                    if (!isFinishing()){

                        toast("سيظهر إعلان الصفحة القادمة");
                        INTER = true ;
                    }


                }else {
                    // With no network every time, the runs at 60, 120 and 180 s each reschedule
                    // and raise msg to 1, 2 and 3, and the run at 240 s stops. msg is never reset,
                    // so these three retries are shared by the whole life of the screen.
                    if (msg < 3){
                        showAdsEveryX();
                        toast("من فضلك شغل الإنترنت لعلي أكسب مايطعمني وأطفالي");
                        msg++;
                    }

                }
            }
        },60000);
    }

    private void prepareAds() {
        Log.i(TAG, "prepareAds");
        if (interstitialAdFb != null){
            // Destroys the old ad and drops its reference before making a new one.
            interstitialAdFb.destroy();
            interstitialAdFb = null;
        }
        // Each request builds a fresh interstitial for the Facebook placement id, and the field
        // keeps it so that onDestroy can destroy it.
        interstitialAdFb = new InterstitialAd(this , Interstitial);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        interstitialAdFb.loadAd();
        interstitialAdFb.setAdListener(new AbstractAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
                Log.i(TAG, adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                Log.i(TAG, "onAdLoaded: ads loaded");
                // The ad is shown as soon as it loads, and then the next 60 second countdown
                // begins. onError does not reschedule, so only a successful load starts the next
                // countdown.
                interstitialAdFb.show();
                showAdsEveryX();


            }

            @Override
            public void onAdClicked(Ad ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                super.onInterstitialDisplayed(ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                super.onLoggingImpression(ad);
            }
        });
    }

    private NetworkInfo connection() {
        // Cleared first so that a result from an earlier call is never returned when no network is
        // found.
        networkInfo = null;
        connectivityManager = (ConnectivityManager)Reading.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the NetworkInfo of the first connected network, else of the last in the list, or
        // null when there are none, so a non null value alone does not mean online.
        for (Network network : connectivityManager.getAllNetworks()) {
            if (networkInfo == null || !networkInfo.isConnected()){
                networkInfo = connectivityManager.getNetworkInfo(network);
            }
        }
        return networkInfo;


    }
    private void toast(String msg){
        Toast.makeText(Reading.this, msg,Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // Queued RateMe and ad timers are removed before the ad objects are destroyed, so none of
        // them runs against this finished screen.
        handler.removeCallbacksAndMessages(null);
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (interstitialAdFb != null){
            interstitialAdFb.destroy();
        }
        if (adView != null){
            adView.destroy();
        }
        super.onDestroy();
    }
}
