/*
 * Builds the settings screen as a RecyclerView of card sections, each a header followed by setting
 * rows whose switches and dialogs write straight into AppSettings. The activity must call onCreate
 * first, which sets up the binding and toolbar. onPostCreate then observes the view model's scan
 * LiveData, builds the list and requests a native ad. The shared items list holds one SectionItem
 * per section. When an ad arrives while the app is not ad-free, an EmptyItem is inserted into that
 * list at index 1 and bound as an ad card. Row bindings forward taps and toggles to the lambdas
 * stored on each SettingItem.
 */
package com.pelledex.gallery.ui.activity.b.setting

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelledex.gallery.R
import com.pelledex.gallery.ui.activity.b.language.LanguageActivity
import com.pelledex.gallery.view.FluidSlider
import com.pelledex.gallery.view.my.SettingLayout
import unnamed.AdIds
import unnamed.AppSettings
import unnamed.BindingHelper
import unnamed.BottomSheetPicker
import unnamed.EmptyItem
import unnamed.ErrorLogging
import unnamed.FeatureFlags2 as FeatureFlags
import unnamed.GalleryViewModel
import unnamed.HeaderItem
import unnamed.HostActivity
import unnamed.ItemAdapter
import unnamed.ItemBinding
import unnamed.ItemTypeBinding
import com.google.android.gms.ads.nativead.NativeAd as NativeAdData
import unnamed.NativeAdViewBinder
import unnamed.SectionItem
import unnamed.SettingItem
import unnamed.SettingsBinding
import unnamed.ViewFinder
import unnamed.ViewUtils
import unnamed.showSlideShowTimeOutDialog as showSlideshowTimeoutDialog

/**
 * Hosts every settings row; apart from the column sliders, each change is persisted the moment it
 * is made, and there is no separate save step.
 */
class SettingsActivity : HostActivity() {
    lateinit var binding: SettingsBinding
    private var hasNativeAd = false
    /**
     * Created each time scanning turns true and cancelled when it turns false; scanMessage updates
     * go to whichever dialog this currently refers to.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Read by the EmptyItem binding each time the ad card is bound; while it is null that card
     * stays hidden.
     */
    private var nativeAd: NativeAdData? = null
    val viewModel: GalleryViewModel by viewModels()
    val adapter = ItemAdapter()
    /**
     * Sections in display order, plus the EmptyItem ad placeholder at index 1 once an ad loads;
     * the adapter is handed this same list again after the insertion.
     */
    private val items = ArrayList<Any>()
    /**
     * Always 0, so every HeaderItem and SettingItem built here receives 1 as its first argument.
     */
    private val positionOffset = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before setupToolbar, which reads binding.toolbarContainer; touching the
        // lateinit binding any earlier would throw.
        binding = BindingHelper.setContentView(this, R.layout.activity_settings) as SettingsBinding
        setupToolbar(binding.toolbarContainer.toolbar, getString(R.string.settings))
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // A finishing activity registers no observers, builds no list and requests no ad.
        if (isFinishing) return
        // The dialog cannot be cancelled by back or an outside tap, so its Cancel button, which
        // calls cancelScan, is the only way the user can stop a scan.
        viewModel.scanning.observe(this) { e ->
            if (e) {
                progressDialog = ProgressDialog(this)
                progressDialog?.setTitle(getString(R.string.scan_storage_title))
                progressDialog?.setMessage(getString(R.string.scan_storage_message))
                progressDialog?.setCancelable(false)
                progressDialog?.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    getString(R.string.cancel)
                ) { _, _ ->
                    viewModel.cancelScan()
                }
                progressDialog?.show()
            } else {
                progressDialog?.cancel()
            }
        }

        // When no dialog exists yet, the safe call makes this a no-op, so messages that arrive
        // before scanning turns true are dropped.
        viewModel.scanMessage.observe(this) {
            progressDialog?.setMessage(it)
        }

        setupRecycler()
        loadAdIfNeeded()
    }

    /**
     * Collects the header and rows into their own list, then wraps them in a single SectionItem,
     * so each section is one entry in items and one card on screen.
     */
    private fun addGeneralSettings(items: ArrayList<Any>) {
        val sec = ArrayList<Any>()
        sec.add(HeaderItem(positionOffset + 1, R.string.general))
        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_color_lens_black_24dp,
                R.string.theme,
                R.string.theme_sub
            ).onClick { showThemeDialog() }
        )
        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_security_black_24dp,
                R.string.security,
                R.string.security_sub
            ).withIconPadding(3).onClick { openActivity(SecurityActivity::class.java) }
        )
        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_view_comfy_black_24dp,
                R.string.multiple_column,
                R.string.multiple_column_sub
            ).withIconPadding(3).onClick { openColumnDialog() }
        )
        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_language,
                R.string.language,
                R.string.language_sub
            ).withIconPadding(6).onClick { openLanguage() }
        )
        items.add(SectionItem(sec))
    }

    private fun openLanguage() {
        openActivity(LanguageActivity::class.java)
    }

    /**
     * Rows gated by FeatureFlags are left out entirely when the flag is off, but the header is
     * always added, so the section can shrink to just the media total size row.
     */
    private fun addNavigationSettings(items: ArrayList<Any>) {
        val sec = ArrayList<Any>()
        sec.add(HeaderItem(positionOffset + 1, R.string.navigation))
        if (FeatureFlags.hasRecycleBin()) {
            sec.add(
                SettingItem(
                    positionOffset + 1,
                    R.drawable.ic_delete_black_24dp,
                    R.string.recycle_bin,
                    R.string.recycle_bin_sub
                ).withSwitch(true).withChecked(AppSettings.of(this).recycleBinEnabled).onToggle { v ->
                    AppSettings.of(this).recycleBinEnabled = v
                }
            )
        }
        if (FeatureFlags.hasHiddenFolders()) {
            sec.add(
                SettingItem(
                    positionOffset + 1,
                    R.drawable.ic_visibility_off_black_24dp,
                    R.string.hidden_folder,
                    R.string.hidden_folder_sub
                )
                    .withSwitch(true).withChecked(AppSettings.of(this).showHiddenFolders).onToggle { v ->
                        AppSettings.of(this).showHiddenFolders = v
                    }
            )
        }
        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_memory_black_24dp,
                R.string.media_total_size,
                R.string.media_total_size_sub
            )
                .withSwitch(true).withChecked(AppSettings.of(this).showMediaTotalSize).onToggle { v ->
                    AppSettings.of(this).showMediaTotalSize = v
                }
        )
        if (FeatureFlags.hasStatusSaver())
            sec.add(
                SettingItem(
                    positionOffset + 1,
                    R.drawable.ic_whatsapp_black_24dp,
                    R.string.status_saver,
                    R.string.status_saver_sub
                )
                    .withIconPadding(2).withSwitch(true).withChecked(AppSettings.of(this).statusSaverEnabled)
                    .onToggle { v -> AppSettings.of(this).statusSaverEnabled = v }
            )
        items.add(SectionItem(sec))
    }

    private fun addMediaSettings(items: ArrayList<Any>) {
        val sec = ArrayList<Any>()
        sec.add(HeaderItem(positionOffset + 1, R.string.media))
        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_image_black_24dp,
                R.string.media_quality,
                R.string.media_quality_sub
            )
                .onClick { showMediaQualityDialog() }
        )

        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_search_black_24dp,
                R.string.scan_storage,
                R.string.scan_storage_sub
            )
                .onClick {
                    // Passes AppSettings.storagePath as the hiddenFolder argument; progress then
                    // comes back through the scanning and scanMessage observers registered in
                    // onPostCreate.
                    viewModel.scanStorage(
                        fragActivity = this,
                        hiddenFolder = AppSettings.storagePath(this),
                        filesDir = filesDir,
                        contentResolver = contentResolver
                    )
                }
        )
        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_file_remove_black_24dp,
                R.string.manage_excluded_folders,
                R.string.manage_excluded_folders_sub
            )
                .withIconPadding(6)
                .onClick { startActivity(Intent(this, InExcludeFolderActivity::class.java).putExtra("type", 1)) }
        )

        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_date_range_black_24dp,
                R.string.keep_last_modified,
                R.string.keep_last_modified_sub
            ).withIconPadding(2).withSwitch(true).withChecked(AppSettings.of(this).keepLastModified)
                .onToggle { v -> AppSettings.of(this).keepLastModified = v }
        )
        items.add(SectionItem(sec))
    }


    /**
     * The sliders map positions to column counts. Media columns are shown as columns / 6, and the
     * label and saved value are 1 + (5 * pos).toInt(). Album columns are shown as columns / 4, and
     * the label and saved value are 1 + (3 * pos).toInt(). For example, 4 media columns gives pos
     * 0.667 and 1 + 3 = 4; 2 album columns gives pos 0.5 and 1 + 1 = 2.
     */
    private fun openColumnDialog() {

        var fsMedia: FluidSlider? = null
        var fsAlbum: FluidSlider? = null
        // The view is inflated here, before the dialog exists, so findViewById on it works even
        // though the lookups happen after show().
        val view = layoutInflater.inflate(R.layout.dialog_columm, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(view)
        // Sliders are read when the button is pressed, after they have been looked up below
        builder.setPositiveButton(R.string.ok) { di, which ->
            saveColumnSettings(
                fsMedia, fsAlbum, 1, 5, 1, 3, this, di, which
            )
        }.setNegativeButton(R.string.cancel, null)

        builder.show()

        fsMedia = view.findViewById(R.id.fs_media)
        // Updates the bubble label as the slider moves, using the same formula saveColumnSettings
        // applies, so the label matches what will be stored.
        fsMedia?.positionListener = { pos: Float ->
            fsMedia?.bubbleText = (1 + (5 * pos).toInt()).toString()
        }
        // Reads the landscape or portrait count depending on the current orientation;
        // saveColumnSettings writes back to the same orientation's fields.
        fsMedia?.position =
            (if (AppSettings.isLandscape(this)) AppSettings.of(this)
                .mediaColumnsLandscape else AppSettings.of(this).mediaColumnsPortrait).toFloat() / 6
        fsMedia?.startText = 1.toString()
        fsMedia?.endText = 6.toString()

        fsAlbum = view.findViewById(R.id.fs_album)
        fsAlbum?.positionListener = { pos: Float ->
            fsAlbum?.bubbleText = (1 + (3 * pos).toInt()).toString()
        }
        fsAlbum?.position =
            (if (AppSettings.isLandscape(this)) AppSettings.of(this)
                .albumColumnsLandscape else AppSettings.of(this).albumColumnsPortrait).toFloat() / 4
        fsAlbum?.startText = 1.toString()
        fsAlbum?.endText = 4.toString()
    }

    /**
     * Built by setupRecycler after addBehaviorSettings, so this section appears below the extra
     * section on screen.
     */
    private fun addViewerSettings(items: ArrayList<Any>) {
        val sec = ArrayList<Any>()
        sec.add(HeaderItem(positionOffset + 1, R.string.default1))

        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_tab_black_24dp,
                R.string.default_tabs,
                R.string.default_tabs_sub
            )
                .withIconPadding(4).onClick { showDefaultTabsDialog() }
        )
        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_photo_filter_black_24dp, R.string.image_edit, R.string.image_edit_sub
            )
                .withSwitch(true).withChecked(AppSettings.of(this).imageEditEnabled).onToggle { v ->
                    AppSettings.of(this).imageEditEnabled = v
                }
        )
        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_crop_black_24dp, R.string.image_crop, R.string.image_crop_sub
            ).withSwitch(true).withIconPadding(2).withChecked(AppSettings.of(this).imageCropEnabled).onToggle { v ->
                AppSettings.of(this).imageCropEnabled = v
            }
        )
        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_play_circle_filled_black_24dp, R.string.video_player,
                R.string.video_player_sub
            ).withSwitch(true).withIconPadding(1).withChecked(AppSettings.of(this).videoPlayerEnabled).onToggle { v ->
                AppSettings.of(this).videoPlayerEnabled = v
            }
        )
        items.add(SectionItem(sec))
    }

    private fun addBehaviorSettings(items: ArrayList<Any>) {
        val sec = ArrayList<Any>()
        sec.add(HeaderItem(positionOffset + 1, R.string.extra))
        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_fullscreen_black_24dp, R.string.fullscreen_mode,
                R.string.fullscreen_mode_sub
            ).withSwitch(true).withChecked(AppSettings.of(this).fullscreenMode)
                .onToggle { v ->
                    AppSettings.of(this).fullscreenMode = v
                    // Runs only after the new value has been stored, so the change takes effect
                    // while the settings screen is still open.
                    applyFullscreenMode()
                }
        )

        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_camera_white_24dp, R.string.camera_fab, R.string.camera_fab_sub
            ).withIconPadding(1).withSwitch(true).withChecked(AppSettings.of(this).cameraFabEnabled).onToggle { v ->
                AppSettings.of(this).cameraFabEnabled = v
            }
        )

        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_scroll, R.string.fast_scroller, R.string.fast_scroller_sub
            )
                .withIconPadding(4).withSwitch(true).withChecked(AppSettings.of(this).fastScrollerEnabled).onToggle { v ->
                    AppSettings.of(this).fastScrollerEnabled = v
                }
        )

        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_timer_black_24dp, R.string.slideshow_timeout, R.string.slideshow_timeout_sub
            ).onClick { showSlideshowTimeoutDialog() }
        )

        items.add(SectionItem(sec))
    }

    private fun addMoreSettings(items: ArrayList<Any>) {
        val sec = ArrayList<Any>()
        sec.add(HeaderItem(positionOffset + 1, R.string.more))
        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_brightness_medium_black_24dp, R.string.high_brightness,
                R.string.high_brightness_sub
            )
                .withIconPadding(3).withSwitch(true).withChecked(AppSettings.of(this).highBrightness).onToggle { v ->
                    AppSettings.of(this).highBrightness = v
                }
        )

        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_vibration_black_24dp, R.string.navigation_bar,
                R.string.navigation_bar_sub
            )
                .withIconPadding(3).onClick { showBottomBarDialog() }
        )

        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_settings_power_black_24dp, R.string.starting_animation,
                R.string.starting_animation_sub
            )
                .withSwitch(true).withChecked(AppSettings.of(this).startingAnimation).onToggle { v ->
                    AppSettings.of(this).startingAnimation = v
                }
        )

        sec.add(
            SettingItem(
                positionOffset + 1,
                R.drawable.ic_space_bar_black_24dp, R.string.extra_space_bottom,
                R.string.extra_space_bottom_sub
            )
                .withSwitch(true).withChecked(AppSettings.of(this).extraSpaceBottom).onToggle { v ->
                    AppSettings.of(this).extraSpaceBottom = v
                }
        )
        items.add(SectionItem(sec))
    }

    /**
     * The call order here fixes the order of the cards. The list is handed to the adapter before
     * the view types are registered, and the adapter is attached to the RecyclerView last.
     */
    private fun setupRecycler() {
        addGeneralSettings(items)
        addNavigationSettings(items)
        addMediaSettings(items)
        addBehaviorSettings(items)
        addViewerSettings(items)
        addMoreSettings(items)
        adapter.setItems(items)

        // Each SectionItem is bound to the card layout, and its child items are shown in a nested
        // recycler view with id recycler_view inside that layout. HeaderItem and SettingItem
        // children use the two child bindings built below.
        adapter.registerType(ItemBinding(
            R.layout.item_setting_card,
            R.id.recycler_view,
            SectionItem::class.java
        )
            .addChildType(createHeaderBinding())
            .addChildType(createSettingBinding())
        )

        // Card that shows the native ad once one has been loaded
        adapter.registerType(ItemTypeBinding(R.layout.item_setting_card, EmptyItem::class.java) { m, f, p ->
            val ad = nativeAd
            // Any exception while building the ad view is reported through ErrorLogging instead of
            // propagating out of the bind call.
            try {
                val card = f.find<CardView>(R.id.general_setting_card)
                // When no ad is present, the placeholder card is hidden instead of showing as an
                // empty slot.
                if (ad == null) {
                    ViewUtils.hide(card)
                    return@ItemTypeBinding
                }
                ViewUtils.show(card)

                // The two null arguments leave those slots of the ad layout unbound; the remaining
                // ids map ad fields to views in item_setting_am_ads.
                val adView = NativeAdViewBinder(
                    R.id.ad_headline,
                    null,
                    R.id.ad_advertiser,
                    R.id.ad_stars,
                    R.id.ad_price,
                    R.id.ad_store,
                    R.id.ad_app_icon,
                    null,
                    R.id.ad_call_to_action
                )
                    .createNativeAdView(this, R.layout.item_setting_am_ads, ad)
                // Clearing the card first means a rebind replaces the previous ad view instead of
                // stacking a second one inside the card.
                card.removeAllViews()
                card.addView(adView)
            } catch (e: Exception) {
                ErrorLogging.report(e)
            }
        })

        binding.recyclerView.apply {
            this.adapter = this@SettingsActivity.adapter
            layoutManager = LinearLayoutManager(this@SettingsActivity)
        }
    }

    private fun loadAdIfNeeded() {
        // Ad-free users never observe nativeAd and never request an ad, so no EmptyItem is ever
        // added for them.
        if (!AppSettings.of(this).isAdFree) {
            viewModel.nativeAd.observe(this) {
                // Emissions that are not a NativeAdData, including null, are ignored and leave the
                // list untouched.
                if (it is NativeAdData) {
                    hasNativeAd = true
                    // Index 1 places the ad card between the general section (index 0) and the
                    // navigation section.
                    items.add(1, EmptyItem())
                    nativeAd = it
                    // The adapter gets the updated list first and is then told that position 1 was
                    // inserted.
                    adapter.setItems(items)
                    adapter.itemInserted(1)
                }
            }

            viewModel.loadNativeAd(this, AdIds.settingsNativeAdId(), null, {})
        }
    }

    /**
     * Binds HeaderItem children inside a section card to the header layout.
     */
    private fun createHeaderBinding(): ItemTypeBinding =
        ItemTypeBinding(R.layout.item_setting_card_header, HeaderItem::class.java) { m, f, p ->
            bindHeader(m, f, p)
        }

    /**
     * Binds SettingItem children to the row layout; the activity is passed along so each row can
     * apply its theme.
     */
    private fun createSettingBinding(): ItemTypeBinding =
        ItemTypeBinding(R.layout.item_setting_card_setting, SettingItem::class.java) { m, f, p ->
            bindSettingItem(this, m, f, p)
        }

    companion object {
        private fun bindHeader(m: HeaderItem, f: ViewFinder, p: List<Any>) {
            f.setText(R.id.txtheader, m.titleRes)
        }

        private fun bindSettingItem(activity: SettingsActivity, m: SettingItem, f: ViewFinder, p: List<Any>) {
            val settingLayout = f.find<SettingLayout>(R.id.settingLayout)
            // Theme is re-applied on every bind, so rebinding after a theme change restyles rows
            // that are already on screen.
            settingLayout.applyTheme(activity)

            settingLayout.setSettingTitle(m.title)
            settingLayout.setSettingSubCaption(m.subCaption)
            settingLayout.setSettingIcon(m.icon)
            settingLayout.setIconPadding(m.iconPadding)
            settingLayout.setSettingSwitch(m.showSwitch)

            // Both listeners only forward to the lambdas stored on the item, so a row built
            // without onClick or onToggle ignores taps and toggles.
            settingLayout.setSettingClickListener({ v -> invokeItemAction(m, v) }, settingLayout.id)
            settingLayout.setSettingCheckedListener({ b, v -> invokeItemToggle(m, b, v) }, settingLayout.id)
            settingLayout.setChecked(m.isChecked)
        }

        /**
         * A null clickAction is skipped, so tapping a row that only has a switch does nothing
         * here.
         */
        private fun invokeItemAction(m: SettingItem, v: View) { m.clickAction?.invoke() }

        /**
         * Only the new checked state v is passed on; the button itself is not used.
         */
        private fun invokeItemToggle(m: SettingItem, b: CompoundButton, v: Boolean) { m.toggleAction?.invoke(v) }

        /**
         * Converts slider positions into column counts as min + (range * pos).toInt(), truncating
         * toward zero. With media min 1 and range 5, pos 0.5 gives 1 + 2 = 3. With album min 1 and
         * range 3, pos 1.0 gives 1 + 3 = 4.
         */
        private fun saveColumnSettings(
            fsMedia: FluidSlider?,
            fsAlbum: FluidSlider?,
            mediaColumnMin: Int,
            mediaColumnRange: Int,
            albumColumnMin: Int,
            albumColumnRange: Int,
            activity: SettingsActivity,
            dialog: DialogInterface,
            which: Int
        ) {
            val mediaPos = fsMedia?.position
            val albumPos = fsAlbum?.position
            // If either slider was never found in the dialog layout, nothing is saved, not even
            // the count for the other slider.
            if (mediaPos == null || albumPos == null) return

            val mediaColumnCount =
                mediaColumnMin + (mediaColumnRange * mediaPos).toInt()
            val albumColumnCount =
                albumColumnMin + (albumColumnRange * albumPos).toInt()
            // Both counts go to the current orientation's fields; the other orientation keeps its
            // stored values.
            if (AppSettings.isLandscape(activity)) {
                AppSettings.of(activity).mediaColumnsLandscape = mediaColumnCount
                AppSettings.of(activity).albumColumnsLandscape = albumColumnCount
            } else {
                AppSettings.of(activity).mediaColumnsPortrait = mediaColumnCount
                AppSettings.of(activity).albumColumnsPortrait = albumColumnCount
            }
        }
    }

    /**
     * Stores the chosen row's index (0 medium, 1 mobile size, 2 original) as mediaQuality. The
     * stored index preselects the matching row. If that index lies outside 0..2, no row starts
     * checked, and pressing OK without picking one stores ListView.INVALID_POSITION, which is -1.
     */
    private fun showMediaQualityDialog() {
        val sel = AppSettings.of(this).mediaQuality
        val items = arrayOf<CharSequence>(
            getString(R.string.medium),
            getString(R.string.mobile_size),
            getString(R.string.crop_label_original)
        )
        // The dialog is kept in currentDialog. The ListView is still readable after dismiss(), so
        // the checked position can be read after the dialog closes.
        currentDialog = AlertDialog.Builder(this)
            .setTitle(R.string.media_quality)
            .setSingleChoiceItems(items, sel, null)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                val check =
                    ((dialog as AlertDialog).listView).checkedItemPosition
                AppSettings.of(this).mediaQuality = check
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Stores the index of the chosen label as bottomBarType (0 black, 1 theme color, 2
     * transparent). The labels are fixed strings, not string resources.
     */
    private fun showBottomBarDialog() {
        var sel = AppSettings.of(this).bottomBarType
        val items = arrayOf<CharSequence>(
            "Black Color",
            "Theme Color",
            "Transparent"
        )
        currentDialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.select_bottom_bar_type)).setSingleChoiceItems(items, sel, null)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                val check = ((dialog as AlertDialog).listView).checkedItemPosition
                AppSettings.of(this).bottomBarType = check
                // Called after the new bottomBarType has been stored.
                applyNavigationBarStyle()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Stores the index of the chosen tab as defaultTab (0 photos, 1 videos, 2 albums); the stored
     * index preselects the matching row.
     */
    private fun showDefaultTabsDialog() {
        var sel = AppSettings.of(this).defaultTab
        val items = arrayOf<CharSequence>(
            getString(R.string.photos),
            getString(R.string.videos),
            getString(R.string.albums)
        )
        currentDialog = AlertDialog.Builder(this).setTitle(R.string.select_default_tabs)
            .setSingleChoiceItems(items, sel, null)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                var check = ((dialog as AlertDialog).listView).checkedItemPosition
                AppSettings.of(this).defaultTab = check
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun showThemeDialog() {
        BottomSheetPicker(this, R.style.BottomSheetDialogTheme,
            object : BottomSheetPicker.OnThemeSelectedListener {
                // Stores the selected theme, applies it to this activity, and then rebinds every
                // row so bindSettingItem's applyTheme call restyles cards that are already shown.
                override fun onThemeSelected(selectedTheme: Int, selectedAccentColor: Boolean) {
                    AppSettings.of(this@SettingsActivity).theme = selectedTheme
                    applyTheme(selectedTheme)
                    adapter.notifyDataSetChanged()
                }
            }).show()
    }
}
