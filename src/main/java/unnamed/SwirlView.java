package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelledex.gallery.R;

/**
 * Fingerprint icon of the lock screen (the swirl library's SwirlView): hidden while OFF, drawn
 * plain while ON (listening) and red after a failed match (ERROR).
 */
public class SwirlView extends AppCompatImageView {
    public enum State {
        OFF, ON, ERROR
    }

    private State state = State.OFF;

    public SwirlView(Context context) {
        this(context, null);
    }

    public SwirlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.settings_ic_fingerprint);
        setState(State.OFF);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        setVisibility(state == State.OFF ? INVISIBLE : VISIBLE);
        if (state == State.ERROR) {
            setColorFilter(Color.RED);
        } else {
            clearColorFilter();
        }
    }
}
