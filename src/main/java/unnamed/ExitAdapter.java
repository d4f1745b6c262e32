/*
 * Backs a grid with the ExitItem list passed in: getView fills a recycled or newly inflated
 * item_exit row with the entry's name and a Glide-loaded icon, and sends a tap to
 * FeedbackLauncher.openPlayStore with the entry's package name.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelledex.gallery.R;
import com.pelledex.gallery.ui.activity.b.ExitActivity;

import java.util.List;

/**
 * The exit screen's grid of promoted apps: icon (loaded from its URL) and name; a tap opens the
 * app's store page.
 */
public class ExitAdapter extends BaseAdapter {
    public final Context context;
    public final List<ExitActivity.ExitItem> items;

    public ExitAdapter(Context context, List<ExitActivity.ExitItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ExitActivity.ExitItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; a new one is inflated without attaching, because the
        // grid adds it itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exit, parent, false);
        ExitActivity.ExitItem item = getItem(position);
        ((TextView) view.findViewById(R.id.exitName)).setText(item.getName());
        Glide.with(context).load(item.getImageUrl()).into((ImageView) view.findViewById(R.id.exitIcon));
        // The listener is set on every bind, so a recycled row opens the package of the entry it
        // now shows.
        view.setOnClickListener(v -> FeedbackLauncher.openPlayStore(v.getContext(), item.getPackageName()));
        return view;
    }
}
