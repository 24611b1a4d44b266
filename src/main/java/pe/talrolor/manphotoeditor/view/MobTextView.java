package pe.talrolor.manphotoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The text view of the native ad layout. */
public class MobTextView extends TextView {
	public MobTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
