/*
 * Ad screen that finishes at once when no network is connected. Otherwise it goes full screen,
 * loads one native ad into the bound layout, and, only after that ad is bound, begins loading a
 * rewarded video. Control runs onCreate to loadNativeAd to onAdLoaded to loadRewardVideo to
 * requestRewardVideo. The reward listener's onLoaded then reaches onRewardReady, which slides in
 * the video button and fades it to alpha 1, and onClosed hides the button and requests the next
 * video. The loading flag blocks refresh while a native request is pending, and resumed stops the
 * button from appearing while the activity is paused.
 */
package com.pelledex.gallery.ui.activity.b;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdActivityBinding;
import unnamed.AdPlacements;
import unnamed.BaseActivity;
import unnamed.DataBinder;
import unnamed.ErrorLogger;
import unnamed.Homepage;
import unnamed.LogEvent;
import unnamed.Reward;
import unnamed.RewardListener;
import unnamed.RewardVideo;
import unnamed.RewardVideoLoader;

public class AdActivity extends BaseActivity {
    /**
     * Set true when a native request starts and cleared in onAdLoaded. An error finishes the
     * activity rather than clearing it.
     */
    Boolean loading = false;
    private boolean rewardLoaded = true;
    /**
     * Only onRewardReady reads this flag; the lifecycle callbacks keep it current.
     */
    private boolean resumed = true;
    private boolean pendingVideo = false;
    private NativeAd nativeAd;
    private RewardVideo rewardVideo;
    AdActivityBinding binding;



    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );

        //Data binding
        binding = ( AdActivityBinding ) DataBinder.setContentView ( this , 2131427357 );

        //Check for internet connection
        if ( ! isNetworkAvailable ( this ) ) {
            // On this path rewardVideo stays null, which is why onResume, onPause and onDestroy
            // check it before use.
            Toast.makeText ( this , getString ( 2131689530 ) , Toast.LENGTH_SHORT ).show ();
            finish ();
        } else {
            //Make the window full screen
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            logEvent ( "Start" );

            //Initialize ad
            rewardVideo = RewardVideoLoader.getRewardVideo ( this );
            loadNativeAd ();

        }
    }

    /**
     * Every event is logged under the "AdActivity" name, with the given text as its "Type"
     * attribute.
     */
    public void logEvent( String type ) {
        //Log event
        ErrorLogger.logEvent(  new LogEvent ( "AdActivity" ).putAttribute ( "Type" , type ) );
    }

    public boolean isNetworkAvailable ( final Context context ) {
        final ConnectivityManager connectivityManager = ( ( ConnectivityManager ) context.getSystemService ( Context.CONNECTIVITY_SERVICE ) );
        // Returns false when there is no active network, as well as when the active one is not
        // connected.
        return connectivityManager.getActiveNetworkInfo () != null && connectivityManager.getActiveNetworkInfo ().isConnected ();
    }

    private void loadNativeAd ( ) {

        loading = true;
        //Get screen width
        DisplayMetrics metrics=new DisplayMetrics ();
        getWindowManager ().getDefaultDisplay().getMetrics( metrics);
        final int width = metrics.widthPixels;
        float dps= getResources ().getDisplayMetrics ().density;

        //Make the ad layout Hide
        binding.adLayout.setVisibility( View.GONE);

        //Load Native Ad
        if ( nativeAd != null ) {
            nativeAd.destroy ();
        }
        nativeAd = new NativeAd( this, AdPlacements.NATIVE_PLACEMENT_ID );

        //Once ad loaded
        nativeAd.setAdListener ( new AbstractAdListener () {
            @Override
            public void onAdLoaded ( com.facebook.ads.Ad ad ) {
                // Cleared first, so refresh works again even if binding the ad below throws.
                loading = false;
                if ( nativeAd != null ) {

                    //Unregister the ad from previous layout
                    if ( nativeAd != null ) {
                        // Clears any earlier registration before the views are registered again
                        // further down.
                        nativeAd.unregisterView ();
                    }

                    try {

                        //Show the ad layout
                        binding.adLayout.setVisibility( View.VISIBLE);
                        binding.statusLayout.setVisibility( View.GONE);

                        //Set data to view
                        binding.adTitle.setText ( nativeAd.getAdTitle () );
                        binding.adBody.setText ( nativeAd.getAdBody () );
                        binding.adCallToAction.setText ( nativeAd.getAdCallToAction () );
                        NativeAd.downloadAndDisplayImage ( nativeAd.getAdIcon () , binding.adIcon );

                        //Bind the ad to the media view
                        binding.adMedia.setNativeAd ( nativeAd );

                        //Add the ad choices view once
                        if ( binding.adChoicesContainer.getChildCount () == 0 ) {
                            com.facebook.ads.AdChoicesView adView = new com.facebook.ads.AdChoicesView ( activity , nativeAd , true );
                            try {
                                // Its TextView children are recoloured white; a failure here only
                                // skips the recolouring, and the view is still added.
                                for ( int i = 0; i < adView.getChildCount (); i++ ) {
                                    if ( adView.getChildAt ( i ) instanceof TextView ) {
                                        ( ( TextView ) adView.getChildAt ( i ) ).setTextColor(Color.WHITE);
                                    }
                                }
                            } catch ( Exception e ) {
                                e.printStackTrace ();
                            }
                            binding.adChoicesContainer.addView ( adView );
                        }

                        // Register the Title , Buttons and Layout in order to handle clicks from the Buttons and layout
                        List < View > clickableViews = new ArrayList<> ();
                        clickableViews.add ( binding.adTitle );
                        clickableViews.add ( binding.adBody );
                        clickableViews.add ( binding.adMedia );
                        clickableViews.add ( binding.adIcon );
                        clickableViews.add ( binding.adCallToAction );

                        // The whole ad layout plus five child views are registered, so taps on any
                        // of them count as ad clicks.
                        nativeAd.registerViewForInteraction ( binding.adLayout , clickableViews );
                        // The rewarded video is requested only after the native ad binds without
                        // an exception, and again after each successful refresh.
                        loadRewardVideo ();

                    } catch ( Exception e ) { //For normal error catching
                        e.printStackTrace ();
                        // On failure the ad layout is hidden again; loading is already false, so
                        // refresh can retry.
                        binding.adLayout.setVisibility( View.GONE);

                    }
                }
            }

            @Override
            public void onError ( com.facebook.ads.Ad ad , AdError adError ) {
                super.onError ( ad , adError );
                // Any native ad error closes the screen.
                finish ();

            }
        } );
        nativeAd.loadAd ();
    }

    public void close ( View view ) {
        finish ();
    }

    public void refresh ( View view ) {
        // The refresh is logged even when it is skipped because a load is still running.
        logEvent ( "Ads Refresh" );
        //Do not refresh while an ad is loading
        if ( !loading ) {
            binding.statusLayout.setVisibility ( View.GONE );
            findViewById ( 2131296698 ).setVisibility ( View.VISIBLE );
            loadNativeAd ();
        }
    }

    private void loadRewardVideo ( ) {

        // The listener is replaced each time this runs, so only the latest listener receives
        // reward events.
        rewardLoaded = false;
        rewardVideo.setListener ( new RewardListener () {
            @Override
            public void onLoaded ( ) {
                logEvent ( "Reward Loaded" );
                onRewardReady ();
            }

            @Override
            public void onOpened ( ) {
                logEvent ( "Reward Open" );

            }

            @Override
            public void onStarted ( ) {

            }

            @Override
            public void onClosed ( ) {
                onRewardDismissed ();
                // The button is hidden first, then the next video is requested, so onLoaded can
                // bring the button back.
                requestRewardVideo ();
            }

            @Override
            public void onRewarded ( Reward reward ) {
                logEvent ( "Rewarded" );

            }

            @Override
            public void onLeftApplication ( ) {
                logEvent ( "Reward Left" );

            }

            @Override
            public void onFailedToLoad ( int errorCode ) {

            }

        } );
        requestRewardVideo ();
    }

    private void requestRewardVideo ( ) {
        // The ad unit comes from a string resource, and the request is built by the shared ad
        // manager.
        rewardVideo.loadAd ( getString ( 2131689666 ) , Homepage.adManager.buildAdRequest () );
    }

    public void showVideo ( View view ) {
        // Exact alpha 1 is reached only after onRewardReady's fade finishes. Taps during a fade,
        // or after onRewardDismissed sets alpha to 0, are ignored.
        if ( view.getAlpha () == 1 ) {
            rewardVideo.show ();

        }
    }

    @Override
    public void onResume ( ) {
        if ( rewardVideo != null ) {
            // rewardVideo is null when onCreate finished early for lack of a network.
            rewardVideo.resume ( this );
        }
        resumed = true;
        super.onResume ();
    }

    @Override
    public void onPause ( ) {
        if ( rewardVideo != null ) {
            rewardVideo.pause ( this );
        }
        resumed = false;
        super.onPause ();
    }

    @Override
    public void onDestroy ( ) {
        if ( rewardVideo != null ) {
            rewardVideo.destroy ( this );
        }
        if ( nativeAd != null ) {
            nativeAd.destroy ();
        }
        resumed = false;
        super.onDestroy ();
    }


    public void onRewardReady () {
        // When the activity is not resumed, nothing happens and the button stays hidden until
        // another video loads.
        if ( resumed ) {
            if ( pendingVideo ) {
                rewardVideo.show ();
                pendingVideo = false;
            } else {
                // The video button moves 120 px left while the side button moves 120 px right,
                // opening space between them.
                binding.videoButton.animate ().alpha ( 1F ).translationX ( -120f );
                binding.sideButton.animate ().translationX ( 120f );
            }
        }
    }

    public void onRewardDismissed () {
        // Both buttons return to their original positions and the video button fades out, which
        // also disables showVideo.
        binding.videoButton.animate ().alpha ( 0F ).translationX ( 0f );
        binding.sideButton.animate ().translationX ( 0f );

    }
}
