/*
 * Turns an inflated layout's root view into its generated binding object, and turns a layout tag
 * string back into its layout resource id. getDataBinder first maps the layout id to a case number
 * through layoutIdToIndex. It then checks the root view's tag against the strings that case
 * accepts and constructs the matching binding. An unknown id gives null, while a missing or
 * mismatched tag throws. convertBrIdToInt works the other way through LayoutTagMap.tagToLayoutId,
 * and the index table, the switch cases and the tag map must be changed together because each
 * relies on the other two agreeing.
 */
package com.pelledex.gallery;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityBrowseBinding;
import unnamed.ActivityEditimageBinding;
import unnamed.ActivityFaqHelpBinding;
import unnamed.ActivityFolderPickBinding;
import unnamed.ActivityImageViewBinding;
import unnamed.ActivityInExcludeFolderBinding;
import unnamed.ActivityIpBinding;
import unnamed.ActivityMainBinding;
import unnamed.ActivityMediaSearchBinding;
import unnamed.ActivityMediaTimeLineOldBinding;
import unnamed.ActivityPasswordBinding;
import unnamed.ActivityRecycleBinBinding;
import unnamed.ActivitySecurityBinding;
import unnamed.ActivitySetWallpaperBinding;
import unnamed.ActivitySettingsBinding;
import unnamed.ActivityVideoBinding;
import unnamed.AboutBinding;
import unnamed.DataBinder;
import unnamed.DataBinderMapper;
import unnamed.DialogDeleteBinding;
import unnamed.DialogFileListItemBinding;
import unnamed.DialogFilterBinding;
import unnamed.DialogMediaDetailsBinding;
import unnamed.DialogSortBinding;
import unnamed.DialogWhatsNewBinding;
import unnamed.BindingComponent;
import unnamed.ExpandableItemBinding;
import unnamed.FragmentIpGalleryBinding;
import unnamed.FragmentMediaBinding;
import unnamed.ItemAlbumListBinding;
import unnamed.ItemAlbumParallaxBinding;
import unnamed.ItemBottomAmAdsBinding;
import unnamed.ItemDeleteDialogAmAdsBinding;
import unnamed.ItemDialogFilterBinding;
import unnamed.ItemIncludedFolderBinding;
import unnamed.ItemIpAlbumBinding;
import unnamed.ItemLanguageBinding;
import unnamed.ItemMediaBinding;
import unnamed.ItemMediaTimelineBinding;
import unnamed.ItemNativeMediumBinding;
import unnamed.ItemOldTimelineBinding;
import unnamed.ItemOldTimelineLinePaddingBinding;
import unnamed.ItemPhotoFullBinding;
import unnamed.ItemSectionBinding;
import unnamed.ItemSettingAmAdsBinding;
import unnamed.ItemsEditBottomBinding;
import unnamed.ItemsTextBottomBinding;
import unnamed.LayoutToolbarBinding;
import unnamed.LayoutToolbardBinding;
import unnamed.LockScreenBinding;
import unnamed.QuickViewLoadMoreBinding;
import unnamed.SettingLayoutItemBinding;
import unnamed.VideoPlayerBinding;

/**
 * Has no instance fields and reads only the static tables below, so separate instances give
 * identical answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps each layout resource id to a dense case number from 1 to 49, which getDataBinder switches
   * on. SparseIntArray.get returns 0 for an absent key, so numbering must start at 1 and 0 means
   * the layout is not handled here. The initial capacity of 49 equals the number of puts below.
   */
  public static final SparseIntArray layoutIdToIndex = new SparseIntArray(49);

  static {
    // Entries are listed in alphabetical order of layout name, and each number must match a case
    // label in getDataBinder one for one. For example, activity_about gets 1 here and is handled
    // by case 1, which builds AboutBinding.
    layoutIdToIndex.put(R.layout.activity_about, 1);
        layoutIdToIndex.put(R.layout.activity_browse, 2);
        layoutIdToIndex.put(R.layout.activity_editimage, 3);
        layoutIdToIndex.put(R.layout.activity_faq_help, 4);
        layoutIdToIndex.put(R.layout.activity_folder_pick, 5);
        layoutIdToIndex.put(R.layout.activity_image_view, 6);
        layoutIdToIndex.put(R.layout.activity_in_exclude_folder, 7);
        layoutIdToIndex.put(R.layout.activity_ip, 8);
        layoutIdToIndex.put(R.layout.activity_main, 9);
        layoutIdToIndex.put(R.layout.activity_media_search, 10);
        layoutIdToIndex.put(R.layout.activity_media_time_line_old, 11);
        layoutIdToIndex.put(R.layout.activity_password, 12);
        layoutIdToIndex.put(R.layout.activity_recycle_bin, 13);
        layoutIdToIndex.put(R.layout.activity_security, 14);
        layoutIdToIndex.put(R.layout.activity_set_wallpaper, 15);
        layoutIdToIndex.put(R.layout.activity_settings, 16);
        layoutIdToIndex.put(R.layout.activity_video, 17);
        layoutIdToIndex.put(R.layout.dialog_delete, 18);
        layoutIdToIndex.put(R.layout.dialog_file_list_item, 19);
        layoutIdToIndex.put(R.layout.dialog_filter, 20);
        layoutIdToIndex.put(R.layout.dialog_media_details, 21);
        layoutIdToIndex.put(R.layout.dialog_sort, 22);
        layoutIdToIndex.put(R.layout.dialog_whats_new, 23);
        layoutIdToIndex.put(R.layout.fragment_ip_gallery, 24);
        layoutIdToIndex.put(R.layout.fragment_media, 25);
        layoutIdToIndex.put(R.layout.item_album_list, 26);
        layoutIdToIndex.put(R.layout.item_album_parallax, 27);
        layoutIdToIndex.put(R.layout.item_bottom_am_ads, 28);
        layoutIdToIndex.put(R.layout.item_delete_dialog_am_ads, 29);
        layoutIdToIndex.put(R.layout.item_dialog_filter, 30);
        layoutIdToIndex.put(R.layout.item_faq_help, 31);
        layoutIdToIndex.put(R.layout.item_included_folder, 32);
        layoutIdToIndex.put(R.layout.item_ip_album, 33);
        layoutIdToIndex.put(R.layout.item_language, 34);
        layoutIdToIndex.put(R.layout.item_media, 35);
        layoutIdToIndex.put(R.layout.item_media_timeline, 36);
        layoutIdToIndex.put(R.layout.item_native_medium, 37);
        layoutIdToIndex.put(R.layout.item_old_timeline, 38);
        layoutIdToIndex.put(R.layout.item_old_timeline_line_padding, 39);
        layoutIdToIndex.put(R.layout.item_photo_full, 40);
        layoutIdToIndex.put(R.layout.item_section, 41);
        layoutIdToIndex.put(R.layout.item_setting_am_ads, 42);
        layoutIdToIndex.put(R.layout.items_edit_bottom, 43);
        layoutIdToIndex.put(R.layout.items_text_bottom, 44);
        layoutIdToIndex.put(R.layout.layout_toolbar, 45);
        layoutIdToIndex.put(R.layout.layout_toolbard, 46);
        layoutIdToIndex.put(R.layout.quick_view_load_more, 47);
        layoutIdToIndex.put(R.layout.setting_layout_item, 48);
        // Number 49 is the highest, and the switch cases also stop at 49, so a further layout
        // would take 50 and need its own case and tag entry.
        layoutIdToIndex.put(R.layout.video_player, 49);
  }

  /**
   * Other mappers that may resolve layouts this class does not know. The data binding library's
   * base adapters mapper is not in this build, so there are none.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new one-element list on every call, holding a newly created OldScreensBinderMapper,
    // so callers never share the list or the mapper between calls. The capacity of 1 matches that
    // single entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new unnamed.OldScreensBinderMapper());
    return result;
  }

  /**
   * Resolves one root view in two steps: the layout id becomes a case number, and then the view's
   * tag picks the binding class. For every number stored in layoutIdToIndex there is a case that
   * either returns a new binding built from component and view or throws.
   */
  @Override
  public DataBinder getDataBinder(BindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 from SparseIntArray.get, which skips the whole block and ends
    // at the final return null without ever reading the view.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read as a plain Object. For a known layout, a root view with no tag is an error
      // rather than an unknown layout, and it raises a RuntimeException before any string
      // comparison.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the string literal, so a tag of another type, such as an
      // Integer, never matches. It falls through to that case's IllegalArgumentException, whose
      // message includes the tag actually received.
      switch(localizedLayoutId) {
        // Example: for R.layout.activity_about the table gives 1, so a view tagged
        // "layout/activity_about_0" yields an AboutBinding. A view tagged
        // "layout/activity_browse_0" still throws here, even though that tag is valid for case 2,
        // because the case is fixed by the layout id, not by the tag.
        case  1: {
          if ("layout/activity_about_0".equals(tag)) {
            return new AboutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_browse_0".equals(tag)) {
            return new ActivityBrowseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_browse is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_editimage_0".equals(tag)) {
            return new ActivityEditimageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_editimage is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_faq_help_0".equals(tag)) {
            return new ActivityFaqHelpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_faq_help is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_folder_pick_0".equals(tag)) {
            return new ActivityFolderPickBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_folder_pick is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_image_view_0".equals(tag)) {
            return new ActivityImageViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_view is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_in_exclude_folder_0".equals(tag)) {
            return new ActivityInExcludeFolderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_in_exclude_folder is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_ip_0".equals(tag)) {
            return new ActivityIpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ip is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_media_search_0".equals(tag)) {
            return new ActivityMediaSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_media_search is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_media_time_line_old_0".equals(tag)) {
            return new ActivityMediaTimeLineOldBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_media_time_line_old is invalid. Received: " + tag);
        }
        // activity_password is the only layout with two accepted tags. A view carrying the
        // "layout-land" tag gets a LockScreenBinding, and one carrying the plain "layout" tag gets
        // an ActivityPasswordBinding, so the same layout id can produce either class depending on
        // the tag.
        case  12: {
          // The landscape tag is tested first, but the two strings differ, so the order of these
          // two checks does not change which class is chosen.
          if ("layout-land/activity_password_0".equals(tag)) {
            return new LockScreenBinding(component, view);
          }
          if ("layout/activity_password_0".equals(tag)) {
            return new ActivityPasswordBinding(component, view);
          }
          // Any other tag for this layout id, including a valid tag belonging to a different
          // layout, still ends in this exception.
          throw new IllegalArgumentException("The tag for activity_password is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_recycle_bin_0".equals(tag)) {
            return new ActivityRecycleBinBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recycle_bin is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_security_0".equals(tag)) {
            return new ActivitySecurityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_security is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/activity_set_wallpaper_0".equals(tag)) {
            return new ActivitySetWallpaperBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_wallpaper is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/activity_video_0".equals(tag)) {
            return new ActivityVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/dialog_delete_0".equals(tag)) {
            return new DialogDeleteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/dialog_file_list_item_0".equals(tag)) {
            return new DialogFileListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_file_list_item is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/dialog_filter_0".equals(tag)) {
            return new DialogFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_filter is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/dialog_media_details_0".equals(tag)) {
            return new DialogMediaDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_media_details is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/dialog_sort_0".equals(tag)) {
            return new DialogSortBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sort is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/dialog_whats_new_0".equals(tag)) {
            return new DialogWhatsNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_whats_new is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/fragment_ip_gallery_0".equals(tag)) {
            return new FragmentIpGalleryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ip_gallery is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/fragment_media_0".equals(tag)) {
            return new FragmentMediaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/item_album_list_0".equals(tag)) {
            return new ItemAlbumListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_album_list is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/item_album_parallax_0".equals(tag)) {
            return new ItemAlbumParallaxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_album_parallax is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/item_bottom_am_ads_0".equals(tag)) {
            return new ItemBottomAmAdsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bottom_am_ads is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/item_delete_dialog_am_ads_0".equals(tag)) {
            return new ItemDeleteDialogAmAdsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_delete_dialog_am_ads is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/item_dialog_filter_0".equals(tag)) {
            return new ItemDialogFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_filter is invalid. Received: " + tag);
        }
        // The layout item_faq_help is served by ExpandableItemBinding, whose name does not follow
        // the layout name. The tag checked is still the one built from the layout name.
        case  31: {
          if ("layout/item_faq_help_0".equals(tag)) {
            return new ExpandableItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_faq_help is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/item_included_folder_0".equals(tag)) {
            return new ItemIncludedFolderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_included_folder is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/item_ip_album_0".equals(tag)) {
            return new ItemIpAlbumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ip_album is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/item_language_0".equals(tag)) {
            return new ItemLanguageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_language is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/item_media_0".equals(tag)) {
            return new ItemMediaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_media is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/item_media_timeline_0".equals(tag)) {
            return new ItemMediaTimelineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_media_timeline is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/item_native_medium_0".equals(tag)) {
            return new ItemNativeMediumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_native_medium is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/item_old_timeline_0".equals(tag)) {
            return new ItemOldTimelineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_old_timeline is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/item_old_timeline_line_padding_0".equals(tag)) {
            return new ItemOldTimelineLinePaddingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_old_timeline_line_padding is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/item_photo_full_0".equals(tag)) {
            return new ItemPhotoFullBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo_full is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/item_section_0".equals(tag)) {
            return new ItemSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_section is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/item_setting_am_ads_0".equals(tag)) {
            return new ItemSettingAmAdsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting_am_ads is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/items_edit_bottom_0".equals(tag)) {
            return new ItemsEditBottomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for items_edit_bottom is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/items_text_bottom_0".equals(tag)) {
            return new ItemsTextBottomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for items_text_bottom is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/layout_toolbard_0".equals(tag)) {
            return new LayoutToolbardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbard is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/quick_view_load_more_0".equals(tag)) {
            return new QuickViewLoadMoreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for quick_view_load_more is invalid. Received: " + tag);
        }
        case  48: {
          if ("layout/setting_layout_item_0".equals(tag)) {
            return new SettingLayoutItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_layout_item is invalid. Received: " + tag);
        }
        // Case 49 is the last label and the switch has no default branch. A number added to
        // layoutIdToIndex without a matching case would drop out of the switch and return null
        // instead of throwing.
        case  49: {
          if ("layout/video_player_0".equals(tag)) {
            return new VideoPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for video_player is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from layoutIdToIndex, because every stored number from 1
    // to 49 has a case that returns or throws.
    return null;
  }

  /**
   * Overload for layouts given as an array of root views. It returns null for a null or empty
   * array and for a layout id missing from layoutIdToIndex.
   */
  @Override
  public DataBinder getDataBinder(BindingComponent component, View[] views, int layoutId) {
    // Tested first so that the views[0] access further down cannot hit a null array or an index
    // out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same index table as the single-view overload, so the same ids count as known here.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the remaining views in the array are never inspected.
      final Object tag = views[0].getTag();
      // A known layout whose first view has no tag throws here too, matching the single-view
      // overload's rule.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null: this overload contains no switch and
    // constructs no binding, whatever the tag says.
    return null;
  }

  // Maps a layout tag string to its layout resource id, 0 if unknown.
  @Override
  public int convertBrIdToInt(String tag) {
    // A null tag returns 0 before the map lookup, the same answer an unrecognised tag gets below.
    if (tag == null) {
      return 0;
    }
    // The map stores boxed Integer values, and get returns null for an absent key. The null test
    // on the next line keeps that null from being unboxed into a NullPointerException.
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    // Example: "layout-land/activity_password_0" and "layout/activity_password_0" both give
    // R.layout.activity_password. The mapping is therefore many-to-one, and the returned id cannot
    // tell which of the two tags was passed.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Abstract, so it cannot be instantiated directly; in this code it is used only through its
   * static map. That map is filled when the class is first touched, which here is the first
   * convertBrIdToInt call with a non-null tag.
   */
  public abstract static class LayoutTagMap {
    /**
     * Keys are exactly the tag strings that getDataBinder compares against. The map has 50 entries
     * for 49 layouts because activity_password has two tags.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(50);
    static {
      // Each key pairs with a case in getDataBinder: the string a case accepts maps back here to
      // the layout id that selected that case.
      tagToLayoutId.put("layout/activity_about_0", R.layout.activity_about);
      tagToLayoutId.put("layout/activity_browse_0", R.layout.activity_browse);
      tagToLayoutId.put("layout/activity_editimage_0", R.layout.activity_editimage);
      tagToLayoutId.put("layout/activity_faq_help_0", R.layout.activity_faq_help);
      tagToLayoutId.put("layout/activity_folder_pick_0", R.layout.activity_folder_pick);
      tagToLayoutId.put("layout/activity_image_view_0", R.layout.activity_image_view);
      tagToLayoutId.put("layout/activity_in_exclude_folder_0", R.layout.activity_in_exclude_folder);
      tagToLayoutId.put("layout/activity_ip_0", R.layout.activity_ip);
      tagToLayoutId.put("layout/activity_main_0", R.layout.activity_main);
      tagToLayoutId.put("layout/activity_media_search_0", R.layout.activity_media_search);
      tagToLayoutId.put("layout/activity_media_time_line_old_0", R.layout.activity_media_time_line_old);
      // The two password tags are separate keys with the same value, so HashMap keeps both and
      // neither overwrites the other.
      tagToLayoutId.put("layout-land/activity_password_0", R.layout.activity_password);
      tagToLayoutId.put("layout/activity_password_0", R.layout.activity_password);
      tagToLayoutId.put("layout/activity_recycle_bin_0", R.layout.activity_recycle_bin);
      tagToLayoutId.put("layout/activity_security_0", R.layout.activity_security);
      tagToLayoutId.put("layout/activity_set_wallpaper_0", R.layout.activity_set_wallpaper);
      tagToLayoutId.put("layout/activity_settings_0", R.layout.activity_settings);
      tagToLayoutId.put("layout/activity_video_0", R.layout.activity_video);
      tagToLayoutId.put("layout/dialog_delete_0", R.layout.dialog_delete);
      tagToLayoutId.put("layout/dialog_file_list_item_0", R.layout.dialog_file_list_item);
      tagToLayoutId.put("layout/dialog_filter_0", R.layout.dialog_filter);
      tagToLayoutId.put("layout/dialog_media_details_0", R.layout.dialog_media_details);
      tagToLayoutId.put("layout/dialog_sort_0", R.layout.dialog_sort);
      tagToLayoutId.put("layout/dialog_whats_new_0", R.layout.dialog_whats_new);
      tagToLayoutId.put("layout/fragment_ip_gallery_0", R.layout.fragment_ip_gallery);
      tagToLayoutId.put("layout/fragment_media_0", R.layout.fragment_media);
      tagToLayoutId.put("layout/item_album_list_0", R.layout.item_album_list);
      tagToLayoutId.put("layout/item_album_parallax_0", R.layout.item_album_parallax);
      tagToLayoutId.put("layout/item_bottom_am_ads_0", R.layout.item_bottom_am_ads);
      tagToLayoutId.put("layout/item_delete_dialog_am_ads_0", R.layout.item_delete_dialog_am_ads);
      tagToLayoutId.put("layout/item_dialog_filter_0", R.layout.item_dialog_filter);
      tagToLayoutId.put("layout/item_faq_help_0", R.layout.item_faq_help);
      tagToLayoutId.put("layout/item_included_folder_0", R.layout.item_included_folder);
      tagToLayoutId.put("layout/item_ip_album_0", R.layout.item_ip_album);
      tagToLayoutId.put("layout/item_language_0", R.layout.item_language);
      tagToLayoutId.put("layout/item_media_0", R.layout.item_media);
      tagToLayoutId.put("layout/item_media_timeline_0", R.layout.item_media_timeline);
      tagToLayoutId.put("layout/item_native_medium_0", R.layout.item_native_medium);
      tagToLayoutId.put("layout/item_old_timeline_0", R.layout.item_old_timeline);
      tagToLayoutId.put("layout/item_old_timeline_line_padding_0", R.layout.item_old_timeline_line_padding);
      tagToLayoutId.put("layout/item_photo_full_0", R.layout.item_photo_full);
      tagToLayoutId.put("layout/item_section_0", R.layout.item_section);
      tagToLayoutId.put("layout/item_setting_am_ads_0", R.layout.item_setting_am_ads);
      tagToLayoutId.put("layout/items_edit_bottom_0", R.layout.items_edit_bottom);
      tagToLayoutId.put("layout/items_text_bottom_0", R.layout.items_text_bottom);
      tagToLayoutId.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
      tagToLayoutId.put("layout/layout_toolbard_0", R.layout.layout_toolbard);
      tagToLayoutId.put("layout/quick_view_load_more_0", R.layout.quick_view_load_more);
      tagToLayoutId.put("layout/setting_layout_item_0", R.layout.setting_layout_item);
      // Last of the 50 entries. A layout added to layoutIdToIndex and the switch also needs its
      // tag listed here, otherwise convertBrIdToInt returns 0 for that tag.
      tagToLayoutId.put("layout/video_player_0", R.layout.video_player);
    }
  }
}
