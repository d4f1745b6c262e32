/*
 * Runs a text search over media and shows the matches in a MediaGridFragment, with a recent-search
 * history shown in a list under the search bar. Typing filters the history live. A search, started
 * from the keyboard, the search button or a history tap, runs on a background task, and a
 * generation counter drops results from older searches. The history is read from preferences as
 * JSON in onCreate and written back in onDestroy. When the fragment enters selection mode, the top
 * bar is swapped for a delete toolbar whose menu actions are forwarded to MediaGridFragment
 * listeners.
 */
package com.pelledex.gallery.ui.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pelledex.gallery.Application;
import com.pelledex.gallery.R;
import com.pelledex.gallery.adapter.HistoryAdapter;
import com.pelledex.gallery.helper.AnimatorEndAdapter;
import com.pelledex.gallery.helper.MediaImporter;
import com.pelledex.gallery.lib.keyboard.KeyboardListener;
import com.pelledex.gallery.lib.keyboard.KeyboardObserver;
import com.pelledex.gallery.lib.keyboard.KeyboardObserverHandle;
import com.pelledex.gallery.lib.keyboard.KeyboardUtils;
import com.pelledex.gallery.lib.ucrop.UCrop;
import com.pelledex.gallery.lib.utils.ActivityUtils;
import com.pelledex.gallery.lib.utils.ActivityViewHelper;
import com.pelledex.gallery.lib.utils.async.AsyncTask;
import com.pelledex.gallery.lib.utils.async.AsyncTaskCallback;
import com.pelledex.gallery.lib.utils.async.AsyncTaskRunner;
import com.pelledex.gallery.listener.ActivityListener;
import com.pelledex.gallery.listener.SelectionListener;
import com.pelledex.gallery.model.MediaItem;
import com.pelledex.gallery.model.SearchHistoryItem;
import com.pelledex.gallery.ui.fragment.MediaGridFragment;
import com.pelledex.gallery.util.AppConstants.Keys;
import com.pelledex.gallery.view.themeable.ThemeableCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchActivity extends Activity implements View.OnClickListener, SelectionListener {
    public ArrayList<MediaItem> searchResults = new ArrayList<>();
    /**
     * Increased by each search. Its callback keeps its own copy and applies results only if it
     * still matches. Example: "cat" runs as 1 and "dog" as 2; if "cat" returns last, 1 != 2, so
     * its results are dropped.
     */
    private int searchGeneration;
    ThemeableCardView adCard;
    CoordinatorLayout rootLayout;
    EditText searchEditText;
    RelativeLayout historyLayout;
    RelativeLayout topBarLayout;
    KeyboardObserverHandle keyboardObserverHandle;
    AppBarLayout appBarLayout, deleteAppBar;
    Toolbar deleteToolbar;
    ImageButton backButton;
    ImageButton voiceButton;
    ImageButton clearButton;
    ImageButton searchButton;
    ImageButton webButton;
    ProgressBar progressBar;
    MediaGridFragment resultsFragment;
    private RecyclerView resultsView;
    /**
     * The full, unfiltered history with the newest entry at index 0; the adapter may hold a
     * filtered subset.
     */
    private List<SearchHistoryItem> recentItems = new ArrayList<>();
    private HistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // bindViews must run first, because tintIcons, setClickListeners and setupEditText use the
        // buttons it assigns.
        bindViews();
        tintIcons();
        prepareSearchState();
        prepareHistoryState();
        setClickListeners();
        setupEditText();
        deleteAppBar = (AppBarLayout) ActivityUtils.findView(R.id.appbarlayout_delete);
        deleteToolbar = (Toolbar) ActivityUtils.findView(R.id.toolbar_delete);
        setupDeleteToolbar();
        Toolbar toolbar = (Toolbar) ActivityViewHelper.find(this, R.id.advanced_full_toolbar);
        toolbar.inflateMenu(R.menu.imageview);
        Menu menu = toolbar.getMenu();
        // typedValue is filled with the toolbar icon colour. mutate gives each menu icon its own
        // state, so the tint does not reach other users of the same drawable.
        ActivityUtils.resolveAttribute(typedValue, R.attr.ToolbarIcon);
        for (int index = 0; index < menu.size(); index++) {
            Drawable drawable = menu.getItem(index).getIcon();
            if (drawable != null) {
                drawable.mutate();
                drawable.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
            }
        }
        rootLayout = (CoordinatorLayout) findViewById(R.id.root_view_search);
        historyLayout = (RelativeLayout) findViewById(R.id.rl_history_list);
        resultsView = (RecyclerView) findViewById(R.id.recycler_view);
        historyLayout.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        resultsView.setLayoutManager(manager);
        Locale.getISOCountries();
        String list1Json = Application.prefs.getString(Keys.SEARCH_HISTORY, "");
        // fromJson can yield null when nothing was saved, so an empty list is put in its place.
        recentItems = Application.gson.fromJson(list1Json, new TypeToken<List<SearchHistoryItem>>() {
        }.getType());
        if (recentItems == null) {
            recentItems = new ArrayList<>();
        }
        historyAdapter = new HistoryAdapter(recentItems, new HistoryAdapter.Listener() {
            @Override
            public void onItemClick(String item, int pos) {
                searchEditText.setText(item);
                searchEditText.setSelection(searchEditText.getText().length());
                initConnectivityReceiver();
            }

            @Override
            public void onItemRemoved(SearchHistoryItem item, int pos) {
                recentItems.remove(recentItems.indexOf(item));
            }
        });
        // This RecyclerView shows the search history, not the media results, which live in the
        // fragment.
        resultsView.setAdapter(historyAdapter);
        keyboardObserverHandle = KeyboardObserver.register(this, new KeyboardListener() {
            @Override
            public void onVisibilityChanged(boolean isKeyboardVisible) {
                // The history opens only when the keyboard appears while the search field has
                // focus and no results are loaded: no fragment, no adapter, or an empty adapter.
                if (isKeyboardVisible && searchEditText.isFocused() && (resultsFragment == null
                        || resultsFragment.adapter == null || resultsFragment.adapter.isEmpty())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            historyLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
        // Setting the text runs the text watcher once with an empty query. This lists the whole
        // history and, if the search button is opaque, slides the three action buttons out.
        searchEditText.setText("");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        resultsFragment = new MediaGridFragment();
        fragmentTransaction.replace(R.id.fragment_container, resultsFragment);
        fragmentTransaction.commit();
        // Posting to the card delays loading the native ad until after the card's first layout
        // pass.
        adCard.post(new Runnable() {
            @Override
            public void run() {
                getThemeIds();
            }
        });
    }

    private void getThemeIds() {
        adManager.loadNativeAd(SearchActivity.this, adCard, 80, 13, R.string.admob_native_small_ad_unit_id, new com.google.android.gms.ads.a() {
            @Override
            public void a() {
                super.a();
            }
        });
    }

    private void tintIcons() {
        ActivityUtils.resolveAttribute(typedValue, R.attr.ToolbarIcon);
        int drawableColor = typedValue.data;
        backButton.setColorFilter(drawableColor);
        voiceButton.setColorFilter(drawableColor);
        clearButton.setColorFilter(drawableColor);
        searchButton.setColorFilter(drawableColor);
        webButton.setColorFilter(drawableColor);
    }

    private void bindViews() {
        backButton = (ImageButton) ActivityUtils.findView(R.id.ib_back);
        voiceButton = (ImageButton) ActivityUtils.findView(R.id.ib_voice);
        clearButton = (ImageButton) ActivityUtils.findView(R.id.ib_clear);
        searchEditText = (EditText) ActivityUtils.findView(R.id.et_search);
        searchButton = (ImageButton) ActivityUtils.findView(R.id.ib_search);
        webButton = (ImageButton) ActivityUtils.findView(R.id.ib_web);
        progressBar = (ProgressBar) ActivityUtils.findView(R.id.pb_loading);
        appBarLayout = (AppBarLayout) ActivityUtils.findView(R.id.appbarlayout);
        topBarLayout = (RelativeLayout) ActivityUtils.findView(R.id.search_top_bar);
        adCard = (ThemeableCardView) ActivityUtils.findView(R.id.card_adview);
    }

    private void prepareSearchState() {
    }

    private void prepareHistoryState() {
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        webButton.setOnClickListener(this);
    }

    private void setupEditText() {
        // At this point in onCreate the views have not been laid out, so getHeight can still be
        // zero.
        clearButton.setTranslationY(clearButton.getHeight());
        clearButton.setTranslationY(clearButton.getHeight());
        webButton.setTranslationY(clearButton.getHeight());
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search and is consumed; other editor
                // actions go on to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    initConnectivityReceiver();
                    return true;
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Each change refilters the history and scrolls to the top, so the best matches
                // stay visible.
                final List<SearchHistoryItem> filteredModelList = filterItems(recentItems, String.valueOf(s));
                historyAdapter.setItems(filteredModelList);
                resultsView.scrollToPosition(0);
                if (searchEditText.getText().length() == 0) {
                    // The alpha checks make the buttons animate only when the text moves between
                    // empty and non-empty. The clear and web buttons follow the search button at
                    // 150 ms and 300 ms.
                    if (searchButton.getAlpha() == 1) {
                        searchButton.animate().translationY(searchButton.getHeight()).alpha(0);
                        clearButton.animate().translationY(searchButton.getHeight()).alpha(0)
                            .setStartDelay(150);
                        webButton.animate().translationY(searchButton.getHeight()).alpha(0)
                            .setStartDelay(300);
                    }
                } else {
                    if (searchButton.getAlpha() == 0) {
                        searchButton.animate().translationY(0).alpha(1);
                        clearButton.animate().translationY(0).alpha(1)
                            .setStartDelay(150);
                        webButton.animate().translationY(0).alpha(1)
                            .setStartDelay(300);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.ib_clear:
                // The full history is restored before clearing the text, then focus and the
                // keyboard return to the field for a new query.
                historyAdapter.setItems(recentItems);
                resultsView.scrollToPosition(0);
                searchEditText.setText("");
                searchEditText.requestFocus();
                KeyboardUtils.showKeyboard(this, searchEditText);
                break;
            case R.id.ib_search:
                initConnectivityReceiver();
                break;
            case R.id.ib_voice:
                ActivityUtils.toast("Coming soon");
                break;
            case R.id.ib_web:
                // An empty query does nothing. Otherwise the query is added to history and opened
                // as an image search in a browser; a launch failure, such as no app handling the
                // link, is only logged.
                if (searchEditText.getText().toString().length() > 0) {
                    addToHistory(searchEditText.getText().toString());
                    String url = "https://www.google.com/search?tbm=isch&q=" + Uri.encode(searchEditText.getText().toString());
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(url));
                    try {
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Keeps the items whose lower-cased title contains the lower-cased query. An empty query
     * matches every item, because every string contains "".
     */
    private List<SearchHistoryItem> filterItems(Iterable<SearchHistoryItem> models, String query) {
        final String lowerCaseQuery = query.toLowerCase();
        final List<SearchHistoryItem> filteredModelList = new ArrayList<>();
        for (SearchHistoryItem model : models) {
            final String title = model.getTitle().toLowerCase();
            if (title.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The history is saved here, so changes made during the session reach preferences only
        // when the activity is destroyed.
        if (recentItems != null)
            Application.prefs.putString(Keys.SEARCH_HISTORY, Application.gson.toJson(recentItems));
        // Ends the keyboard observer registered in onCreate, so it does not outlive the activity.
        keyboardObserverHandle.unregister();
    }

    @Override
    public void onBackPressed() {
        try {
            // The fragment gets the back press first and can consume it by returning false. An
            // exception here is logged, and handling continues below.
            if (!resultsFragment.allowBackPress())
                return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A first back press with the history open or text typed only clears that state; the next
        // press leaves the screen.
        if (historyLayout.getVisibility() == View.VISIBLE || searchEditText.getText().length() > 0) {
            KeyboardUtils.hideKeyboard(this);
            rootLayout.requestFocus();
            historyLayout.setVisibility(View.GONE);
            searchEditText.setText("");
        } else
            super.onBackPressed();
    }

    /**
     * Starts a search for the typed text; empty text does nothing. It clears the old results,
     * records the query, hides the keyboard and moves focus to the root, so the keyboard listener
     * will not reopen the history. Then it shows the progress bar, hides the results and the
     * no-data label, and runs the search in the background.
     */
    public void initConnectivityReceiver() {
        if (searchEditText.getText().toString().length() > 0) {
            resultsFragment.setMedia("SEARCH", new ArrayList<MediaItem>());
            addToHistory(searchEditText.getText().toString());
            KeyboardUtils.hideKeyboard(this);
            rootLayout.requestFocus();
            historyLayout.setVisibility(View.GONE);
            progressBar.animate().alpha(1);
            try {
                progressBar.setVisibility(View.VISIBLE);
                findViewById(R.id.fragment_container).setVisibility(View.GONE);
                findViewById(R.id.txt_no_data).setVisibility(View.GONE);
                // The query is captured now, so edits typed while the search runs do not change
                // what is searched.
                final String query = searchEditText.getText().toString();
                final int generation = ++searchGeneration;
                AsyncTaskRunner.execute(this, new AsyncTask<ArrayList<MediaItem>>() {
                    @Override
                    public ArrayList<MediaItem> doInBackground() {
                        return Application.mediaProvider.search(query);
                    }
                }, new AsyncTaskCallback<ArrayList<MediaItem>>() {
                    @Override
                    public void onSuccess(Context context, ArrayList<MediaItem> results) {
                        if (generation != searchGeneration)
                            return;
                        searchResults = results;
                        // The no-data label appears only for an empty result list. The fragment
                        // gets its media before it is shown and refreshed.
                        resultsFragment.setLoading(false);
                        progressBar.setVisibility(View.GONE);
                        findViewById(R.id.txt_no_data)
                            .setVisibility(searchResults.size() > 0 ? View.GONE : View.VISIBLE);
                        resultsFragment.setMedia("SEARCH", searchResults);
                        findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
                        resultsFragment.refresh();
                        resultsFragment.setSearchMode(true);
                    }

                    @Override
                    public void onError(Context context, Exception e) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves an existing case-insensitive match to the front and keeps its stored title; a new
     * query is added at the front in lower case. Example: ["dog","cat"] plus "Cat" gives
     * ["cat","dog"], and then "Bird" gives ["bird","cat","dog"].
     */
    private void addToHistory(String item) {
        final String lowerCaseQuery = item.toLowerCase();
        boolean isNew = true;
        int index = -1;
        for (SearchHistoryItem model : recentItems) {
            ++index;
            final String title = model.getTitle().toLowerCase();
            if (title.equalsIgnoreCase(lowerCaseQuery)) {
                SearchHistoryItem itemNew = new SearchHistoryItem(recentItems.get(index).getTitle());
                recentItems.remove(index);
                recentItems.add(0, itemNew);
                historyAdapter.notifyDataSetChanged();
                isNew = false;
                // The break is required: the loop is a for-each over the list just changed, so
                // another step would fail with ConcurrentModificationException.
                break;
            }
        }
        if (isNew)
            recentItems.add(0, new SearchHistoryItem(lowerCaseQuery));
    }

    @Override
    public void onSelectionModeChanged(boolean isCurrent) {
        // When selection mode ends, the delete bar is hidden at once and the top bar slides back
        // into place. When it starts, the top bar fades and moves up by its own height; when that
        // animation ends, the top bar is gone and the delete bar is shown.
        if (!isCurrent) {
            topBarLayout.setVisibility(View.VISIBLE);
            deleteAppBar.animate().alpha(0);
            deleteAppBar.setVisibility(View.GONE);
            topBarLayout.animate().translationY(0).alpha(1)
                .setListener(new AnimatorEndAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        topBarLayout.setVisibility(View.VISIBLE);
                    }
                });
        } else {
            deleteAppBar.animate().alpha(1);
            topBarLayout.animate().alpha(0).translationY(-topBarLayout.getHeight());
            topBarLayout.animate().alpha(0).translationY(-topBarLayout.getHeight())
                .setListener(new AnimatorEndAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        topBarLayout.setVisibility(View.GONE);
                        deleteAppBar.setVisibility(View.VISIBLE);
                    }
                });
        }
    }

    @Override
    public void onSelectionCountChanged(int selectCount) {
        // A count of zero shows the plain "select" title; any other count is put into the
        // formatted "selected" string.
        if (selectCount == 0) {
            deleteToolbar.setTitle(getString(R.string.select_item));
        } else {
            final String s = String.format(getResources().getString(R.string.action_selected_many), String.valueOf(selectCount));
            deleteToolbar.setTitle(s);
        }
    }


    private void setupDeleteToolbar() {
        ActivityUtils.resolveAttribute(typedValue, R.attr.ToolbarIcon);
        deleteToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // Toolbar navigation uses onBackPressed, so the fragment can end selection mode first.
        deleteToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        deleteToolbar.inflateMenu(R.menu.media_delete);
        Menu menu = deleteToolbar.getMenu();
        for (int index = 0; index < menu.size(); index++) {
            Drawable drawable = menu.getItem(index).getIcon();
            if (drawable != null) {
                drawable.mutate();
                drawable.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
            }
        }
        menu.findItem(R.id.action_delete)
            .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Each delete-menu action goes to every registered listener that is a
                    // MediaGridFragment. Returning false leaves the click unconsumed.
                    for (ActivityListener activityListener : Application.listeners) {
                        if (activityListener instanceof MediaGridFragment) {
                            activityListener.onMenuAction(R.id.action_delete);
                        }
                    }
                    return false;
                }
            });
        menu.findItem(R.id.action_select_all)
            .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    for (ActivityListener activityListener : Application.listeners) {
                        if (activityListener instanceof MediaGridFragment) {
                            activityListener.onMenuAction(R.id.action_select_all);
                        }
                    }
                    return false;
                }
            });
        menu.findItem(R.id.action_unselect_all)
            .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    for (ActivityListener activityListener : Application.listeners) {
                        if (activityListener instanceof MediaGridFragment) {
                            activityListener.onMenuAction(R.id.action_unselect_all);
                        }
                    }
                    return false;
                }
            });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // result of a UCrop crop request
            if (requestCode == 69) {
                Uri resultUri = UCrop.getOutput(intent);
                if (resultUri != null) {
                    // The cropped file is imported, and every listener except the
                    // MediaGridFragment instances is told that media changed.
                    MediaImporter.importMedia(resultUri.getPath(), this);
                    for (ActivityListener activityListener : Application.listeners) {
                        if (!(activityListener instanceof MediaGridFragment))
                            activityListener.onMediaChanged(true);
                    }
                }
            }
        }
    }
}
