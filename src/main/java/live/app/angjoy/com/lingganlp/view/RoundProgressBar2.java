/*
 * Draws a grey full ring, then a white arc over it whose length matches the progress, then the
 * number with a percent sign centred inside. Ring thickness and text size scale with the view's
 * size. setProgress redraws at once.
 */
package live.app.angjoy.com.lingganlp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress view: a ring filled clockwise to the percentage, with the percentage in its middle.
 */
public class RoundProgressBar2 extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 120px wide view gets a 10px stroke. The stroke is centred on the oval's edge, so
        // insetting the oval by a whole stroke leaves half a stroke of margin around the ring.
        float stroke = getWidth() / 12f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.GRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // Starts at -90 degrees, the top, and sweeps clockwise. Progress 25 gives a 90-degree arc,
        // ending at the right-hand side.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getHeight() / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so this puts the text's middle at the view's centre. With a height
        // of 120, the text size is 30.
        canvas.drawText(progress + "%", getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
