package unnamed;
public class MediaInfoDialog2 extends android.app.Dialog {
    public MediaInfoDialog2(SdCardAccessActivity a, int t, MediaItem2 m) { super(a, t); }
    public MediaItem2 getMedia() { return null; }
}
