package com.pelledex.gallery.lib.lockview.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.PinListener;

/**
 * Number pad for entering a PIN (the pinlockview library's PinLockView): keys 1-9, 0 and delete.
 * Each key press updates the attached IndicatorDots and tells the listener; the PIN is complete
 * when it reaches the set length.
 */
public class PinLockView extends LinearLayout {
    private static final String DELETE = "\u232B";

    private final StringBuilder pin = new StringBuilder();
    private int pinLength = 4;
    private PinListener listener;
    private IndicatorDots indicatorDots;
    private int textColor = 0xFFFFFFFF;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", DELETE}};
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (64 * density);
        for (String[] row : rows) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (String key : row) {
                TextView button = new TextView(context);
                button.setText(key);
                button.setTextSize(24);
                button.setGravity(Gravity.CENTER);
                button.setTextColor(textColor);
                if (!key.isEmpty()) {
                    button.setOnClickListener(v -> onKey(key));
                }
                line.addView(button, new LayoutParams(size, size));
            }
            addView(line);
        }
    }

    private void onKey(String key) {
        if (DELETE.equals(key)) {
            if (pin.length() == 0) {
                return;
            }
            pin.deleteCharAt(pin.length() - 1);
            updateDots();
            if (listener != null) {
                if (pin.length() == 0) {
                    listener.onEmpty();
                } else {
                    listener.onPinChanged(pin.length(), pin.toString());
                }
            }
            return;
        }
        if (pin.length() >= pinLength) {
            return;
        }
        pin.append(key);
        updateDots();
        if (listener != null) {
            if (pin.length() == pinLength) {
                listener.onComplete(pin.toString());
            } else {
                listener.onPinChanged(pin.length(), pin.toString());
            }
        }
    }

    private void updateDots() {
        if (indicatorDots != null) {
            indicatorDots.updateDot(pin.length());
        }
    }

    public void attachIndicatorDots(IndicatorDots dots) {
        indicatorDots = dots;
        dots.setPinLength(pinLength);
        updateDots();
    }

    public void setPinLockListener(PinListener listener) {
        this.listener = listener;
    }

    public void setPinLength(int length) {
        pinLength = length;
        if (indicatorDots != null) {
            indicatorDots.setPinLength(length);
        }
    }

    public int getPinLength() {
        return pinLength;
    }

    public void setTextColor(int color) {
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout line = (LinearLayout) getChildAt(i);
            for (int j = 0; j < line.getChildCount(); j++) {
                ((TextView) line.getChildAt(j)).setTextColor(color);
            }
        }
    }

    /** Clears the entered PIN and the dots. */
    public void resetPinLockView() {
        pin.setLength(0);
        updateDots();
    }
}
