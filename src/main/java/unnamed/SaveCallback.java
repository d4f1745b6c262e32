package unnamed;

/** The result of ViewSaver.saveViewAsImage (the collage editor's save). */
public interface SaveCallback {
    void onSaveSuccess();

    void onSaveFailed();
}
