package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the scratch-card view library, which no registry serves. A cover drawable lies over
 * the views behind this one; touch drags scratch it away, and after each drag the listener gets
 * the share of the card scratched so far (0..1), counted on a grid of cells under the touches.
 */
public class ScratchCard extends View {
    private static final int GRID = 20;

    private final Path path = new Path();
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean[] scratched = new boolean[GRID * GRID];
    private int scratchedCount;
    private float lastX, lastY;
    private Drawable cover;
    private a_2 listener;

    public interface a_2 {
        void a(ScratchCard card, float percent);
    }

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnScratchListener(a_2 listener) {
        this.listener = listener;
    }

    /** Lays a fresh, unscratched cover. */
    public void setScratchDrawable(Drawable drawable) {
        this.cover = drawable;
        this.path.reset();
        java.util.Arrays.fill(this.scratched, false);
        this.scratchedCount = 0;
        invalidate();
    }

    private float brushRadius() {
        return 1.5f * Math.max(getWidth(), getHeight()) / GRID;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.cover == null) {
            return;
        }
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        this.cover.setBounds(0, 0, getWidth(), getHeight());
        this.cover.draw(canvas);
        this.eraser.setStrokeWidth(2 * brushRadius());
        canvas.drawPath(this.path, this.eraser);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.path.moveTo(x, y);
                scratchAlong(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                this.path.lineTo(x, y);
                scratchAlong(this.lastX, this.lastY, x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (this.listener != null) {
                    this.listener.a(this, this.scratchedCount / (float) this.scratched.length);
                }
                break;
            default:
                return false;
        }
        this.lastX = x;
        this.lastY = y;
        invalidate();
        return true;
    }

    /** Marks every grid cell whose centre lies within the brush of the segment's points. */
    private void scratchAlong(float x0, float y0, float x1, float y1) {
        float cellW = getWidth() / (float) GRID, cellH = getHeight() / (float) GRID;
        if (cellW <= 0 || cellH <= 0) {
            return;
        }
        float radius = brushRadius();
        int steps = 1 + (int) (Math.hypot(x1 - x0, y1 - y0) / (Math.min(cellW, cellH) / 2));
        for (int s = 0; s <= steps; s++) {
            float px = x0 + (x1 - x0) * s / steps, py = y0 + (y1 - y0) * s / steps;
            for (int row = 0; row < GRID; row++) {
                for (int col = 0; col < GRID; col++) {
                    int cell = row * GRID + col;
                    if (!this.scratched[cell] && Math.hypot((col + 0.5f) * cellW - px, (row + 0.5f) * cellH - py) <= radius) {
                        this.scratched[cell] = true;
                        this.scratchedCount++;
                    }
                }
            }
        }
    }
}
