package unnamed;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
public abstract class BaseActivity3 extends SdCardAccessActivity {
    public void setPhotoPickerAction(Function2<? super Boolean, ? super Boolean, Unit> action) {}
    public void openActivity(Class<?> c) {}
    @Override public void onCreate(android.os.Bundle b) { super.onCreate(b); }
}
