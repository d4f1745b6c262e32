/*
 * Shows the media of one album, identified by the "id" and "title" intent extras, in a
 * MediaGridFragment. onCreate wires the toolbars and the ad banner, begins a fragment transaction
 * and starts loadAlbum. loadAlbum queries the media loader in the background and commits the
 * fragment only once the items arrive. The sort dialog re-orders the shared mediaItems list in
 * place and pushes it back into the fragment. In selection mode a delete toolbar replaces the
 * normal toolbar, and its actions, like batch delete, are forwarded to every MediaGridFragment in
 * Application.activityListeners. The SelectionListener callbacks setSelectionMode and
 * updateSelectedCount control how that toolbar looks.
 */
package com.pelledex.gallery.ui.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.pelledex.gallery.Application;
import com.pelledex.gallery.R;
import com.pelledex.gallery.helper.AnimatorEndAdapter;
import com.pelledex.gallery.helper.MediaImporter;
import com.pelledex.gallery.lib.ucrop.UCrop;
import com.pelledex.gallery.lib.util.ActivityUtils;
import com.pelledex.gallery.lib.util.ActivityViewHelper;
import com.pelledex.gallery.lib.util.task.AsyncTask;
import com.pelledex.gallery.lib.util.task.AsyncTaskCallback;
import com.pelledex.gallery.lib.util.task.AsyncTaskRunner;
import com.pelledex.gallery.listener.ActivityListener;
import com.pelledex.gallery.listener.SelectionListener;
import com.pelledex.gallery.model.MediaItem;
import com.pelledex.gallery.ui.fragment.MediaGridFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AlbumActivity extends Activity implements SelectionListener {
    /**
     * Bucket id taken from the "id" extra and spliced into the media query's selection.
     */
    private String _albumId;
    MediaGridFragment mediaGridFragment;
    /**
     * Replaced wholesale by the background load; sortMedia then sorts this same list in place and
     * hands it to the fragment again.
     */
    public ArrayList<MediaItem> mediaItems = new ArrayList<>();
    Toolbar deleteToolbar;
    RelativeLayout adContainer;
    AppBarLayout appBarLayout;
    /**
     * Begun in onCreate and committed once in loadAlbum's success callback. A transaction cannot
     * be committed twice, so a second load would need a new one.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Radio-button ids of the last applied sort, defaulting to name, descending. The dialog
     * pre-checks them, and sortMedia re-sorts only when the chosen pair differs from them.
     */
    int sortField = R.id.arb_name;
    int sortDirection= R.id.arb_descending;
    /**
     * Groups of the sort dialog that is currently open. They are replaced each time the dialog
     * opens and are read when OK is tapped.
     */
    RadioGroup sortRadioGroup;
    RadioGroup sortDirectionGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // toolbar is the field inherited from Activity; setSelectionMode later hides and restores
        // it.
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(this.toolbar);

        // Both delete-toolbar views must be found before setupDeleteToolbar runs, because it
        // dereferences deleteToolbar.
        this.appBarLayout = (AppBarLayout) ActivityUtils.findView(R.id.appbarlayout_delete);
        this.deleteToolbar = (Toolbar) ActivityUtils.findView(R.id.toolbar_delete);

        setupDeleteToolbar();
        this.mediaItems = new ArrayList<>();
        this._albumId = getIntent().getStringExtra("id");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Toolbar advancedImageToolbar = (Toolbar) ActivityViewHelper.findView(this, R.id.advanced_full_toolbar);
        advancedImageToolbar.inflateMenu(R.menu.imageview);
        // Fills typedValue with the ToolbarIcon attribute so its data can tint each menu icon.
        // mutate gives each icon its own state, so the colour filter does not spread to other
        // users of the same drawable.
        ActivityUtils.resolveAttribute(this.typedValue, R.attr.ToolbarIcon);
        Menu menu = advancedImageToolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon.mutate();
                icon.setColorFilter(this.typedValue.data, PorterDuff.Mode.SRC_ATOP);
            }
        }

        this.adContainer =(RelativeLayout)findViewById(R.id.ad_view);
        this.adManager.loadBanner(R.id.ad_view, new AdListener() {
            @Override
            public void a() {
                AlbumActivity.this.adContainer.setVisibility(View.VISIBLE);
                super.a();
            }
        });

        // The transaction and the fragment are created before loadAlbum, whose callbacks use both.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mediaGridFragment = new MediaGridFragment();

        loadAlbum();
    }

    private void loadAlbum() {
        // Marks the fragment not ready while the background query runs; both callbacks set it
        // ready again.
        mediaGridFragment.setReady(Boolean.valueOf(false));
        AsyncTaskRunner.run(this, new AsyncTask() {
            // Called from doInBackground and always returns false, so onSuccess ignores its
            // Boolean. For example, id ab"c gives the selection bucket_id = "ab""c", and a null id
            // becomes the text null.
            public Boolean loadMedia() {
                AlbumActivity albumActivity = AlbumActivity.this;
                // Double quotes are doubled so the id cannot leave the quoted literal.
                albumActivity.mediaItems = Application.mediaLoader.loadMedia(albumActivity, "bucket_id = \"" + String.valueOf(AlbumActivity.this._albumId).replace("\"", "\"\"") + "\"");
                return false;
            }

            @Override
            public Object doInBackground() {
                return loadMedia();
            }
        }, new AsyncTaskCallback<Boolean>() {
            @Override
            public void onSuccess(Context context, Boolean bool) {
                // On success the steps run in order: mark the fragment ready, hide the spinner,
                // give it the items, then place it in the container. commitAllowingStateLoss
                // avoids an exception if the result arrives after the activity has saved its
                // state, and any exception is printed.
                try {
                    AlbumActivity.this.mediaGridFragment.setReady(Boolean.valueOf(true));
                    AlbumActivity.this.findViewById(R.id.pb_loading).setVisibility(View.GONE);
                    AlbumActivity.this.mediaGridFragment.setItems("ALBUMS", AlbumActivity.this.mediaItems);
                    AlbumActivity.this.fragmentTransaction.replace(R.id.fragment_container, AlbumActivity.this.mediaGridFragment);
                    AlbumActivity.this.fragmentTransaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Context context, Exception exception) {
                AlbumActivity.this.mediaGridFragment.setReady(Boolean.valueOf(true));
                if (exception != null) {
                    exception.printStackTrace();
                }
                AlbumActivity.this.findViewById(R.id.pb_loading).setVisibility(View.GONE);
                Toast.makeText(AlbumActivity.this, "Could not load media", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            // Sends batch delete to each MediaGridFragment listener, then shows the select prompt
            // on the delete toolbar.
            case R.id.action_betch_delete:
                for (ActivityListener activityListener : Application.activityListeners) {
                    if (activityListener instanceof MediaGridFragment) {
                        activityListener.onMenuAction(R.id.action_betch_delete);
                    }
                }
                this.deleteToolbar.setTitle(getString(R.string.select_item));
                break;
            case R.id.action_sort:
                // The dialog view is inflated anew each time. The groups are pre-checked with the
                // last applied sort after show, the OK handler reads whatever is checked when
                // tapped, and Cancel does nothing.
                View inflate = getLayoutInflater().inflate(R.layout.dialog_sort, null);
                this.sortRadioGroup = (RadioGroup) inflate.findViewById(R.id.rg_sort);
                this.sortDirectionGroup = (RadioGroup) inflate.findViewById(R.id.rg_adesc);
                new AlertDialog.Builder(this).setView(inflate).setTitle(ActivityUtils.getString(R.string.action_sort)).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlbumActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlbumActivity.this.sortMedia(AlbumActivity.this.sortRadioGroup.getCheckedRadioButtonId(), AlbumActivity.this.sortDirectionGroup.getCheckedRadioButtonId());
                            }
                        });
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
                this.sortRadioGroup.check(this.sortField);
                this.sortDirectionGroup.check(this.sortDirection);
                break;
        }
        // Every branch, handled or not, falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 69 is the UCrop request code.
        if (i2 == -1 && i == 69) {
            Uri output = UCrop.getOutput(intent);
            if (output != null) {
                MediaImporter.importFile(output.getPath(), this);
                for (ActivityListener activityListener : Application.activityListeners) {
                    if (!(activityListener instanceof MediaGridFragment)) {
                        activityListener.refresh(true);
                    }
                }
            }
        }
    }

    /**
     * Sorts only when the field or the direction has changed. The new values are stored first
     * because each comparator reads this.sortDirection while sorting. An unknown field id leaves
     * the order as it was but still refreshes the fragment.
     */
    private void sortMedia(int sortField, int sortDirection) {
        if (this.sortField != sortField || this.sortDirection != sortDirection) {
            this.sortField = sortField;
            this.sortDirection = sortDirection;
            if (sortField == R.id.arb_name) {
                // Each comparator swaps its operands for descending order: sizes 3, 1, 2 become 1,
                // 2, 3 ascending and 3, 2, 1 descending. Any exception in a comparison, such as a
                // null getter result, makes that pair compare as equal.
                Collections.sort(this.mediaItems, new Comparator<MediaItem>() {
                    @Override
                    public int compare(MediaItem first, MediaItem second) {
                        return compareItems(first, second);
                    }

                    public int compareItems(MediaItem first, MediaItem second) {
                        try {
                            if (AlbumActivity.this.sortDirection == R.id.arb_ascending) {
                                return first.getName().compareTo(second.getName());
                            }
                            return second.getName().compareTo(first.getName());
                        } catch (Exception e) {
                            return 0;
                        }
                    }
                });
            } else if (sortField == R.id.arb_type) {
                // Same pattern, keyed on getType.
                Collections.sort(this.mediaItems, new Comparator<MediaItem>() {
                    @Override
                    public int compare(MediaItem first, MediaItem second) {
                        return compareItems(first, second);
                    }

                    public int compareItems(MediaItem first, MediaItem second) {
                        try {
                            if (AlbumActivity.this.sortDirection == R.id.arb_ascending) {
                                return first.getType().compareTo(second.getType());
                            }
                            return second.getType().compareTo(first.getType());
                        } catch (Exception e) {
                            return 0;
                        }
                    }
                });
            } else if (sortField == R.id.arb_size) {
                // Same pattern, keyed on getSize, as in the worked example above.
                Collections.sort(this.mediaItems, new Comparator<MediaItem>() {
                    @Override
                    public int compare(MediaItem first, MediaItem second) {
                        return compareItems(first, second);
                    }

                    public int compareItems(MediaItem first, MediaItem second) {
                        try {
                            if (AlbumActivity.this.sortDirection == R.id.arb_ascending) {
                                return first.getSize().compareTo(second.getSize());
                            }
                            return second.getSize().compareTo(first.getSize());
                        } catch (Exception e) {
                            return 0;
                        }
                    }
                });
            } else if (sortField == R.id.arb_lastmodified) {
                // Same pattern, keyed on getLastModified.
                Collections.sort(this.mediaItems, new Comparator<MediaItem>() {
                    @Override
                    public int compare(MediaItem first, MediaItem second) {
                        return compareItems(first, second);
                    }

                    public int compareItems(MediaItem first, MediaItem second) {
                        try {
                            if (AlbumActivity.this.sortDirection == R.id.arb_ascending) {
                                return first.getLastModified().compareTo(second.getLastModified());
                            }
                            return second.getLastModified().compareTo(first.getLastModified());
                        } catch (Exception e) {
                            return 0;
                        }
                    }
                });
            } else if (sortField == R.id.arb_datetaken) {
                // Same pattern, keyed on getDateTaken.
                Collections.sort(this.mediaItems, new Comparator<MediaItem>() {
                    @Override
                    public int compare(MediaItem first, MediaItem second) {
                        return compareItems(first, second);
                    }

                    public int compareItems(MediaItem first, MediaItem second) {
                        try {
                            if (AlbumActivity.this.sortDirection == R.id.arb_ascending) {
                                return first.getDateTaken().compareTo(second.getDateTaken());
                            }
                            return second.getDateTaken().compareTo(first.getDateTaken());
                        } catch (Exception e) {
                            return 0;
                        }
                    }
                });
            }
            // Hands the re-ordered list back and notifies the fragment's adapter so the grid
            // redraws.
            this.mediaGridFragment.setItems("ALBUMS", this.mediaItems);
            this.mediaGridFragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.album, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void setSelectionMode(boolean bool) {
        // Leaving selection mode removes the delete bar from layout at once and animates the
        // normal toolbar back to its resting place at full opacity.
        if (!bool) {
            this.toolbar.setVisibility(View.VISIBLE);
            this.appBarLayout.animate().alpha(0.0f);
            this.appBarLayout.setVisibility(View.GONE);
            this.toolbar.animate().translationY(0.0f).alpha(1.0f).setListener(new AnimatorEndAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    AlbumActivity.this.toolbar.setVisibility(View.VISIBLE);
                }
            });
            return;
        }
        // Entering selection mode fades the normal toolbar and slides it up by its own height.
        // Only when that animation ends is the toolbar removed from layout and the delete bar made
        // visible.
        this.appBarLayout.animate().alpha(1.0f);
        this.toolbar.animate().alpha(0.0f).translationY(-this.toolbar.getHeight());
        this.toolbar.animate().alpha(0.0f).translationY(-this.toolbar.getHeight()).setListener(new AnimatorEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                AlbumActivity.this.toolbar.setVisibility(View.GONE);
                AlbumActivity.this.appBarLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void updateSelectedCount(int i) {
        // Zero shows the select prompt. Any other count is passed as text into the
        // action_selected_many format, so 3 becomes "3".
        if (i == 0) {
            this.deleteToolbar.setTitle(getString(R.string.select_item));
            return;
        }
        this.deleteToolbar.setTitle(String.format(getResources().getString(R.string.action_selected_many), String.valueOf(i)));
    }

    private void setupDeleteToolbar() {
        ActivityUtils.resolveAttribute(this.typedValue, R.attr.ToolbarIcon);
        // The back arrow goes through onBackPressed, so registered listeners can veto it just as
        // they can the hardware back key.
        this.deleteToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        this.deleteToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlbumActivity.this.onBackPressed();
            }
        });
        this.deleteToolbar.inflateMenu(R.menu.media_delete);
        Menu menu = this.deleteToolbar.getMenu();
        // Same ToolbarIcon tinting as in onCreate, with mutate keeping each icon's filter
        // separate.
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon.mutate();
                icon.setColorFilter(this.typedValue.data, PorterDuff.Mode.SRC_ATOP);
            }
        }
        // Each delete-bar action is sent to every MediaGridFragment in the shared listener list.
        // Returning false leaves the click unconsumed, so the menu can handle it further.
        menu.findItem(R.id.action_delete).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                for (ActivityListener activityListener : Application.activityListeners) {
                    if (activityListener instanceof MediaGridFragment) {
                        activityListener.onMenuAction(R.id.action_delete);
                    }
                }
                return false;
            }
        });
        menu.findItem(R.id.action_select_all).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                for (ActivityListener activityListener : Application.activityListeners) {
                    if (activityListener instanceof MediaGridFragment) {
                        activityListener.onMenuAction(R.id.action_select_all);
                    }
                }
                return false;
            }
        });
        menu.findItem(R.id.action_unselect_all).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                for (ActivityListener activityListener : Application.activityListeners) {
                    if (activityListener instanceof MediaGridFragment) {
                        activityListener.onMenuAction(R.id.action_unselect_all);
                    }
                }
                return false;
            }
        });
    }
}
