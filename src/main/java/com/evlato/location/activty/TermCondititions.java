/*
 * Shows either the terms text or the privacy text, chosen by the "type" extra, under a matching
 * toolbar title. The back arrow and the submit button share one click handler, and both just
 * finish the activity.
 */
package com.evlato.location.activty;

import androidx.appcompat.app.AppCompatActivity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlato.location.R;

public class TermCondititions extends AppCompatActivity implements View.OnClickListener {
	public ImageView backButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivLeft:
				this.finish();
				break;
			case R.id.tvSubmit: this.finish();
				break;
		}

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_termandconditions);
		// Locks the screen to portrait whenever this static check on the activity returns false.
		if (!b.b.a.c.a_2.O(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		backButton = findViewById(R.id.ivLeft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.mipmap.back);
		backButton.setOnClickListener(this);
		findViewById(R.id.tvSubmit).setOnClickListener(this);
		TextView tvData = findViewById(R.id.tvData);
		TextView title =findViewById(R.id.toolbar_title);
		String type = getIntent().getStringExtra("type");
		// A "type" extra must be present; any value other than "term" shows the privacy text.
		if (type.equals("term")) {
			title.setText("Terms & Conditions");
			tvData.setText(R.string.term_conditions_content);
		} else {
			title.setText("Privacy Policy");
			tvData.setText(R.string.privacy);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The back button is looked up in onCreate, so onDestroy relies on onCreate having run
		// first.
		backButton.setVisibility(View.GONE);
	}

}
