package unnamed;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage picker's row of templates for the selected photos: each cell is a small collage of
 * the selected bitmaps in that template. A tap tells the listener the template and its id.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.Holder> {

    public interface OnThemeClickListener {
        void onThemeClick(CollageTheme theme, int themeId);
    }

    private final List<CollageTheme> themes = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private OnThemeClickListener listener;

    public void setOnThemeClickListener(OnThemeClickListener listener) {
        this.listener = listener;
    }

    public void updateCount(List<CollageTheme> themes, List<Bitmap> bitmaps) {
        this.themes.clear();
        this.themes.addAll(themes);
        this.bitmaps.clear();
        if (bitmaps != null) {
            this.bitmaps.addAll(bitmaps);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = Math.round(100 * parent.getResources().getDisplayMetrics().density);
        int margin = Math.round(4 * parent.getResources().getDisplayMetrics().density);
        PuzzleView view = new PuzzleView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        view.setTouchEnable(false);
        view.setPiecePadding(2f);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CollageTheme theme = themes.get(position);
        holder.view.setPuzzleLayout(theme);
        for (int i = 0; i < theme.getPieceCount() && !bitmaps.isEmpty(); i++) {
            holder.view.addPiece(bitmaps.get(i % bitmaps.size()));
        }
        holder.view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onThemeClick(theme, ThemeCatalog.idOf(themes, theme));
            }
        });
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final PuzzleView view;

        Holder(PuzzleView view) {
            super(view);
            this.view = view;
        }
    }
}
