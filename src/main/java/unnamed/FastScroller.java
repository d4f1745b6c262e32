package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Parallax of the album covers: while the list scrolls, each cover image moves inside its row by
 * up to offset pixels against the scroll, following where the row sits on the screen.
 */
public final class FastScroller {
    private final ArrayList<ImageView> imageViews = new ArrayList<>();
    private int offset;

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void addImageView(ImageView imageView) {
        imageViews.add(imageView);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                update(rv);
            }
        });
    }

    private void update(RecyclerView recyclerView) {
        int height = recyclerView.getHeight();
        if (height == 0) {
            return;
        }
        for (ImageView imageView : imageViews) {
            View row = imageView.getParent() instanceof View ? (View) imageView.getParent() : imageView;
            if (imageView.getHeight() == 0 || row.getParent() != recyclerView) {
                continue;
            }
            // -1 at the top of the list, 1 at the bottom
            float center = row.getTop() + row.getHeight() / 2f;
            float fraction = Math.max(-1f, Math.min(1f, (center - height / 2f) / (height / 2f)));
            float scale = 1f + 2f * offset / imageView.getHeight();
            imageView.setScaleX(scale);
            imageView.setScaleY(scale);
            imageView.setTranslationY(-fraction * offset);
        }
    }
}
