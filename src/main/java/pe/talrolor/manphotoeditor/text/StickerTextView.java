/*
 * A frame layout holding a padded 32 sp text with a red "X" at its top right. Showing the controls
 * shows the X and a white 2 dp stroke background; hiding them hides both. The controls start
 * visible, and any down on the view shows them again. Moves shift the view by the raw screen
 * distance since the previous event, and the X removes this view from its parent.
 */
package pe.talrolor.manphotoeditor.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import pe.talrolor.manphotoeditor.Utils;

/**
 * A movable text. While its controls are visible it shows a frame and a delete control that removes
 * it from its parent; a tap on it shows them again.
 */
public class StickerTextView extends FrameLayout {
	private final TextView textView;
	private final TextView deleteControl;
	private final GradientDrawable frame = new GradientDrawable();
	private float lastX, lastY;

	public StickerTextView(Context context) {
		super(context);
		textView = new TextView(context);
		textView.setTextSize(32);
		int padding = Utils.dpToPx(16);
		textView.setPadding(padding, padding, padding, padding);
		addView(textView);
		deleteControl = new TextView(context);
		deleteControl.setText("X");
		deleteControl.setTextColor(Color.WHITE);
		deleteControl.setBackgroundColor(Color.RED);
		// The parent is cast to ViewGroup, so the view must be attached when the X is tapped.
		deleteControl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ViewGroup) getParent()).removeView(StickerTextView.this);
			}
		});
		addView(deleteControl, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		frame.setStroke(Utils.dpToPx(2), Color.WHITE);
		setControlsVisibility(true);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
	}

	/** Sets the font of the file assets/fonts/name. */
	public void setFontType(String name) {
		// The name is joined after "fonts/"; createFromAsset throws when that asset does not
		// exist.
		textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + name));
	}

	public void setControlsVisibility(boolean visible) {
		// INVISIBLE, unlike GONE, keeps the X's space, so the view's size does not change when the
		// controls hide.
		deleteControl.setVisibility(visible ? VISIBLE : INVISIBLE);
		setBackground(visible ? frame : null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			setControlsVisibility(true);
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// Raw coordinates are fixed to the screen, while the event's own coordinates are
			// relative to this view, which moves with each step.
			setX(getX() + event.getRawX() - lastX);
			setY(getY() + event.getRawY() - lastY);
		}
		lastX = event.getRawX();
		lastY = event.getRawY();
		// Returning true keeps the whole gesture, moves included, coming to this view.
		return true;
	}
}
