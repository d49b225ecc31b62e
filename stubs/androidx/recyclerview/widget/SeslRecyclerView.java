package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the device maker's fork of RecyclerView (SESL, not served by the registry), with
 * only the members the lists call, under the names they call them. A long press starts a drag
 * multi-selection (l3): the listener set with j3 hears where it started (b), each row the finger
 * then reaches (a), and where it ended (c).
 */
public class SeslRecyclerView extends RecyclerView {
    /** The drag multi-selection listener. */
    public interface n0 {
        void a(RecyclerView view, View child, int position, long id);

        void b(int x, int y);

        void c(int x, int y);
    }

    private n0 multiSelectionListener;
    private boolean multiSelecting;
    private int lastPosition = NO_POSITION;
    private float touchX, touchY;

    public SeslRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void j3(n0 listener) {
        multiSelectionListener = listener;
    }

    /** Called on a long press, while the finger is still down where it pressed. */
    public void l3() {
        if (multiSelectionListener == null) {
            return;
        }
        multiSelecting = true;
        lastPosition = getChildAdapterPosition(childNear(touchX, touchY));
        multiSelectionListener.b((int) touchX, (int) touchY);
    }

    /** Two display switches of the fork (scrolling extras); this host draws neither. */
    public void g3(boolean enabled) {
    }

    public void d3(boolean enabled) {
    }

    /** The child nearest to x,y, for a point between rows; null when there is no child. */
    public View a3(int x, int y) {
        View nearest = null;
        long best = Long.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            long dx = Math.max(0, Math.max(child.getLeft() - x, x - child.getRight()));
            long dy = Math.max(0, Math.max(child.getTop() - y, y - child.getBottom()));
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                nearest = child;
            }
        }
        return nearest;
    }

    private View childNear(float x, float y) {
        View child = findChildViewUnder(x, y);
        return child != null ? child : a3((int) x, (int) y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        touchX = e.getX();
        touchY = e.getY();
        if (multiSelecting) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                View child = childNear(touchX, touchY);
                int position = getChildAdapterPosition(child);
                if (position != NO_POSITION && position != lastPosition) {
                    lastPosition = position;
                    multiSelectionListener.a(this, child, position, getAdapter().getItemId(position));
                }
                return true;
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                multiSelecting = false;
                multiSelectionListener.c((int) touchX, (int) touchY);
            }
        }
        return super.dispatchTouchEvent(e);
    }
}
