/*
 * Callbacks for creating, preparing, removing and handling item selections in an options Menu.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface OptionsMenuCallbacks {

  void onCreateMenu(Menu menu, MenuInflater inflater);
  boolean onMenuItemSelected(MenuItem item);
  void onPrepareMenu(Menu menu);
  void onRemoveMenu(Menu menu);

}
