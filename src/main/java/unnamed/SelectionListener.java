package unnamed;

import java.util.ArrayList;

/**
 * What the media and album adapters report: a tap on an item, a tap on a tile of a group (with the
 * group's media), a tap on a tile of a nested group grid (tile position, group position), the
 * selected count and entering or leaving selection mode. Every method does nothing by default.
 */
public interface SelectionListener {

    default void onMediaAction(Integer position, ArrayList<MediaItem4> medias) {
    }

    default void onItemClick(Integer position) {
    }

    default void onSelectionCountChanged(int count) {
    }

    default void onSelectionModeChanged(boolean active) {
    }

    default void onItemAction(Integer position, Integer group) {
    }

    /** The defaults, for implementations that forward to them. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void onMediaAction(SelectionListener listener, Integer position, ArrayList<MediaItem4> medias) {
        }

        public static void onItemClick(SelectionListener listener, Integer position) {
        }

        public static void onSelectionCountChanged(SelectionListener listener, int count) {
        }

        public static void onSelectionModeChanged(SelectionListener listener, boolean active) {
        }

        public static void onItemAction(SelectionListener listener, Integer position, Integer group) {
        }
    }
}
