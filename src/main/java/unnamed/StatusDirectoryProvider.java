/*
 * Supplies absolute folder paths under the external storage root. One method gives a fixed list of
 * status-media folders to scan, covering several messaging-app installs. The other gives one
 * folder for saved statuses, which is created on request.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public final class StatusDirectoryProvider extends MediaGalleryViewModel {

    public final ArrayList getStatusFolders() {
        ArrayList arrayList = new ArrayList();
        // The list is new on every call, so all nine paths are always added. They cover the
        // root-level layout and the Android/media layout, and none is checked for existence.
        if (arrayList.isEmpty()) {
            arrayList.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses");
            arrayList.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/.Statuses");
            arrayList.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/GBWhatsapp/Media/.Statuses");
            arrayList.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/parallel_pro/0/WhatsApp/Media/.Statuses");
            arrayList.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
            arrayList.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses");
            arrayList.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.gbwhatsapp/GBWhatsApp/Media/.Statuses");
            arrayList.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.lbe.parallel.intl/0/WhatsApp Business/Media/.Statuses");
            arrayList.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.lbe.parallel.intl/0/WhatsApp/Media/.Statuses");
        }

        return arrayList;
    }

    public final ArrayList getSavedStatusFolders() {
        ArrayList arrayList = new ArrayList();
        String folderUriString = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "Gallery" + File.separator + "Saved Status";
        // The directory is made before the path is returned, but the path is returned whether or
        // not creation succeeded.
        ensureDirectory(new File(folderUriString));
        arrayList.add(folderUriString);

        return arrayList;
    }

    public final void ensureDirectory(File file) {
        try {
            if (!file.exists()) {
                // Any exception from exists or mkdirs is printed and logged rather than rethrown.
                // The boolean result of mkdirs is not inspected.
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.instance.logError("Exception", e);
        }
    }

}
