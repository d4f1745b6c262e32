package unnamed;
public class RenameDialog {
    public interface OnNameEntered { void onNameEntered(String name); }
    public RenameDialog(android.content.Context c, int t) {}
    public void setDismissible(boolean b) {}
    public void setCurrentName(String s) {}
    public void open() {}
    public void setOnNameEntered(OnNameEntered l) {}
}
