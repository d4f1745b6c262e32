/*
 * Gives typed access to the child views of a RelativeLayout-rooted screen. bind passes each
 * required id with the root to uj4.a, casts the result to the expected view type, and builds the
 * binding only when all nine lookups return non-null. The constructor just stores the references
 * it is given, so bind is the entry point that does the checking.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.pelledex.gallery.R;
import com.pelledex.gallery.view.animprogressbar.AnimHorizProgressBar;

public final class AdvancedFullLayoutBinding {
  public final RelativeLayout rootView;

  public final View background;

  public final AppCompatTextView title;

  public final Toolbar toolbar;

  public final AnimHorizProgressBar progressBar;

  public final ViewPager pager1;

  public final ViewPager pager2;

  public final ViewPager pager3;

  public final Space space;

  public final View touchView;

  public AdvancedFullLayoutBinding(RelativeLayout rootView, View background,
      AppCompatTextView title, Toolbar toolbar,
      AnimHorizProgressBar progressBar, ViewPager pager1,
      ViewPager pager2, ViewPager pager3, Space space,
      View touchView) {
    this.rootView = rootView;
    this.background = background;
    this.title = title;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.pager1 = pager1;
    this.pager2 = pager2;
    this.pager3 = pager3;
    this.space = space;
    this.touchView = touchView;
  }

  public static AdvancedFullLayoutBinding bind(View rootView) {
    // Declared outside the labeled block so the error path after it still knows which lookup
    // failed; each step assigns it before its lookup.
    int id;
    // Any null result breaks out of this block to the exception below, so only a complete set of
    // views reaches the return inside it.
    missingId: {
      id = R.id.advanced_full_background;
      View background = uj4.a(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.advanced_full_title;
      AppCompatTextView title = (AppCompatTextView) uj4.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.advanced_full_toolbar;
      Toolbar toolbar = (Toolbar) uj4.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.animate_progress_bar;
      AnimHorizProgressBar progressBar = (AnimHorizProgressBar) uj4.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pager1;
      ViewPager pager1 = (ViewPager) uj4.a(rootView, id);
      if (pager1 == null) {
        break missingId;
      }

      id = R.id.pager2;
      ViewPager pager2 = (ViewPager) uj4.a(rootView, id);
      if (pager2 == null) {
        break missingId;
      }

      id = R.id.pager3;
      ViewPager pager3 = (ViewPager) uj4.a(rootView, id);
      if (pager3 == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) uj4.a(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.touchview;
      View touchView = uj4.a(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      // The root itself is cast here, so a root of another type throws ClassCastException even
      // when every child id was found.
      return new AdvancedFullLayoutBinding((RelativeLayout) rootView, background, title, toolbar,
          progressBar, pager1, pager2, pager3, space, touchView);
    }
    // id still holds the failed lookup. For example, if pager1 is found but pager2 is not, the
    // break at the pager2 check leaves R.id.pager2 here, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
