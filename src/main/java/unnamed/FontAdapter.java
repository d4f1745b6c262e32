/*
 * Adapts a list of FontItem objects for the editor's font grid. getView reuses or creates a plain
 * TextView for each cell, pads and centres it, writes the font's name, and sets a typeface loaded
 * from the app's assets or from a downloaded file under filesDir. Any font that fails to load
 * falls back to the default typeface, so one bad file leaves the rest of the grid intact.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/** The editor's font grid: each cell shows the font's name set in the font itself. */
public class FontAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Raw list whose elements must be FontItem objects, because getView casts each one.
     */
    private final List fonts;

    public FontAdapter(Context context, List fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycles convertView only when it is already a TextView; any other view is replaced by a
        // new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        FontItem font = (FontItem) fonts.get(position);
        // Converts 12 dp to pixels: a density of 2.0 gives 24 px on every side.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(font.getName());
        if (font.isAsset()) {
            try {
                // createFromAsset throws a RuntimeException when the asset is missing or
                // unreadable, which the catch turns into the default typeface.
                view.setTypeface(Typeface.createFromAsset(context.getAssets(), font.getPath()));
            } catch (RuntimeException e) {
                view.setTypeface(Typeface.DEFAULT);
            }
        } else {
            // substring starts at the last '/' and keeps it, so "fonts/a.ttf" becomes
            // "data/font//a.ttf"; a path with no '/' makes lastIndexOf return -1, substring
            // throws, and the catch shows the default typeface.
            try {
                // The same file that EditImageActivity applies for a downloaded font.
                view.setTypeface(Typeface.createFromFile(new File(context.getFilesDir(), "data/font/" + font.getPath().substring(font.getPath().lastIndexOf("/")))));
            } catch (RuntimeException e) {
                view.setTypeface(Typeface.DEFAULT);
            }
        }
        return view;
    }
}
