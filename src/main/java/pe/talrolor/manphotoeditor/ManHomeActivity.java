/*
 * Launcher screen made of one "Pick Photo" button. It first creates the save folder, then starts
 * the system image picker. On a successful pick it stores the chosen uri in Utils.selectedImageUri
 * before starting the editor, which reads it from there.
 */
package pe.talrolor.manphotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import java.io.File;

public class ManHomeActivity extends AppCompatActivity {
	static final int PICK_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mkdirs returns false when the folder already exists or cannot be made, and that result
		// is ignored.
		new File(Utils.saveFolderPath).mkdirs();
		Button pickButton = new Button(this);
		pickButton.setText("Pick Photo");
		pickButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
			}
		});
		setContentView(pickButton);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
			Utils.selectedImageUri = data.getData();
			startActivity(new Intent(this, EditorActivity.class));
		}
	}
}
