/*
 * Shows one Album, taken from the intent's "data" extra, by placing a PhotoItem fragment in a
 * container; the "data1" flag is passed on to the fragment. Sort and order choices are kept in
 * prefs as numeric codes. At start, convertOptionId turns them into radio button ids; the options
 * menu offers them in a dialog. Changed choices are written back as codes and pushed to the
 * fragment through updateSort. A native ad is shown unless the app is ad free. A missing album
 * finishes the activity before any of this is set up.
 */
package com.pelledex.gallery.ui.activity.b;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import unnamed.Album;
import unnamed.AlbumActivityBinding;
import unnamed.AlertDialog;
import unnamed.BaseGalleryActivity;
import unnamed.DataBinder;
import unnamed.ErrorLogger;
import unnamed.FragmentTransaction;
import unnamed.ItemType;
import unnamed.PhotoItem;
import unnamed.PrefKeys;

/**
 * This Activity  For Album
 */


public class AlbumActivity extends BaseGalleryActivity {
    Album album;
    private boolean extraFlag;
    AlbumActivityBinding binding;
    private RadioGroup sortGroup, orderGroup;
    /**
     * These hold radio button ids, not the codes stored in prefs.
     */
    int sortOptionId = 2131296362, orderOptionId = 2131296361;
    /**
     * Stays null when onCreate finishes early for a missing album.
     */
    PhotoItem fragment;


    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );

        //Data Binding
        try {
            binding = ( AlbumActivityBinding ) DataBinder.setContentView ( this , 2131427359 );
        } catch ( Exception e ) {
            ErrorLogger.logException ( e );
            e.printStackTrace ();
            // finish() only schedules closing, so execution continues into the rest of onCreate.
            finish ();

        }

        //Get Data from intent
        album = getIntent ().getParcelableExtra ( "data" );
        extraFlag = getIntent ().getBooleanExtra ( "data1" , false );
        if ( album == null ) {
            finish ();
        } else {
            //Set Title to Album Name
            try {
                binding.toolbarLayout.toolbar.setTitle ( album.getName () );
            } catch ( Exception e ) {
                e.printStackTrace ();
            }
            //Set the Toolbar as supported Actionbar
            setSupportActionBar ( binding.toolbarLayout.toolbar );

            setUpActionBar ();

            //Initialize Sort options
            sortOptionId =
                    convertOptionId ( activity.Homepage.prefs.getInt ( PrefKeys.Key.SORT_ID , convertOptionId ( 2131296362 ) ) );
            orderOptionId =
                    convertOptionId ( activity.Homepage.prefs.getInt ( PrefKeys.Key.ORDER_ID , convertOptionId ( 2131296361 ) ) );

            //Show the fragment
            FragmentTransaction transaction = fragmentManager ().beginTransaction ();
            fragment = PhotoItem.newInstance ( ItemType.ALBUM , album , sortOptionId , orderOptionId , extraFlag );
            // replace swaps out any fragment already in the container.
            transaction.replace(2131296502 , fragment);
            transaction.commit();
            try {

                //Show the native ad
                if ( ! Homepage.isAdFree() ) {
                    Homepage.adManager.showNativeAd ( binding.adContainer , null );
                }
            } catch ( Exception e ) {
                ErrorLogger.logException ( e );
                e.printStackTrace ();
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu ( Menu menu ) {

        // Resolve the theme colour used to tint the sort icon
        resolveThemeAttribute ( Homepage.typedValue , 2130968621 );

        //inflate the menu options
        getMenuInflater ().inflate ( 2131492868 , menu );

        //Apply the Drawable Tint
        Drawable dr = menu.findItem ( 2131296335 ).getIcon ();
        // SRC_ATOP paints the colour over the icon's opaque pixels only.
        dr.setColorFilter ( Homepage.typedValue.data , PorterDuff.Mode.SRC_ATOP );
        return super.onCreateOptionsMenu ( menu );
    }


    @Override
    public boolean onOptionsItemSelected ( MenuItem item ) {
        switch ( item.getItemId () ) {

            case 2131296335:
                //For options dialog
                showSortDialog ();
                break;


            // This item is passed to the fragment with true.
            case 2131296293:
                // Pass the event to the fragment
                fragment.onMenuAction ( true );

                break;

        }
        // Both handled items still fall through to the superclass, as do all other items.
        return super.onOptionsItemSelected ( item );
    }

    private void showSortDialog () {
        //Inflate the sort view from the layout
        View v = getLayoutInflater ().inflate ( 2131427416 , null );
        sortGroup = ( RadioGroup ) v.findViewById ( 2131296719 );
        orderGroup = ( RadioGroup ) v.findViewById ( 2131296718 );
        // Dialog clicks arrive on the UI thread, so runOnUiThread runs the save at once.
        new AlertDialog.DialogBuilder ( this ).setView ( v ).setTitle ( getString ( 2131689655 ) ).setPositiveButton ( getString ( 2131689532 ) , new DialogInterface.OnClickListener () {
            @Override
            public void onClick ( DialogInterface dialog , int which ) {
                runOnUiThread ( new Runnable () {
                    @Override
                    public void run ( ) {
                        try {
                            saveSortOptions ( sortGroup.getCheckedRadioButtonId () , orderGroup.getCheckedRadioButtonId () );
                        } catch ( Exception e ) {
                            e.printStackTrace ();
                        }
                    }
                } );
            }
        } ).setNegativeButton ( getString ( 2131689484 ) , new DialogInterface.OnClickListener () {
            @Override
            public void onClick ( DialogInterface dialog , int which ) {
            }
        } ).show ();
        // The current ids are checked after the dialog is built, so it opens with the saved
        // choices selected.
        sortGroup.check ( sortOptionId );
        orderGroup.check ( orderOptionId );
    }

    private void saveSortOptions ( int sortById , int order ) {
        // If neither choice changed, nothing is written and the fragment is not re-sorted.
        if ( sortOptionId != sortById || orderOptionId != order ) {
            sortOptionId = sortById;
            orderOptionId = order;

            //Save the sort options in prefs
            activity.Homepage.prefs.putInt ( PrefKeys.Key.SORT_ID , convertOptionId ( sortOptionId ) );
            activity.Homepage.prefs.putInt ( PrefKeys.Key.ORDER_ID , convertOptionId ( orderOptionId ) );

            //Update the fragment
            fragment.updateSort ( sortOptionId , orderOptionId );

        }
    }

    /**
     * Converts between a radio button id and the code stored in the prefs, in both directions.
     */
    public int convertOptionId ( int a ) {
        // Seven code and id pairs, each mapped both ways. For example, 78040 gives 2131296361, and
        // 2131296361 gives 78040. Any other value returns 0.
        switch ( a ) {
            case 12245:
                return 2131296363;
            case 15241:
                return 2131296365;
            case 18247:
                return 2131296364;
            case 25451:
                return 2131296362;
            case 58240:
                return 2131296360;
            case 72240:
                return 2131296359;
            case 78040:
                return 2131296361;
            case 2131296359:
                return 72240;
            case 2131296360:
                return 58240;
            case 2131296361:
                return 78040;
            case 2131296362:
                return 25451;
            case 2131296363:
                return 12245;
            case 2131296364:
                return 18247;
            case 2131296365:
                return 15241;
        }
        return 0;
    }
}
