/*
 * Adds slide transitions: the enter animation is set before super.onCreate, and the exit animation
 * right after super.finish, where overridePendingTransition takes effect.
 */
package com.miletix.ui.base;

import android.os.Bundle;

import com.miletix.R;

public abstract class SlideAnimationActivity extends SlideActivity {

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.article_detail_old_in, R.anim.slide_to_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		overridePendingTransition(R.anim.slide_from_right, R.anim.article_detail_old_out);
		super.onCreate(savedInstanceState);
	}
}
