package com.cyrarex.app.aiphoto.best;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Lets the user pick a photo with the system picker, then opens ProcessActivity with it and the
 * "process" this screen was opened with (0 colorize, 1 enhance, 2 face animation).
 */
public class DetailActivity extends Activity {
    public static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, ProcessActivity.class);
            intent.putExtra("process", getIntent().getIntExtra("process", 0));
            intent.setData(data.getData());
            startActivity(intent);
        }
        finish();
    }
}
