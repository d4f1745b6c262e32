/*
 * Runs a media search screen. A text field filters a saved search history list, and a submitted
 * query is passed to an embedded media grid fragment, which then reloads. onCreate only inflates
 * the binding, then onPostCreate wires the listeners, loads the saved history from AppPrefs into
 * searchHistory, attaches the history adapter and places the grid fragment, and onDestroy writes
 * searchHistory back. runSearch is the shared submit path for the keyboard search action, the
 * search button, history taps and suggestion taps. It sets hasSearched, so that clearing the field
 * afterwards also resets the grid's query.
 */
package com.pelledex.gallery.ui.activity.b;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.ActivityMediaSearchBinding;
import unnamed.ActivityUtils;
import unnamed.AppPrefs;
import unnamed.BaseActivity3;
import unnamed.ErrorLogger;
import unnamed.InputFocusUtils;
import unnamed.InputMethodUtils;
import unnamed.MediaGridFragment;
import unnamed.SearchHistoryAdapter;
import unnamed.SearchItem;
import unnamed.ViewUtils;

public final class MediaSearchActivity extends BaseActivity3 implements android.view.View.OnClickListener {

  /**
   * Null until onPostCreate builds it, which is why every use checks it first.
   */
  public SearchHistoryAdapter historyAdapter;
  /**
   * Becomes true on the first submitted search. Only then do clear and back also blank the grid
   * fragment's query and reload it, so clearing a query that was never submitted leaves the grid
   * untouched.
   */
  public boolean hasSearched;
  public MediaGridFragment searchFragment;
  /**
   * Raw list of SearchItem, newest first, because addToHistory inserts at index 0. It is filled
   * from AppPrefs in onPostCreate and saved in onDestroy.
   */
  public ArrayList searchHistory = new ArrayList();
  /**
   * Filled only by the first showSuggestions call that finds it empty, and backs the field's
   * dropdown adapter.
   */
  public ArrayList suggestions = new ArrayList();
  public ActivityMediaSearchBinding binding;

  private final void bindClickListeners() {
    getBinding().ibBack.setOnClickListener(this);
    getBinding().ibVoice.setOnClickListener(this);
    getBinding().ibClear.setOnClickListener(this);
    getBinding().ibSearch.setOnClickListener(this);
    getBinding().ibWeb.setOnClickListener(this);
  }

  /**
   * Case-insensitive substring match: both sides are lowercased with the default locale before the
   * contains check, and input order is kept. For example, filtering ["Cats","dogs"] with "a" gives
   * ["Cats"], and an empty s matches every item.
   */
  public final List filterFor(Iterable items, String s) {
    ArrayList<SearchItem> filteredList = new ArrayList<>();
    for (SearchItem item : (Iterable<SearchItem>) items) {
      if (StringsKt.contains(item.getQuery().toLowerCase(), s.toLowerCase(), false)) {
        filteredList.add(item);
      } 
    } 
    return filteredList;
  }

  /**
   * Throws through Intrinsics if called before onCreate has set the binding, so the return null
   * after it is never reached.
   */
  public final ActivityMediaSearchBinding getBinding() {
    ActivityMediaSearchBinding binding = this.binding;
    if (binding != null) {
      return binding;
    }
    Intrinsics.throwUninitializedPropertyAccessException("binding");
    return null;
  }

  /**
   * Does nothing for an empty field. Otherwise it records the query in history before pushing it
   * into the grid fragment and reloading it.
   */
  public final void runSearch() {
    if (getBinding().etSearch.getText().toString().length() > 0) {
      hasSearched = true;
      addToHistory(getBinding().etSearch.getText().toString());
      MediaGridFragment gridFragment = searchFragment;
      if (gridFragment != null) {
        gridFragment.setSearchQuery(getBinding().etSearch.getText().toString());
      } 
      MediaGridFragment gridFragment2 = searchFragment;
      if (gridFragment2 != null) {
        gridFragment2.reloadContent();
      }
      // Hiding the keyboard and moving focus to the root takes focus off the field, so the focus
      // listener will reopen the history panel only when the user taps back in.
      InputMethodUtils.hide(this);
      getBinding().getRoot().requestFocus();
      getBinding().rlHistoryList.setVisibility(View.GONE);
    } 
  }

  /**
   * Called from onPostCreate. The posted runnable runs after layout, when ibClear has a measured
   * height, and shifts ibClear and ibWeb down by that height, the same offset the text watcher
   * uses when the field is empty.
   */
  public final void setupSearchInput() {
    getBinding().ibClear.post(() -> {
      getBinding().ibClear.setTranslationY((float) (getBinding().ibClear.getHeight()));
      getBinding().ibWeb.setTranslationY((float) (getBinding().ibClear.getHeight()));
    });
    getBinding().etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is the IME search action
        if (actionId != 3) {
          return false;
        }
        // Closes any open suggestion dropdown before submitting. Returning true consumes the
        // action, and any other action is left to default handling.
        getBinding().etSearch.dismissDropDown();
        runSearch();
        return true;
      }
    });
    // Gaining focus shows the history panel. Losing focus does not hide it; runSearch and back do
    // that.
    getBinding().etSearch.setOnFocusChangeListener((v, hasFocus) -> { if (hasFocus) getBinding().rlHistoryList.setVisibility(View.VISIBLE); });
    getBinding().etSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change refilters the full history rather than the last result, so deleting
        // characters widens the matches again.
        List filterList = filterFor(searchHistory, s.toString());
        SearchHistoryAdapter historyAdapter = MediaSearchActivity.this.historyAdapter;
        if (historyAdapter != null) {
          historyAdapter.updateItems(filterList);
        } 
        // Jumps to the top so the first match is in view after the list contents change.
        getBinding().rvHistory.scrollToPosition(0);
        // The alpha checks make each transition fire once. The buttons slide out only when
        // ibSearch is fully shown and slide in only when it is fully hidden, so further typing
        // does not restart them. The 150 ms and 300 ms start delays stagger ibClear and ibWeb
        // behind ibSearch.
        if (getBinding().etSearch.getText().length() == 0) {
          if (getBinding().ibSearch.getAlpha() == 1.0f) {
            getBinding().ibSearch.animate().translationY((float) (getBinding().ibSearch.getHeight())).alpha(0.0f);
            getBinding().ibClear.animate().translationY((float) (getBinding().ibSearch.getHeight())).alpha(0.0f).setStartDelay(150L);
            getBinding().ibWeb.animate().translationY((float) (getBinding().ibSearch.getHeight())).alpha(0.0f).setStartDelay(300L);
          } 
        } else if (getBinding().ibSearch.getAlpha() == 0.0f) {
          getBinding().ibSearch.animate().translationY(0.0f).alpha(1.0f);
          getBinding().ibClear.animate().translationY(0.0f).alpha(1.0f).setStartDelay(150L);
          getBinding().ibWeb.animate().translationY(0.0f).alpha(1.0f).setStartDelay(300L);
        } 
      }
    });
    // Focusing is delayed 500 ms after setup; focusSearchInput hands the field to InputFocusUtils.
    getBinding().etSearch.postDelayed(() -> {
      focusSearchInput(MediaSearchActivity.this);
    }, 500L);
  }

  public static final void focusSearchInput(MediaSearchActivity activity) {
    AppCompatAutoCompleteTextView appCompatAutoCompleteTextView = activity.getBinding().etSearch;
    InputFocusUtils.focus(activity, appCompatAutoCompleteTextView);
  }

  public final void setBinding(ActivityMediaSearchBinding activityMediaSearchBinding) {
    this.binding = activityMediaSearchBinding;
  }

  // Moves a matching history entry to the top, otherwise adds the query as a new entry.
  public final void addToHistory(String s) {
    // Matching ignores case, so "Cats" and "cats" count as one entry.
    String lowerCase = s.toLowerCase();
    int i = -1;
    for (SearchItem item : (ArrayList<SearchItem>) searchHistory) {
      i++;
      String lowerCase2 = item.getQuery().toLowerCase();
      if (!StringsKt.equals(lowerCase2, lowerCase, true)) {
        continue;
      }
      // A moved entry keeps the stored query's casing, while a new entry is stored lowercased. For
      // example, history ["dogs","Cats"] and input "CATS" gives ["Cats","dogs"].
      SearchItem searchItem = new SearchItem(((SearchItem) searchHistory.get(i)).getQuery());
      searchHistory.remove(i);
      searchHistory.add(0, searchItem);
      RecyclerView.Adapter adapter = historyAdapter;
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
      // Returning straight after removing and inserting means the for-each iterator is never
      // advanced over the changed list.
      return;
    }
    searchHistory.add(0, new SearchItem(lowerCase));
    RecyclerView.Adapter adapter = historyAdapter;
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Attaches the dropdown only while suggestions is empty; once it holds titles, later calls
   * change nothing. Picking a dropdown entry goes to onSuggestionClicked.
   */
  public final void showSuggestions(ArrayList tempTitleList) {
    if (suggestions.size() == 0) {
      suggestions.addAll(tempTitleList);
      ArrayAdapter adapterTitle = new ArrayAdapter<>(this, R.layout.select_dialog_item, suggestions);
      getBinding().etSearch.setAdapter(adapterTitle);
      getBinding().etSearch.setOnItemClickListener((parent, view, position, id)
              -> onSuggestionClicked(MediaSearchActivity.this, parent, view, position, id));
    }
  }

  @Override
  public void onBackPressed() {
    // If either hasPendingDialog(2) or isSearchHandled returns true, back goes straight to the
    // superclass.
    if (hasPendingDialog(2) || isSearchHandled()) {
      super.onBackPressed();
    } else {
      RelativeLayout relativeLayout = getBinding().rlHistoryList;
      // A press while the history panel is visible or the field has text only hides the keyboard
      // and panel and clears the text. The grid is reset only after a search, and a press with
      // neither condition closes the screen.
      if (ViewUtils.isVisible(relativeLayout) || getBinding().etSearch.getText().length() > 0) {
        InputMethodUtils.hide(this);
        getBinding().rlHistoryList.setVisibility(View.GONE);
        if (getBinding().etSearch.getText().length() > 0) {
          getBinding().etSearch.setText("");
          if (hasSearched) {
            MediaGridFragment gridFragment = searchFragment;
            if (gridFragment != null) {
              gridFragment.setSearchQuery("");
            }
            MediaGridFragment gridFragment2 = searchFragment;
            if (gridFragment2 != null) {
              gridFragment2.reloadContent();
            }
          }
        }
      } else {
        super.onBackPressed();
      }
    } 
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ib_back:
        onBackPressed();
        break;

      // Shows the whole history, empties the field and keeps focus and keyboard on it for a new
      // query. The grid query is reset only if a search has run.
      case R.id.ib_clear:
        SearchHistoryAdapter historyAdapter = this.historyAdapter;
        if (historyAdapter != null) {
          historyAdapter.updateItems(searchHistory);
        } 
        getBinding().rvHistory.scrollToPosition(0);
        getBinding().etSearch.setText("");
        getBinding().etSearch.requestFocus();
        if (hasSearched) {
          MediaGridFragment gridFragment = searchFragment;
          if (gridFragment != null) {
            gridFragment.setSearchQuery("");
          }
          MediaGridFragment gridFragment2 = searchFragment;
          if (gridFragment2 != null) {
            gridFragment2.reloadContent();
          }
        } 
        InputMethodUtils.show(this, getBinding().etSearch);
        break;

      case R.id.ib_search:
        runSearch();
        break;

      case R.id.ib_voice:
        // Voice input only shows a toast here.
        ActivityUtils.showToast(this, "Coming soon", 0, 2, null);
        break;

      // Records the query in history, then opens a web image search for the URL-encoded text in an
      // external app. If no activity can handle the intent, the exception is logged rather than
      // crashing.
      case R.id.ib_web:
        if (getBinding().etSearch.getText().toString().length() > 0) {
          addToHistory(getBinding().etSearch.getText().toString());
          Intent intent = new Intent("android.intent.action.VIEW");
          intent.setData(Uri.parse("https://www.google.com/search?tbm=isch&q=" + Uri.encode(getBinding().etSearch.getText().toString())));
          try {
            startActivity(intent);
          } catch (Exception e) {
            ErrorLogger.logError(ErrorLogger.INSTANCE, e, false, 2, null);
          }
        } 
        break;

      default:
        break;
    } 
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only the binding is set here; listeners, history and the fragment are set up in
    // onPostCreate.
    setBinding((ActivityMediaSearchBinding) ActivityUtils.inflateBinding(this, R.layout.activity_media_search));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Persists searchHistory while tearing down, and any failure is logged so destruction
    // completes.
    try {
      searchHistory.size();
      AppPrefs.getInstance(this).setSearchHistory(searchHistory);
    } catch (Exception e) {
      ErrorLogger.logError(ErrorLogger.INSTANCE, e, false, 2, null);
    }
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    bindClickListeners();
    setupSearchInput();
    // The history panel starts hidden until the field gains focus.
    getBinding().rlHistoryList.setVisibility(View.GONE);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    getBinding().rvHistory.setLayoutManager(layoutManager);
    Locale.getISOCountries();
    AppPrefs.getInstance(this).commit();
    // Each stored string becomes a SearchItem, in the stored order, after AppPrefs commit has been
    // called.
    for (String query : AppPrefs.getInstance(this).getSearchHistory()) searchHistory.add(new SearchItem(query));
    this.historyAdapter = new SearchHistoryAdapter(searchHistory, new SearchHistoryAdapter.Listener() {
      @Override
      public void onItemClick(String text, int position) {
        // Tapping an entry fills the field, puts the cursor at the end and submits, which moves
        // that entry to the top of history.
        MediaSearchActivity.this.getBinding().etSearch.setText(text);
        MediaSearchActivity.this.getBinding().etSearch.setSelection(MediaSearchActivity.this.getBinding().etSearch.getText().length());
        MediaSearchActivity.this.runSearch();
      }

      @Override
      public void onRemove(SearchItem searchHistory, int position) {
        try {
          // Removes by equality. If the item is absent, indexOf gives -1, remove throws, and the
          // exception is caught and logged.
          MediaSearchActivity.this.searchHistory.remove(MediaSearchActivity.this.searchHistory.indexOf(searchHistory));
        } catch (Exception e) {
          ErrorLogger.logError(ErrorLogger.INSTANCE, e, false, 2, null);
        }
      }
    });
    getBinding().rvHistory.setAdapter(historyAdapter);
    getBinding().etSearch.setText("");
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // Created with argument 4 and kept in searchFragment so later searches can set its query and
    // reload it.
    MediaGridFragment f = MediaGridFragment.Factory.newInstance(4);
    this.searchFragment = f;
    transaction.replace(R.id.fragment_container, f);
    transaction.commit();
  }

  /**
   * The position and id are not used. The dropdown has already put the chosen text into the field,
   * so runSearch submits that text.
   */
  public static final void onSuggestionClicked(MediaSearchActivity activity, AdapterView parent, View view, int position, long id) {
    activity.runSearch();
  }
}
