/*
 * Runs the gallery's main screen. This screen is a drawer layout that holds a toolbar, a
 * three-page pager of photos, videos and albums with tabs, a bottom navigation bar, a floating
 * action button and a search view. onCreate binds every required view into one binding object, or
 * throws an exception naming the first view it could not find. onPostCreate then fills the drawer
 * and profile header, builds the pager and wires the listeners. Later lifecycle calls read the
 * same binding, so nothing that touches it may run before onCreate finishes. Menu items and FAB
 * icons depend on the current page index, while shared preferences hold the avatar, user name,
 * view type and default tab. EventBus registration in onPostCreate is paired with unregistration
 * in onDestroy.
 */
package com.pelledex.gallery.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.widget.AppBarLayout;
import androidx.widget.FloatingActionButton;

import com.bumptech.glide.a;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView2;
import com.google.android.material.tabs.TabLayout;
import com.pelledex.gallery.app.App;
import com.pelledex.gallery.lib.materialsearchview.MaterialSearchView;
import com.pelledex.gallery.ui.activity.b.AboutActivity;
import com.pelledex.gallery.ui.activity.b.FaqHelpActivity;
import com.pelledex.gallery.ui.activity.b.MediaSearchActivity;
import com.pelledex.gallery.ui.activity.b.ReportActivity;
import com.pelledex.gallery.ui.activity.b.pick.folder.FolderPickActivity;
import com.pelledex.gallery.ui.activity.b.setting.SettingsActivity;
import com.pelledex.gallery.view.ViewPager;

import java.util.Collections;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityCallback;
import unnamed.ActivityHelper;
import unnamed.ActivityHomeBinding;
import unnamed.AdsInitializer;
import unnamed.AlbumsFragment;
import unnamed.AppConfig;
import unnamed.BackgroundWorker;
import unnamed.BaseActivity;
import unnamed.ClassRefs;
import unnamed.ClickHandler;
import unnamed.ConnectionState;
import unnamed.CrashReportCore;
import unnamed.CropTransformation;
import unnamed.DelayedAction;
import unnamed.DelayedTask;
import unnamed.DeniedAction;
import unnamed.DialogCallback;
import unnamed.DialogHelper;
import unnamed.EventBus;
import unnamed.EventType;
import unnamed.Extensions;
import unnamed.FabAnimatorListener;
import unnamed.FeatureFlags;
import unnamed.FirebaseApp;
import unnamed.FirebaseCrashlytics;
import unnamed.FragmentManager;
import unnamed.HomeCallback;
import unnamed.HomeDrawerListener;
import unnamed.HomeDrawerToggle;
import unnamed.HomeListener;
import unnamed.HomePagerAdapter;
import unnamed.HomeViewModel;
import unnamed.ImageContentObserver;
import unnamed.ImageRequest;
import unnamed.ImageRequestOptions;
import unnamed.LazyComponent;
import unnamed.LoadCallback;
import unnamed.Logger;
import unnamed.MediaFragment;
import unnamed.MenuSetupTask;
import unnamed.MessageEvent;
import unnamed.NavDrawerBinding;
import unnamed.NonFatalTask;
import unnamed.OpenStatusAction;
import unnamed.PageChangeListener;
import unnamed.PageFragment;
import unnamed.Placement;
import unnamed.PlacementHelper;
import unnamed.ProfileHeaderBinding;
import unnamed.QueryTextHandler;
import unnamed.ScaleStrategy;
import unnamed.SearchViewHandler;
import unnamed.SessionCounters;
import unnamed.StateObserver;
import unnamed.Subscribe;
import unnamed.ToolbarMainBinding;
import unnamed.UiHelper;
import unnamed.UnitAction;
import unnamed.ValuePair;
import unnamed.VideoContentObserver;
import unnamed.ViewLookup;
import unnamed.ViewModelParts;

public final class HomeActivity extends BaseActivity {
   /**
    * Set to zero in the static initializer at the end of the class.
    */
   public static final int INITIAL_FLAG;
   public int displayCount;
   public ImageContentObserver imageObserver;
   public int lastViewType;
   public HomePagerAdapter pagerAdapter;
   public VideoContentObserver videoObserver;
   /**
    * Built in the constructor from the HomeViewModel class reference and three ViewModelParts
    * tagged 1, 0 and 2. Its value is only read in the premium branch of onPostCreate.
    */
   public final LazyComponent viewModel;
   /**
    * Page index restored from the "vppos" key in onCreate. onPostCreate treats 0 as no saved page
    * and falls back to the "home_default_tab" preference.
    */
   public int viewPagerPosition;
   public ValuePair firstState;
   public ValuePair secondState;
   public ValuePair thirdState;
   public ContentResolver contentResolver;
   /**
    * When true, onPostResume unregisters both media observers and clears the flag, so one set of
    * registrations is torn down at most once.
    */
   public boolean observersRegistered;
   /**
    * Guards onResume so the app session is started once per activity instance rather than on every
    * resume.
    */
   public boolean sessionStarted;
   /**
    * Added to the back-press dispatcher in onCreate, with this activity as its lifecycle owner.
    */
   public final ActivityCallback backPressedCallback;
   /**
    * Null until onCreate has found every required view. getBinding returns it unchecked, so only
    * code running after onCreate may use it.
    */
   public ActivityHomeBinding binding;

   public HomeActivity() {
      ViewModelParts ownerParts = new ViewModelParts(this, 0);
      this.viewModel = new LazyComponent(ClassRefs.kotlinClass(HomeViewModel.class), new ViewModelParts(this, 1), ownerParts, new ViewModelParts(this, 2));
      Integer zero = 0;
      Long zeroTime = 0L;
      // Each of the three pairs starts with a count of 0 and a time of 0L.
      this.firstState = new ValuePair(zero, zeroTime);
      this.secondState = new ValuePair(zero, zeroTime);
      this.thirdState = new ValuePair(zero, zeroTime);
      this.backPressedCallback = new ActivityCallback(this, 2);
   }

   @Override
   public final void refreshPremiumState() {
      // Hides the toolbar crown when the config reports a premium user. The drawer's premium row
      // is hidden here whatever the premium state.
      try {
         Extensions.beGoneIf((AppCompatImageView) ((ToolbarMainBinding) this.getBinding().toolbarm).ivCrown, Extensions.getConfig(this).isPremiumUser());
         Extensions.beGone(((NavDrawerBinding) this.getBinding().incNav).txtPremium);
      } catch (Exception exception) {
         // Any failure while updating these views is logged, then sent to Crashlytics as a
         // non-fatal report on its common background worker. If the Crashlytics component is
         // absent, the NullPointerException thrown for that case is swallowed, as is any other
         // reporting error, so the screen keeps running. The same pattern recurs throughout this
         // class.
         Logger.logException("Exception", exception);
         try {
            FirebaseCrashlytics crashlytics = (FirebaseCrashlytics) FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
            if (crashlytics == null) {
               throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
            CrashReportCore core = crashlytics.core;
            Map customKeys = Collections.EMPTY_MAP;
            ((BackgroundWorker) core.workers.commonWorker).submit(new NonFatalTask(core, exception));
         } catch (Exception ignored) {
         }
      }
   }

   public final void closeDrawerThen(UnitAction action) {
      // Looks up a child of the drawer layout through f() with a fixed value.
      View drawer = ((DrawerLayout) this.getBinding().drawerLayout).f(8388611);
      boolean open;
      if (drawer != null) {
         // The layout's static n() check decides the flag; a missing view counts as false.
         open = DrawerLayout.n(drawer);
      } else {
         open = false;
      }

      // Only when that check is true is d() called and the action posted on the layout 150 ms
      // later. Otherwise the action is never run.
      if (open) {
         ((DrawerLayout) this.getBinding().drawerLayout).d();
         ((DrawerLayout) this.getBinding().drawerLayout).postDelayed(new DelayedAction(0, action), 150L);
      }
   }

   /**
    * Returns the binding field as is; any call before onCreate has set it gets null.
    */
   public final ActivityHomeBinding getBinding() {
      return this.binding;
   }

   public final void registerMediaObservers() {
      // Caches the resolver so that onPostResume can unregister through the same instance.
      this.contentResolver = this.getContentResolver();
      Handler imageHandler = mainHandler;
      // Both observers are built on the shared main handler with tag 0.
      this.imageObserver = new ImageContentObserver(this, imageHandler, 0);
      Handler videoHandler = mainHandler;
      this.videoObserver = new VideoContentObserver(this, videoHandler, 0);
      ImageContentObserver images = this.imageObserver;
      if (images != null) {
         ContentResolver resolver = this.contentResolver;
         if (resolver != null) {
            // With notifyForDescendants set to true, a change to any single item under the
            // external images URI also notifies this observer, not only a change to the collection
            // URI itself.
            resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, images);
         }
      }

      VideoContentObserver videos = this.videoObserver;
      if (videos != null) {
         ContentResolver resolver = this.contentResolver;
         if (resolver != null) {
            // Same for the external video collection. A null observer or resolver simply skips
            // registration.
            resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, videos);
         }
      }
   }

   public final void loadUserAvatar() {
      SharedPreferences prefs = Extensions.getConfig(this).prefs;
      String avatarUri = "";
      // A missing key gives "" and a stored null also leaves the uri as "", so the request below
      // always receives a non-null string.
      String saved = prefs.getString("user_avatar_uri", "");
      if (saved != null) {
         avatarUri = saved;
      }

      ProfileHeaderBinding profileBinding = ((NavDrawerBinding) this.getBinding().incNav).navProfile.getProfileBinding();
      // If there is no profile header binding, nothing is loaded.
      if (profileBinding != null) {
         AppCompatImageView target = profileBinding.imgAvatar;
         // Loads the stored uri resized to 250 by 250, with the configured avatar resource as the
         // placeholder. The result is then center-scaled and cropped into the header's avatar
         // view. Callers use this only when the avatar resource is ic_camera_black, the marker for
         // a custom avatar.
         ImageRequestOptions options = (ImageRequest) ((ImageRequest) ((ImageRequest) a.b(this).c(this).f().load(avatarUri).resize(250, 250)).placeholder(Extensions.getConfig(this).getAvatarRes())).prepare();
         ((ImageRequest) options.transform(ScaleStrategy.CENTER, new CropTransformation())).into(target);
      }
   }

   public final void updateFabIcon(int tab) {
      // Does nothing when the FAB is disabled in the config. Tab 0 shows the camera icon, 1 the
      // videocam icon and 2 the add icon; any other value leaves the button untouched. Tabs follow
      // the pager order photos, videos, albums, so tab 2 (albums) makes the button visible with
      // the add icon.
      if (Extensions.getConfig(this).isFabEnabled()) {
         if (tab != 0) {
            if (tab == 1) {
               FloatingActionButton fab = (FloatingActionButton) this.getBinding().floatingActionButton;
               Extensions.beVisible(fab);
               ((FloatingActionButton) this.getBinding().floatingActionButton).setImageResource(com.pelledex.gallery.R.drawable.ic_videocam_black_24dp);
               return;
            }

            if (tab == 2) {
               FloatingActionButton fab = (FloatingActionButton) this.getBinding().floatingActionButton;
               Extensions.beVisible(fab);
               ((FloatingActionButton) this.getBinding().floatingActionButton).setImageResource(com.pelledex.gallery.R.drawable.ic_add_black_24dp);
            }
         } else {
            FloatingActionButton fab = (FloatingActionButton) this.getBinding().floatingActionButton;
            Extensions.beVisible(fab);
            ((FloatingActionButton) this.getBinding().floatingActionButton).setImageResource(com.pelledex.gallery.R.drawable.ic_camera_white_24dp);
         }
      }
   }

   @Override
   public final void onConnectivityChanged() {
      // Only the NO_INTERNET state triggers a connection refresh; other states are ignored here.
      if (this.getApp().connectionState == ConnectionState.NO_INTERNET) {
         this.getApp().refreshConnection();
      }
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // -1 is Activity.RESULT_OK. Cancelled results are ignored for both request codes.
      if (resultCode == -1) {
         if (requestCode != 6) {
            // Request 200 comes from the folder picker opened by the create-album item. Its "data"
            // extra, which may be null, is passed into a new LazyComponent with DialogCallback(6),
            // and that object is not kept.
            if (requestCode == 200 && data != null) {
               String folderPath = data.getStringExtra("data");
               new LazyComponent(this, folderPath, new DialogCallback(6));
            }
         } else {
            // Request 6 returns an image whose uri becomes the user's avatar.
            Uri imageUri;
            if (data != null) {
               imageUri = data.getData();
            } else {
               imageUri = null;
            }

            if (imageUri != null) {
               // Setting the avatar resource to ic_camera_black marks that a custom uri is stored.
               // onPostCreate checks this value to choose between loading the uri and showing the
               // resource directly.
               Extensions.getConfig(this).setAvatarRes(com.pelledex.gallery.R.drawable.ic_camera_black);
               AppConfig config = Extensions.getConfig(this);
               // apply writes to disk in the background, but the in-memory preferences already
               // hold the new uri, so loadUserAvatar below reads it.
               config.prefs.edit().putString("user_avatar_uri", imageUri.toString()).apply();
               this.loadUserAvatar();
            }
         }
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // Runs before super.onCreate and before the layout is inflated.
      this.applyTheme();
      super.onCreate(savedInstanceState);
      if (savedInstanceState != null) {
         // Restores the page saved by onSaveInstanceState; a fresh start leaves the field at 0.
         this.viewPagerPosition = savedInstanceState.getInt("vppos");
      }

      // Bind every required view of the layout; the first missing one is reported below
      View root = this.getLayoutInflater().inflate(com.pelledex.gallery.R.layout.activity_home, null, false);
      // Before each lookup, missingId is set to the view about to be searched. If any lookup
      // returns null, the chain falls through to the throw with that id. For example, if
      // bottomAppBar is found but bottom_navigation is not, missingId stays bottom_navigation and
      // the message names it.
      int missingId = com.pelledex.gallery.R.id.bottomAppBar;
      // The bottom app bar, the toolbar container, the spaceToolbar image and the toolbard toolbar
      // are only checked for presence. None of them is stored in the binding.
      if ((BottomAppBar) ViewLookup.findChildView(root, com.pelledex.gallery.R.id.bottomAppBar) != null) {
         missingId = com.pelledex.gallery.R.id.bottom_navigation;
         BottomNavigationView2 bottomNavigation = (BottomNavigationView2) ViewLookup.findChildView(root, com.pelledex.gallery.R.id.bottom_navigation);
         if (bottomNavigation != null) {
            missingId = com.pelledex.gallery.R.id.container_toolbar;
            if ((AppBarLayout) ViewLookup.findChildView(root, com.pelledex.gallery.R.id.container_toolbar) != null) {
               missingId = com.pelledex.gallery.R.id.content_frame;
               FrameLayout contentFrame = (FrameLayout) ViewLookup.findChildView(root, com.pelledex.gallery.R.id.content_frame);
               if (contentFrame != null) {
                  // The inflated root is itself the drawer layout and fills both the root slot and
                  // the drawer slot of the binding.
                  DrawerLayout drawerLayout = (DrawerLayout) root;
                  missingId = com.pelledex.gallery.R.id.floatingActionButton;
                  FloatingActionButton fab = (FloatingActionButton) ViewLookup.findChildView(root, com.pelledex.gallery.R.id.floatingActionButton);
                  if (fab != null) {
                     missingId = com.pelledex.gallery.R.id.incNav;
                     View navView = ViewLookup.findChildView(root, com.pelledex.gallery.R.id.incNav);
                     if (navView != null) {
                        // Included layouts are wrapped in their own bindings here and for the main
                        // toolbar below.
                        NavDrawerBinding navBinding = NavDrawerBinding.bind(navView);
                        missingId = com.pelledex.gallery.R.id.mainCoordinatorLayout;
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewLookup.findChildView(root, com.pelledex.gallery.R.id.mainCoordinatorLayout);
                        if (coordinatorLayout != null) {
                           missingId = com.pelledex.gallery.R.id.searchView;
                           MaterialSearchView searchView = (MaterialSearchView) ViewLookup.findChildView(root, com.pelledex.gallery.R.id.searchView);
                           if (searchView != null) {
                              missingId = com.pelledex.gallery.R.id.spaceToolbar;
                              if ((ImageView) ViewLookup.findChildView(root, com.pelledex.gallery.R.id.spaceToolbar) != null) {
                                 missingId = com.pelledex.gallery.R.id.tabLayout;
                                 TabLayout tabLayout = (TabLayout) ViewLookup.findChildView(root, com.pelledex.gallery.R.id.tabLayout);
                                 if (tabLayout != null) {
                                    missingId = com.pelledex.gallery.R.id.toolbard;
                                    View toolbarView = ViewLookup.findChildView(root, com.pelledex.gallery.R.id.toolbard);
                                    if (toolbarView != null) {
                                       Toolbar toolbar = (Toolbar) toolbarView;
                                       missingId = com.pelledex.gallery.R.id.toolbarm;
                                       View toolbarMainView = ViewLookup.findChildView(root, com.pelledex.gallery.R.id.toolbarm);
                                       if (toolbarMainView != null) {
                                          ToolbarMainBinding toolbarBinding = ToolbarMainBinding.bind(toolbarMainView);
                                          missingId = com.pelledex.gallery.R.id.viewPager;
                                          ViewPager viewPager = (ViewPager) ViewLookup.findChildView(root, com.pelledex.gallery.R.id.viewPager);
                                          if (viewPager != null) {
                                             // Reached only when every lookup succeeded.
                                             this.binding = new ActivityHomeBinding(drawerLayout, bottomNavigation, contentFrame, drawerLayout, fab, navBinding,
                                                   coordinatorLayout, searchView, tabLayout, toolbarBinding, viewPager);
                                             // Everything after this point reads views through
                                             // getBinding, so the binding has to be set first.
                                             this.setContentView((DrawerLayout) this.getBinding().root);
                                             this.getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
                                             ((Toolbar) ((ToolbarMainBinding) this.getBinding().toolbarm).toolbar).setTitle(com.pelledex.gallery.R.string.app_name);
                                             // The title is set before the toolbar is installed as
                                             // the support action bar, which makes it the host for
                                             // the options menu.
                                             this.setSupportActionBar((Toolbar) ((ToolbarMainBinding) this.getBinding().toolbarm).toolbar);
                                             ((FloatingActionButton) this.getBinding().floatingActionButton).setOnClickListener(new ClickHandler(this, 15));
                                             ((BottomNavigationView2) this.getBinding().bottomNavigation).refreshTheme(this);
                                             ((BottomNavigationView2) this.getBinding().bottomNavigation).setOnItemSelectedListener(new HomeListener(this));
                                             // Returning here skips the exception below.
                                             return;
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Turns the id of the first missing view into its resource name for the error message.
      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      // Each item lookup below is null-checked, because either the menu or an item may be absent.
      this.getMenuInflater().inflate(com.pelledex.gallery.R.menu.menu_home, menu);
      // Resolves the inverse text color into the app's shared TypedValue. The two setup tasks,
      // tagged 0 and 1, then run through UiHelper.runSafely.
      ActivityHelper.resolveAttribute(this, this.getApp().getTypedValue(), com.pelledex.gallery.R.attr.TextColorInverse);
      UiHelper.runSafely(new MenuSetupTask(menu, this, 0));
      UiHelper.runSafely(new MenuSetupTask(menu, this, 1));
      MenuItem searchItem;
      if (menu != null) {
         searchItem = menu.findItem(com.pelledex.gallery.R.id.action_search);
      } else {
         searchItem = null;
      }

      if (searchItem != null) {
         ((MaterialSearchView) this.getBinding().searchView).setMenuItem(searchItem);
      }

      try {
         // The status item is shown only when the "show_status_saver" preference (default true)
         // and the feature flag are both on, and the package lookup succeeds.
         if (Extensions.getConfig(this).prefs.getBoolean("show_status_saver", true) && FeatureFlags.statusSaverEnabled) {
            PackageManager packageManager = this.getPackageManager();
            if (packageManager != null) {
               // getPackageInfo throws NameNotFoundException when the package is not installed.
               // That lands in the catch below, which hides the item; the returned info itself is
               // not used. If the package manager is null, the lookup is skipped and the item is
               // still shown.
               packageManager.getPackageInfo("com.whatsapp", 128);
            }

            if (menu != null) {
               MenuItem statusItem = menu.findItem(com.pelledex.gallery.R.id.action_status);
               if (statusItem != null) {
                  statusItem.setVisible(true);
               }
            }
         } else if (menu != null) {
            MenuItem statusItem = menu.findItem(com.pelledex.gallery.R.id.action_status);
            if (statusItem != null) {
               statusItem.setVisible(false);
            }
         }
      } catch (Exception exception) {
         if (menu != null) {
            MenuItem statusItem = menu.findItem(com.pelledex.gallery.R.id.action_status);
            if (statusItem != null) {
               statusItem.setVisible(false);
            }
         }
      }

      if (menu != null) {
         MenuItem createAlbum = menu.findItem(com.pelledex.gallery.R.id.action_create_album);
         if (createAlbum != null) {
            // Page 2 is the albums page, so the create-album and view-type items appear only
            // there. The media-name toggle appears only on the photos and videos pages.
            // onPostResume rebuilds the menu through invalidateOptionsMenu.
            createAlbum.setVisible(((ViewPager) this.getBinding().viewPager).getCurrentItem() == 2);
         }
      }

      if (menu != null) {
         MenuItem viewType = menu.findItem(com.pelledex.gallery.R.id.action_view_type);
         if (viewType != null) {
            viewType.setVisible(((ViewPager) this.getBinding().viewPager).getCurrentItem() == 2);
         }
      }

      if (menu != null) {
         MenuItem mediaName = menu.findItem(com.pelledex.gallery.R.id.action_display_media_name);
         if (mediaName != null) {
            mediaName.setVisible(((ViewPager) this.getBinding().viewPager).getCurrentItem() != 2);
         }
      }

      // Stored view type 0 checks list, 1 checks grid and 2 checks parallax. Any other value
      // leaves all three unchecked.
      int currentViewType = Extensions.getConfig(this).getViewType();
      if (currentViewType != 0) {
         if (currentViewType != 1) {
            if (currentViewType == 2 && menu != null) {
               MenuItem parallaxItem = menu.findItem(com.pelledex.gallery.R.id.action_view_parallax);
               if (parallaxItem != null) {
                  parallaxItem.setChecked(true);
               }
            }
         } else if (menu != null) {
            MenuItem gridItem = menu.findItem(com.pelledex.gallery.R.id.action_view_grid);
            if (gridItem != null) {
               gridItem.setChecked(true);
            }
         }
      } else if (menu != null) {
         MenuItem listItem = menu.findItem(com.pelledex.gallery.R.id.action_view_list);
         if (listItem != null) {
            listItem.setChecked(true);
         }
      }

      if (menu != null) {
         MenuItem mediaName = menu.findItem(com.pelledex.gallery.R.id.action_display_media_name);
         if (mediaName != null) {
            // The check state mirrors the "display_media_name" preference, which defaults to
            // false.
            mediaName.setChecked(Extensions.getConfig(this).prefs.getBoolean("display_media_name", false));
         }
      }

      // Returns whatever the base class returns.
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public final void onDestroy() {
      // Tears down session state in order: flushes the logger, flags on the app that home was
      // destroyed, resets both session counters and their times to zero, and unregisters from
      // EventBus to match the registration in onPostCreate.
      super.onDestroy();
      Logger.flush();
      this.getApp().homeDestroyed = true;
      SessionCounters.firstCount = 0;
      SessionCounters.firstTime = 0L;
      SessionCounters.secondCount = 0;
      SessionCounters.secondTime = 0L;
      EventBus.getDefault().unregister(this);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onMessageEvent(MessageEvent event) {
      // Any MessageEvent, whatever its type, re-runs the storage permission request on the main
      // thread. It uses the same listener and denied action as onPostResume.
      DialogHelper.requestStoragePermission(this, new HomeListener(this), new DeniedAction(20, this));
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      // Every branch falls through to the base handler, and its result is returned.
      int id = item.getItemId();
      if (id == com.pelledex.gallery.R.id.action_search) {
         this.openActivity(MediaSearchActivity.class);
      } else if (id == com.pelledex.gallery.R.id.action_status) {
         OpenStatusAction openStatus = new OpenStatusAction(5, this);
         // Passes OpenStatusAction tagged 5 to the placement helper under W_STATUS_OPEN, with the
         // two boolean flags as given.
         PlacementHelper.runWithPlacement(this, Placement.W_STATUS_OPEN, true, openStatus, false);
      } else if (id == com.pelledex.gallery.R.id.action_settings) {
         this.openActivity(SettingsActivity.class);
      } else if (id == com.pelledex.gallery.R.id.action_rate_us) {
         UiHelper.rateApp(this);
      } else {
         // page stays null unless a view-type branch fetches the albums fragment.
         PageFragment page = null;
         if (id == com.pelledex.gallery.R.id.action_whats_new) {
            DialogHelper.showWhatsNew(this, null);
         } else if (id == com.pelledex.gallery.R.id.action_faq_help) {
            this.openActivity(FaqHelpActivity.class);
         } else if (id == com.pelledex.gallery.R.id.action_report_bug) {
            this.openActivity(ReportActivity.class);
         } else if (id == com.pelledex.gallery.R.id.action_about) {
            this.openActivity(AboutActivity.class);
         } else if (id == com.pelledex.gallery.R.id.action_view_list) {
            item.setChecked(true);
            // Each view-type branch checks the item first. Only when the stored type differs does
            // it store the new type and ask the fragment at pager index 2 to reapply it; picking
            // the current type again changes nothing. For example, with grid stored as 1 and list
            // picked, the type becomes 0 and the albums page is refreshed.
            if (Extensions.getConfig(this).getViewType() != 0) {
               Extensions.getConfig(this).setViewType(0);
               HomePagerAdapter adapter = this.pagerAdapter;
               if (adapter != null) {
                  page = adapter.getFragment(2);
               }

               // The instanceof test also rejects null, so a null adapter or a non-album fragment
               // skips the refresh.
               if (page != null && page instanceof AlbumsFragment) {
                  ((AlbumsFragment) page).applyViewType();
               }
            }
         } else if (id == com.pelledex.gallery.R.id.action_view_grid) {
            item.setChecked(true);
            if (Extensions.getConfig(this).getViewType() != 1) {
               Extensions.getConfig(this).setViewType(1);
               HomePagerAdapter adapter = this.pagerAdapter;
               if (adapter != null) {
                  page = adapter.getFragment(2);
               }

               if (page != null && page instanceof AlbumsFragment) {
                  ((AlbumsFragment) page).applyViewType();
               }
            }
         } else if (id == com.pelledex.gallery.R.id.action_view_parallax) {
            item.setChecked(true);
            if (Extensions.getConfig(this).getViewType() != 2) {
               Extensions.getConfig(this).setViewType(2);
               HomePagerAdapter adapter = this.pagerAdapter;
               if (adapter != null) {
                  page = adapter.getFragment(2);
               }

               if (page != null && page instanceof AlbumsFragment) {
                  ((AlbumsFragment) page).applyViewType();
               }
            }
         } else if (id == com.pelledex.gallery.R.id.action_create_album) {
            // Opens the picker for folders only, with adding folders disabled. The chosen path
            // comes back to onActivityResult under request code 200.
            Intent intent = new Intent(this, FolderPickActivity.class);
            intent.putExtra("onlyFolder", true);
            intent.putExtra("allowAddFolder", false);
            this.startActivityForResult(intent, 200);
         } else if (id == com.pelledex.gallery.R.id.action_display_media_name) {
            // Flips the checkmark first, then saves the new state and posts
            // CHANGE_DISPLAY_MEDIA_NAME so that subscribers learn of the change.
            item.setChecked(!item.isChecked());
            AppConfig config = Extensions.getConfig(this);
            boolean checked = item.isChecked();
            config.prefs.edit().putBoolean("display_media_name", checked).apply();
            EventBus.getDefault().post(new MessageEvent(EventType.CHANGE_DISPLAY_MEDIA_NAME));
         }
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   public final void onPostCreate(Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);
      // Flags on the app mark the home screen as post-created and ready.
      this.getApp().homePostCreated = true;
      this.getApp().homeReady = true;
      // Registered here and unregistered in onDestroy.
      EventBus.getDefault().register(this);
      DrawerLayout drawerLayout = (DrawerLayout) this.getBinding().drawerLayout;
      Toolbar toolbar = (Toolbar) ((ToolbarMainBinding) this.getBinding().toolbarm).toolbar;
      // The toggle is built from the drawer and the toolbar, added to the layout through a(), and
      // synced once right after.
      HomeDrawerToggle toggle = new HomeDrawerToggle(this, drawerLayout, toolbar);
      ((DrawerLayout) this.getBinding().drawerLayout).a(toggle);
      toggle.sync();

      try {
         // An avatar resource of ic_camera_black marks a custom uri saved by onActivityResult, so
         // the uri is loaded. Any other resource is shown directly.
         if (Extensions.getConfig(this).getAvatarRes() == com.pelledex.gallery.R.drawable.ic_camera_black) {
            this.loadUserAvatar();
         } else {
            ProfileHeaderBinding profileBinding = ((NavDrawerBinding) this.getBinding().incNav).navProfile.getProfileBinding();
            if (profileBinding != null) {
               profileBinding.imgAvatar.setImageResource(Extensions.getConfig(this).getAvatarRes());
            }
         }
      } catch (Exception exception) {
         Logger.logException("Exception", exception);
         try {
            FirebaseCrashlytics crashlytics = (FirebaseCrashlytics) FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
            if (crashlytics == null) {
               throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
            CrashReportCore core = crashlytics.core;
            Map customKeys = Collections.EMPTY_MAP;
            ((BackgroundWorker) core.workers.commonWorker).submit(new NonFatalTask(core, exception));
         } catch (Exception ignored) {
         }
      }

      // A missing or null stored name becomes "", which then falls back to the app name.
      String userName = Extensions.getConfig(this).prefs.getString("user_name", "");
      if (userName == null) {
         userName = "";
      }

      if (userName.length() == 0) {
         userName = this.getString(com.pelledex.gallery.R.string.app_name);

         // Surround the default name with emoji
         try {
            // Four code points wrap the app name, two before and two after. A name N becomes first
            // + second + N + third + fourth, where second and third use the same code point.
            char[] firstChars = Character.toChars(128515);
            String first = new String(firstChars);
            char[] secondChars = Character.toChars(128513);
            String second = new String(secondChars);
            char[] thirdChars = Character.toChars(128513);
            String third = new String(thirdChars);
            char[] fourthChars = Character.toChars(128516);
            userName = first + second + userName + third + new String(fourthChars);
         } catch (Exception exception) {
            Logger.logException("Exception", exception);
            try {
               FirebaseCrashlytics crashlytics = (FirebaseCrashlytics) FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
               if (crashlytics == null) {
                  throw new NullPointerException("FirebaseCrashlytics component is not present.");
               }
               CrashReportCore core = crashlytics.core;
               Map customKeys = Collections.EMPTY_MAP;
               ((BackgroundWorker) core.workers.commonWorker).submit(new NonFatalTask(core, exception));
            } catch (Exception ignored) {
            }
         }
      }

      try {
         ProfileHeaderBinding profileBinding = ((NavDrawerBinding) this.getBinding().incNav).navProfile.getProfileBinding();
         if (profileBinding != null) {
            // If the wrapping step failed, userName still holds the plain app name, so the header
            // always gets some text.
            profileBinding.txtUserName.setText(userName);
         }
      } catch (Exception exception) {
         Logger.logException("Exception", exception);
         try {
            FirebaseCrashlytics crashlytics = (FirebaseCrashlytics) FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
            if (crashlytics == null) {
               throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
            CrashReportCore core = crashlytics.core;
            Map customKeys = Collections.EMPTY_MAP;
            ((BackgroundWorker) core.workers.commonWorker).submit(new NonFatalTask(core, exception));
         } catch (Exception ignored) {
         }
      }

      ((DrawerLayout) this.getBinding().drawerLayout).a(new HomeDrawerListener(this, 0));
      // Each header control fetches the profile binding again and is skipped when it is null.
      // Every click handler carries its own tag.
      ProfileHeaderBinding avatarBinding = ((NavDrawerBinding) this.getBinding().incNav).navProfile.getProfileBinding();
      if (avatarBinding != null) {
         avatarBinding.imgAvatar.setOnClickListener(new ClickHandler(this, 16));
      }

      ProfileHeaderBinding nameBinding = ((NavDrawerBinding) this.getBinding().incNav).navProfile.getProfileBinding();
      if (nameBinding != null) {
         nameBinding.txtUserName.setOnClickListener(new ClickHandler(this, 6));
      }

      // The recycle bin row's visibility is set here from the config and again below from the
      // feature flag. The later call wins until onPostResume sets it from the config again.
      Extensions.beVisibleIf(((NavDrawerBinding) this.getBinding().incNav).txtRecycleBin, Extensions.getConfig(this).showRecycleBin());
      ProfileHeaderBinding themeBinding = ((NavDrawerBinding) this.getBinding().incNav).navProfile.getProfileBinding();
      if (themeBinding != null) {
         themeBinding.imgTheme.setOnClickListener(new ClickHandler(this, 7));
      }

      ProfileHeaderBinding notificationsBinding = ((NavDrawerBinding) this.getBinding().incNav).navProfile.getProfileBinding();
      if (notificationsBinding != null) {
         notificationsBinding.imgNotifications.setOnClickListener(new ClickHandler(this, 8));
      }

      ProfileHeaderBinding settingsBinding = ((NavDrawerBinding) this.getBinding().incNav).navProfile.getProfileBinding();
      if (settingsBinding != null) {
         settingsBinding.imgSettings.setOnClickListener(new ClickHandler(this, 9));
      }

      // Drawer rows are shown or hidden by feature flags. Their "new" badges come from per-row
      // preferences that default to false.
      Extensions.beVisibleIf(((NavDrawerBinding) this.getBinding().incNav).txtLock, FeatureFlags.lockEnabled);
      Extensions.beVisibleIf(((NavDrawerBinding) this.getBinding().incNav).txtChat, FeatureFlags.chatEnabled);
      Extensions.beVisibleIf(((NavDrawerBinding) this.getBinding().incNav).txtExtra, FeatureFlags.extraEnabled);
      ((NavDrawerBinding) this.getBinding().incNav).txtExtra.setOnClickListener1(new ClickHandler(this, 10));
      Extensions.beVisibleIf(((NavDrawerBinding) this.getBinding().incNav).txtDownload, FeatureFlags.downloadEnabled);
      ((NavDrawerBinding) this.getBinding().incNav).txtDownload.setOnClickListener1(new ClickHandler(this, 11));
      ((NavDrawerBinding) this.getBinding().incNav).txtChat.setOnClickListener1(new ClickHandler(this, 12));
      Extensions.beVisibleIf(((NavDrawerBinding) this.getBinding().incNav).txtAppLock, FeatureFlags.appLockEnabled);
      ((NavDrawerBinding) this.getBinding().incNav).txtAppLock.setOnClickListener1(new ClickHandler(this, 13));
      ((NavDrawerBinding) this.getBinding().incNav).txtRecycleBin.setIsNew(Extensions.getConfig(this).prefs.getBoolean("is_recycle_bin_new", false));
      Extensions.beVisibleIf(((NavDrawerBinding) this.getBinding().incNav).txtRecycleBin, FeatureFlags.recycleBinEnabled);
      ((NavDrawerBinding) this.getBinding().incNav).txtRecycleBin.setOnClickListener1(new ClickHandler(this, 14));
      Extensions.beVisibleIf(((NavDrawerBinding) this.getBinding().incNav).txtMediaVault, FeatureFlags.mediaVaultEnabled);
      ((NavDrawerBinding) this.getBinding().incNav).txtMediaVault.setIsNew(Extensions.getConfig(this).prefs.getBoolean("is_media_vault_new", false));
      ((NavDrawerBinding) this.getBinding().incNav).txtMediaVault.setOnClickListener1(new ClickHandler(this, 17));
      Extensions.beVisibleIf(((NavDrawerBinding) this.getBinding().incNav).txtHiddenFiles, FeatureFlags.hiddenFilesEnabled);
      ((NavDrawerBinding) this.getBinding().incNav).txtHiddenFiles.setIsNew(Extensions.getConfig(this).prefs.getBoolean("is_hidden_folder_new", false));
      ((NavDrawerBinding) this.getBinding().incNav).txtHiddenFiles.setOnClickListener1(new ClickHandler(this, 0));
      ((NavDrawerBinding) this.getBinding().incNav).txtShare.setOnClickListener1(new ClickHandler(this, 1));
      // Logs the premium flag at Log's assert priority under the given tag.
      Log.println(7, "appConfig.isPremiumUser", "" + Extensions.getConfig(this).isPremiumUser());
      // Unlike refreshPremiumState, which always hides this row, here the premium row is hidden
      // only for premium users.
      Extensions.beGoneIf(((NavDrawerBinding) this.getBinding().incNav).txtPremium, Extensions.getConfig(this).isPremiumUser());
      ((NavDrawerBinding) this.getBinding().incNav).txtPremium.setOnClickListener1(new ClickHandler(this, 2));
      ((NavDrawerBinding) this.getBinding().incNav).txtRate.setOnClickListener1(new ClickHandler(this, 3));
      ((NavDrawerBinding) this.getBinding().incNav).txtSettings.setOnClickListener1(new ClickHandler(this, 4));
      ((NavDrawerBinding) this.getBinding().incNav).txtAbout.setOnClickListener1(new ClickHandler(this, 5));
      App app = this.getApp();
      HomeCallback refreshCallback = new HomeCallback(this, 0);
      // The app keeps this callback as its image refresh listener.
      app.refreshImagesListener = refreshCallback;
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      // Pages are added in a fixed order: index 0 photos (type 1), 1 videos (type 2), 2 albums
      // (type 3). The menu, the FAB icons and the view-type handling all rely on these indices.
      HomePagerAdapter adapter = this.pagerAdapter = new HomePagerAdapter(this, fragmentManager);
      Bundle photosArgs = new Bundle();
      photosArgs.putInt("type", 1);
      MediaFragment photosFragment = new MediaFragment();
      photosFragment.setArguments(photosArgs);
      adapter.addFragment(photosFragment, com.pelledex.gallery.R.string.photos);
      HomePagerAdapter videosAdapter = this.pagerAdapter;
      if (videosAdapter != null) {
         Bundle videosArgs = new Bundle();
         videosArgs.putInt("type", 2);
         MediaFragment videosFragment = new MediaFragment();
         videosFragment.setArguments(videosArgs);
         videosAdapter.addFragment(videosFragment, com.pelledex.gallery.R.string.videos);
      }

      HomePagerAdapter albumsAdapter = this.pagerAdapter;
      if (albumsAdapter != null) {
         Bundle albumsArgs = new Bundle();
         albumsArgs.putInt("type", 3);
         albumsArgs.putBoolean("hidden", false);
         albumsArgs.putBoolean("picker", false);
         AlbumsFragment albumsFragment = new AlbumsFragment();
         albumsFragment.setArguments(albumsArgs);
         // The albums page gets hidden and picker set to false both in its arguments and directly
         // on its fields.
         albumsFragment.hiddenMode = false;
         albumsFragment.pickerMode = false;
         albumsAdapter.addFragment(albumsFragment, com.pelledex.gallery.R.string.albums);
      }

      ((ViewPager) this.getBinding().viewPager).setOffscreenPageLimit(3);
      ((ViewPager) this.getBinding().viewPager).setAdapter(this.pagerAdapter);
      ((ViewPager) this.getBinding().viewPager).setOverScrollMode(2);
      ((TabLayout) this.getBinding().tabLayout).setupWithViewPager((ViewPager) this.getBinding().viewPager);

      try {
         // Position 0 means no page was restored, so the "home_default_tab" preference picks the
         // start page. A restored first page also reads as 0, so it falls back too: a saved page 0
         // with a default of 2 opens albums.
         if (this.viewPagerPosition == 0) {
            ((ViewPager) this.getBinding().viewPager).setCurrentItem(Extensions.getConfig(this).prefs.getInt("home_default_tab", 0));
         } else {
            ((ViewPager) this.getBinding().viewPager).setCurrentItem(this.viewPagerPosition);
         }
      } catch (Exception exception) {
         Logger.logException("Exception", exception);
         try {
            FirebaseCrashlytics crashlytics = (FirebaseCrashlytics) FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
            if (crashlytics == null) {
               throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
            CrashReportCore core = crashlytics.core;
            Map customKeys = Collections.EMPTY_MAP;
            ((BackgroundWorker) core.workers.commonWorker).submit(new NonFatalTask(core, exception));
         } catch (Exception ignored) {
         }
      }

      // The FAB icon follows the default-tab preference here, not the restored page.
      this.updateFabIcon(Extensions.getConfig(this).prefs.getInt("home_default_tab", 0));
      ((ViewPager) this.getBinding().viewPager).b(new PageChangeListener(this, 0));
      ((MaterialSearchView) this.getBinding().searchView).setVoiceSearch(true);
      ((MaterialSearchView) this.getBinding().searchView).setOnQueryTextListener(new QueryTextHandler(19, this));
      ((MaterialSearchView) this.getBinding().searchView).setOnSearchViewListener(new SearchViewHandler(18, this));
      // If the what's-new dialog is due, it is shown with a callback. Otherwise a delayed task is
      // posted on the main handler after 1500 ms.
      if (DialogHelper.shouldShowWhatsNew(this)) {
         DialogHelper.showWhatsNew(this, new HomeCallback(this, 2));
      } else {
         mainHandler.postDelayed(new DelayedTask(this, 0), 1500L);
      }

      ActivityHelper.runStartupChecks(this);
      // Non-premium users get ads initialized. Premium users instead observe the view model's
      // state and start its load with the session request config.
      if (!Extensions.getConfig(this).isPremiumUser()) {
         AdsInitializer.initialize(this, false, null);
      } else {
         LazyComponent model = this.viewModel;
         ((HomeViewModel) model.getValue()).state.observe(this, new StateObserver(3, this));
         ((HomeViewModel) model.getValue()).load(this, SessionCounters.requestConfig, null, new LoadCallback(14), 0);
      }

      // The startup manager starts last, after all views and listeners are in place.
      this.getApp().getStartupManager().start(null);
   }

   @Override
   public final void onPostResume() {
      super.onPostResume();
      // The white theme gets a fixed back-button color. Other themes resolve colorPrimary into the
      // app's shared TypedValue and use its data field.
      if (themeRes == com.pelledex.gallery.R.style.AppTheme_White) {
         ((MaterialSearchView) this.getBinding().searchView).setBackBtnColor(-16777216);
      } else {
         ActivityHelper.resolveAttribute(this, this.getApp().getTypedValue(), com.pelledex.gallery.R.attr.colorPrimary);
         int primaryColor = this.getApp().getTypedValue().data;
         ((MaterialSearchView) this.getBinding().searchView).setBackBtnColor(primaryColor);
      }

      // Drawer row visibility and "new" badges are re-read from preferences on every resume.
      Extensions.beVisibleIf(((NavDrawerBinding) this.getBinding().incNav).txtRecycleBin, Extensions.getConfig(this).showRecycleBin());
      Extensions.beVisibleIf(((NavDrawerBinding) this.getBinding().incNav).txtHiddenFiles, Extensions.getConfig(this).prefs.getBoolean("show_hidden_folder", true));
      ((NavDrawerBinding) this.getBinding().incNav).txtMediaVault.setIsNew(Extensions.getConfig(this).prefs.getBoolean("is_media_vault_new", false));
      ((NavDrawerBinding) this.getBinding().incNav).txtHiddenFiles.setIsNew(Extensions.getConfig(this).prefs.getBoolean("is_hidden_folder_new", false));
      // The storage permission request also runs on every resume.
      DialogHelper.requestStoragePermission(this, new HomeListener(this), new DeniedAction(20, this));
      // FAB visibility follows the config. Its alpha animates to 1 when enabled and to 0 when
      // disabled, with a listener tagged 8.
      Extensions.beVisibleIf((FloatingActionButton) this.getBinding().floatingActionButton, Extensions.getConfig(this).isFabEnabled());
      ((FloatingActionButton) this.getBinding().floatingActionButton).animate().alpha(Extensions.getConfig(this).isFabEnabled() ? 1.0F : 0.0F).setListener(new FabAnimatorListener(8, this)).start();
      // The flag is cleared before unregistering, so a failure partway through is reported but not
      // retried.
      if (this.observersRegistered) {
         this.observersRegistered = false;

         try {
            ImageContentObserver images = this.imageObserver;
            if (images != null) {
               ContentResolver resolver = this.contentResolver;
               if (resolver != null) {
                  resolver.unregisterContentObserver(images);
               }
            }

            VideoContentObserver videos = this.videoObserver;
            if (videos != null) {
               ContentResolver resolver = this.contentResolver;
               if (resolver != null) {
                  resolver.unregisterContentObserver(videos);
               }
            }
         } catch (Exception exception) {
            Logger.logException("Exception", exception);
            try {
               FirebaseCrashlytics crashlytics = (FirebaseCrashlytics) FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
               if (crashlytics == null) {
                  throw new NullPointerException("FirebaseCrashlytics component is not present.");
               }
               CrashReportCore core = crashlytics.core;
               Map customKeys = Collections.EMPTY_MAP;
               ((BackgroundWorker) core.workers.commonWorker).submit(new NonFatalTask(core, exception));
            } catch (Exception ignored) {
            }
         }
      }

      // Forces the options menu to be rebuilt, so its visibility and check rules run against the
      // current page and preferences.
      this.invalidateOptionsMenu();
   }

   @Override
   public final void onResume() {
      super.onResume();
      // startSession runs only on the first resume of this instance.
      if (!this.sessionStarted) {
         this.sessionStarted = true;
         this.getApp().startSession(this);
      }
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      // Stores the current page under "vppos", which onCreate reads back.
      outState.putInt("vppos", ((ViewPager) this.getBinding().viewPager).getCurrentItem());
      super.onSaveInstanceState(outState);
   }

   static {
      INITIAL_FLAG = 0;
   }
}
