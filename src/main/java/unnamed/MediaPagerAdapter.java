/*
 * Shows full-screen pages for the media entries of a list. setItems copies only the MediaItem2
 * entries. instantiateItem builds a FrameLayout holding an ImageView for a position and records it
 * in holders under that position, and destroyItem removes it again. onSwipeProgress and rotate
 * reach the live page through holders, so they affect only pages the pager currently has.
 * getItemPosition always returns POSITION_NONE, so each notifyDataSetChanged makes the pager
 * rebuild its pages from items.
 */
package unnamed;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelledex.gallery.ui.activity.b.video.VideoActivity;

import java.util.ArrayList;
import java.util.List;

/** The full-screen pages over a list's items: each page shows its picture (or video frame). */
public final class MediaPagerAdapter extends PagerAdapter {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public View getPageView(MediaPage.Holder holder) {
            return holder.view;
        }
    }

    private final Activity activity;
    private final ViewPager pager;
    private final ImageLoader imageLoader;
    private final List<MediaItem2> items = new ArrayList<>();
    /**
     * Holds only the pages that are instantiated now. A lookup for any other position returns
     * null.
     */
    private final SparseArray<MediaPage.Holder> holders = new SparseArray<>();

    public MediaPagerAdapter(Activity activity, ViewPager pager, ArrayList items, ImageLoader imageLoader) {
        this.activity = activity;
        this.pager = pager;
        this.imageLoader = imageLoader;
        setItems(items);
    }

    /**
     * Entries that are not MediaItem2 are dropped, so positions count media items only. For
     * example, [header, a, b] puts a at 0.
     */
    public void setItems(List items) {
        this.items.clear();
        for (Object item : items) {
            if (item instanceof MediaItem2) {
                this.items.add((MediaItem2) item);
            }
        }
        notifyDataSetChanged();
    }

    public MediaItem2 getItem(int position) {
        return items.get(position);
    }

    public void removeItem(int position) {
        // A position outside items throws IndexOutOfBoundsException.
        items.remove(position);
        notifyDataSetChanged();
    }

    public MediaPage.Holder getPageHolder(int position) {
        return holders.get(position);
    }

    /** The page being swiped away fades with the pager's open fraction. */
    public void onSwipeProgress(float progress, boolean swipeEnd, int current) {
        MediaPage.Holder holder = holders.get(current);
        if (holder != null) {
            // While swiping, the alpha follows progress, so 0.4 gives 0.4. A swipe that ends at 0
            // restores full opacity instead of leaving the image invisible.
            holder.image.setAlpha(swipeEnd && progress == 0f ? 1f : progress);
        }
    }

    /**
     * Turns the current picture by the given degrees on screen and, where the file keeps Exif
     * (JPEG, WebP), in its orientation tag.
     */
    public void rotate(int degrees) {
        int current = pager.getCurrentItem();
        MediaPage.Holder holder = holders.get(current);
        if (holder != null) {
            // The turn adds to the current view rotation, so two calls of 90 give 180.
            holder.image.setRotation(holder.image.getRotation() + degrees);
        }
        try {
            // rotate changes only the orientation tag, and saveAttributes writes it back. A format
            // that cannot be saved, or an empty list, throws; it is caught and logged, and the
            // on-screen rotation stays.
            ExifInterface exif = new ExifInterface(items.get(current).getPath());
            exif.rotate(degrees);
            exif.saveAttributes();
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e, false);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on each data change, so
        // removed or replaced items never keep a stale page.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout page = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MediaItem2 item = items.get(position);
        // The image is loaded from the file path, not from the content Uri.
        imageLoader.load(item.getPath()).into(image);
        if (item.isVideo()) {
            // A tap plays the video: the built-in player over the list's videos, or another app, as the settings say.
            page.setOnClickListener(v -> {
                if (AppSettings.of(activity).getVideoPlayerEnabled()) {
                    // The activity must be a MediaViewerActivity here, or the cast throws. The
                    // player receives the whole list and the tapped item's path.
                    VideoActivity.Launcher.launch((MediaViewerActivity) activity, items, item.getPath());
                } else {
                    GalleryActionsKt.openPath(activity, item.getPath(), true);
                }
            });
        }
        container.addView(page);
        // Any earlier holder under this position is replaced.
        holders.put(position, new MediaPage.Holder(page, image, position));
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Only the holder under this position is removed, so the other live pages stay reachable.
        holders.remove(position);
    }
}
