/*
 * Hosts a QuizScreenFragment in a themed container and records the visible state in a static flag.
 * onCreate sets the home background when its drawable exists and publishes this instance. It then
 * adds the fragment in a transaction placed on the back stack.
 */
package com.ta.kringlukviss.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.ta.fragment.QuizScreenFragment;
import com.ta.kringlukviss.R;

public class BaseFragmentActivity extends FragmentActivity {
	
	/**
	 * Points at the most recently created instance once onCreate has run, until it is destroyed.
	 */
	public static BaseFragmentActivity mBaseFragmentActivity = new BaseFragmentActivity();
	/**
	 * Static, so every instance shares it: the last onPause or onResume of any of them sets the
	 * value.
	 */
	private static boolean activityVisible;
	private QuizScreenFragment mQuizScreenFragment;
	private Bundle bdl;

	private LinearLayout mLynrLytImg;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_base_fragment);
		mLynrLytImg = (LinearLayout) findViewById(R.id.fragment_lynlyt);
		// The background is set only when the map holds a drawable for the homeBackground key.
		if (ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().homeBackground) != null)
			mLynrLytImg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().homeBackground));
		mBaseFragmentActivity = this;
		
		mQuizScreenFragment = new QuizScreenFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.fragment_container, mQuizScreenFragment);
		ft.addToBackStack(null);
		ft.commit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets go of this instance, so a destroyed screen is not kept.
		if (mBaseFragmentActivity == this)
			mBaseFragmentActivity = null;
	}
	
	@Override
	public void onBackPressed() {
		// The fragment add is on the back stack, so the default handling pops it, and finish then
		// closes the activity in the same press.
		super.onBackPressed();
		super.finish();
	}
	
	public boolean isActivityVisible() {
		return activityVisible;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		setActivityVisible(false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setActivityVisible(true);
	}
	
	public static void setActivityVisible(boolean activityVisible) {
		BaseFragmentActivity.activityVisible = activityVisible;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passing through to super lets the support library route results to its fragments.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
