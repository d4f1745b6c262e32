/*
 * Hosts a media picker screen. onCreate reads the requested MediaType from the "type" extra (PHOTO
 * when absent) and the "aa" flag, sets the toolbar title, and registers an action with the base
 * class that adds a GalleryPickerFragment to R.id.container. An album click either ends the
 * activity with that Album in the "data" extra (ALBUM mode) or pushes an AlbumFragment onto the
 * back stack so an item can be chosen. finishWithUri returns a picked Uri as the result intent's
 * data. The result stays cancelled until one of the finish methods sets RESULT_OK.
 */
package com.pelledex.gallery.ui.activity.b.pick.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;

import com.pelledex.gallery.R;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.ActivityPickBinding;
import unnamed.Album;
import unnamed.AlbumFragment;
import unnamed.BaseActivity3;
import unnamed.GalleryPickerFragment;
import unnamed.MediaType;

/**
 * Generic picker host — hosts a GalleryPickerFragment or AlbumFragment.
 */
public final class IPActivity extends BaseActivity3 {

    public static final Companion companion = new Companion(null);

    /**
     * Set in onCreate from the "type" extra. It decides the toolbar title and whether an album
     * click ends the activity.
     */
    public MediaType pickType;
    public boolean allowMultiple;
    /**
     * The binding is inflated on the first getBinding() call, which onCreate makes to set the
     * content view, and the same instance is returned afterwards.
     */
    public final Lazy bindingLazy;

    public IPActivity() {
        final class BindingInitializer extends Lambda implements Function0 {
            @Override
            public final ActivityPickBinding invoke() {
                ActivityPickBinding binding = ActivityPickBinding.inflate(IPActivity.this.getLayoutInflater());
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return binding;
            }

            public BindingInitializer() {
                super(0);
            }
        }
        bindingLazy = LazyKt.lazy(new BindingInitializer());
    }

    /**
     * Uses the select-album title only in ALBUM mode and the pick-photo title for every other
     * type, and clears any subtitle. Does nothing when no action bar is set.
     */
    private final void updateToolbarTitle() {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            int titleRes;
            if (pickType == MediaType.ALBUM) {
                titleRes = R.string.select_album;
            } else {
                titleRes = R.string.pick_photo;
            }

            actionBar.setTitle(getString(titleRes));
            actionBar.setSubtitle(null);
        }

    }

    /**
     * Returns the chosen Album as the "data" extra with result code -1 (RESULT_OK) and closes the
     * screen. putExtra accepts the Album only because it is Parcelable or Serializable.
     */
    public final void finishWithAlbum(Album album) {
        Intent intent = new Intent();
        intent.putExtra("data", album);
        setResult(-1, intent);
        finish();
    }

    /**
     * The picked Uri goes in the result intent's data field, not in an extra, with RESULT_OK.
     */
    public final void finishWithUri(Uri uri) {
        Intent intent = new Intent();
        intent.setData(uri);
        setResult(-1, intent);
        finish();
    }

    public final void onAlbumClicked(Album album) {
        // In album mode the album itself is the result; otherwise open it to pick an item
        if (pickType == MediaType.ALBUM) {
            finishWithAlbum(album);
            return;
        }
        // Outside ALBUM mode, the album's contents replace the picker in R.id.container.
        // addToBackStack(null) lets Back return to the picker list.
        AlbumFragment fragment = new AlbumFragment();
        fragment.setAlbum(album);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        // The title is reset before super pops the back stack or finishes, so leaving an
        // AlbumFragment shows the picker title again.
        this.updateToolbarTitle();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.getBinding().getRoot());
        // Starts with result code 0 (RESULT_CANCELED), so leaving without picking reports a cancel
        // to the caller.
        this.setResult(0);
        this.setSupportActionBar(this.getBinding().appBar.toolbar);
        if (this.getSupportActionBar() != null) {
            ActionBar actionBar = this.getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        MediaType parseType = (MediaType) this.getIntent().getSerializableExtra("type");
        if (parseType == null) {
            parseType = MediaType.PHOTO;
        }

        this.pickType = parseType;
        // Read from the "aa" extra, false when absent.
        this.allowMultiple = this.getIntent().getBooleanExtra("aa", false);
        this.updateToolbarTitle();
        final class ShowPickerAction extends Lambda implements Function2 {
            /**
             * Creates a fresh GalleryPickerFragment and adds it into R.id.container with add
             * rather than replace.
             */
            public final void show(boolean isAlbumMode, boolean allowMultiple) {
                GalleryPickerFragment fragment = new GalleryPickerFragment();
                FragmentTransaction transaction = IPActivity.this.getSupportFragmentManager().beginTransaction();
                Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction(...)");
                transaction.add(R.id.container, fragment);
                transaction.commit();
            }

            @Override
            public Object invoke(Object isAlbumMode, Object allowMultiple) {
                show((Boolean) isAlbumMode, (Boolean) allowMultiple);
                return Unit.INSTANCE;
            }

            public ShowPickerAction() {
                super(2);
            }
        }
        // The picker fragment is added only when this registered action is invoked, not directly
        // in onCreate.
        this.setPhotoPickerAction(new ShowPickerAction());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        return super.onCreateOptionsMenu(menu);
    }

    public final ActivityPickBinding getBinding() {
        return (ActivityPickBinding) bindingLazy.getValue();
    }

    /**
     * True only in ALBUM mode. onAlbumClicked uses the same test to decide whether to finish with
     * the album.
     */
    public final boolean isAlbumPick() {
        return pickType == MediaType.ALBUM;
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
