/*
 * Shows a fixed set of bundled PNG stickers in a four-column grid and passes the tapped one to the
 * host activity. When the view is created, the stickers list is emptied and refilled by
 * loadStickers, which wraps each asset name in a StickerItem through buildStickerUri. That same
 * list object backs the grid adapter and is indexed by the click handler, so list order is display
 * order. The host activity must be an SActivity, because the click handler casts to it.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelledex.gallery.editor.ui.a.SActivity;

import java.util.ArrayList;
import java.util.List;

public class StickerLocalFragment extends BaseFragment {
    /**
     * Raw list whose index equals the grid position; both the adapter and the click listener read
     * this one object.
     */
    public List stickers = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment framework adds the
        // returned view itself.
        return inflater.inflate(com.pelledex.gallery.R.layout.fragment_sticker_local, container, false);
    }

    /**
     * Appends to the field instead of building a new list, so each call adds all 122 entries again
     * and returns the same list object. Callers that want a single set must clear it first.
     */
    public List loadStickers() {
        // Entries are added in display order; position is the index in this sequence, so position
        // 0 is cheek, whose URI points at sticker/cheek.png in the assets.
        stickers.add(new StickerItem(this.buildStickerUri("cheek")));
        stickers.add(new StickerItem(this.buildStickerUri("cheek1")));
        stickers.add(new StickerItem(this.buildStickerUri("coco")));
        stickers.add(new StickerItem(this.buildStickerUri("glass2")));
        stickers.add(new StickerItem(this.buildStickerUri("glass3")));
        stickers.add(new StickerItem(this.buildStickerUri("glass5")));
        stickers.add(new StickerItem(this.buildStickerUri("glass6")));
        stickers.add(new StickerItem(this.buildStickerUri("glass7")));
        stickers.add(new StickerItem(this.buildStickerUri("glass8")));
        stickers.add(new StickerItem(this.buildStickerUri("love1")));
        stickers.add(new StickerItem(this.buildStickerUri("nose1")));
        stickers.add(new StickerItem(this.buildStickerUri("nose2")));
        stickers.add(new StickerItem(this.buildStickerUri("star")));
        // snap entries take positions 13 to 35. The number in a name is not its position: snap17
        // sits at position 28.
        stickers.add(new StickerItem(this.buildStickerUri("snap1")));
        stickers.add(new StickerItem(this.buildStickerUri("snap2")));
        stickers.add(new StickerItem(this.buildStickerUri("snap3")));
        stickers.add(new StickerItem(this.buildStickerUri("snap4")));
        stickers.add(new StickerItem(this.buildStickerUri("snap5")));
        stickers.add(new StickerItem(this.buildStickerUri("snap6")));
        stickers.add(new StickerItem(this.buildStickerUri("snap7")));
        stickers.add(new StickerItem(this.buildStickerUri("snap8")));
        stickers.add(new StickerItem(this.buildStickerUri("snap9")));
        stickers.add(new StickerItem(this.buildStickerUri("snap10")));
        stickers.add(new StickerItem(this.buildStickerUri("snap11")));
        stickers.add(new StickerItem(this.buildStickerUri("snap12")));
        stickers.add(new StickerItem(this.buildStickerUri("snap13")));
        stickers.add(new StickerItem(this.buildStickerUri("snap14")));
        stickers.add(new StickerItem(this.buildStickerUri("snap15")));
        stickers.add(new StickerItem(this.buildStickerUri("snap17")));
        stickers.add(new StickerItem(this.buildStickerUri("snap18")));
        stickers.add(new StickerItem(this.buildStickerUri("snap19")));
        stickers.add(new StickerItem(this.buildStickerUri("snap20")));
        stickers.add(new StickerItem(this.buildStickerUri("snap22")));
        stickers.add(new StickerItem(this.buildStickerUri("snap23")));
        stickers.add(new StickerItem(this.buildStickerUri("snap24")));
        stickers.add(new StickerItem(this.buildStickerUri("snap25")));
        // sum1 to sum27 take positions 36 to 62.
        stickers.add(new StickerItem(this.buildStickerUri("sum1")));
        stickers.add(new StickerItem(this.buildStickerUri("sum2")));
        stickers.add(new StickerItem(this.buildStickerUri("sum3")));
        stickers.add(new StickerItem(this.buildStickerUri("sum4")));
        stickers.add(new StickerItem(this.buildStickerUri("sum5")));
        stickers.add(new StickerItem(this.buildStickerUri("sum6")));
        stickers.add(new StickerItem(this.buildStickerUri("sum7")));
        stickers.add(new StickerItem(this.buildStickerUri("sum8")));
        stickers.add(new StickerItem(this.buildStickerUri("sum9")));
        stickers.add(new StickerItem(this.buildStickerUri("sum10")));
        stickers.add(new StickerItem(this.buildStickerUri("sum11")));
        stickers.add(new StickerItem(this.buildStickerUri("sum12")));
        stickers.add(new StickerItem(this.buildStickerUri("sum13")));
        stickers.add(new StickerItem(this.buildStickerUri("sum14")));
        stickers.add(new StickerItem(this.buildStickerUri("sum15")));
        stickers.add(new StickerItem(this.buildStickerUri("sum16")));
        stickers.add(new StickerItem(this.buildStickerUri("sum17")));
        stickers.add(new StickerItem(this.buildStickerUri("sum18")));
        stickers.add(new StickerItem(this.buildStickerUri("sum19")));
        stickers.add(new StickerItem(this.buildStickerUri("sum20")));
        stickers.add(new StickerItem(this.buildStickerUri("sum21")));
        stickers.add(new StickerItem(this.buildStickerUri("sum22")));
        stickers.add(new StickerItem(this.buildStickerUri("sum23")));
        stickers.add(new StickerItem(this.buildStickerUri("sum24")));
        stickers.add(new StickerItem(this.buildStickerUri("sum25")));
        stickers.add(new StickerItem(this.buildStickerUri("sum26")));
        stickers.add(new StickerItem(this.buildStickerUri("sum27")));
        // bub1 to bub28 take positions 63 to 90.
        stickers.add(new StickerItem(this.buildStickerUri("bub1")));
        stickers.add(new StickerItem(this.buildStickerUri("bub2")));
        stickers.add(new StickerItem(this.buildStickerUri("bub3")));
        stickers.add(new StickerItem(this.buildStickerUri("bub4")));
        stickers.add(new StickerItem(this.buildStickerUri("bub5")));
        stickers.add(new StickerItem(this.buildStickerUri("bub6")));
        stickers.add(new StickerItem(this.buildStickerUri("bub7")));
        stickers.add(new StickerItem(this.buildStickerUri("bub8")));
        stickers.add(new StickerItem(this.buildStickerUri("bub9")));
        stickers.add(new StickerItem(this.buildStickerUri("bub10")));
        stickers.add(new StickerItem(this.buildStickerUri("bub11")));
        stickers.add(new StickerItem(this.buildStickerUri("bub12")));
        stickers.add(new StickerItem(this.buildStickerUri("bub13")));
        stickers.add(new StickerItem(this.buildStickerUri("bub14")));
        stickers.add(new StickerItem(this.buildStickerUri("bub15")));
        stickers.add(new StickerItem(this.buildStickerUri("bub16")));
        stickers.add(new StickerItem(this.buildStickerUri("bub17")));
        stickers.add(new StickerItem(this.buildStickerUri("bub18")));
        stickers.add(new StickerItem(this.buildStickerUri("bub19")));
        stickers.add(new StickerItem(this.buildStickerUri("bub20")));
        stickers.add(new StickerItem(this.buildStickerUri("bub21")));
        stickers.add(new StickerItem(this.buildStickerUri("bub22")));
        stickers.add(new StickerItem(this.buildStickerUri("bub23")));
        stickers.add(new StickerItem(this.buildStickerUri("bub24")));
        stickers.add(new StickerItem(this.buildStickerUri("bub25")));
        stickers.add(new StickerItem(this.buildStickerUri("bub26")));
        stickers.add(new StickerItem(this.buildStickerUri("bub27")));
        stickers.add(new StickerItem(this.buildStickerUri("bub28")));
        // The remaining 31 face names take positions 91 to 121.
        stickers.add(new StickerItem(this.buildStickerUri("angry1")));
        stickers.add(new StickerItem(this.buildStickerUri("astonished11")));
        // cool1 is added here at position 93 and again at 108, so the grid shows that image twice,
        // and each position gets its own StickerItem.
        stickers.add(new StickerItem(this.buildStickerUri("cool1")));
        stickers.add(new StickerItem(this.buildStickerUri("cool2")));
        // Hyphenated names pass to buildStickerUri unchanged, giving sticker/cool-2.png.
        stickers.add(new StickerItem(this.buildStickerUri("cool-2")));
        stickers.add(new StickerItem(this.buildStickerUri("cry2")));
        stickers.add(new StickerItem(this.buildStickerUri("flushed1")));
        stickers.add(new StickerItem(this.buildStickerUri("dizzy1")));
        stickers.add(new StickerItem(this.buildStickerUri("in-love1")));
        stickers.add(new StickerItem(this.buildStickerUri("in-love2")));
        stickers.add(new StickerItem(this.buildStickerUri("kiss1")));
        stickers.add(new StickerItem(this.buildStickerUri("angel")));
        stickers.add(new StickerItem(this.buildStickerUri("angry")));
        stickers.add(new StickerItem(this.buildStickerUri("astonished")));
        stickers.add(new StickerItem(this.buildStickerUri("astonished1")));
        stickers.add(new StickerItem(this.buildStickerUri("confused")));
        stickers.add(new StickerItem(this.buildStickerUri("cool")));
        stickers.add(new StickerItem(this.buildStickerUri("cool1")));
        stickers.add(new StickerItem(this.buildStickerUri("cry")));
        stickers.add(new StickerItem(this.buildStickerUri("cry1")));
        stickers.add(new StickerItem(this.buildStickerUri("devil")));
        stickers.add(new StickerItem(this.buildStickerUri("dizzy")));
        stickers.add(new StickerItem(this.buildStickerUri("expressionless")));
        stickers.add(new StickerItem(this.buildStickerUri("flushed")));
        stickers.add(new StickerItem(this.buildStickerUri("happy")));
        stickers.add(new StickerItem(this.buildStickerUri("happy1")));
        stickers.add(new StickerItem(this.buildStickerUri("happy2")));
        stickers.add(new StickerItem(this.buildStickerUri("injury")));
        stickers.add(new StickerItem(this.buildStickerUri("in-love")));
        stickers.add(new StickerItem(this.buildStickerUri("joy")));
        // Last entry, index 121; the list returned below is the stickers field itself.
        stickers.add(new StickerItem(this.buildStickerUri("kiss")));
        return stickers;
    }

    /**
     * Builds the URI by plain string concatenation and Uri.parse, so the name must already be a
     * valid path segment; for example, joy becomes the asset path sticker/joy.png.
     */
    public Uri buildStickerUri(String name) {
        return Uri.parse("file:///android_asset/sticker/" + name + ".png");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadStickers returns the stickers field itself, so the adapter and the click handler
        // share one list and positions line up. This runs each time the view is rebuilt, so the
        // list is emptied first and holds a single set.
        this.stickers.clear();
        StickerGridAdapter adapter = new StickerGridAdapter(this.getHostContext(), this.loadStickers());
        // The inflated layout must contain a view with id grid that is a GridView; otherwise the
        // cast or the later calls fail.
        GridView gridView = (GridView) view.findViewById(com.pelledex.gallery.R.id.grid);
        // Set in code, so four columns apply whatever the layout declares; 122 stickers fill 30
        // full rows plus 2 items in a 31st row.
        gridView.setNumColumns(4);
        gridView.setAdapter(adapter);
        // The click handler indexes stickers directly with position, which matches because the
        // adapter was built from that same list. The cast throws ClassCastException if the host is
        // not an SActivity.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                ((SActivity) StickerLocalFragment.this.getHostActivity()).addSticker((StickerItem) StickerLocalFragment.this.stickers.get(position));
            }
        });
    }
}
