/*
 * Turns two-finger touch input into a rotation angle reported on each move event. onTouchEvent
 * records pointer positions on the down events, and on each later move compares the line between
 * the two pointers with the line from the previous move. It stores the signed change in degrees in
 * rotation and then calls the listener, which reads it back through getRotation. rotation holds
 * only the change since the last move, not a running total, and the first move after a pointer
 * goes down reports 0.
 */
package unnamed;

import android.view.MotionEvent;

public class RotationGestureDetector {
    public float prevFirstX;
    public float prevFirstY;
    public float prevSecondX;
    public float prevSecondY;
    public int secondPointerId;
    public int firstPointerId;
    public OnRotationListener listener;
    public boolean justStarted;
    public float rotation;

    public RotationGestureDetector(OnRotationListener listener) {
        this.listener = listener;
        this.firstPointerId = -1;
        this.secondPointerId = -1;
    }

    /**
     * Takes the angle of the line from the second point to the first in each pair via atan2, in
     * degrees, then the signed difference from the old line to the new one.
     */
    public final float computeAngleDelta(float fx0, float fy0, float fx1, float fy1, float sx0, float sy0, float sx1, float sy1) {
        float previousRotation = (float) Math.toDegrees((float) Math.atan2(fy0 - fy1, fx0 - fx1));
        float currentRotation = (float) Math.toDegrees((float) Math.atan2(sy0 - sy1, sx0 - sx1));
        return normalizeDelta(previousRotation, currentRotation);
    }

    /**
     * Brings the difference into [-180, 180] so crossing the ±180 boundary counts as a small turn:
     * previous 170 and current -170 give -340, then +20. The result is also stored in rotation.
     */
    public final float normalizeDelta(float previous, float current) {
        previous %= 360f;
        current %= 360f;
        rotation = current - previous;
        if (rotation < -180f) {
            rotation += 360f;
        } else if (rotation > 180f) {
            rotation -= 360f;
        }
        return rotation;
    }

    public float getRotation() {
        return rotation;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                prevSecondX = motionEvent.getX();
                prevSecondY = motionEvent.getY();
                firstPointerId = motionEvent.findPointerIndex(motionEvent.getPointerId(0));
                rotation = 0.0f;
                justStarted = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Both ids must be set and the event must have more pointers than secondPointerId,
                // otherwise getX on that index would be out of range.
                if (firstPointerId != -1 && secondPointerId != -1 && motionEvent.getPointerCount() > secondPointerId) {
                    float x0 = motionEvent.getX(firstPointerId);
                    float y0 = motionEvent.getY(firstPointerId);
                    float x1 = motionEvent.getX(secondPointerId);
                    float y1 = motionEvent.getY(secondPointerId);
                    // The first move only records both pointers, so the first delta is measured
                    // between two moves of the same pair instead of positions captured separately
                    // by the down events.
                    if (justStarted) {
                        rotation = 0.0f;
                        justStarted = false;
                    } else {
                        computeAngleDelta(prevFirstX, prevFirstY, prevSecondX, prevSecondY, x1, y1, x0, y0);
                    }
                    if (listener != null) {
                        listener.onRotate(this);
                    }
                    // The second pointer's coordinates go into prevFirst and the first pointer's
                    // into prevSecond, matching the order in which the next computeAngleDelta call
                    // pairs them with (x1, y1) and (x0, y0).
                    prevFirstX = x1;
                    prevFirstY = y1;
                    prevSecondX = x0;
                    prevSecondY = y0;
                }
                break;
            case MotionEvent.ACTION_UP:
                firstPointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                secondPointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                prevFirstX = motionEvent.getX();
                prevFirstY = motionEvent.getY();
                secondPointerId = motionEvent.findPointerIndex(motionEvent.getPointerId(motionEvent.getActionIndex()));
                rotation = 0.0f;
                justStarted = true;
                break;
        }
        return true;
    }

    public interface OnRotationListener {
        boolean onRotate(RotationGestureDetector rotationGestureDetector);
    }

    public static abstract class SimpleOnRotationListener implements OnRotationListener {
    }
}
