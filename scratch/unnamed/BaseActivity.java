package unnamed;
import android.util.TypedValue;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
public abstract class BaseActivity extends AppCompatActivity {
    public void setupToolbar(Toolbar toolbar, String title) {}
    public void showSnackbar(View view, String message) {}
    public void resolveAttribute(TypedValue typedValue, int attr) {}
}
