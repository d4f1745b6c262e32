/*
 * Reads the album and a mode flag from the launch intent in onCreate, then builds a one-page pager
 * and the search view in onPostCreate, once that state is in place. Search text goes straight to
 * whatever fragment the pager is showing. Renaming runs in two steps: the MediaStore display name
 * for the album's bucket is updated first, and then the folder on disk is renamed. The rename
 * outcome goes to DeleteConfirmCallback. Theme colors pass through the shared TypedValue, which is
 * filled by resolveAttribute and read right after.
 */
package com.pelledex.gallery.ui.activity.b.album;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.pelledex.gallery.R;
import com.pelledex.gallery.lib.materialsearchview.MaterialSearchView;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ActivityRecycleBinBinding;
import unnamed.ActivityUtils;
import unnamed.Album2;
import unnamed.AlbumListFragment;
import unnamed.BaseActivity3;
import unnamed.BaseFragment;
import unnamed.BindingUtils;
import unnamed.ErrorLogger;
import unnamed.InputDialog;
import unnamed.MediaGridFragment;
import unnamed.MediaInfoDialog;
import unnamed.MediaItem2;
import unnamed.PathUtils;
import unnamed.StorageUtils;
import unnamed.TabPagerAdapter;
import unnamed.ViewUtils;

/**
 * Shows one album's media, or a hidden folder's when the "data1" extra is true. Search, details
 * and rename are offered in the options menu.
 */
public final class AlbumMediaActivity extends BaseActivity3 {

    public ActivityRecycleBinBinding binding;
    public Album2 album;
    /**
     * Holds the "data1" extra. When true, the grid fragment gets mode 16 instead of 15, and the
     * search and details menu items are hidden.
     */
    public boolean recycleBin;
    /**
     * Null until setupViewPager runs from onPostCreate. The search listener checks for null before
     * asking it for a fragment.
     */
    public TabPagerAdapter pagerAdapter;

    public AlbumMediaActivity() {}

    /**
     * Returns the binding set in onCreate. Reading it earlier throws an
     * UninitializedPropertyAccessException, so the trailing return null is never reached.
     */
    public final ActivityRecycleBinBinding getBinding() {
        ActivityRecycleBinBinding binding = this.binding;
        if (binding != null) {
            return binding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(ActivityRecycleBinBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    /**
     * Creates a fresh adapter on each call and passes the album read in onCreate to the fragment
     * factory, so it depends on onCreate having run first.
     */
    private final void setupViewPager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
        this.pagerAdapter = new TabPagerAdapter(this, fragmentManager);
        // Only one page is ever added. The hidden-folder flag only switches the mode value passed to
        // the fragment, 16 or 15.
        if (this.recycleBin) {
            TabPagerAdapter adapter = this.pagerAdapter;
            adapter.addFragment(MediaGridFragment.Factory.newInstance(16, this.album), R.string.album_media);
        } else {
            TabPagerAdapter adapter2 = this.pagerAdapter;
            adapter2.addFragment(MediaGridFragment.Factory.newInstance(15, this.album), R.string.album_media);
        }
        TabLayout tabLayout = getBinding().tablayout;
        Intrinsics.checkNotNullExpressionValue(tabLayout, "tablayout");
        ViewUtils.styleTabLayout(tabLayout);
        getBinding().viewPager.setOffscreenPageLimit(3);
        // The adapter is set before setupWithViewPager so the tabs are built from its pages.
        getBinding().viewPager.setAdapter(this.pagerAdapter);
        getBinding().tablayout.setupWithViewPager(getBinding().viewPager);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding must be set before anything calls getBinding, including the toolbar setup
        // below and setupViewPager in onPostCreate.
        setBinding((ActivityRecycleBinBinding) BindingUtils.setContentView(this, R.layout.activity_recycle_bin));
        try {
            // The album comes from the "data" parcelable extra and the hidden-folder flag from
            // "data1", which defaults to false. A failed read is logged and, like a missing album,
            // closes the activity.
            this.album = (Album2) getIntent().getParcelableExtra("data");
            this.recycleBin = getIntent().getBooleanExtra("data1", false);
        } catch (Exception e) {
            ErrorLogger.logError(ErrorLogger.INSTANCE, e, false, 2, null);
            finish();
            return;
        }
        if (this.album == null) {
            finish();
            return;
        }
        // A failure while setting the toolbar title is only logged; the activity keeps running.
        try {
            Toolbar toolbar = getBinding().toolbarLayout.toolbar;
            Album2 album2 = this.album;
            // Each checkNotNull throws on a null album or display name. That exception is caught
            // below, so the toolbar just keeps its default title.
            Intrinsics.checkNotNull(album2);
            String displayName = album2.getDisplayName();
            Intrinsics.checkNotNull(displayName);
            setupToolbar(toolbar, displayName);
        } catch (Exception e2) {
            ErrorLogger.logError(ErrorLogger.INSTANCE, e2, false, 2, null);
        }
    }

    /**
     * Turns on voice search and forwards every text change to the fragment on the current pager
     * page.
     */
    private final void setupSearchView() {
        getBinding().searchView.setVoiceSearch(true);
        getBinding().searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String str) {
                BaseFragment baseFragment;
                TabPagerAdapter adapter = pagerAdapter;
                if (adapter != null) {
                    int currentItem = getBinding().viewPager.getCurrentItem();
                    baseFragment = adapter.getFragment(currentItem);
                } else {
                    baseFragment = null;
                }
                // Null text, a missing fragment or any other fragment type is silently ignored.
                if (str != null) {
                    if (baseFragment instanceof AlbumListFragment) {
                        ((AlbumListFragment) baseFragment).onSearchTextChanged(str);
                    } else if (baseFragment instanceof MediaGridFragment) {
                        ((MediaGridFragment) baseFragment).onSearchTextChanged(str);
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String str) {
                // Submitting does nothing extra, because filtering already happens on each text
                // change.
                return true;
            }
        });
        // The value 4 is LayoutTransition.CHANGING, which animates the toolbar container while its
        // children change size, for example when the search view opens.
        getBinding().toolbarContainer.getLayoutTransition().enableTransitionType(4);
        getBinding().searchView.setOnSearchViewListener(new SearchViewListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_album, menu);
        // resolveAttribute fills the shared TypedValue that the tint below reads. The two must
        // stay in this order, with no other resolve between them.
        ActivityUtils.resolveAttribute(this, getThemeResolver().getTypedValue(), R.attr.TextColorInverse);
        // A null menu skips the tint. Any exception while tinting is logged and does not stop the
        // menu from being built.
        if (menu != null) {
            try {
                MenuItem menuItemFindItem = menu.findItem(R.id.action_search);
                if (menuItemFindItem != null) {
                    Drawable icon = menuItemFindItem.getIcon();
                    if (icon != null) {
                        // SRC_ATOP recolors only the icon's opaque pixels, using the color
                        // resolved from TextColorInverse just above.
                        icon.setColorFilter(getThemeResolver().getTypedValue().data, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logError(ErrorLogger.INSTANCE, e, false, 2, null);
            }
        }
        // Search and details are hidden in hidden-folder mode; a null menu skips all of this.
        MenuItem menuItemFindItem2 = menu != null ? menu.findItem(R.id.action_search) : null;
        if (menuItemFindItem2 != null) {
            getBinding().searchView.setMenuItem(menuItemFindItem2);
            // true ^ recycleBin is simply the negation, so a true flag hides the item and a false
            // flag shows it.
            menuItemFindItem2.setVisible(true ^ this.recycleBin);
        }
        MenuItem menuItemFindItem3 = menu != null ? menu.findItem(R.id.action_details) : null;
        if (menuItemFindItem3 != null) {
            menuItemFindItem3.setVisible(true ^ this.recycleBin);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // The details item opens a dialog and then still returns the superclass result instead of
        // true.
        if (menuItem.getItemId() == R.id.action_details) {
            // Details are shown through a MediaItem2 that carries only the album's resolved path
            // and bucket id. The path stays null when the album or its path is missing.
            MediaItem2 medium = new MediaItem2();
            String path = null;
            Album2 album2 = this.album;
            if (album2 != null) {
                String albumPath = album2.getPath();
                if (albumPath != null) {
                    path = PathUtils.resolve(albumPath);
                }
            }
            medium.setPath(path);
            Album2 album22 = this.album;
            if (album22 != null) {
                medium.setPosition(album22.getBucketId());
            }
            MediaInfoDialog mediaInfoDialog = new MediaInfoDialog(this, R.style.BottomSheetDialogTheme, medium);
            mediaInfoDialog.show();
            return super.onOptionsItemSelected(menuItem);
        }
        if (menuItem.getItemId() == R.id.action_rename_album) {
            Album2 currentAlbum = this.album;
            String albumPath;
            String resolvedPath;
            if (currentAlbum != null && (albumPath = currentAlbum.getPath()) != null) {
                resolvedPath = PathUtils.resolve(albumPath);
            } else {
                resolvedPath = null;
            }
            // For a resolved album path such as /storage/emulated/0/DCIM/Camera, parent is
            // /storage/emulated/0/DCIM. The root check is then run against that parent folder.
            String parent = new File(resolvedPath).getParent();
            Intrinsics.checkNotNullExpressionValue(parent, "getParent(...)");
            // An album whose parent folder is a storage root cannot be renamed; only a toast is
            // shown.
            if (StorageUtils.isRootFolder(this, parent)) {
                ActivityUtils.showToast(this, R.string.rename_folder_root, 0, 2, null);
            } else {
                InputDialog inputDialog = new InputDialog(this, R.style.MaterialDialogSheet);
                // The dialog cannot be dismissed by back or an outside tap, so the user must act
                // on it.
                inputDialog.setCancelable(false);
                Album2 album22 = this.album;
                Intrinsics.checkNotNull(album22);
                String displayName = album22.getDisplayName();
                Intrinsics.checkNotNull(displayName);
                // The input is prefilled with the album's current display name.
                inputDialog.setInputText(displayName);
                inputDialog.show();
                // The listener is attached after show(). Submission only happens later on user
                // action, so no submit is missed.
                inputDialog.setOnSubmitListener(new InputDialog.OnSubmitListener() {
                    @Override
                    public void onSubmit(String str) {
                        Intrinsics.checkNotNullParameter(str, "name");
                        // The Files table for external storage covers every media row, so the
                        // update reaches both images and videos in the bucket.
                        Uri content_URI = MediaStore.Files.getContentUri("external");
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("bucket_display_name", str);
                        ContentResolver contentResolver = AlbumMediaActivity.this.getContentResolver();
                        String bucketId = String.valueOf(album.getBucketId());
                        // The display-name update is applied to every row with the album's bucket
                        // id before the folder rename is attempted. It is not undone if the rename
                        // later fails.
                        contentResolver.update(content_URI, contentValues, "bucket_id=?", new String[]{bucketId});
                        Album2 renamedAlbum = album;
                        String oldPath;
                        String resolvedOldPath;
                        if (renamedAlbum != null && (oldPath = renamedAlbum.getPath()) != null) {
                            resolvedOldPath = PathUtils.resolve(oldPath);
                        } else {
                            resolvedOldPath = null;
                        }
                        File file = new File(resolvedOldPath);
                        String parent2 = file.getParent();
                        String name = file.getName();
                        // file2 points at the same path as file; file3 is the new folder next to
                        // it.
                        File file2 = new File(parent2, name);
                        String parent3 = file.getParent();
                        // For an old path of /storage/emulated/0/Pictures/Trips and the name
                        // Travel, file3 becomes /storage/emulated/0/Pictures/Travel.
                        File file3 = new File(parent3, str);
                        AlbumMediaActivity albumMediaActivity = AlbumMediaActivity.this;
                        String absolutePath = file2.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                        String absolutePath2 = file3.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath2, "getAbsolutePath(...)");
                        AlbumMediaActivity albumMediaActivity2 = AlbumMediaActivity.this;
                        // renameFile gets the old and new absolute paths. It reports its Boolean
                        // outcome to the callback, which also keeps the content URI and the new
                        // folder for the cleanup and scan that follow.
                        ActivityUtils.renameFile(albumMediaActivity, absolutePath, absolutePath2, new DeleteConfirmCallback(albumMediaActivity2, content_URI, file3));
                    }
                });
            }
        }
        // Reached for the rename item, whether or not a dialog was shown, and for every unhandled
        // item.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The pager and search view are built here, after onCreate, so the album and hidden-folder flag
     * read there are already set.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // The pager is built before the search view, so the query listener can find the adapter
        // once text arrives.
        setupViewPager();
        setupSearchView();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        if (isLightTheme()) {
            // Light themes use a fixed back-button color. Other themes first resolve colorPrimary
            // into the shared TypedValue and read it right after.
            getBinding().searchView.setBackBtnColor(-16777216);
        } else {
            // The shared TypedValue is overwritten here. Its data field must be read before any
            // other resolveAttribute call.
            ActivityUtils.resolveAttribute(this, getThemeResolver().getTypedValue(), R.attr.colorPrimary);
            int i = getThemeResolver().getTypedValue().data;
            getBinding().searchView.setBackBtnColor(i);
        }
    }

    /**
     * A static accessor for the adapter field. It returns null until onPostCreate has run.
     */
    public static final TabPagerAdapter getPagerAdapter(AlbumMediaActivity activity) {
        return activity.pagerAdapter;
    }

    /**
     * DeleteConfirmCallback reads the bucket id through this getter after a successful rename.
     */
    public final Album2 getAlbum() {
        return this.album;
    }
}
