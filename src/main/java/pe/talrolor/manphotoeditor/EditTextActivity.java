/*
 * Builds a text-entry screen in code: a vertical column of a text field, a spinner of the file
 * names under assets/fonts, a row of colour swatches and a Done button. Tapping a swatch records
 * its colour and previews it on the field. Done packs the typed text, the selected font name and
 * the recorded colour into the result intent, then finishes.
 */
package pe.talrolor.manphotoeditor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.io.IOException;

/**
 * Asks for a text, a font of assets/fonts and a colour; Done returns them as "text", "font" and "color".
 */
public class EditTextActivity extends AppCompatActivity {
	static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};

	EditText editText;
	Spinner fontSpinner;
	/**
	 * Starts as COLORS[0], black, so Done returns black when no swatch was tapped, even though the
	 * field's own text colour was never set to it.
	 */
	int selectedColor = COLORS[0];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		editText = new EditText(this);
		editText.setHint("Your text");
		layout.addView(editText);

		// Stays an empty array when listing throws, so the spinner has no items and Done then
		// sends a null "font".
		String[] fonts = new String[0];
		try {
			fonts = getAssets().list("fonts");
		} catch (IOException e) {
		}
		fontSpinner = new Spinner(this);
		fontSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, fonts));
		layout.addView(fontSpinner);

		LinearLayout colorRow = new LinearLayout(this);
		// color is final, so each anonymous listener keeps the colour of its own swatch.
		for (final int color : COLORS) {
			View swatch = new View(this);
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedColor = color;
					editText.setTextColor(color);
				}
			});
			// Each swatch is a 40 dp square, for example 80 px at density 2.
			colorRow.addView(swatch, Utils.dpToPx(40), Utils.dpToPx(40));
		}
		layout.addView(colorRow);

		Button doneButton = new Button(this);
		doneButton.setText("Done");
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent result = new Intent();
				result.putExtra("text", editText.getText().toString());
				result.putExtra("font", (String) fontSpinner.getSelectedItem());
				result.putExtra("color", selectedColor);
				setResult(RESULT_OK, result);
				finish();
			}
		});
		layout.addView(doneButton);
		setContentView(layout);
	}
}
