/*
 * Robolectric tests that drive the home screen and the vault screen together to check hiding,
 * unhiding, restoring, scanning and the vault's password item. Each test registers its own media
 * folder, starts the home screen and closes every screen afterwards. A picture is hidden by
 * long-pressing its cell on the Photos page and choosing the hide action from the selection mode.
 * The vault is then opened from the navigation drawer, and its first grid page is read back as a
 * list of paths. The vault password is written straight into the preferences, because hiding
 * without one only asks for a password to be set.
 */
package com.pelledex.gallery.ui.activity.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.ShadowMediaScanner;
import com.pelledex.gallery.OwnMedia;
import com.pelledex.gallery.R;
import com.pelledex.gallery.ui.activity.MainActivity;
import com.pelledex.gallery.ui.activity.b.setting.PasswordActivity;
import com.pelledex.gallery.ui.activity.b.setting.SecurityActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AppPrefs;
import unnamed.AppSettings;
import unnamed.MediaGridFragment;
import unnamed.MediaViewerActivity;

/** The vault: hide moves a picture from the Photos page into it, unhide brings it back out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaScanner.class)
public class MediaVaultActivityTest {

    /**
     * Root of the test media that OwnMedia.register returns; tests look for pictures under its
     * Camera folder.
     */
    private File media;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // The folder is registered before HomeScreen.start builds the home screen. The Photos page
        // starts with five items, since hiding one leaves four.
        media = OwnMedia.register(new File("target/vault-test"));
        main = HomeScreen.start();
    }

    @After
    public void closeScreens() {
        HomeScreen.closeScreens();
    }

    /**
     * Long-press puts the grid into selection mode with this cell selected. The first settle lets
     * that mode appear before the hide action is chosen from it.
     */
    private void hide(String name) throws InterruptedException {
        MediaGridFragment photos = (MediaGridFragment) main.pagerAdapter.getItem(0);
        HomeScreen.cell(photos, name).performLongClick();
        HomeScreen.settle();
        HomeScreen.selectionAction(main, R.id.action_hide);
        // The hide is not finished when the action returns, so the helper waits until the home
        // screen is no longer busy.
        HomeScreen.settle(() -> !main.isBusy());
    }

    /**
     * Stores a vault password and password type directly in the preferences, so hide goes ahead
     * instead of sending the user to the security screen.
     */
    private void setVaultPassword() {
        AppPrefs.get(main).setVaultPassword("1234");
        AppPrefs.get(main).setVaultPasswordType(1);
    }

    /**
     * Clicking the drawer's vault item must start PasswordActivity with atype 3. That screen is
     * not run; the vault is built directly as the activity it would open.
     */
    private MediaVaultActivity openVault() throws InterruptedException {
        main.getViewBinding().navLayout.niVault.findViewById(R.id.clickArea).performClick();
        Intent unlock = HomeScreen.nextStarted(PasswordActivity.class);
        assertNotNull("the vault is not behind its password", unlock);
        assertEquals(3, unlock.getIntExtra("atype", 0));
        // What PasswordActivity starts once the password is right.
        MediaVaultActivity vault = Robolectric.buildActivity(MediaVaultActivity.class).setup().get();
        // Waits for the vault's first page to load, so callers can read its paths right away.
        HomeScreen.settleBinOrVaultPage(vault, page(vault));
        return vault;
    }

    private static MediaGridFragment page(MediaVaultActivity vault) {
        return (MediaGridFragment) vault.pagerAdapter.getItem(0);
    }

    @Test
    public void hideMovesThePictureIntoTheVault() throws Exception {
        setVaultPassword();
        hide("IMG_2.png");
        assertFalse(new File(media, "Camera/IMG_2.png").exists());
        // The Photos page refreshes after the file leaves, so the test waits for it to drop from
        // five items to four before asserting the count.
        HomeScreen.settle(() -> HomeScreen.paths((MediaGridFragment) main.pagerAdapter.getItem(0)).size() == 4);
        assertEquals(4, HomeScreen.paths((MediaGridFragment) main.pagerAdapter.getItem(0)).size());
        List<String> hidden = HomeScreen.paths(page(openVault()));
        assertEquals(1, hidden.size());
        // The one hidden entry must sit under the vault folder that AppPrefs reports.
        assertTrue(hidden.get(0).startsWith(AppPrefs.getVaultPath(main)));
    }

    @Test
    public void unhideBringsThePictureBackToTheGallery() throws Exception {
        setVaultPassword();
        hide("IMG_2.png");
        MediaVaultActivity vault = openVault();
        // Unhide is chosen through the vault's own selection mode, the same way hide is chosen on
        // the Photos page.
        HomeScreen.cell(page(vault), "IMG_2.png").performLongClick();
        HomeScreen.settle();
        HomeScreen.selectionAction(vault, R.id.action_unhide);
        HomeScreen.settle(() -> HomeScreen.paths(page(vault)).isEmpty());
        // Unhide writes the picture into AppSettings.restorePath rather than back to Camera, and
        // the vault page ends up empty.
        assertTrue(new File(AppSettings.restorePath(vault), "IMG_2.png").isFile());
        assertTrue(HomeScreen.paths(page(vault)).isEmpty());
    }

    @Test
    public void restoreInTheViewerBringsThePictureBackOutOfTheVault() throws Exception {
        setVaultPassword();
        hide("IMG_1.png");
        // Waiting for the Photos page to shrink to four lets the second hide find its cell on the
        // refreshed grid.
        HomeScreen.settle(() -> HomeScreen.paths((MediaGridFragment) main.pagerAdapter.getItem(0)).size() == 4);
        hide("IMG_2.png");
        MediaVaultActivity vault = openVault();
        // Both vault paths are captured before the restore, so the test can later check that the
        // kept file is untouched.
        String kept = HomeScreen.paths(page(vault)).stream().filter(path -> path.endsWith("/IMG_1.png")).findFirst().get();
        String restored = HomeScreen.paths(page(vault)).stream().filter(path -> path.endsWith("/IMG_2.png")).findFirst().get();
        // A plain click opens the viewer inside the vault activity. Its page holder is looked up
        // by the activity's current position.
        HomeScreen.cell(page(vault), "IMG_2.png").performClick();
        MediaViewerActivity.PageHolder viewer = (MediaViewerActivity.PageHolder) vault.pageHolders.get(vault.currentPosition);
        // The toolbar menu is read only once the viewer's pager is visible.
        HomeScreen.settle(() -> viewer.pager.getVisibility() == View.VISIBLE);
        MenuItem restore = viewer.toolbarView.getMenu().findItem(R.id.action_restore_file_vault);
        assertTrue("the vault's viewer offers no Restore", restore.isVisible());
        viewer.toolbarView.getMenu().performIdentifierAction(R.id.action_restore_file_vault, 0);
        // Restore moves the file out of the vault: first its vault copy disappears, then the
        // picture is found in the restore folder.
        HomeScreen.settle(() -> !new File(restored).exists());
        assertTrue(new File(AppSettings.restorePath(vault), "IMG_2.png").isFile());
        HomeScreen.settle(() -> HomeScreen.paths(page(vault)).size() == 1);
        // Only IMG_1 stays listed, at the same path as before, and its file still exists.
        assertEquals(List.of(kept), HomeScreen.paths(page(vault)));
        assertTrue(new File(kept).isFile());
    }

    @Test
    public void hideWithoutAVaultPasswordAsksToSetOne() throws Exception {
        // With no vault password set, the hide leads to a confirmation; accepting it starts
        // SecurityActivity and leaves the picture in Camera.
        hide("IMG_2.png");
        HomeScreen.confirm();
        assertNotNull(HomeScreen.nextStarted(SecurityActivity.class));
        assertTrue(new File(media, "Camera/IMG_2.png").isFile());
    }

    @Test
    public void scanListsFilesFoundInTheVaultFolder() throws Exception {
        setVaultPassword();
        MediaVaultActivity vault = openVault();
        // The file is written straight into the vault folder, not through hide. The scan menu item
        // is what makes the page list it.
        OwnMedia.writePicture(new File(AppPrefs.getVaultPath(vault), "found.png"), Color.BLACK);
        shadowOf(vault).clickMenuItem(R.id.action_scan);
        HomeScreen.settle(() -> !HomeScreen.paths(page(vault)).isEmpty());
        List<String> hidden = HomeScreen.paths(page(vault));
        assertEquals(1, hidden.size());
        assertTrue(hidden.get(0).endsWith("/found.png"));
    }

    @Test
    public void thePasswordItemOpensSecurityForTheVault() throws Exception {
        setVaultPassword();
        MediaVaultActivity vault = openVault();
        shadowOf(vault).clickMenuItem(R.id.action_password);
        Intent intent = HomeScreen.nextStarted(SecurityActivity.class);
        assertNotNull(intent);
        // The security screen is told it was opened for the vault through the boolean extra
        // "MediaVault".
        assertTrue(intent.getBooleanExtra("MediaVault", false));
    }
}
