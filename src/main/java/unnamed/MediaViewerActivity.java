/*
 * Runs a full-screen media viewer over up to three grid lists, and drives it from a view toolbar
 * and a selection toolbar. Each slot index 0, 1 or 2 has one entry in each of six parallel lists
 * (touch helpers, pager adapters, page holders, recycler views, presenters and controllers).
 * onCreate fills those entries with nulls, and attachPage fills them in, building the page through
 * createPage on first use. A grid tap goes through refreshSelection or requestSelectionState to
 * AdDialogUtils.showAdIfNeeded, whose callback calls selectPage to show that slot's pager. Menu
 * actions, deletes, restores and the slideshow all act on the current pager item of the slot at
 * currentPosition.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.MenuProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelledex.gallery.R;
import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.ui.activity.b.HiddenFolderActivity;
import com.pelledex.gallery.ui.activity.b.MediaColorActivity;
import com.pelledex.gallery.ui.activity.b.MediaSearchActivity;
import com.pelledex.gallery.ui.activity.b.MediaVaultActivity;
import com.pelledex.gallery.ui.activity.b.RecycleBinActivity;
import com.pelledex.gallery.ui.activity.b.SetWallpaperActivity;
import com.pelledex.gallery.ui.activity.b.album.AlbumMediaActivity;
import com.pelledex.gallery.ui.activity.b.setting.SecurityActivity;
import com.pelledex.gallery.ui.activity.b.status.StatusSaverActivity;
import com.pelledex.gallery.ui.activity.b.timeline.MediaTimeLineActivity;
import com.pelledex.gallery.ui.activity.b.timeline.MediaTimeLineOldActivity;
import com.pelledex.gallery.ui.activity.b.timeline.MediaTimeLineViewActivity;
import com.pelledex.gallery.view.animprogressbar.AnimHorizProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.text.StringsKt;

/**
 * Behaviour is keyed on the concrete subclass through instanceof checks in many methods: the
 * pending flags, menu visibility, back handling, toolbar setup and selection mode. A new subclass
 * gets none of that handling unless it is added to each branch.
 */
public abstract class MediaViewerActivity extends BaseActivity2 {
    public Toolbar toolbar;
    /**
     * Each of these six lists is indexed by slot 0, 1 or 2. The ArrayList(3) constructor only
     * reserves capacity, so the size stays zero until onCreate adds three nulls. Calling set()
     * before onCreate, or with an index above 2, throws IndexOutOfBoundsException.
     */
    public List touchHelpers = new ArrayList(3);
    public List adapters = new ArrayList(3);
    public List pageHolders = new ArrayList(3);
    public List recyclerViews = new ArrayList(3);
    public List presenters = new ArrayList(3);
    public List controllers = new ArrayList(3);
    /**
     * Selects the slot whose holder, adapter, helper and controller the bar, menu, slideshow,
     * delete and restore code uses. selectPage assigns it before it refreshes the menu.
     */
    public int currentPosition = 0;
    /**
     * Guards setupViewToolbar so the view menu is inflated and tinted only once. Every PageHolder
     * finds the same toolbar by id, so inflating on each createPage would add duplicate items.
     */
    public boolean menuInitialized = false;
    /**
     * Set once setupPageView has applied the status and navigation insets. The shared toolbar and
     * title views would otherwise be inset again for each slot.
     */
    public boolean pageViewSetUp = false;
    /**
     * Reloaded from AppPrefs each time createPage builds a slot.
     */
    public int lastPosition = -1;
    /**
     * Milliseconds between slides, 3000 until selectPage or refreshSlideDelay reads the slideshow
     * timeout preference. startSlideshowTimer also uses it as both the progress bar's max and its
     * animation duration.
     */
    public int slideDelay = 3000;
    /**
     * True while a slideshow runs. The tick and animation callbacks check it before advancing, and
     * the swipe and overlay code keep the toolbar and title invisible while it is set.
     */
    public boolean slideshowActive;
    public boolean autoAdvance = true;
    /**
     * Set when selectPage opens a slot with slideshow true. onBackPressed clears it and drives
     * setOverlayAlpha back to 0 when it hides that pager.
     */
    public boolean fromSlideshow = false;
    /**
     * Tracks whether hideBars or showBars ran last, so toggleBars knows which way to go and the
     * swipe-close path knows to bring the bars back.
     */
    public boolean barsHidden;
    public Handler handler = new Handler();
    /**
     * Holds the power-save slideshow tick and the 100 ms progress restarts. onPause and
     * applySlideshow(false) remove slideRunnable from it.
     */
    public Handler slideshowHandler = new Handler();
    /**
     * hasActiveSelection also checks this for selection mode, besides the presenters.
     */
    public AlbumListAdapter filterCallback;
    /**
     * One listener shared by every item that setupToolbar wires on the selection toolbar. It
     * forwards each click to all non-null controllers.
     */
    public MenuItem.OnMenuItemClickListener menuClickListener = item -> onSelectionMenuItemClick(item);
    /** The shared state through which VideoActivity.Launcher hands media to the player. */
    public final BaseActivity2.SharedState viewModel = getSharedState();
    /**
     * Slideshow tick used only in power-save mode, where startSlideshowTimer posts it instead of
     * animating the progress bar.
     */
    public Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Resets the bar, then advances one page, wrapping to the first item after the
                // last. With 5 items and the pager on item 4, 4 + 1 >= 5, so it goes to item 0.
                PageHolder holder = (PageHolder) pageHolders.get(currentPosition);
                holder.progressBar.setProgress(0);
                if (slideshowActive)
                    if ((holder.pager.getCurrentItem() + 1) >= ((MediaPagerAdapter) adapters.get(currentPosition)).getCount())
                        holder.pager.setCurrentItem(0, true);
                    else
                        holder.pager.setCurrentItem(holder.pager.getCurrentItem() + 1, true);
            } catch (Exception e) {
                // A missing holder or adapter is only logged, because the finally block still
                // reposts the tick.
                ErrorLogger.INSTANCE.logException(e, false);
            } finally {
                // Reposted in finally, so the tick repeats every slideDelay ms whether or not
                // slideshowActive is set, until it is removed from slideshowHandler.
                slideshowHandler.postDelayed(this, slideDelay);
            }
        }
    };

    /**
     * Posts to the UI thread, because the view animations and window flags in showBars must be
     * applied there.
     */
    private void showBarsAsync() {
        runOnUiThread(() -> showBars());
    }

    /**
     * UI-thread counterpart for hideBars, used by toggleBars and applySlideshow.
     */
    private void hideBarsAsync() {
        runOnUiThread(() -> hideBars());
    }

    /**
     * Renames the file on disk, keeping its extension. It then scans the old and new paths,
     * updates the item and title, writes the new display name to MediaStore by id, mirrors the
     * change into the source item and refreshes the presenter. Any exception is logged and skips
     * the steps after it.
     */
    public final void renameMedia(MediaItem4 media, String newFileName) {
        try {
            String oldpath = media.getPath();
            // The extension includes the dot and comes from the last dot in the whole path. For
            // /a/b/IMG_1.jpg renamed to Trip, it is .jpg and the target name is Trip.jpg. A path
            // with no dot makes lastIndexOf return -1, so substring throws before any rename.
            String extension = oldpath.substring(oldpath.lastIndexOf("."));
            MediaFileUtils.renameFile(oldpath, newFileName + extension);
            // Takes the parent of the path that has not been updated yet, so it must come before
            // setPath below. /a/b/IMG_1.jpg with Trip gives /a/b/Trip.jpg.
            String newPath = new File(media.getPath()).getParent() + "/" + newFileName + extension;
            // The listener gets each path the scanner finishes. onFileSaved acts only on the one
            // equal to newPath, ignoring case, and re-reads its orientation.
            MediaFileUtils.scanFilesWithListener(this, media.getPath(), newPath, (path, uri) -> onFileSaved(newPath, media, path, uri));
            media.setPath(newPath);
            media.setDisplayName(newFileName);
            // The title is rebuilt from the pager's current item, so the new display name shows at
            // once.
            updateMenuForPosition(((PageHolder) pageHolders.get(currentPosition)).pager.getCurrentItem());
            // Only the display-name column is written, and the row is matched by the item's
            // MediaStore id.
            ContentValues contentValues = new ContentValues(1);
            contentValues.put("_display_name", media.getDisplayName());
            if (media.isVideo()) {
                // From API 29 the content URI is asked for by the external volume name; older
                // versions use the legacy EXTERNAL_CONTENT_URI constant.
                Uri videoContent = android.os.Build.VERSION.SDK_INT >= 29 ?
                        MediaStore.Video.Media.getContentUri("external") :
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                this.getContentResolver().update(videoContent, contentValues,
                        MediaStore.Video.Media._ID + "=?",
                        new String[]{String.valueOf(media.getMediaStoreId())});
            } else {
                // Same per-version choice of URI for images.
                Uri imageContent = android.os.Build.VERSION.SDK_INT >= 29 ?
                        MediaStore.Images.Media.getContentUri("external") :
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                this.getContentResolver().update(imageContent, contentValues,
                        MediaStore.Video.Media._ID + "=?",
                        new String[]{String.valueOf(media.getMediaStoreId())});
            }
            // The source item can be null and is then skipped. When present it gets the same name
            // and path, plus a modified time of now in ms.
            MediaItem mediaItem = media.getSource();
            if (mediaItem != null) {
                mediaItem.setDisplayName(newFileName);
                mediaItem.setData(newPath);
                mediaItem.setDateModified(System.currentTimeMillis());
            }
            // The presenter for this slot is refreshed so the grid shows the renamed item.
            if (presenters.get(currentPosition) != null)
                ((ItemClickListener) presenters.get(currentPosition)).refresh();
        } catch (Exception e1) {
            ErrorLogger.INSTANCE.logException(e1, false);
        }
    }

    /**
     * Follows a delete. With several items it animates to the next page, removes the deleted one,
     * then opens the helper at the old index, which now holds the next item. With items A, B, C
     * and B showing: move to 2, remove 1 to leave A, C, open at 1 to show C. One item, zero items
     * or any exception closes through onBackPressed. The return value is null to satisfy the
     * Kotlin Unit callback.
     */
    public final Unit removeAndShowNext(Boolean completed) {
        try {
            MediaPagerAdapter adapter = (MediaPagerAdapter) this.adapters.get(this.currentPosition);
            PageHolder holder = (PageHolder) this.pageHolders.get(this.currentPosition);
            // Nothing is left to show, so the viewer closes.
            if (adapter.getCount() < 1) {
                onBackPressed();
                return null;
            }
            // Read before moving the pager, because it is the index of the item being removed.
            int currentItem = holder.pager.getCurrentItem();
            if (adapter.getCount() > 1) {
                // Moving first lets the page slide; after removeItem, the same index points at the
                // item that followed.
                holder.pager.setCurrentItem(currentItem + 1, true);
                adapter.removeItem(currentItem);
                ((TouchHelper) this.touchHelpers.get(this.currentPosition)).openAt(currentItem, false);
            } else {
                // Removing the only item would leave an empty pager, so the viewer closes instead.
                onBackPressed();
            }
        } catch (Exception e) {
            // Any failure in this path still closes the viewer rather than leaving a stale page.
            ErrorLogger.INSTANCE.logException(e, false);
            onBackPressed();
        }
        return null;
    }

    /**
     * Slides the toolbar up by its own height and the title down. The title drop is twice its
     * height, plus the navigation bar height when transparent navigation is on, so it clears that
     * bar. Then immersive flags are set.
     */
    public final void hideBars() {
        // With a 60 px title and a 48 px navigation bar, the title moves 60 * 2 + 48 = 168 px.
        // barsHidden is set after this block, so it becomes true even if the animation throws.
        try {
            ((PageHolder) pageHolders.get(currentPosition)).toolbarView.animate()
                    .translationY(-((PageHolder) pageHolders.get(currentPosition)).toolbarView.getHeight())
                    .setInterpolator(new AccelerateInterpolator()).setDuration(200L).start();
            ((PageHolder) pageHolders.get(currentPosition)).titleView.animate()
                    .translationY(((PageHolder) pageHolders.get(currentPosition)).titleView.getHeight() *
                            2 + (AppPrefs.getInstance(this).isTransparentNavigation() ? InsetsUtils.getNavigationBarHeight(this) : 0))
                    .setInterpolator(new AccelerateInterpolator()).setDuration(200L).start();
            // Immersive sticky full screen with hidden system bars
            this.getWindow().getDecorView().setSystemUiVisibility(3846);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e, false);
        }
        this.barsHidden = true;
    }

    /**
     * Navigation click of the selection toolbar set up in setupToolbar.
     */
    public final void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Gets swipe progress from the slot's touch helper. One value drives the alpha of the
     * background, toolbar and title, so 1 is fully open and 0 fully dismissed. The holder comes
     * from position but the adapter from currentPosition, so the two must refer to the same slot.
     */
    public final void onPageSwipe(int position, float swipeProgress, boolean swipeEnd) {
        PageHolder holder = (PageHolder) pageHolders.get(position);
        ((MediaPagerAdapter) adapters.get(currentPosition)).onSwipeProgress(swipeProgress, swipeEnd, holder.pager.getCurrentItem());
        // The background becomes invisible at exactly 0, so a closed viewer does not cover the
        // grid.
        holder.background.setVisibility(swipeProgress == 0.0F ? View.INVISIBLE : View.VISIBLE);
        holder.background.setAlpha(swipeProgress);
        // During a slideshow the toolbar and title stay invisible at any progress.
        holder.toolbarView.setVisibility(swipeProgress == 0.0F || slideshowActive ? View.INVISIBLE : View.VISIBLE);
        holder.toolbarView.setAlpha(swipeProgress);
        holder.titleView.setVisibility(swipeProgress == 0.0F || slideshowActive ? View.INVISIBLE : View.VISIBLE);
        holder.titleView.setAlpha(swipeProgress);
        // A swipe that ends at 0 has closed the viewer. Brightness goes back from the 1.0 set in
        // selectPage, and bars hidden while viewing are shown again.
        if (swipeEnd && swipeProgress == 0.0F) {
            GalleryActionsKt.restoreScreenBrightness(this);
            if (barsHidden)
                toggleBars();
        }
    }

    /**
     * Navigation click of the view toolbar set up in setupViewToolbar.
     */
    public final void onNavigationClicked(View view) {
        onBackPressed();
    }

    /**
     * Looks up the adapter item under the pager's current page. With no item it returns true
     * without acting; otherwise it runs onMenuAction and returns false.
     */
    public final boolean onViewMenuItemClick(MenuItem menuItem) {
        PageHolder holder = (PageHolder) pageHolders.get(currentPosition);
        MediaItem2 mediaItem = ((MediaPagerAdapter) adapters.get(currentPosition)).getItem(holder.pager.getCurrentItem());
        if (mediaItem == null)
            return true;
        onMenuAction(menuItem, mediaItem);
        return false;
    }

    /**
     * Hands the selection-menu item to every non-null controller, and each controller decides
     * whether it applies. An exception ends the loop silently, and the method returns false in all
     * cases.
     */
    public final boolean onSelectionMenuItemClick(MenuItem menuItem) {
        try {
            Iterator iterator = this.controllers.iterator();
            while (iterator.hasNext()) {
                MenuProvider controller = (BaseMediaFragment) iterator.next();
                if (controller != null)
                    controller.onMenuItemSelected(menuItem);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Runs from the callback of AdDialogUtils.showAdIfNeeded. When completed is true it clears
     * this screen type's pending flag, the same flag requestSelectionState reads. It then prepares
     * the viewer, makes position current, reloads the slide delay, shows only that slot's pager at
     * newPage, raises brightness, and refreshes the title, menu and title inset.
     */
    public final Unit selectPage(int position, int newPage, boolean slideshow, Boolean completed) {
        try {
            // A null completed throws NullPointerException on unboxing. The empty catch absorbs
            // it, so the flag is left unchanged.
            if (completed)
                if (this instanceof MainActivity) {
                    getUiState().setHomeMediaAdPending(false);
                } else if (this instanceof MediaTimeLineActivity ||
                        this instanceof MediaTimeLineOldActivity) {
                    getUiState().setTimelineAdPending(false);
                } else if (this instanceof MediaColorActivity) {
                    getUiState().setMediaColorAdPending(false);
                } else if (this instanceof RecycleBinActivity) {
                    getUiState().setRecycleBinAdPending(false);
                } else if (this instanceof MediaVaultActivity) {
                    getUiState().setMediaVaultAdPending(false);
                }
        } catch (Exception exception) {
        }
        try {
            ViewerHelper.prepare(this);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e, false);
        }
        // Set before updateMenuForPosition below, which reads the holder and adapter at
        // currentPosition.
        currentPosition = position;
        // The delay is re-read on every open, so a changed timeout preference applies to the next
        // slideshow.
        slideDelay = SlideshowTimeouts.toMillis(AppPrefs.getInstance(this).getSlideshowTimeout());
        try {
            // All pagers are hidden first, so only the chosen slot's pager is visible afterwards.
            for (PageHolder pageHolder : (List<PageHolder>) pageHolders) {
                if (pageHolder != null)
                    pageHolder.pager.setVisibility(View.GONE);
            }
        } catch (Exception exception1) {
        }
        // A null helper means setupPager stopped early because no recycler view was attached. The
        // pager is then shown at newPage directly; otherwise the helper animates the open from the
        // grid thumbnail.
        if (touchHelpers.get(position) == null) {
            PageHolder holder = (PageHolder) pageHolders.get(position);
            holder.background.setVisibility(View.VISIBLE);
            holder.background.animate().alpha(1);
            holder.pager.setVisibility(View.VISIBLE);
            holder.pager.setCurrentItem(newPage, false);
        } else {
            ((TouchHelper) touchHelpers.get(position)).openAt(newPage, true);
        }
        // Full brightness while viewing. onPageSwipe and setOverlayAlpha restore it when a close
        // ends at 0.
        GalleryActionsKt.setScreenBrightness(this, 1.0F);
        updateMenuForPosition(newPage);
        try {
            InsetsUtils.applyNavigationInset(this, ((PageHolder) pageHolders
                    .get(position)).titleView, AppPrefs.getInstance(this).isTransparentNavigation());
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e, false);
        }
        // A slideshow open has no swipe to drive the overlay, so it is forced to full opacity
        // here.
        if (slideshow) {
            fromSlideshow = slideshow;
            setOverlayAlpha(1.0F, false, position);
        }
        return Unit.INSTANCE;
    }

    /**
     * Same steps as removeAndShowNext. restoreFromVault uses it after the controller restores the
     * current item out of this list.
     */
    public final Unit removeAndShowNextHidden(Boolean completed) {
        try {
            MediaPagerAdapter adapter = (MediaPagerAdapter) this.adapters.get(this.currentPosition);
            PageHolder holder = (PageHolder) this.pageHolders.get(this.currentPosition);
            if (adapter.getCount() < 1) {
                onBackPressed();
                return null;
            }
            int currentItem = holder.pager.getCurrentItem();
            if (adapter.getCount() > 1) {
                holder.pager.setCurrentItem(currentItem + 1, true);
                adapter.removeItem(currentItem);
                ((TouchHelper) this.touchHelpers.get(this.currentPosition)).openAt(currentItem, false);
            } else {
                onBackPressed();
            }
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e, false);
            onBackPressed();
        }
        return null;
    }

    /**
     * Same steps as removeAndShowNext. restoreFromRecycleBin uses it after the current item is
     * restored out of the bin.
     */
    public final Unit removeAndShowNextTrash(Boolean completed) {
        try {
            MediaPagerAdapter adapter = (MediaPagerAdapter) this.adapters.get(this.currentPosition);
            PageHolder holder = (PageHolder) this.pageHolders.get(this.currentPosition);
            if (adapter.getCount() < 1) {
                onBackPressed();
                return null;
            }
            int currentItem = holder.pager.getCurrentItem();
            if (adapter.getCount() > 1) {
                holder.pager.setCurrentItem(currentItem + 1, true);
                adapter.removeItem(currentItem);
                ((TouchHelper) this.touchHelpers.get(this.currentPosition)).openAt(currentItem, false);
            } else {
                onBackPressed();
            }
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e, false);
            onBackPressed();
        }
        return null;
    }

    /**
     * Undoes hideBars: both views return to translation 0, the toolbar over 240 ms with
     * deceleration. The stable-layout flags bring the system bars back.
     */
    public final void showBars() {
        try {
            ((PageHolder) pageHolders.get(currentPosition)).toolbarView.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator()).setDuration(240L)
                    .start();
            ((PageHolder) pageHolders.get(currentPosition)).titleView.animate()
                    .translationY(0)
                    .setInterpolator(new AccelerateInterpolator()).setDuration(200L).start();
            // Stable full screen layout with visible system bars
            this.getWindow().getDecorView().setSystemUiVisibility(1280);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e, false);
        }
        barsHidden = false;
    }

    /**
     * Builds the title and decides which view-menu actions apply. position is an item index in the
     * current slot's adapter; the holder and adapter come from currentPosition. A null holder does
     * nothing, and a null adapter or item clears the title.
     */
    public void updateMenuForPosition(int position) {
        PageHolder holder = (PageHolder) pageHolders.get(currentPosition);
        if (holder == null)
            return;
        MediaPagerAdapter adapter = (MediaPagerAdapter) adapters.get(currentPosition);
        if (adapter == null) {
            holder.titleView.setText(null);
            return;
        }
        MediaItem2 mediaItem = adapter.getItem(position);
        if (mediaItem == null) {
            holder.titleView.setText(null);
        } else {
            // Stays empty if formatting throws, so the title then shows the name over a blank
            // second line.
            String date = "";
            try {
                date = DateFormats.format(mediaItem.getDateAdded(), DateFormats.Style.IMAGE_VIEW);
            } catch (Exception e) {
                ErrorLogger.INSTANCE.logException(e, false);
            }
            try {
                // Display name, a line break, then the date in the secondary text colour at size
                // 14. A non-MediaItem4 item fails the cast, and the catch leaves the earlier title
                // text in place.
                RichTextBuilder builder = new RichTextBuilder(this);
                builder
                        .append(((MediaItem4) mediaItem).getDisplayName())
                        .append("\n")
                        .newStyle()
                        .setColor(R.color.text_secondary_light)
                        .setSize(14.0F)
                        .newStyle()
                        .append(" ")
                        .append(date);
                holder.titleView.setText(builder.getText());
            } catch (Exception e) {
                ErrorLogger.INSTANCE.logException(e, false);
            }
            // Status, video, recycle-bin and vault flags decide which actions are visible.
            // Photo-only actions such as rotate, edit, crop, print, wallpaper and slideshow are
            // hidden for videos, and the edit-type ones for status media too.
            Menu menu = holder.toolbarView.getMenu();
            if (menu != null) {
                boolean isStatusMedia = this instanceof StatusSaverActivity;
                boolean isVideo = mediaItem.isVideo();
                boolean isRecyleBin = this instanceof RecycleBinActivity;
                boolean isHiddenMedia = this instanceof MediaVaultActivity;
                // Save shows only on status screens whose current controller's adapter reports
                // view type 1.
                menu.findItem(R.id.action_save).setVisible((isStatusMedia &&
                        ((BaseMediaFragment) controllers.get(currentPosition))
                                .getAdapter().getViewType() == 1));
                menu.findItem(R.id.action_details).setVisible((!isStatusMedia));
                menu.findItem(R.id.action_rotate).setVisible((!isVideo));
                menu.findItem(R.id.action_edit).setVisible((!isVideo && !isStatusMedia));
                menu.findItem(R.id.action_crop).setVisible((!isVideo && !isStatusMedia));
                menu.findItem(R.id.action_set_picture_as).setVisible((!isVideo && !isStatusMedia));
                menu.findItem(R.id.action_print).setVisible((!isVideo && !isStatusMedia));
                menu.findItem(R.id.action_set_wallpaper)
                        .setVisible((!isVideo && !isStatusMedia));
                menu.findItem(R.id.action_slideshow).setVisible((!isVideo && !isStatusMedia));
                menu.findItem(R.id.action_slideshow_timeout)
                        .setVisible((!isVideo && !isStatusMedia));
                menu.findItem(R.id.action_restore_file).setVisible(isRecyleBin);
                menu.findItem(R.id.action_restore_file_vault).setVisible(isHiddenMedia);
                // Timeline screens hide rename and both delete entries. Rename is also hidden in
                // the recycle bin, the vault and status screens.
                boolean isNotTimeline = !(this instanceof MediaTimeLineActivity) &&
                        !(this instanceof MediaTimeLineOldActivity);
                menu.findItem(R.id.action_rename).setVisible((isNotTimeline && !isRecyleBin &&
                        !isHiddenMedia && !isStatusMedia));
                menu.findItem(R.id.action_delete).setVisible(isNotTimeline);
                menu.findItem(R.id.action_delete_menu).setVisible(isNotTimeline);
            }
        }
    }

    /**
     * Starts the selection flow, then sets Save on the slot's toolbar for status screens, visible
     * only when codeToMatch is 1. That happens right away, while selectPage may run later from the
     * dialog callback.
     */
    public void refreshSelection(int codeToMatch, int newPage, int position, boolean slideshow) {
        requestSelectionState(newPage, position, slideshow);
        if (this instanceof StatusSaverActivity)
            ((PageHolder) pageHolders.get(position))
                    .toolbarView.getMenu().findItem(R.id.action_save)
                    .setVisible((codeToMatch == 1));
    }

    /**
     * Chooses the placement and pending flag for this screen type. Screens outside the five
     * checked keep NONE and false. The final callback opens the page through selectPage.
     */
    public void requestSelectionState(int newPage, int position, boolean slideshow) {
        AdPlacement adPlacement = AdPlacement.NONE;
        boolean selectionActive = false;
        try {
            if (this instanceof MainActivity) {
                // On MainActivity with its pending flag set, showAdIfNeeded gets HOME_MEDIA and
                // true.
                selectionActive = getUiState().isHomeMediaAdPending() ? true : false;
                adPlacement = AdPlacement.HOME_MEDIA;
            } else if (this instanceof MediaTimeLineActivity ||
                    this instanceof MediaTimeLineOldActivity) {
                selectionActive = getUiState().isTimelineAdPending() ? true : false;
                adPlacement = AdPlacement.TIMELINE_MEDIA;
            } else if (this instanceof MediaColorActivity) {
                selectionActive = getUiState().isMediaColorAdPending() ? true : false;
                adPlacement = AdPlacement.MEDIA_COLOR_MEDIA;
            } else if (this instanceof RecycleBinActivity) {
                selectionActive = getUiState().isRecycleBinAdPending() ? true : false;
                adPlacement = AdPlacement.RECYCLE_BIN_MEDIA;
            } else if (this instanceof MediaVaultActivity) {
                selectionActive = getUiState().isMediaVaultAdPending() ? true : false;
                adPlacement = AdPlacement.MEDIA_VAULT_MEDIA;
            }
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e, false);
        }
        // The page opens only when showAdIfNeeded calls back, and its completed argument decides
        // whether selectPage clears the pending flag.
        AdDialogUtils.showAdIfNeeded(this, adPlacement, selectionActive, completed ->
                selectPage(position, newPage, slideshow, (Boolean) completed), true);
    }

    /**
     * Asks the current controller to restore the pager's current item out of the vault. The
     * callback then moves past it with removeAndShowNextHidden.
     */
    public final void restoreFromVault() {
        try {
            ((BaseMediaFragment) controllers.get(currentPosition))
                    .restoreVaultItem(((PageHolder) pageHolders.get(currentPosition)).pager.getCurrentItem(), completed ->
                            removeAndShowNextHidden(completed != null));
        } catch (Exception exception) {
            ErrorLogger.INSTANCE.logException(exception, false);
        }
    }

    /**
     * Recycle-bin counterpart of restoreFromVault; its callback uses removeAndShowNextTrash.
     */
    public final void restoreFromRecycleBin() {
        try {
            ((BaseMediaFragment) controllers.get(currentPosition))
                    .restoreRecycleBinItem(((PageHolder) pageHolders.get(currentPosition)).pager.getCurrentItem(), completed ->
                            removeAndShowNextTrash(completed != null));
        } catch (Exception exception) {
            ErrorLogger.INSTANCE.logException(exception, false);
        }
    }

    /**
     * Saves the current item through the controller. Any exception is dropped without logging.
     */
    public final void saveMedia() {
        try {
            ((BaseMediaFragment) controllers.get(currentPosition))
                    .saveItem(((PageHolder) pageHolders.get(currentPosition)).pager.getCurrentItem());
        } catch (Exception exception) {
        }
    }

    public void setFilterCallback(AlbumListAdapter filterCallback) {
        this.filterCallback = filterCallback;
    }

    /**
     * Writes slot 2 only; the other slots get their controllers through attachPage.
     */
    public void setController(BaseMediaFragment controller) {
        this.controllers.set(2, controller);
    }

    /**
     * Registers a grid's pieces for a slot, creates the page on first attach, then pushes the
     * list. The three set() calls must come before createPage, because setupPager inside it reads
     * recyclerViews and presenters for the slot.
     */
    public void attachPage(RecyclerView recyclerView, ItemClickListener presenter, ArrayList itemList, int position, BaseMediaFragment controller) {
        presenters.set(position, presenter);
        recyclerViews.set(position, recyclerView);
        controllers.set(position, controller);
        if (pageHolders.get(position) == null || adapters.get(position) == null)
            createPage(position);
        submitList(position, itemList);
    }

    /**
     * Requires createPage to have run for position first, or the adapter slot is still null.
     */
    public final void submitList(int position, ArrayList itemList) {
        ((MediaPagerAdapter) adapters.get(position)).setItems(itemList);
    }

    /**
     * Starts or stops the slideshow for the current slot. The progress bar and touch view are
     * shown only during a slideshow, and the toolbar and title only outside one.
     */
    public final void applySlideshow(boolean slideshow) {
        slideshowActive = slideshow;
        PageHolder holder = (PageHolder) pageHolders.get(currentPosition);
        ViewUtils.setVisible(holder.progressBar, slideshow);
        ViewUtils.setVisible(holder.toolbarView, !slideshow);
        ViewUtils.setVisible(holder.titleView, !slideshow);
        ViewUtils.setVisible(holder.touchView, slideshow);
        if (slideshow) {
            // Starting hides the bars and begins timing. Stopping removes only the power-save
            // tick; the progress-bar path ends because its callbacks check slideshowActive.
            hideBarsAsync();
            startSlideshowTimer();
        } else {
            slideshowHandler.removeCallbacks(slideRunnable);
            showBarsAsync();
        }
    }

    /**
     * Picks the direction from barsHidden; both ways are posted to the UI thread.
     */
    public void toggleBars() {
        if (barsHidden) {
            showBarsAsync();
        } else {
            hideBarsAsync();
        }
    }

    /**
     * Applies the same visibility and alpha rules as onPageSwipe, without telling the adapter.
     * selectPage calls it with 1; onBackPressed calls it with 0 and swipeEnd true, which also
     * restores brightness and shows hidden bars.
     */
    public final void setOverlayAlpha(float progress, boolean swipeEnd, int position) {
        PageHolder holder = (PageHolder) pageHolders.get(position);
        holder.background.setVisibility(progress == 0.0F ? View.INVISIBLE : View.VISIBLE);
        holder.background.setAlpha(progress);
        holder.toolbarView.setVisibility((progress == 0.0F || slideshowActive) ?
                View.INVISIBLE : View.VISIBLE);
        holder.toolbarView.setAlpha(progress);
        holder.titleView.setVisibility((progress == 0.0F || slideshowActive) ?
                View.INVISIBLE : View.VISIBLE);
        holder.titleView.setAlpha(progress);
        if (swipeEnd && progress == 0.0F) {
            GalleryActionsKt.restoreScreenBrightness(this);
            if (barsHidden)
                toggleBars();
        }
    }

    /**
     * Runs a view-toolbar action on the given item. Any exception, including a failed start of
     * another activity, is logged and not rethrown.
     */
    public final void onMenuAction(MenuItem menuItem, MediaItem2 mediaItem) {
        try {
            // The File is built before the switch, so a null item path throws here and no action
            // runs.
            File file = new File(mediaItem.getPath());
            switch (menuItem.getItemId()) {
                case R.id.action_rotate_right:
                case R.id.action_rotate_left:
                case R.id.action_rotate_by_180:
                    ((MediaPagerAdapter) adapters.get(currentPosition))
                            .rotate(PickerOptions.rotationForAction(menuItem.getItemId()));
                    break;
                case R.id.action_crop:
                    FileSizeUtils.cropImage(this, mediaItem);
                    break;
                case R.id.action_set_wallpaper:
                    // The wallpaper screen gets a plain file URI, while the chooser below gets a
                    // FileProvider content URI with a read grant for the receiving app.
                    startActivity(new Intent(this, SetWallpaperActivity.class).setData(Uri.fromFile(file)));
                    break;
                case R.id.action_share:
                case R.id.action_share_menu:
                    ActivityUtils.shareFile(this, file.getAbsolutePath(), getPackageName());
                    break;
                case R.id.action_set_picture_as:
                    // The authority is the package name plus .provider, which has to match the
                    // FileProvider this app declares.
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_ATTACH_DATA).setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), "Set as"));
                    break;
                case R.id.action_edit:
                    FileSizeUtils.editImage(this, file);
                    break;
                case R.id.action_save:
                    saveMedia();
                    break;
                case R.id.action_details:
                    (new MediaInfoDialog2(this, R.style.BottomSheetDialogTheme, mediaItem)).show();
                    break;
                case R.id.action_delete:
                case R.id.action_delete_menu:
                    deleteSelected();
                    break;
                case R.id.action_open_with:
                    GalleryActionsKt.openPath(this, file.getPath(), true);
                    break;
                case R.id.action_print:
                    GalleryActionsKt.loadImageWithGlide(this, file.getPath());
                    break;
                case R.id.action_restore_file:
                    restoreFromRecycleBin();
                    break;
                case R.id.action_rename:
                    showRenameDialog(mediaItem);
                    break;
                case R.id.action_restore_file_vault:
                    restoreFromVault();
                    break;
                case R.id.action_slideshow:
                    applySlideshow(true);
                    break;
                case R.id.action_slideshow_timeout:
                    // When the timeout dialog finishes, refreshSlideDelay re-reads the preference
                    // into slideDelay.
                    GalleryActionsKt.showSlideShowTimeOutDialog(this, () ->
                            refreshSlideDelay());
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e, false);
        }
    }

    /**
     * On status screens, swaps the normal toolbar and action button for the selection toolbar, and
     * locks paging while selecting. Save is shown only in mode 1, where its intro is offered if
     * the view can be found.
     */
    public void onStatusSelectionChanged(boolean selectionMode, int mode) {
        if (this instanceof StatusSaverActivity) {
            StatusSaverActivity activity = (StatusSaverActivity) this;
            // Enables CHANGING transitions so the content layout animates its size change as bars
            // appear and disappear.
            activity.binding.contentLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            activity.binding.viewPager.setPagingEnabled(!selectionMode);
            ViewUtils.setVisible(activity.binding.actionButton, !selectionMode);
            ViewUtils.setVisible(activity.binding.toolbarLayout.toolbar, !selectionMode);
            ViewUtils.setVisible(activity.binding.selectionLayout.selectionToolbar, selectionMode);
            MenuItem item = toolbar.getMenu().findItem(R.id.action_save);
            if (item != null) {
                item.setVisible(mode == 1);
            }
            if (mode == 1) {
                // Looks up the Save item's view in the content tree; it can be absent, so the
                // intro is skipped when null.
                View view = getWindow().getDecorView().findViewById(android.R.id.content)
                        .findViewById(R.id.action_save);
                if (view != null) {
                    IntroHelper.showIntro((BaseActivity3) this, view, R.string.status_save,
                            R.string.status_save_intro, "status_save");
                }
            }
        }
    }

    /**
     * Swaps each screen's normal chrome for the selection toolbar while selectionMode is true, and
     * back again when false. On most screens it also stops pager swipes. It then applies
     * restricted to the selection menu. restricted is unboxed, so it must be non-null whenever
     * toolbar is set.
     */
    public void onSelectionModeChanged(boolean selectionMode, Boolean restricted) {
        if (this instanceof MainActivity) {
            MainActivity activity = (MainActivity) this;
            activity.binding.contentLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            activity.binding.viewPager.setPagingEnabled(!selectionMode);
            ViewUtils.setVisible(activity.binding.appBar.toolbar, !selectionMode);
            ViewUtils.setVisible(activity.binding.selectionLayout.selectionToolbar, selectionMode);
            ViewUtils.setGone(activity.binding.actionMenu, selectionMode);
            ActivityMainBinding binding = activity.binding;
            // The menu button shows only outside selection and while the action menu is closed.
            ViewUtils.setVisible(binding.menuButton, !selectionMode && !binding.actionMenu.isOpen());
            // The bottom bar needs both the preference and no active selection.
            boolean showBottomBar = AppPrefs.getInstance(this).isBottomBarEnabled() && !selectionMode;
            ViewUtils.setVisible(activity.binding.bottomBar, showBottomBar);
            // 1 locks the drawer closed, 0 unlocks it
            activity.binding.drawerLayout.setDrawerLockMode(selectionMode ? 1 : 0);
        } else if (this instanceof StatusSaverActivity) {
            StatusSaverActivity activity = (StatusSaverActivity) this;
            activity.binding.contentLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            activity.binding.viewPager.setPagingEnabled(!selectionMode);
            ViewUtils.setVisible(activity.binding.actionButton, !selectionMode);
            ViewUtils.setVisible(activity.binding.toolbarLayout.toolbar, !selectionMode);
            ViewUtils.setVisible(activity.binding.selectionLayout.selectionToolbar, selectionMode);
        } else if (this instanceof RecycleBinActivity) {
            RecycleBinActivity activity = (RecycleBinActivity) this;
            activity.binding.contentLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            activity.binding.viewPager.setPagingEnabled(!selectionMode);
            // The action button is touched only when the FAB preference is on, so it stays hidden
            // otherwise.
            if (AppPrefs.getInstance(this).isFabEnabled()) {
                ViewUtils.setVisible(activity.binding.actionButton, !selectionMode);
            }
            ViewUtils.setVisible(activity.binding.toolbarLayout.toolbar, !selectionMode);
            ViewUtils.setVisible(activity.binding.selectionLayout.selectionToolbar, selectionMode);
        } else if (this instanceof MediaVaultActivity) {
            MediaVaultActivity activity = (MediaVaultActivity) this;
            activity.binding.contentLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            activity.binding.viewPager.setPagingEnabled(!selectionMode);
            if (AppPrefs.getInstance(this).isFabEnabled()) {
                ViewUtils.setVisible(activity.binding.actionButton, !selectionMode);
            }
            ViewUtils.setVisible(activity.binding.toolbarLayout.toolbar, !selectionMode);
            ViewUtils.setVisible(activity.binding.selectionLayout.selectionToolbar, selectionMode);
        } else if (this instanceof MediaSearchActivity) {
            MediaSearchActivity activity = (MediaSearchActivity) this;
            activity.binding.contentLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            ViewUtils.setVisible(activity.binding.searchLayout, !selectionMode);
            ViewUtils.setVisible(activity.binding.selectionLayout.selectionToolbar, selectionMode);
        } else if (this instanceof AlbumMediaActivity) {
            AlbumMediaActivity activity = (AlbumMediaActivity) this;
            activity.binding.contentLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            activity.binding.viewPager.setPagingEnabled(!selectionMode);
            ViewUtils.setVisible(activity.binding.toolbarLayout.toolbar, !selectionMode);
            ViewUtils.setVisible(activity.binding.selectionLayout.selectionToolbar, selectionMode);
            ViewUtils.setGone(activity.binding.headerLayout, selectionMode);
        } else if (this instanceof MediaColorActivity) {
            MediaColorActivity activity = (MediaColorActivity) this;
            activity.binding.contentLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            activity.binding.viewPager.setPagingEnabled(!selectionMode);
            ViewUtils.setVisible(activity.binding.toolbarLayout.toolbar, !selectionMode);
            ViewUtils.setVisible(activity.binding.selectionLayout.selectionToolbar, selectionMode);
        } else if (this instanceof HiddenFolderActivity) {
            HiddenFolderActivity activity = (HiddenFolderActivity) this;
            ViewUtils.setVisible(activity.binding.toolbarLayout.toolbar, !selectionMode);
            ViewUtils.setVisible(activity.binding.selectionLayout.selectionToolbar, selectionMode);
        }
        if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            // restricted only ever hides action_hide; nothing here shows it again, so it stays
            // hidden for later selections too.
            if (restricted) {
                menu.findItem(R.id.action_hide).setVisible(false);
            }
            menu.findItem(R.id.action_share).setVisible(!restricted);
            menu.findItem(R.id.action_copy).setVisible(!restricted);
            menu.findItem(R.id.action_move).setVisible(!restricted);
        }
    }

    /**
     * Puts the selection count in the toolbar title. 0 shows the placeholder string; 3 formats
     * selection_text with 3.
     */
    public void updateSelectionCount(int count) {
        if (toolbar != null) {
            toolbar.setTitle(count == 0 ? getString(R.string.selection_holder)
                    : String.format(getString(R.string.selection_text), Integer.valueOf(count)));
        }
        if (toolbar != null) {
            MenuItem item = toolbar.getMenu().findItem(R.id.action_set_cover);
            // Set cover appears only on album screens with exactly one item selected, and only if
            // that item is an image.
            if (this instanceof AlbumMediaActivity && count == 1) {
                if (item != null) {
                    try {
                        MediaGridFragment fragment = (MediaGridFragment) controllers.get(currentPosition);
                        List selected = fragment.getMediaAdapter().getSelectedPositions();
                        // The first selected position is looked up in the grid adapter. Any
                        // failure, such as a non-grid controller, hides the item.
                        item.setVisible(MediaFiles.isImage(fragment.getMediaAdapter().getItem((Integer) selected.get(0)).getPath()));
                    } catch (Exception e) {
                        item.setVisible(false);
                    }
                }
            } else if (item != null) {
                item.setVisible(false);
            }
        }
    }

    /**
     * Opens a non-dismissible rename dialog prefilled with the current name. Placeholder items are
     * ignored, and the entered name goes to renameMedia.
     */
    public final void showRenameDialog(MediaItem2 mediaItem) {
        if (mediaItem instanceof PlaceholderItem) {
            return;
        }
        MediaItem4 media = mediaItem.getFileItem();
        RenameDialog dialog = new RenameDialog(this, R.style.MaterialDialogSheet);
        dialog.setDismissible(false);
        dialog.setCurrentName(media.getDisplayName());
        dialog.open();
        dialog.setOnNameEntered(newFileName -> renameMedia(media, newFileName));
    }

    /**
     * Times slides in one of two ways. In power-save mode it posts the plain tick with no
     * animation. Otherwise the progress bar animates over slideDelay and each animation end
     * advances the page.
     */
    public final void startSlideshowTimer() {
        boolean powerSave = false;
        try {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if (powerManager != null && powerManager.isPowerSaveMode())
                powerSave = true;
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e, false);
        }
        // Power save skips the progress animation and relies only on the tick being reposted.
        if (powerSave) {
            slideshowHandler.postDelayed(slideRunnable, slideDelay);
            return;
        }
        PageHolder holder = (PageHolder) pageHolders.get(currentPosition);
        // Duration and max both equal slideDelay, so animating to slideDelay fills the bar once
        // per interval: 3000 fills 0..3000 in 3000 ms.
        holder.progressBar.setAnimDuration(slideDelay);
        holder.progressBar.setMax(slideDelay);
        holder.progressBar.setProgress(0);
        holder.progressBar.setProgressWithAnim(slideDelay);
        holder.progressBar.setAnimateProgressListener(new AnimHorizProgressBar.AnimateProgressListener() {
            @Override
            public void onAnimationEnd(int progress, int max) {
                holder.progressBar.setProgress(0);
                // Same wraparound as slideRunnable, after which the next fill starts 100 ms later.
                if (slideshowActive) {
                    if ((holder.pager.getCurrentItem() + 1) >= ((MediaPagerAdapter) adapters.get(currentPosition)).getCount())
                        holder.pager.setCurrentItem(0, true);
                    else
                        holder.pager.setCurrentItem(holder.pager.getCurrentItem() + 1, true);
                    try {
                        // The handler is recreated if null, so a restart is still scheduled.
                        if (slideshowHandler == null)
                            slideshowHandler = new Handler();
                        slideshowHandler.postDelayed(() -> restartProgress(holder), 100L);
                    } catch (Exception e) {
                        ErrorLogger.INSTANCE.logException(e, false);
                    }
                }
            }

            // Re-checks slideshowActive so a slideshow stopped during the 100 ms wait does not
            // start another fill.
            private void restartProgress(PageHolder holder) {
                try {
                    if (slideshowActive)
                        holder.progressBar.setProgressWithAnim(slideDelay);
                } catch (Exception e) {
                    ErrorLogger.INSTANCE.logException(e, false);
                }
            }

            @Override
            public void onAnimationProgress(int progress, int max) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 7 is handled. RESULT_OK is -1, and only then is the returned URI's
        // path scanned.
        switch (requestCode) {
            case 7:
                if (resultCode == -1) {
                    Uri treeUri = data.getData();
                    if (treeUri != null)
                        MediaScannerConnection.scanFile(this, new String[]{treeUri.getPath()}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public void onMediaScannerConnected() {
                            }

                            @Override
                            public void onScanCompleted(String path, Uri uri2) {
                                // The scan callback is moved to the UI thread.
                                runOnUiThread(() -> onScanDone());
                            }

                            private void onScanDone() {
                            }
                        });
                }
                break;
        }
    }

    /**
     * Back is handled in order of priority. Security screens defer straight to the platform. A
     * running slideshow stops. Screens with no touch helper that are outside the listed subclasses
     * hide an open pager. An open helper closes with animation. An active selection is exited in
     * every controller. Otherwise the activity goes back as usual.
     */
    @Override
    public void onBackPressed() {
        if (this instanceof SecurityActivity) {
            super.onBackPressed();
        } else if (slideshowActive) {
            applySlideshow(false);
        } else if (touchHelpers.get(currentPosition) == null &&
                !(this instanceof HiddenFolderActivity) &&
                !(this instanceof MediaSearchActivity) &&
                !(this instanceof MediaColorActivity) &&
                !(this instanceof RecycleBinActivity) &&
                !(this instanceof MediaVaultActivity) &&
                !(this instanceof AlbumMediaActivity)) {
            PageHolder holder = (PageHolder) pageHolders.get(currentPosition);
            // A visible pager means a viewer is open without a helper, so it is hidden instead of
            // leaving the screen.
            if (holder != null && holder.pager.getVisibility() == View.VISIBLE) {
                holder.background.setVisibility(View.GONE);
                holder.background.animate().alpha(0);
                holder.pager.setVisibility(View.GONE);
                // An open started as a slideshow also fades its overlay to 0, which restores
                // brightness and hidden bars.
                if (fromSlideshow) {
                    fromSlideshow = false;
                    setOverlayAlpha(0, true, currentPosition);
                }
            } else {
                super.onBackPressed();
            }
        } else if (touchHelpers.get(currentPosition) != null &&
                !((TouchHelper) touchHelpers.get(currentPosition)).isClosed()) {
            // An open helper closes with animation, and the activity stays.
            try {
                ((TouchHelper) touchHelpers.get(currentPosition)).close(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (hasActiveSelection()) {
            try {
                // Each non-null controller leaves selection mode; errors stop the loop silently.
                Iterator iterator = this.controllers.iterator();
                while (iterator.hasNext()) {
                    BaseMediaFragment controller = (BaseMediaFragment) iterator.next();
                    if (controller != null)
                        controller.exitSelection(false, true);
                }
            } catch (Exception exception) {
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Adds one null to each list for slots 0, 1 and 2. The loop returns once value passes 2,
        // so attachPage and createPage can use set() on those slots.
        super.onCreate(savedInstanceState);
        int value = 0;
        while (true) {
            if (value > 2) {
                return;
            } else {
                this.touchHelpers.add(null);
                this.adapters.add(null);
                this.pageHolders.add(null);
                this.recyclerViews.add(null);
                this.presenters.add(null);
                this.controllers.add(null);
                value++;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes only the power-save tick; the progress-bar path stops by checking
        // slideshowActive.
        slideshowHandler.removeCallbacks(slideRunnable);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Runs after onCreate has returned, so views inflated there can be found by findViewById
        // in setupToolbar.
        super.onPostCreate(savedInstanceState);
        if (this instanceof MainActivity || this instanceof RecycleBinActivity ||
                this instanceof MediaVaultActivity || this instanceof MediaColorActivity ||
                this instanceof MediaSearchActivity || this instanceof AlbumMediaActivity ||
                this instanceof MediaTimeLineActivity || this instanceof MediaTimeLineOldActivity ||
                this instanceof MediaTimeLineViewActivity ||
                this instanceof StatusSaverActivity || this instanceof HiddenFolderActivity)
            setupToolbar();
    }

    /**
     * Deletes the current pager item through the controller, then moves on with removeAndShowNext.
     */
    public final void deleteSelected() {
        try {
            ((BaseMediaFragment) controllers.get(currentPosition))
                    .deleteItem(((PageHolder) pageHolders.get(currentPosition)).pager.getCurrentItem(),
                            completed -> removeAndShowNext(completed != null));
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e, false);
        }
    }

    /**
     * Applies the status-bar inset to the toolbar and the navigation inset to the title once. The
     * flag is set only on success, so a failure is retried on the next createPage.
     */
    public void setupPageView(int position) {
        if (!pageViewSetUp)
            try {
                InsetsUtils.applyStatusBarInset(((PageHolder) pageHolders.get(position)).toolbarView, true);
                InsetsUtils.applyNavigationInset(this, ((PageHolder) pageHolders
                        .get(position)).titleView, AppPrefs.getInstance(this).isTransparentNavigation());
                pageViewSetUp = true;
            } catch (Exception e) {
                ErrorLogger.INSTANCE.logException(e, false);
            }
    }

    /**
     * Resolves TextColorInverse into the shared typed value from getUiState, whose data then tints
     * the back icon and some menu icons. It inflates the status or general selection menu and
     * routes its items to menuClickListener. A layout without selectionToolbar fails here and is
     * only logged.
     */
    public final void setupToolbar() {
        try {
            ActivityUtils.resolveAttribute(this, getUiState().getTextColor(),
                    R.attr.TextColorInverse);
            toolbar = (Toolbar) findViewById(R.id.selectionToolbar);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_back_black);
            drawable.setColorFilter(getUiState().getTextColor().data, PorterDuff.Mode.SRC_ATOP);
            toolbar.setNavigationIcon(drawable);
            toolbar.setNavigationOnClickListener(view -> onBackClicked(view));
            // Status screens get their own menu. Only Save and Delete are tinted there; the
            // general menu tints Delete.
            if (this instanceof StatusSaverActivity) {
                toolbar.inflateMenu(R.menu.media_selection_status);
                Menu menu = toolbar.getMenu();
                menu.findItem(R.id.action_save).setOnMenuItemClickListener(menuClickListener);
                menu.findItem(R.id.action_delete).setOnMenuItemClickListener(menuClickListener);
                menu.findItem(R.id.action_share).setOnMenuItemClickListener(menuClickListener);
                menu.findItem(R.id.action_unselect_all).setOnMenuItemClickListener(menuClickListener);
                menu.findItem(R.id.action_select_all).setOnMenuItemClickListener(menuClickListener);
                menu.findItem(R.id.action_save).getIcon().setColorFilter(getUiState().getTextColor().data, PorterDuff.Mode.SRC_ATOP);
                menu.findItem(R.id.action_delete).getIcon().setColorFilter(getUiState().getTextColor().data, PorterDuff.Mode.SRC_ATOP);
            } else {
                toolbar.inflateMenu(R.menu.media_selection);
                Menu menu = toolbar.getMenu();
                // Restore shows only in the recycle bin, Hide everywhere except the bin and the
                // vault, and Unhide only in the vault.
                menu.findItem(R.id.action_restore_file).setVisible((this instanceof RecycleBinActivity && !(this instanceof MediaVaultActivity)));
                menu.findItem(R.id.action_hide).setVisible((!(this instanceof MediaVaultActivity) && !(this instanceof RecycleBinActivity)));
                menu.findItem(R.id.action_unhide).setVisible((this instanceof MediaVaultActivity));
                menu.findItem(R.id.action_set_cover).setOnMenuItemClickListener(menuClickListener);
                menu.findItem(R.id.action_restore_file).setOnMenuItemClickListener(menuClickListener);
                menu.findItem(R.id.action_hide).setOnMenuItemClickListener(menuClickListener);
                menu.findItem(R.id.action_unhide).setOnMenuItemClickListener(menuClickListener);
                menu.findItem(R.id.action_delete).setOnMenuItemClickListener(menuClickListener);
                menu.findItem(R.id.action_delete).getIcon().setColorFilter(getUiState().getTextColor().data, PorterDuff.Mode.SRC_ATOP);
                menu.findItem(R.id.action_select_all).setOnMenuItemClickListener(menuClickListener);
                menu.findItem(R.id.action_share).setOnMenuItemClickListener(menuClickListener);
                menu.findItem(R.id.action_copy).setOnMenuItemClickListener(menuClickListener);
                menu.findItem(R.id.action_move).setOnMenuItemClickListener(menuClickListener);
                menu.findItem(R.id.action_unselect_all).setOnMenuItemClickListener(menuClickListener);
            }
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e, false);
        }
    }

    /**
     * Links the slot's grid to its pager with a ViewerTransition. source gives the grid thumbnail
     * for an item, target gives the page view, and swipes report back through onPageSwipe. Without
     * an attached recycler view the helper stays null and pages open without animation.
     */
    public final void setupPager(int position) {
        if (recyclerViews.get(position) == null)
            return;
        ViewProvider source = new ViewProvider() {
            @Override
            public View getView(int i) {
                try {
                    // Item index i is mapped to the sectioned adapter position, which counts
                    // section rows, before the view holder is looked up.
                    if (presenters.get(position) != null)
                        i = ((ItemClickListener) presenters.get(position)).toSectionedPosition(i);
                    RecyclerView.ViewHolder vh = ((RecyclerView) recyclerViews.get(position)).findViewHolderForAdapterPosition(i);
                    if (vh != null) {
                        // When the holder at the mapped position is another type, or is missing,
                        // the holder at the next position is used. A null return leaves the
                        // transition with no source view.
                        if (vh instanceof MediaGridAdapter.MediaViewHolder) {
                            return MediaGridAdapter.Companion.getThumbnailView(vh);
                        }
                        return MediaGridAdapter.Companion.getThumbnailView(((RecyclerView) recyclerViews.get(position)).findViewHolderForAdapterPosition(i + 1));
                    }
                    return MediaGridAdapter.Companion.getThumbnailView(((RecyclerView) recyclerViews.get(position)).findViewHolderForAdapterPosition(i + 1));
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };
        ViewProvider target = new ViewProvider() {
            @Override
            public View getView(int i) {
                // Returns null when the adapter has no page holder for i, meaning that page has no
                // view to animate into.
                MediaPage.Holder mediaItem = ((MediaPagerAdapter) adapters.get(position)).getPageHolder(i);
                if (mediaItem == null) {
                    return null;
                }
                return MediaPagerAdapter.Companion.getPageView(mediaItem);
            }
        };
        // Stores the helper in this slot, after which selectPage opens through it and
        // onBackPressed checks it.
        this.touchHelpers.set(position, ViewerTransition.from((RecyclerView) this.recyclerViews.get(position), source).into(((PageHolder) this.pageHolders.get(position)).pager, target));
        ((TouchHelper) this.touchHelpers.get(position)).setOnSwipeListener((progress, swipeEnd) -> MediaViewerActivity.this.onPageSwipe(position, progress, swipeEnd));
    }

    public final void createPage(int position) {
        // Order matters: the holder finds the pager, the adapter binds to it, and setupPager then
        // needs both, as setupViewToolbar and setupPageView need the holder.
        pageHolders.set(position, new PageHolder(this, position));
        adapters.set(position, new MediaPagerAdapter(this, ((PageHolder) pageHolders.get(position)).pager, new ArrayList(), ImageLoader.with(this)));
        ((PageHolder) pageHolders.get(position)).pager.setAdapter((PagerAdapter) adapters.get(position));
        lastPosition = AppPrefs.getInstance(this).getLastPosition();
        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                try {
                    // Scrolls the grid to follow the pager. It maps the current item of
                    // currentPosition's pager, not this listener's slot, to its sectioned
                    // position.
                    if (presenters.get(position) != null && recyclerViews.get(position) != null)
                        ((RecyclerView) recyclerViews.get(position))
                                .scrollToPosition(((ItemClickListener) presenters.get(position))
                                        .toSectionedPosition(((PageHolder) pageHolders.get(currentPosition)).pager.getCurrentItem()));
                } catch (Exception e) {
                    ErrorLogger.INSTANCE.logException(e, false);
                }
                // Refreshes the title and menu for the newly selected item.
                updateMenuForPosition(i);
            }
        };
        ((PageHolder) pageHolders.get(position)).pager.addOnPageChangeListener(listener);
        setupPager(position);
        setupViewToolbar(position);
        setupPageView(position);
    }

    /**
     * The first call inflates the view menu and tints its icons with -1, which as an ARGB int is
     * opaque white. The click listener is reattached on every call, using the shared toolbar.
     */
    public final void setupViewToolbar(int position) {
        if (!menuInitialized) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_back_black);
            drawable.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
            ((PageHolder) pageHolders.get(position)).toolbarView.setNavigationIcon(drawable);
            ((PageHolder) pageHolders.get(position))
                    .toolbarView.setNavigationOnClickListener(view -> onNavigationClicked(view));
            ((PageHolder) pageHolders.get(position)).toolbarView.inflateMenu(R.menu.menu_view);
            Menu menu = ((PageHolder) pageHolders.get(position)).toolbarView.getMenu();
            try {
                tintIcon(menu.findItem(R.id.action_rotate).getIcon(), -1);
                tintIcon(menu.findItem(R.id.action_share).getIcon(), -1);
                tintIcon(menu.findItem(R.id.action_delete).getIcon(), -1);
                tintIcon(menu.findItem(R.id.action_save).getIcon(), -1);
            } catch (Exception e) {
                ErrorLogger.INSTANCE.logException(e, false);
            }
            menuInitialized = true;
        }
        ((PageHolder) pageHolders.get(position)).toolbarView
                .setOnMenuItemClickListener(item -> onViewMenuItemClick(item));
    }

    /**
     * True if any presenter's selectable adapter is in selection mode, or filterCallback reports
     * selection mode. An exception returns whatever was found before it.
     */
    public boolean hasActiveSelection() {
        boolean active = false;
        try {
            Iterator iterator = this.presenters.iterator();
            while (iterator.hasNext()) {
                ItemClickListener presenter = (ItemClickListener) iterator.next();
                if (presenter != null && ((SelectableAdapter) presenter.getSelectableAdapter()).isInSelectionMode()) {
                    active = true;
                    break;
                }
            }
            return active || (this.filterCallback != null && this.filterCallback.isSelectionMode());
        } catch (Exception e) {
            return active;
        }
    }

    /**
     * True when the slot has a helper that is not closed.
     */
    public boolean isPagerPending(int position) {
        return touchHelpers.get(position) != null &&
                !((TouchHelper) touchHelpers.get(position)).isClosed();
    }

    /**
     * Returns Unit so it can serve as the Kotlin callback of the timeout dialog.
     */
    public final Unit refreshSlideDelay() {
        slideDelay = SlideshowTimeouts.toMillis(AppPrefs.getInstance(this).getSlideshowTimeout());
        return Unit.INSTANCE;
    }

    /**
     * Scanner callback. Only the renamed path, compared ignoring case, re-reads EXIF orientation,
     * and the item's cache is invalidated only when an orientation was read.
     */
    public final void onFileSaved(String newPath, MediaItem4 media, String path, Uri uri) {
        if (StringsKt.equals(path, newPath, true)) {
            Integer orientation = ExifUtils.INSTANCE.readOrientation(newPath, this);
            if (orientation != null) {
                media.setOrientation(orientation);
                media.invalidateCache();
            }
        }
    }

    /**
     * Finds a slot's views by id. Only the pager differs per position; the progress bar, toolbar,
     * title, background and touch view are the same instances for every slot. A tap on the touch
     * view stops a running slideshow.
     */
    public class PageHolder implements View.OnClickListener {
        public AnimHorizProgressBar progressBar;
        public Toolbar toolbarView;
        public AppCompatTextView titleView;
        public ViewPager pager;
        public View background;
        public MediaViewerActivity adapter;
        public View touchView;

        public PageHolder(MediaViewerActivity adapter, int position) {
            this.adapter = adapter;
            initViews(position);
        }

        public final void initViews(int position) {
            // Slot 0 uses pager1, slot 1 pager2, and any other value pager3. Only pager3 is
            // null-checked; the pager starts hidden until selectPage shows it.
            if (position == 0) {
                this.pager = (ViewPager) MediaViewerActivity.this.findViewById(R.id.pager1);
                this.pager.setVisibility(View.GONE);
            } else if (position == 1) {
                this.pager = (ViewPager) MediaViewerActivity.this.findViewById(R.id.pager2);
                this.pager.setVisibility(View.GONE);
            } else {
                this.pager = (ViewPager) MediaViewerActivity.this.findViewById(R.id.pager3);
                if (pager != null)
                    this.pager.setVisibility(View.GONE);
            }
            this.touchView = MediaViewerActivity.this.findViewById(R.id.touchview);
            this.titleView = (AppCompatTextView) MediaViewerActivity.this.findViewById(R.id.advanced_full_title);
            this.progressBar = (AnimHorizProgressBar) MediaViewerActivity.this.findViewById(R.id.animate_progress_bar);
            this.toolbarView = (Toolbar) MediaViewerActivity.this.findViewById(R.id.advanced_full_toolbar);
            this.background = MediaViewerActivity.this.findViewById(R.id.advanced_full_background);
            // Each holder sets itself as the listener, so the last slot created handles the shared
            // touch view.
            if (this.touchView != null)
                this.touchView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Stopping already posts showBars; the extra call posts it a second time.
            if (slideshowActive) {
                applySlideshow(false);
                showBarsAsync();
            }
        }
    }
}
