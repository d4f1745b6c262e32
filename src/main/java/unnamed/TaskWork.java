package unnamed;

/**
 * The editor's name for a {@link BackgroundTask} whose work is called saveBitmap.
 */
public interface TaskWork extends BackgroundTask {
    Object saveBitmap(Object input) throws Exception;

    @Override
    default Object doInBackground(Object input) throws Exception {
        return saveBitmap(input);
    }
}
