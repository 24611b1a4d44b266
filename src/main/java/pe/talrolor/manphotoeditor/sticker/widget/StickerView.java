/*
 * Draws one bitmap through a matrix that holds its position and scale, and turns touches into
 * moves, scales and deletes. In edit mode, a down on the top-left corner asks the listener to
 * delete, and a down on the bottom-right corner starts a scale. A down anywhere on the bitmap
 * starts a move and asks the listener to select and raise this view. Later moves update the matrix
 * from the previous touch point. A down that starts elsewhere is declined, so it can reach a view
 * below.
 */
package pe.talrolor.manphotoeditor.sticker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.MotionEvent;
import android.view.View;

import pe.talrolor.manphotoeditor.Utils;

/**
 * An accessory or sticker drawn through a matrix over the whole content root. In edit mode it shows
 * a frame with a delete handle at the top left and a scale handle at the bottom right.
 */
public class StickerView extends View {
	/**
	 * Touch modes; NONE holds between gestures.
	 */
	private static final int NONE = 0, MOVE = 1, SCALE = 2;

	private Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Handles are drawn as 12 dp circles, and a touch within 1.5 times that radius, 18 dp, counts
	 * as a hit.
	 */
	private final float handleRadius = Utils.dpToPx(12);
	private boolean inEdit;
	private int mode = NONE;
	private float lastX, lastY;
	private StickerOperationListener operationListener;

	public StickerView(Context context) {
		super(context);
		framePaint.setStrokeWidth(Utils.dpToPx(2));
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// Resets any earlier move or scale; centre needs the view's current size, which is 0
		// before layout, so onSizeChanged centres it again then.
		centre();
		invalidate();
	}

	/** Puts the bitmap, unscaled, in the middle of the view. */
	private void centre() {
		// For example, a 120 px bitmap in a 600 px wide view is shifted 240 px right.
		matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldw 0 means the first layout, so a bitmap set before layout is recentred once, and
		// later size changes keep the user's placement.
		if (oldw == 0 && bitmap != null) {
			centre();
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setInEdit(boolean inEdit) {
		this.inEdit = inEdit;
		invalidate();
	}

	/** Tints the bitmap with a "#RRGGBB" colour. */
	public void setFilter(String colour) {
		// SRC_ATOP paints the colour only where the bitmap has pixels, so transparent parts stay
		// clear and the shape keeps its outline; each call replaces the earlier tint.
		paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colour), PorterDuff.Mode.SRC_ATOP));
		invalidate();
	}

	public void setOperationListener(StickerOperationListener operationListener) {
		this.operationListener = operationListener;
	}

	/** The bitmap's corners on screen: top left, top right, bottom right, bottom left. */
	private float[] corners() {
		// mapPoints overwrites this array with screen coordinates, in the order top left, top
		// right, bottom right, bottom left.
		float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
		matrix.mapPoints(points);
		return points;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		canvas.drawBitmap(bitmap, matrix, paint);
		if (inEdit) {
			float[] c = corners();
			framePaint.setColor(Color.WHITE);
			for (int i = 0; i < 8; i += 2) {
				// The modulo wraps the last corner back to the first, so i = 6 draws bottom left
				// to top left and closes the frame.
				canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
			}
			framePaint.setColor(Color.RED);
			canvas.drawCircle(c[0], c[1], handleRadius, framePaint);
			framePaint.setColor(Color.BLUE);
			canvas.drawCircle(c[4], c[5], handleRadius, framePaint);
		}
	}

	private boolean near(float x, float y, float px, float py) {
		return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
	}

	private boolean onBitmap(float x, float y) {
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		float[] point = {x, y};
		inverse.mapPoints(point);
		// Mapping the touch back through the inverse matrix makes the hit test follow moves and
		// scaling; the edges count as inside.
		return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (bitmap == null) {
				return false;
			}
			float[] c = corners();
			// Delete is tested before the scale handle and the body, so a touch on the top-left
			// corner deletes even though it is also on the bitmap; the listener must be set, as it
			// is called here unchecked.
			if (inEdit && near(x, y, c[0], c[1])) {
				operationListener.onDeleteClick();
				return true;
			}
			// The scale handle starts a scale only; it neither selects nor raises the view.
			if (inEdit && near(x, y, c[4], c[5])) {
				mode = SCALE;
			} else if (onBitmap(x, y)) {
				mode = MOVE;
				operationListener.onEdit(this);
				operationListener.onTop(this);
			} else {
				// Returning false declines the gesture, so the parent can offer the down to a view
				// below, and lastX and lastY are left unchanged.
				return false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == MOVE) {
				matrix.postTranslate(x - lastX, y - lastY);
			} else if (mode == SCALE) {
				float[] c2 = corners();
				// The centre is the midpoint of the top-left and bottom-right corners. The scale
				// is the ratio of the finger's distance from it now to its distance at the
				// previous event. A 120 px bitmap whose handle is dragged 30 px further along the
				// diagonal goes from 60√2 to 90√2, a factor of 1.5.
				float cx = (c2[0] + c2[4]) / 2, cy = (c2[1] + c2[5]) / 2;
				float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
				matrix.postScale(scale, scale, cx, cy);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			break;
		}
		// Stored after each handled event, so each move applies only the step since the previous
		// one.
		lastX = x;
		lastY = y;
		return true;
	}

	/** What a touch on the sticker asks of the screen that holds it. */
	public interface StickerOperationListener {
		void onDeleteClick();

		void onEdit(StickerView stickerView);

		void onTop(StickerView stickerView);
	}
}
