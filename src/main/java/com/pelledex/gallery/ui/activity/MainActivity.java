/*
 * Runs the gallery's main screen: a three-page pager (photos, videos, albums), a navigation drawer
 * with a profile header and feature entries, a search view, and a floating button whose icon and
 * action follow the current page. onCreate inflates the binding and wires the button, then
 * onPostCreate registers with EventBus and builds the drawer, pager and search view in that order
 * before starting tips, ads and the view model. refreshCounts queries folder totals on a
 * background task, stores them in the three counter fields and writes them into the drawer header,
 * and it runs on every onPostResume and every AlbumEvent. The pager index 0, 1 or 2 is the key
 * shared by the button, the menu, the drawer shortcuts and the fragment lookups, and getBinding
 * throws until onCreate has set the binding.
 */
package com.pelledex.gallery.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.pelledex.gallery.R;
import com.pelledex.gallery.app.App;
import com.pelledex.gallery.lib.materialsearchview.MaterialSearchView;
import com.pelledex.gallery.ui.activity.b.AboutActivity;
import com.pelledex.gallery.ui.activity.b.FaqHelpActivity;
import com.pelledex.gallery.ui.activity.b.HiddenFolderActivity;
import com.pelledex.gallery.ui.activity.b.MediaColorActivity;
import com.pelledex.gallery.ui.activity.b.MediaSearchActivity;
import com.pelledex.gallery.ui.activity.b.ReportActivity;
import com.pelledex.gallery.ui.activity.b.collage.CollagePhotoPickActivity;
import com.pelledex.gallery.ui.activity.b.pick.folder.FolderPickActivity;
import com.pelledex.gallery.ui.activity.b.setting.SettingsActivity;
import com.pelledex.gallery.ui.activity.b.status.StatusSaverActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityMainBinding;
import unnamed.AdDialogUtils;
import unnamed.AdPlacement;
import unnamed.AdPromoHelper;
import unnamed.AdType;
import unnamed.AlbumEvent;
import unnamed.AlbumListFragment;
import unnamed.AppOpenAdManager;
import unnamed.AppSettings;
import unnamed.AvatarPickerDialog;
import androidx.activity.OnBackPressedCallback;
import unnamed.BackgroundTask;
import unnamed.BaseFragment;
import unnamed.AdLoader;
import unnamed.BillingActivity;
import unnamed.GalleryActionsKt;
import unnamed.CreateFolderDialog;
import androidx.lifecycle.viewmodel.CreationExtras;
import unnamed.DateUtils;
import kotlin.jvm.functions.Function0;
import unnamed.ErrorLogging;
import unnamed.ErrorReporter;
import org.greenrobot.eventbus.EventBus;
import unnamed.ExitAdBottomSheet;
import unnamed.FeatureFlags2;
import unnamed.FeedbackLauncher;
import unnamed.FileItemsParam;
import kotlin.jvm.functions.Function1;
import unnamed.InputDialog;
import unnamed.IntentUtils;
import unnamed.IntroHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import unnamed.MainPagerAdapter;
import unnamed.MediaGridFragment;
import unnamed.MediaStoreQuerier;
import unnamed.NativeAdItem;
import unnamed.ProfileViewBinding;
import kotlin.jvm.internal.Reflection;
import unnamed.TaskCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UiTasks;
import kotlin.Unit;
import unnamed.ViewUtils;
import com.bumptech.glide.Glide;
import androidx.appcompat.app.ActionBarDrawerToggle;

/**
 * Acts as its own purchase callback: onResume registers this as the result listener once, and
 * onPurchaseSuccess hides the ad entries afterwards.
 */
public final class MainActivity extends BillingActivity implements BillingActivity.PurchaseCallback {

    /**
     * Both observers stay null until the first camera launch from the floating button;
     * registerMediaObservers replaces them and onPostResume or onDestroy unregisters them.
     */
    public ContentObserver videoObserver;
    public ContentObserver imageObserver;
    /**
     * Cached by registerMediaObservers so that unregistering goes through the same resolver the
     * observers were registered with; while it is null, unregistering does nothing.
     */
    public ContentResolver contentResolver;
    /**
     * Set true by the media observers' onChange and reset to false right after the matching camera
     * intent starts.
     */
    public boolean videosChanged;
    public boolean imagesChanged;
    /**
     * Set on every floating-button tap, including the album-picker case, and cleared on the next
     * onPostResume; shouldSkipAppOpenAd reads it.
     */
    public boolean cameraLaunched;
    /**
     * Last NativeAdItem received from the view model's banner flow; while it is non-null, Back
     * shows the exit sheet instead of finishing.
     */
    public NativeAdItem selectedFolder;
    /**
     * Each counter starts at zero count and zero size, so the drawer header shows zeros until the
     * first refreshCounts replaces all three objects.
     */
    public FileItemsParam imageCounter = new FileItemsParam(0, 0L);
    public FileItemsParam videoCounter = new FileItemsParam(0, 0L);
    public FileItemsParam albumCounter = new FileItemsParam(0, 0L);
    public boolean searchActive;
    public boolean resumeRegistered;
    /**
     * Null until setupViewPager runs, which is why the menu and search handlers check it before
     * calling getFragment.
     */
    public MainPagerAdapter pagerAdapter;
    /**
     * initialTab comes from the saved "vppos" value, and 0 means use the settings default;
     * lastPosition is the last selected page and pendingTab is the page whose icon the button
     * shows during a swipe.
     */
    public int initialTab, lastPosition, pendingTab;
    public ActivityMainBinding binding;

    public boolean firstRun = true;

    /**
     * Resolves AdLoader lazily from this activity's ViewModelStore and default factory; the value
     * is created on the first getViewModel call, which here is observeViewModel in onPostCreate.
     */
    public final Lazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AdLoader.class), () -> {
        return MainActivity.this.getViewModelStore();
    }, () -> {
        return MainActivity.this.getDefaultViewModelProviderFactory();
    }, () -> {
        // No override is supplied, so this lambda always falls through to the activity's default
        // creation extras.
        Function0 ri = null;
        CreationExtras ic;
        if (ri != null) {
            ic = (CreationExtras) ri.invoke();
            if (ic != null) {
                return ic;
            }
        }
        ic = MainActivity.this.getDefaultViewModelCreationExtras();
        return ic;
    });

    /**
     * Registered enabled in onCreate, so it takes every Back press away from the default finish
     * behaviour.
     */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            DrawerLayout drawerLayout1 = getBinding().drawerLayout;

            // An open drawer has priority: the first Back press only closes it, and a second one
            // reaches the exit logic.
            if (drawerLayout1.isOpen()) {

                DrawerLayout drawerLayout = getBinding().drawerLayout;
                drawerLayout.close();

            } else {

                // The exit sheet needs a loaded ad item; with none, Back finishes the activity
                // directly.
                if (getSelectedFolder() != null) {

                    MainActivity activity = MainActivity.this;

                    // The sheet is shown under the tag "exitDialog" with the current ad item
                    // passed in.
                    new ExitAdBottomSheet(activity, activity.getSelectedFolder()).show(activity.getSupportFragmentManager(), "exitDialog");

                } else {
                    finish();
                }

            }
        }
    };

    /**
     * Loads the avatar from the stored URI string into the header image, scaled to 250 by 250
     * pixels and cropped to a circle, showing the stored avatar resource until the image arrives.
     */
    public final void loadProfileImage() {
        String avatarUri = AppSettings.get(this).getAvatarUri();
        // The header's profile binding and its image view are both checked for null, and if either
        // is missing nothing is loaded.
        ProfileViewBinding profileBinding = getBinding().navLayout.navHeader.getProfileBinding();
        if (profileBinding != null) {
            AppCompatImageView avatar = profileBinding.ivAvatar;
            if (avatar != null) {
                Glide.with(MainActivity.this)
                        .asBitmap()
                        .load(avatarUri)
                        .override(250, 250)
                        .placeholder(AppSettings.get(this).getAvatarRes())
                        .centerCrop()
                        .circleCrop()
                        .into(avatar);
            }
        }
    }

    /**
     * Returns the view binding, or throws an UninitializedPropertyAccessException naming "binding"
     * when setBinding has not run yet; the return after the throw is never reached.
     */
    public final ActivityMainBinding getBinding() {
        ActivityMainBinding activityMainBinding = binding;
        if (activityMainBinding != null) {
            return activityMainBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    /**
     * Fills the drawer header with the avatar and name, then wires the header and every drawer
     * entry; setupDrawer calls it once from onPostCreate, so the listeners and the slide listener
     * are each added only once.
     */
    public final void updateProfile() {
        try {
            int avtarId = AppSettings.get(this).getAvatarRes();
            // ic_camera_black is the marker that onActivityResult stores when the user picks a
            // picture, so only in that case is the avatar loaded from the stored URI; any other
            // value is drawn as a plain resource.
            if (avtarId == R.drawable.ic_camera_black) {
                loadProfileImage();
            } else {
                ProfileViewBinding profileBinding = getBinding().navLayout.navHeader.getProfileBinding();
                if (profileBinding != null) {
                    AppCompatImageView avatar = profileBinding.ivAvatar;
                    if (avatar != null) {
                        avatar.setImageResource(AppSettings.get(this).getAvatarRes());
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogging.log(ErrorLogging.logger, e, false, 2, null);
        }
        String str = AppSettings.get(this).getProfileName();
        // An empty stored name falls back to the app name, decorated with two code points before
        // it and two after it; if building them fails, the plain app name is kept.
        if (str.length() == 0) {
            str = getString(R.string.app_name);
            try {
                char[] chars = Character.toChars(128515);
                String emojiString = new String(chars);
                char[] chars2 = Character.toChars(128513);
                String emojiString2 = new String(chars2);
                char[] chars3 = Character.toChars(128513);
                String emojiString3 = new String(chars3);
                char[] chars4 = Character.toChars(128516);
                String emojiString4 = new String(chars4);
                str = emojiString + emojiString2 + str + emojiString3 + emojiString4;
            } catch (Exception e) {
                ErrorLogging.log(ErrorLogging.logger, e, false, 2, null);
            }
        }
        try {
            ProfileViewBinding profileBinding = getBinding().navLayout.navHeader.getProfileBinding();
            TextView nameText = null;
            if (profileBinding != null) {
                nameText = profileBinding.tvName;
            }
            if (nameText != null) {
                nameText.setText(str);
            }
        } catch (Exception e2) {
            ErrorLogging.log(ErrorLogging.logger, e2, false, 2, null);
        }
        // Only onDrawerSlide does anything: it shifts the main content sideways as the drawer
        // opens.
        getBinding().drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int i) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float f) {
                // The content moves by half the drawer width times the slide offset; for a 300 px
                // drawer at offset 0.5 it moves 75 px, and fully open it moves 150 px.
                getBinding().contentLayout.setX(drawerView.getWidth() * (f / 2));
            }
        });

        ProfileViewBinding profileBinding = getBinding().navLayout.navHeader.getProfileBinding();
        if (profileBinding != null) {
            View avatar = profileBinding.ivAvatar;
            if (avatar != null) {
                // Tapping the avatar opens the picker dialog; the chosen resource is saved to
                // settings and then read back to update the image.
                avatar.setOnClickListener(view -> {
                    MainActivity activity = this;

                    new AvatarPickerDialog(MainActivity.this, R.style.BottomSheetDialogTheme, new AvatarPickerDialog.OnThemeSelectedListener() {

                        @Override
                        public void onThemeSelected(int resId) {

                            // Save to preferences and update UI
                            AppSettings.get(activity).setAvatarRes(resId);
                            // Update drawer/avatar icon
                            ProfileViewBinding pickerBinding = getBinding().navLayout.navHeader.getProfileBinding();
                            if (pickerBinding != null) {
                                AppCompatImageView avatarImage = pickerBinding.ivAvatar;
                                if (avatarImage != null) {
                                    avatarImage.setImageResource(AppSettings.get(activity).getAvatarRes());
                                }
                            }
                        }
                    }).show();
                });
            }
        }

        ProfileViewBinding profileBinding2 = getBinding().navLayout.navHeader.getProfileBinding();
        if (profileBinding2 != null) {
            View nameView = profileBinding2.tvName;
            if (nameView != null) {
                // Tapping the name opens a non-cancelable input dialog prefilled with the current
                // header text.
                nameView.setOnClickListener(view -> {
                    final MainActivity activity = this;

                    InputDialog editLabelBottomSheet = new InputDialog(MainActivity.this, R.style.MaterialDialogSheet);
                    editLabelBottomSheet.setCancelable(false);
                    ProfileViewBinding headerBinding = getBinding().navLayout.navHeader.getProfileBinding();
                    editLabelBottomSheet.setInputText(String.valueOf(headerBinding != null && headerBinding.tvName != null ? headerBinding.tvName.getText() : null));
                    editLabelBottomSheet.show();
                    editLabelBottomSheet.setOnSubmitListener(new InputDialog.OnSubmitListener() {
                        @Override
                        public void onSubmit(String labelName) {

                            // An empty submission changes nothing; longer input is cut to 25
                            // characters, so a 30-character name keeps its first 25 before it is
                            // saved and shown.
                            if (labelName.length() > 0) {
                                String labelName2 = labelName;
                                if (labelName.length() > 25) {
                                    labelName2 = labelName2.substring(0, 25);
                                }

                                AppSettings.get(activity).setProfileName(labelName2);
                                ProfileViewBinding submitBinding = getBinding().navLayout.navHeader.getProfileBinding();
                                TextView label = null;
                                if (submitBinding != null) {
                                    label = submitBinding.tvName;
                                }
                                if (label != null) {
                                    label.setText(labelName2);
                                }
                            }
                        }
                    });
                });
            }
        }

        // The feature-flag call further down sets this same view again, so the flag decides
        // visibility here until onPostResume applies the setting once more.
        ViewUtils.setVisible(getBinding().navLayout.niRecyclebin, AppSettings.get(this).isRecycleBinShown());

        ProfileViewBinding profileBinding3 = getBinding().navLayout.navHeader.getProfileBinding();

        if (profileBinding3 != null) {
            View photosTab = profileBinding3.photosTab;
            if (photosTab != null) {
                // Each header shortcut selects pager page 0, 1 or 2 after the drawer has finished
                // closing; closeDrawerThen runs the switch only if the drawer is open, which it is
                // when these views are tapped.
                photosTab.setOnClickListener(view -> {
                    closeDrawerThen(() -> {
                        // Switch to Photos tab
                        getBinding().viewPager.setCurrentItem(0);
                        return Unit.INSTANCE;
                    });
                });
            }
        }

        ProfileViewBinding profileBinding4 = getBinding().navLayout.navHeader.getProfileBinding();
        if (profileBinding4 != null) {
            View videosTab = profileBinding4.videosTab;
            if (videosTab != null) {
                videosTab.setOnClickListener(view -> {
                    closeDrawerThen(() -> {
                        // Switch to Videos tab
                        getBinding().viewPager.setCurrentItem(1);
                        return Unit.INSTANCE;
                    });
                });
            }
        }

        ProfileViewBinding profileBinding5 = getBinding().navLayout.navHeader.getProfileBinding();
        if (profileBinding5 != null) {
            View albumsTab = profileBinding5.albumsTab;
            if (albumsTab != null) {
                albumsTab.setOnClickListener(view -> {
                    this.closeDrawerThen(() -> {
                        // Switch to Albums tab
                        getBinding().viewPager.setCurrentItem(2);
                        return Unit.INSTANCE;
                    });
                });
            }
        }

        // The first visibility pass uses the flag values as they stand now; whenReady below
        // applies them again once the app state reports ready.
        ViewUtils.setVisible(getBinding().navLayout.niHome, FeatureFlags2.INSTANCE.isHomeEnabled());
        ViewUtils.setVisible(getBinding().navLayout.niMediasearch, FeatureFlags2.INSTANCE.isSearchEnabled());
        ViewUtils.setVisible(getBinding().navLayout.niPhotoCollage, FeatureFlags2.INSTANCE.isCollageEnabled());
        getBinding().navLayout.niPhotoCollage.setOnClickListener1(view -> {
            MainActivity activity = this;
            activity.openScreen(CollagePhotoPickActivity.class);
        });

        ViewUtils.setVisible(getBinding().navLayout.niMediatimelime, FeatureFlags2.INSTANCE.isTimelineEnabled());
        getBinding().navLayout.niMediatimelime.setOnClickListener1(view -> {
            MainActivity activity = this;
            GalleryActionsKt.openTimeline(activity, false);
        });

        getBinding().navLayout.niMediasearch.setOnClickListener1(view -> {
            MainActivity activity = this;
            activity.openScreen(MediaSearchActivity.class);
        });

        ViewUtils.setVisible(getBinding().navLayout.niMediacolor, FeatureFlags2.INSTANCE.isMediaColorEnabled());
        getBinding().navLayout.niMediacolor.setOnClickListener1(view -> {
            MainActivity activity = this;

            // The "new" badge is cleared in settings and on the entry before the screen opens, so
            // it stays gone on later launches.
            AppSettings.get(activity).setMediaColorNew(false);
            getBinding().navLayout.niMediacolor.setIsNew(false);
            activity.openScreen(MediaColorActivity.class);
        });

        getBinding().navLayout.niRecyclebin.setIsNew(AppSettings.get(this).isRecycleBinNew());
        ViewUtils.setVisible(getBinding().navLayout.niRecyclebin, FeatureFlags2.INSTANCE.isRecycleBinEnabled());
        getBinding().navLayout.niRecyclebin.setOnClickListener1(view -> {
            MainActivity activity = this;

            AppSettings.get(activity).setRecycleBinNew(false);
            getBinding().navLayout.niRecyclebin.setIsNew(false);
            IntentUtils.openRecycleBin(activity);
        });

        ViewUtils.setVisible(getBinding().navLayout.niVault, FeatureFlags2.INSTANCE.isVaultEnabled());
        getBinding().navLayout.niVault.setIsNew(AppSettings.get(this).isVaultNew());
        getBinding().navLayout.niVault.setOnClickListener1(view -> {
            MainActivity activity = this;

            AppSettings.get(activity).setVaultNew(false);
            getBinding().navLayout.niVault.setIsNew(false);
            // The vault is opened with the path held by the app state object.
            IntentUtils.openVault(activity, activity.getAppState().getVaultPath());
        });

        ViewUtils.setVisible(getBinding().navLayout.niHiddenfolder, FeatureFlags2.INSTANCE.isHiddenFolderEnabled());
        getBinding().navLayout.niHiddenfolder.setIsNew(AppSettings.get(this).isHiddenFolderNew());
        getBinding().navLayout.niHiddenfolder.setOnClickListener1(view -> {
            MainActivity activity = this;

            AppSettings.get(activity).setHiddenFolderNew(false);
            getBinding().navLayout.niHiddenfolder.setIsNew(false);
            activity.openScreen(HiddenFolderActivity.class);
        });

        getBinding().navLayout.niSettings.setOnClickListener1(view -> {
            MainActivity activity = this;
            activity.openScreen(SettingsActivity.class);
        });

        // The remove-ads entry is gone for premium users, and onPurchaseSuccess hides it after a
        // purchase made during this session.
        ViewUtils.setGoneIf(getBinding().navLayout.niRemoveAds, AppSettings.get(this).isPremium());
        getBinding().navLayout.niRemoveAds.setOnClickListener1(view -> {
            MainActivity activity = this;
            activity.launchPurchaseFlow();
        });

        getBinding().navLayout.niRateUs.setOnClickListener1(view -> {
            MainActivity activity = this;
            FeedbackLauncher.rateApp(activity);
        });

        getBinding().navLayout.niFaqHelp.setOnClickListener1(view -> {
            MainActivity activity = this;
            activity.openScreen(FaqHelpActivity.class);
        });

        getBinding().navLayout.niAbout.setOnClickListener1(view -> {
            MainActivity activity = this;
            activity.openScreen(AboutActivity.class);
        });

        // Applies the same eight feature-flag visibilities again, so any flag value that changes
        // before the app state is ready is reflected in the drawer.
        getAppState().whenReady(() -> {
            ViewUtils.setVisible(getBinding().navLayout.niHome, FeatureFlags2.INSTANCE.isHomeEnabled());
            ViewUtils.setVisible(getBinding().navLayout.niMediasearch, FeatureFlags2.INSTANCE.isSearchEnabled());
            ViewUtils.setVisible(getBinding().navLayout.niPhotoCollage, FeatureFlags2.INSTANCE.isCollageEnabled());
            ViewUtils.setVisible(getBinding().navLayout.niMediatimelime, FeatureFlags2.INSTANCE.isTimelineEnabled());
            ViewUtils.setVisible(getBinding().navLayout.niMediacolor, FeatureFlags2.INSTANCE.isMediaColorEnabled());
            ViewUtils.setVisible(getBinding().navLayout.niRecyclebin, FeatureFlags2.INSTANCE.isRecycleBinEnabled());
            ViewUtils.setVisible(getBinding().navLayout.niVault, FeatureFlags2.INSTANCE.isVaultEnabled());
            ViewUtils.setVisible(getBinding().navLayout.niHiddenfolder, FeatureFlags2.INSTANCE.isHiddenFolderEnabled());
            return Unit.INSTANCE;
        });
    }

    /**
     * Builds the pager with three pages whose order fixes the indices used throughout this class:
     * 0 photos, 1 videos, 2 albums.
     */
    public final void setupViewPager() {
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        pagerAdapter = mainPagerAdapter;
        // The assignment just above has set the field, so the null checks on the next two
        // additions always pass here.
        mainPagerAdapter.addFragment(MediaGridFragment.Factory.newInstance(1), R.string.photos);
        MainPagerAdapter pagerAdapter = this.pagerAdapter;
        if (pagerAdapter != null) {
            Integer idx = 2;
            pagerAdapter.addFragment(MediaGridFragment.Factory.newInstance(idx), R.string.videos);
        }
        MainPagerAdapter adapter5 = this.pagerAdapter;
        if (adapter5 != null) {
            adapter5.addFragment(AlbumListFragment.Companion.newInstance(), R.string.albums);
        }
        // With a limit of 3, all three pages stay created, so getFragment can reach the albums
        // page from any tab.
        getBinding().viewPager.setOffscreenPageLimit(3);
        getBinding().viewPager.setAdapter(this.pagerAdapter);
        // Turns off overscroll glow on the pager.
        getBinding().viewPager.setOverScrollMode(2);
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
        try {

            // A restored position of 0 also falls back to the default tab from settings, so
            // restoring onto the photos page gives the default tab whenever that default is not 0.
            if (initialTab == 0) {
                getBinding().viewPager.setCurrentItem(AppSettings.get(this).getDefaultTab());
            } else {
                getBinding().viewPager.setCurrentItem(this.initialTab);
            }
        } catch (Exception e) {
            ErrorLogging.log(ErrorLogging.logger, e, false, 2, null);
        }
        // Sets the button icon for the starting page before any swipe happens, because
        // onPageSelected is not called for the initial item.
        updateFabIcon(getBinding().viewPager.getCurrentItem());
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Holds the latest state from onPageScrollStateChanged, so scroll callbacks that
            // arrive while the pager is idle can be ignored.
            public int scrollState;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // When idle, for example after a programmatic setCurrentItem, the button keeps its
                // scale and icon.
                if (this.scrollState == 0) {
                    return;
                }
                // Both branches give the same result: the pending page is position+1 once the
                // offset passes 0.5, otherwise position; for example, swiping from page 0 at
                // offset 0.6 switches the icon to page 1's, and the icon is changed only when the
                // pending page actually changes.
                if (position == MainActivity.this.getLastPosition()) {
                    if (positionOffset > 0.5d) {
                        int i = position + 1;
                        if (i != getPendingTab()) {
                            setPendingTab(i);
                            updateFabIcon(getPendingTab());
                        }
                    } else if (position != getPendingTab()) {
                        setPendingTab(position);
                        updateFabIcon(getPendingTab());
                    }
                } else if (positionOffset > 0.5d) {
                    int i3 = position + 1;
                    if (i3 != getPendingTab()) {
                        setPendingTab(i3);
                        updateFabIcon(getPendingTab());
                    }
                } else if (position != getPendingTab()) {
                    setPendingTab(position);
                    updateFabIcon(getPendingTab());
                }
                float f;
                // The button scale falls from 1 to 0 as the offset goes from 0 to 0.5 and rises
                // back to 1 by the end; offset 0.25 and offset 0.75 both give scale 0.5, so the
                // icon swap happens while the button is invisible.
                if (positionOffset > 0.5d) {
                    f = (positionOffset - 0.5f) / 0.5f;
                } else {
                    f = 1 - (positionOffset / 0.5f);
                }
                getBinding().floatingActionButton.setScaleX(f);
                getBinding().floatingActionButton.setScaleY(f);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                scrollState = i;
            }

            @Override
            public void onPageSelected(int newPosition) {
                // A settled page resets lastPosition and pendingTab, sets its icon, and rebuilds
                // the menu, whose album-only items depend on the current page.
                setLastPosition(newPosition);
                setPendingTab(newPosition);
                updateFabIcon(newPosition);
                invalidateOptionsMenu();
                // Shows the one-time "new_album" intro pointed at the button whenever the albums
                // page is selected.
                if (newPosition == 2) {
                    MainActivity activity = MainActivity.this;
                    FloatingActionButton floatingActionButton = getBinding().floatingActionButton;
                    IntroHelper.show(activity, floatingActionButton, R.string.create_album, R.string.create_album_intro, "new_album");
                }
            }
        });
    }

    public final void setupDrawer() {

        // The toggle ties the drawer to the toolbar's navigation button, and syncState sets the
        // icon to match the drawer's current open state.
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, getBinding().drawerLayout, getBinding().appBar.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        getBinding().drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        updateProfile();
    }

    public final void observeViewModel() {
        // Only NativeAdItem values are stored; null or other values leave the previous item in
        // place, so Back keeps offering the exit sheet once an ad has loaded.
        getViewModel().bannerAdStateFlow().observe(this, value -> {
            if (value != null && (value instanceof NativeAdItem)) {
                selectedFolder = (NativeAdItem) value;
            }
        });

        // Requests a banner-type ad, with NoOpAction as the action argument.
        getViewModel().loadAd(this, AdType.instance.getBanner(), null, NoOpAction.INSTANCE, 0);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // On a light theme the search back button is black; otherwise it uses
        // getThemeColor().data, read right after resolveThemeColor is given colorPrimary;
        // onCreateOptionsMenu calls the same resolver with another attribute, so the two share one
        // holder.
        if (isLightTheme()) {
            getBinding().searchView.setBackBtnColor(-16777216);
        } else {
            IntentUtils.resolveThemeColor(this, getAppState().getThemeColor(), R.attr.colorPrimary);
            getBinding().searchView.setBackBtnColor(getAppState().getThemeColor().data);
        }
        // Drawer settings may have been changed on a screen opened from here, so they are applied
        // again on every return.
        ViewUtils.setVisible(getBinding().navLayout.niRecyclebin, AppSettings.get(this).isRecycleBinShown());
        ViewUtils.setVisible(getBinding().navLayout.niHiddenfolder, AppSettings.get(this).isHiddenFolderShown());
        getBinding().navLayout.niVault.setIsNew(AppSettings.get(this).isVaultNew());
        getBinding().navLayout.niHiddenfolder.setIsNew(AppSettings.get(this).isHiddenFolderNew());
        // Counts are requeried on every resume, so media added or removed elsewhere shows up in
        // the header.
        refreshCounts();
        updateFab();
        // Back from the camera the button launched: the observers registered for that launch are
        // removed, and the flag is cleared, so later resumes skip this step.
        if (cameraLaunched) {
            cameraLaunched = false;
            try {
                ContentObserver imageObs = this.imageObserver;
                if (imageObs != null) {
                    ContentResolver resolver = this.contentResolver;
                    if (resolver != null) {
                        resolver.unregisterContentObserver(imageObs);
                    }
                }
                ContentObserver videoObs = this.videoObserver;
                if (videoObs != null) {
                    ContentResolver videoObs1 = this.contentResolver;
                    if (videoObs1 != null) {
                        videoObs1.unregisterContentObserver(videoObs);
                    }
                }
            } catch (Exception e) {
                ErrorLogging.log(ErrorLogging.logger, e, false, 2, null);
            }
        }
        // Rebuilds the options menu so that the status item and the album-only items reflect the
        // current settings and page.
        invalidateOptionsMenu();
    }

    /**
     * Sets the button icon for page 0, 1 or 2 and shows the button, but only when the button is
     * enabled in settings; any other index leaves the button as it is.
     */
    public final void updateFabIcon(int i) {
        if (AppSettings.get(this).isFabEnabled()) {
            if (i == 0) {
                FloatingActionButton fab = getBinding().floatingActionButton;
                ViewUtils.show(fab);
                getBinding().floatingActionButton.setImageResource(R.drawable.ic_camera_white_24dp);
            } else if (i == 1) {
                FloatingActionButton fab = getBinding().floatingActionButton;
                ViewUtils.show(fab);
                getBinding().floatingActionButton.setImageResource(R.drawable.ic_videocam_black_24dp);
            } else if (i == 2) {
                FloatingActionButton fab = getBinding().floatingActionButton;
                ViewUtils.show(fab);
                getBinding().floatingActionButton.setImageResource(R.drawable.ic_add_black_24dp);
            }
        }
    }

    /**
     * Each call first removes any earlier pair, then creates new observers and overwrites the
     * fields. The observers only set flags on mainHandler.
     */
    public final void registerMediaObservers() {
        // Removing the earlier pair first keeps repeated camera launches from leaving several
        // observers registered at once.
        unregisterMediaObservers();
        ContentResolver contentResolver = getContentResolver();
        this.contentResolver = contentResolver;
        // Each observer's onChange is delivered through the handler passed to its constructor and
        // only sets its own flag.
        this.imageObserver = new ContentObserver(mainHandler) {
            @Override
            public void onChange(boolean z) {
                super.onChange(z);
                MainActivity.this.setImagesChanged(true);
            }
        };
        this.videoObserver = new ContentObserver(mainHandler) {
            @Override
            public void onChange(boolean z) {
                super.onChange(z);
                MainActivity.this.setVideosChanged(true);
            }
        };
        ContentObserver imageObs = this.imageObserver;
        if (imageObs != null) {
            ContentResolver resolver = this.contentResolver;
            if (resolver != null) {
                // Registered with notifyForDescendants true, so changes to individual item URIs
                // under the external images collection also trigger onChange.
                resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageObs);
            }
        }

        ContentObserver videoObs = this.videoObserver;
        if (videoObs != null) {
            ContentResolver resolver = this.contentResolver;
            if (resolver != null) {
                resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, videoObs);
            }
        }
    }

    /**
     * Does nothing before the first registration, since the resolver field is still null then; the
     * observer fields themselves are not cleared.
     */
    private void unregisterMediaObservers() {
        ContentResolver resolver = this.contentResolver;
        if (resolver != null) {
            if (imageObserver != null) {
                resolver.unregisterContentObserver(imageObserver);
            }
            if (videoObserver != null) {
                resolver.unregisterContentObserver(videoObserver);
            }
        }
    }

    /**
     * The first call creates the AdLoader through the lazy delegate, and later calls return that
     * same instance.
     */
    public final AdLoader getViewModel() {
        return (AdLoader) viewModel.getValue();
    }

    public final NativeAdItem getSelectedFolder() {
        return selectedFolder;
    }

    public final int getLastPosition() {
        return lastPosition;
    }

    public final int getPendingTab() {
        return pendingTab;
    }

    public final FileItemsParam getImageCounter() {
        return imageCounter;
    }

    public final FileItemsParam getVideoCounter() {
        return videoCounter;
    }

    public final FileItemsParam getAlbumCounter() {
        return albumCounter;
    }

    public final boolean isSearchActive() {
        return searchActive;
    }

    /**
     * Losing connectivity leads the app state to retry its connection after the base class has
     * handled the change.
     */
    @Override
    public void onConnectionChanged(Boolean connected) {
        super.onConnectionChanged(connected);
        if (getAppState().getConnectionState() == App.ConnectionState.NO_INTERNET) {
            getAppState().retryConnection();
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results that came back OK (-1) are handled; cancelled results are ignored.
        if (resultCode == -1) {
            // For request 6, a returned data URI is stored as the avatar together with the
            // ic_camera_black marker, so updateProfile also loads it from the URI on later starts.
            if (requestCode == 6) {
                Uri data = null;
                MainActivity activity = this;

                if (intent != null) {
                    data = intent.getData();
                }
                if (data != null) {
                    AppSettings.get(activity).setAvatarRes(R.drawable.ic_camera_black);
                    AppSettings.get(activity).setAvatarUri(data.toString());
                    // Update drawer/avatar icon
                    loadProfileImage();
                }
            } else if (requestCode == 200) {
                // Request 200 is the folder pick started by the floating button or the
                // create-album menu item; its "data" extra is handed to CreateFolderDialog, and on
                // success AlbumCreatedAction posts the event that refreshes the counts.
                if (intent == null) {
                    return;
                }
                new CreateFolderDialog(this, intent.getStringExtra("data"), AlbumCreatedAction.INSTANCE);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, since the window's theme is set up when the
        // base onCreate runs.
        applyTheme();
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the page saved by onSaveInstanceState; a fresh start keeps initialTab at 0,
            // which means use the default tab.
            initialTab = savedInstanceState.getInt("vppos");
        }

        ActivityMainBinding inflate = ActivityMainBinding.inflate(getLayoutInflater());
        // The binding must be set before any getBinding call, and every later method depends on
        // this assignment.
        setBinding(inflate);
        setContentView(getBinding().getRoot());

        getOnBackPressedDispatcher().addCallback(this, backCallback);

        getBinding().appBar.toolbar.setTitle(R.string.app_name);
        this.setSupportActionBar(getBinding().appBar.toolbar);
        getBinding().floatingActionButton.setOnClickListener(view -> {
            // The flag is set before the branch, so even the album-picker tap counts as a camera
            // launch for shouldSkipAppOpenAd.
            cameraLaunched = true;
            switch (getBinding().viewPager.getCurrentItem()) {
                // On the videos page, the capture intent starts only if some app can handle it;
                // otherwise the tap does nothing more.
                case 1:
                    Intent takeVideoIntent = new Intent("android.media.action.VIDEO_CAPTURE");
                    if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(takeVideoIntent, 5);
                        // The observers go up after the launch, with the flag reset first, so only
                        // changes made while the camera app runs set it.
                        videosChanged = false;

                        registerMediaObservers();
                    }
                    return;
                case 2:
                    // The albums page opens the folder picker with request code 200, which
                    // onActivityResult turns into a create-folder dialog.
                    FolderPickActivity.Companion.start(this, 200, true, false);
                    return;
            }

            // Page 0, and any index outside 0 to 2, falls through to the still-image camera.
            Intent takePictureIntent = new Intent("android.media.action.STILL_IMAGE_CAMERA");

            try {

                // Here no resolve check is made; when no activity can handle the intent,
                // startActivityForResult throws, and the catch shows the no-camera snackbar
                // instead.
                startActivityForResult(takePictureIntent, 5);
                imagesChanged = false;

                registerMediaObservers();
            } catch (Exception e) {

                ErrorLogging.log(ErrorLogging.logger, e, false, 2, null);
                Snackbar.make(getBinding().contentLayout, getString(R.string.no_camera_app_found), 0).setAction("OK", null).show();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The menu is rebuilt on every invalidateOptionsMenu, which happens on page changes and
        // resumes, so visibilities below are recomputed each time.
        getMenuInflater().inflate(R.menu.menu_home, menu);

        IntentUtils.resolveThemeColor(this, getAppState().getThemeColor(), R.attr.TextColorInverse);
        // Icon tinting is posted to run later rather than done inline, and it uses the theme color
        // holder after resolving the inverse text color attribute.
        UiTasks.post(() -> {
            if (menu != null) {
                MenuItem searchItem = menu.findItem(R.id.action_search);
                if (searchItem != null) {
                    Drawable drawable = searchItem.getIcon();
                    if (drawable != null) {
                        drawable.setColorFilter(getAppState().getThemeColor().data, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
            return Unit.INSTANCE;
        });

        UiTasks.post(() -> {
            if (menu != null) {
                MenuItem statusItem = menu.findItem(R.id.action_status);
                if (statusItem != null) {
                    Drawable drawable = statusItem.getIcon();
                    if (drawable != null) {
                        drawable.setColorFilter(getAppState().getThemeColor().data, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
            return Unit.INSTANCE;
        });

        Menu zVar = menu;
        MenuItem item = null;
        if (zVar != null) {
            item = zVar.findItem(R.id.action_search);
        }
        if (item != null) {
            // Hands the search menu item to the search view, so the view is opened from that item.
            getBinding().searchView.setMenuItem(item);
        }
        try {

            // The status item needs both the user setting and the feature flag, plus the package
            // named in the string being installed.
            if (AppSettings.get(this).isStatusSaverEnabled() && FeatureFlags2.INSTANCE.isStatusSaverEnabled()) {
                PackageManager packageManager = getPackageManager();
                if (packageManager != null) {
                    // getPackageInfo throws for a package that is not installed, and the catch
                    // below then hides the status item.
                    packageManager.getPackageInfo("com.whatsapp", 128);
                }
                item = null;
                if (zVar != null) {
                    item = zVar.findItem(R.id.action_status);
                }
                if (item != null) {
                    item.setVisible(true);
                }
            } else {
                item = null;
                if (zVar != null) {
                    item = zVar.findItem(R.id.action_status);
                }
                if (item != null) {
                    item.setVisible(false);
                }
            }
        } catch (Exception e) {
            item = null;
            if (zVar != null) {
                item = zVar.findItem(R.id.action_status);
            }
            if (item != null) {
                item.setVisible(false);
            }
        }

        // Create-album and view-type items appear only on the albums page, while the
        // display-media-name item appears only on the photo and video pages.
        item = null;
        if (zVar != null) {
            item = zVar.findItem(R.id.action_create_album);
        }
        if (item != null) {
            item.setVisible(getBinding().viewPager.getCurrentItem() == 2);
        }

        item = null;
        if (zVar != null) {
            item = zVar.findItem(R.id.action_view_type);
        }
        if (item != null) {
            item.setVisible(getBinding().viewPager.getCurrentItem() == 2);
        }

        item = null;
        if (zVar != null) {
            item = zVar.findItem(R.id.action_display_media_name);
        }

        if (item != null) {
            item.setVisible(getBinding().viewPager.getCurrentItem() != 2);
        }

        // Stored view types 0, 1 and 2 check the list, grid and parallax items; any other value
        // leaves all three unchecked.
        switch (AppSettings.get(this).getAlbumViewType()) {

            case 0:
                item = null;
                if (menu != null) {
                    item = menu.findItem(R.id.action_view_list);
                }
                if (item != null) {
                    item.setChecked(true);
                }
                break;
            case 1:
                item = null;
                if (menu != null) {
                    item = menu.findItem(R.id.action_view_grid);
                }
                if (item != null) {
                    item.setChecked(true);
                }
                break;
            case 2:
                item = null;

                if (menu != null) {
                    item = menu.findItem(R.id.action_view_parallax);
                }
                if (item != null) {
                    item.setChecked(true);
                }
                break;

        }
        item = null;
        if (menu != null) {
            item = menu.findItem(R.id.action_display_media_name);
        }
        if (item != null) {
            item.setChecked(AppSettings.get(this).isDisplayMediaName());
        }

        // The menu is always returned to the base class, which decides whether it is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Cleanup mirrors setup: observers from a camera launch are removed, pending error reports
        // are flushed, and the EventBus registration from onPostCreate is undone so no events
        // reach a destroyed activity.
        super.onDestroy();
        unregisterMediaObservers();
        ErrorReporter.instance.flush();

        getAppState().setLoggingEnabled(true);
        AdType.instance.reset();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Each AlbumEvent, including the ones this activity posts itself and the album-created event,
     * triggers a full count refresh on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(AlbumEvent event) {
        refreshCounts();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        BaseFragment albumFragment = null;
        switch (item.getItemId()) {
            case R.id.action_about:
                openScreen(AboutActivity.class);
                break;
            case R.id.action_create_album:
                FolderPickActivity.Companion.start(this, 200, true, false);
                break;
            case R.id.action_display_media_name:
                // The check state is flipped by hand, saved, and broadcast so that listening
                // fragments can redraw their media names.
                item.setChecked(!item.isChecked());
                AppSettings.get(this).setDisplayMediaName(item.isChecked());
                EventBus eventBus = EventBus.getDefault();
                eventBus.post(new AlbumEvent(AlbumEvent.Type.CHANGE_DISPLAY_MEDIA_NAME, 0, 2, null));
                break;
            case R.id.action_faq_help:
                openScreen(FaqHelpActivity.class);
                break;
            case R.id.action_rate_us:
                FeedbackLauncher.rateApp(this);
                break;
            case R.id.action_report_bug:
                openScreen(ReportActivity.class);
                break;
            case R.id.action_search:
                openScreen(MediaSearchActivity.class);
                break;
            case R.id.action_settings:
                openScreen(SettingsActivity.class);
                break;
            case R.id.action_status:
                // The status saver opens after the ad step finishes whatever its outcome, because
                // the boolean result is ignored.
                AdDialogUtils.showAdIfNeeded$default(this, AdPlacement.W_STATUS_OPEN, false, new Function1() {
                    @Override
                    public Object invoke(Object bool) {
                        return invoke(((Boolean) bool).booleanValue());
                    }

                    public final Unit invoke(boolean z) {
                        openScreen(StatusSaverActivity.class);
                        return Unit.INSTANCE;
                    }
                }, false, 10, null);
                break;
            case R.id.action_view_grid: {
                item.setChecked(true);

                // A view type is saved and the albums fragment refreshed only when the choice
                // actually changes, so choosing the current type again only re-checks the item.
                if (AppSettings.get(this).getAlbumViewType() != 1) {
                    AppSettings.get(this).setAlbumViewType(1);
                    MainPagerAdapter adapter = this.pagerAdapter;
                    if (adapter != null) {
                        albumFragment = adapter.getFragment(2);
                    }
                    // The refresh is skipped when the adapter is missing or page 2 is not an
                    // AlbumListFragment.
                    if (albumFragment != null && (albumFragment instanceof AlbumListFragment)) {
                        ((AlbumListFragment) albumFragment).refreshIfNeeded();
                    }
                }
                break;
            }
            case R.id.action_view_list: {
                item.setChecked(true);

                if (AppSettings.get(this).getAlbumViewType() != 0) {
                    AppSettings.get(this).setAlbumViewType(0);
                    MainPagerAdapter adapter2 = this.pagerAdapter;

                    if (adapter2 != null) {
                        albumFragment = adapter2.getFragment(2);
                    }

                    if (albumFragment != null && (albumFragment instanceof AlbumListFragment)) {
                        ((AlbumListFragment) albumFragment).refreshIfNeeded();
                    }
                }
                break;
            }
            case R.id.action_view_parallax: {
                item.setChecked(true);

                if (AppSettings.get(this).getAlbumViewType() != 2) {
                    AppSettings.get(this).setAlbumViewType(2);
                    MainPagerAdapter adapter2 = this.pagerAdapter;

                    if (adapter2 != null) {
                        albumFragment = adapter2.getFragment(2);
                    }

                    if (albumFragment != null && (albumFragment instanceof AlbumListFragment)) {
                        ((AlbumListFragment) albumFragment).refreshIfNeeded();
                    }
                }
                break;
            }

            case R.id.action_whats_new:
                GalleryActionsKt.showWhatsNewDialog(this, null);
                break;

        }
        // Every item, handled or not, is still passed to the base class, whose return value is
        // used.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        getAppState().setAdsEnabled(true);
        getAppState().setAnalyticsEnabled(true);
        getAppState().setAnalyticsEnabled(true);
        getAppState().setAdsEnabled(true);
        getAppState().setAdsEnabled(true);


        // Registers before the drawer and pager are built, so an AlbumEvent posted during setup
        // also reaches onMessageEvent.
        EventBus.getDefault().register(this);
        // setupDrawer must run before setupViewPager only in the sense that both need the binding
        // from onCreate; the drawer shortcuts act on the pager only when tapped later.
        setupDrawer();
        setupViewPager();
        setupSearchView();

        // When adjustStoredBrightnessLevel returns true, the what's-new dialog comes first and the
        // status tip shows without delay after it; otherwise the tip waits 1500 ms.
        if (GalleryActionsKt.adjustStoredBrightnessLevel(this)) {
            GalleryActionsKt.showWhatsNewDialog(this, () -> {
                scheduleStatusTip(0L);
                return Unit.INSTANCE;
            });
        } else {
            scheduleStatusTip(1500L);
        }

        // Non-premium users get the splash interstitial, if ready, and the promo helper call.
        if (!AppSettings.get(this).isPremium()) {
            showAdIfNeeded();

            Integer span = 6;

            AdPromoHelper.show$default(AdPromoHelper.INSTANCE, this, false, null, span, null);
        }
        // Starts observing the banner flow and requests the banner ad, which supplies the item
        // Back uses for the exit sheet.
        observeViewModel();

        Integer span = 1;

        AppOpenAdManager.isAdReadyWithDefaults(getAppState().getLoader(), null, span, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Billing is set up once per activity instance, on the first resume, because the flag is
        // never reset.
        if (!resumeRegistered) {
            resumeRegistered = true;
            App appState = getAppState();
            PurchaseCallback callback = this;
            setResultListener(callback);
            initBillingClient();

        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The current page is saved under "vppos" for onCreate to restore.
        outState.putInt("vppos", getBinding().viewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPurchaseSuccess() {
        try {
            // Both ad entries are hidden after a purchase; a failure is only logged, since the
            // purchase itself has already gone through.
            ViewUtils.setGoneIf(getBinding().appBar.actionAds, AppSettings.get(this).isPremium());
            ViewUtils.hide(getBinding().navLayout.niRemoveAds);
        } catch (Exception e) {
            ErrorLogging.log(ErrorLogging.logger, e, false, 2, null);
        }
    }

    /**
     * Queries the image, video and album totals on a background task, then writes counts and sizes
     * into the drawer header on the UI thread.
     */
    public final void refreshCounts() {
        MainActivity activity = this;
        BackgroundTask.run(activity, value -> {
                    // queryFolders returns a list read by position: 0 images, 1 videos, 2 albums;
                    // the counter fields are replaced on the worker thread and read later on the
                    // UI thread.
                    List list = MediaStoreQuerier.instance.queryFolders(activity, activity.getAppState().getDatabase().getInExcludeFolderDao().getTopFolders(1));
                    activity.imageCounter = (FileItemsParam) list.get(0);
                    activity.videoCounter = (FileItemsParam) list.get(1);
                    activity.albumCounter = (FileItemsParam) list.get(2);
                    return Boolean.TRUE;
                },
                new TaskCallback() {
                    @Override
                    public void onSuccess(Context context, Object result) {
                        onLoaded(context, (Boolean) result);
                    }

                    @Override
                    public void onError(Context context, Exception e) {
                        // A failed query is only logged, so the header keeps its previous values.
                        ErrorLogging.log(ErrorLogging.logger, e, false, 2, null);
                    }

                    public void onLoaded(Context context, boolean loaded) {
                        MainActivity mainActivity = MainActivity.this;

                        Runnable updateCounts = () -> {
                            // Check if the activity is still alive before trying to update it
                            if (mainActivity.isAlive()) {
                                TextView photosCount;
                                ProfileViewBinding profileBinding = getBinding().navLayout.navHeader.getProfileBinding();
                                if (profileBinding != null) {
                                    photosCount = profileBinding.tvPhotosCount;
                                    if (photosCount != null) {
                                        // Counts are formatted as plain integers in the default
                                        // locale, so 1234 shows as "1234" without grouping.
                                        String format = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{getImageCounter().getCount()}, 1));
                                        photosCount.setText(format);
                                    }
                                }

                                ProfileViewBinding profileBinding11 = getBinding().navLayout.navHeader.getProfileBinding();
                                if (profileBinding11 != null) {
                                    TextView videosCount;
                                    videosCount = profileBinding11.tvVideosCount;
                                    if (videosCount != null) {
                                        String format2 = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{getVideoCounter().getCount()}, 1));
                                        videosCount.setText(format2);
                                    }
                                }

                                ProfileViewBinding profileBinding2 = getBinding().navLayout.navHeader.getProfileBinding();
                                if (profileBinding2 != null) {
                                    TextView albumsCount;
                                    albumsCount = profileBinding2.tvAlbumsCount;
                                    if (albumsCount != null) {
                                        String format3 = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{getAlbumCounter().getCount()}, 1));
                                        albumsCount.setText(format3);
                                    }
                                }

                                // Update sizes if available
                                try {
                                    ProfileViewBinding profileBinding3 = getBinding().navLayout.navHeader.getProfileBinding();
                                    if (profileBinding3 != null) {
                                        TextView photosSize;
                                        photosSize = profileBinding3.tvPhotosSize;
                                        if (photosSize != null) {
                                            photosSize.setText(DateUtils.formatSize(((Number) getImageCounter().getSize()).longValue()));
                                        }
                                    }

                                    ProfileViewBinding profileBinding4 = getBinding().navLayout.navHeader.getProfileBinding();
                                    if (profileBinding4 != null) {
                                        TextView videosSize;
                                        videosSize = profileBinding4.tvVideosSize;
                                        if (videosSize != null) {
                                            videosSize.setText(DateUtils.formatSize(((Number) getVideoCounter().getSize()).longValue()));
                                        }
                                    }

                                    ProfileViewBinding profileBinding5 = getBinding().navLayout.navHeader.getProfileBinding();
                                    if (profileBinding5 != null) {
                                        TextView totalSize;
                                        totalSize = profileBinding5.tvTotalSize;
                                        if (totalSize != null) {
                                            // The total is the sum of the image and video byte
                                            // sizes; 2,000,000 plus 3,000,000 passes 5,000,000 to
                                            // formatSize, and album size is not added.
                                            totalSize.setText(DateUtils.formatSize(((Number) getImageCounter().getSize()).longValue()
                                                    + ((Number) getVideoCounter().getSize()).longValue()));
                                        }
                                    }
                                } catch (Exception e) {
                                }

                                // Visibility based on settings
                                ProfileViewBinding profileBinding6 = getBinding().navLayout.navHeader.getProfileBinding();
                                if (profileBinding6 != null) {
                                    TextView photosSizeVisibility;
                                    photosSizeVisibility = profileBinding6.tvPhotosSize;
                                    if (photosSizeVisibility != null) {
                                        ViewUtils.setVisible(photosSizeVisibility, AppSettings.get(mainActivity).isShowSize());
                                    }
                                }

                                ProfileViewBinding profileBinding7 = getBinding().navLayout.navHeader.getProfileBinding();
                                if (profileBinding7 != null) {
                                    TextView videosSizeVisibility;
                                    videosSizeVisibility = profileBinding7.tvVideosSize;
                                    if (videosSizeVisibility != null) {
                                        ViewUtils.setVisible(videosSizeVisibility, AppSettings.get(mainActivity).isShowSize());
                                    }
                                }

                                ProfileViewBinding profileBinding8 = getBinding().navLayout.navHeader.getProfileBinding();
                                if (profileBinding8 != null) {
                                    TextView totalSize2;
                                    totalSize2 = profileBinding8.tvTotalSize;
                                    if (totalSize2 != null) {
                                        ViewUtils.setVisible(totalSize2, AppSettings.get(mainActivity).isShowSize());
                                    }
                                }
                            }
                        };

                        // The updates are posted to the UI thread because onLoaded is not
                        // guaranteed to run on it.
                        mainActivity.runOnUiThread(updateCounts);
                    }
                }
        );
    }

    /**
     * After the delay, looks for the status menu item's view inside the content view and shows the
     * one-time "status_saver" intro on it; if that item is hidden or not yet laid out, no tip
     * appears.
     */
    public final void scheduleStatusTip(long delay) {
        MainActivity activity = this;
        mainHandler.postDelayed(() -> {
            View view = ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                    .findViewById(R.id.action_status);
            if (view != null) {
                IntroHelper.show(activity, view, R.string.status_saver, R.string.status_saver_intro, "status_saver");
            }
        }, delay);
    }

    public final void setBinding(ActivityMainBinding activityMainBinding) {
        this.binding = activityMainBinding;
    }

    public final void setImagesChanged(boolean z) {
        this.imagesChanged = z;
    }

    public final void setLastPosition(int i) {
        this.lastPosition = i;
    }

    public final void setPendingTab(int i) {
        this.pendingTab = i;
    }

    public final void setSearchActive(boolean z) {
        this.searchActive = z;
    }

    public final void setVideosChanged(boolean z) {
        this.videosChanged = z;
    }

    public final void setupSearchView() {
        // Voice search is enabled on the search view.
        getBinding().searchView.setVoiceSearch(true);
        getBinding().searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String str) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String str) {
                // Query text goes to whichever fragment is on the current page, and only album and
                // media-grid fragments react to it.
                BaseFragment fragment;
                MainPagerAdapter adapter = pagerAdapter;
                if (adapter != null) {
                    fragment = adapter.getFragment(getBinding().viewPager.getCurrentItem());
                } else {
                    fragment = null;
                }
                // A null query is ignored.
                if (str != null) {
                    if (fragment instanceof AlbumListFragment) {
                        ((AlbumListFragment) fragment).onSearchTextChanged(str);
                    } else if (fragment instanceof MediaGridFragment) {
                        ((MediaGridFragment) fragment).onSearchTextChanged(str);
                    }
                }
                // Returning false lets the search view continue its own handling of the text
                // change.
                return false;
            }
        });
        getBinding().searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewOpening() {
            }

            @Override
            public void onSearchViewClosed() {
                // Closing search restores swiping and the tabs that were hidden when it opened.
                getBinding().viewPager.setPagingEnabled(true);
                TabLayout tabLayout = getBinding().tabLayout;
                ViewUtils.show(tabLayout);
            }

            @Override
            public void onSearchViewShown() {
                // While search is open, tabs are hidden and swiping is disabled, so the fragment
                // receiving queries stays the current one.
                TabLayout tabLayout = getBinding().tabLayout;
                ViewUtils.hide(tabLayout);
                getBinding().viewPager.setPagingEnabled(false);
            }
        });
    }

    /**
     * Closes the start drawer and runs the callback 150 ms later, letting the close animation
     * begin first; if the drawer is already closed, neither happens.
     */
    public final void closeDrawerThen(Function0 callback) {
        if (getBinding().drawerLayout.isDrawerOpen(8388611)) {
            getBinding().drawerLayout.closeDrawer(8388611);
            getBinding().drawerLayout.postDelayed(() -> {
                if (callback != null) {
                    callback.invoke();
                }
            }, 150L);
        }
    }

    /**
     * Applies the button setting: visibility is set immediately, then alpha animates to 1 or 0.
     */
    public final void updateFab() {
        FloatingActionButton fab = getBinding().floatingActionButton;
        ViewUtils.setVisible(fab, AppSettings.get(this).isFabEnabled());
        getBinding().floatingActionButton.animate().alpha(AppSettings.get(this).isFabEnabled() ? 1.0f : 0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The button is hidden only if the animation actually ended at zero alpha, which
                // happens when the button is disabled.
                if (getBinding().floatingActionButton.getAlpha() == 0.0f) {
                    getBinding().floatingActionButton.hide();
                }
            }
        }).start();
    }

    /** True while the exit sheet is on screen (ExitAdBottomSheet sets it). */
    public boolean exitSheetShowing;

    public final void setExitSheetShowing(boolean showing) {
        this.exitSheetShowing = showing;
    }

    /**
     * The app-open ad is not shown over the exit sheet, nor on the return from the camera that the
     * FAB started.
     */
    public final boolean shouldSkipAppOpenAd() {
        return exitSheetShowing || cameraLaunched;
    }

    /**
     * Returns the same binding as getBinding and throws the same way before onCreate.
     */
    public final ActivityMainBinding getViewBinding() {
        return getBinding();
    }

    /** Shows the interstitial loaded while the splash screen ran, if one is ready. */
    public final void showAdIfNeeded() {
        AdDialogUtils.showAdIfNeeded(this, AdPlacement.SPLASH, true, shown -> Unit.INSTANCE, true);
    }

}
