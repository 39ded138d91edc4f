/*
 * Works in two steps around an activity result. First, showCameraDialog launches the camera or the
 * gallery with a request code. Then the host activity forwards its onActivityResult to
 * onImgTknFrmCamOrGalleryResult. A camera shot goes to a file chosen before launch, while a
 * gallery pick is copied into the cache dir. Either file is decoded at reduced size and passed,
 * with its path, to setProfileImage of SignUpActivity or EditImageActivity; any other host
 * receives nothing.
 */
package com.ta.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.ta.kringlukviss.main.EditImageActivity;
import com.ta.kringlukviss.main.SignUpActivity;
import com.ta.utils.Constants;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user take a profile picture with the camera or pick one from the gallery, and hands
 * the picture's file path and a scaled bitmap to the activity's setProfileImage.
 */
public class SetImageFromCamera {
	/** Longest side of the bitmap handed to the screen. */
	private static final int MAX_SIDE = 512;
	private Activity mActivity;

	public SetImageFromCamera(Activity activity) {
		mActivity = activity;
	}

	public void showCameraDialog() {
		String[] items = { "Camera", "Gallery" };
		new AlertDialog.Builder(mActivity).setItems(items,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Position 0 is "Camera"; any other position, which here can only be 1,
						// opens the gallery.
						if (which == 0) {
							takeFromCamera();
						} else {
							takeFromGallery();
						}
					}
				}).show();
	}

	private void takeFromCamera() {
		File file = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
				"profile_" + System.currentTimeMillis() + ".jpg");
		// The Uri is kept in a static field because the result arrives in a later call, which
		// reads the path back from it.
		Constants.URI_IMAGE_CAPTURED = Uri.fromFile(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Constants.URI_IMAGE_CAPTURED);
		mActivity.startActivityForResult(intent, Constants.REQUEST_CODE_IMAGE_CAPTURED);
	}

	private void takeFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		mActivity.startActivityForResult(intent, Constants.REQUEST_CODE_IMAGE_GALLERY);
	}

	public void onImgTknFrmCamOrGalleryResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick ends here without calling the screen.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == Constants.REQUEST_CODE_IMAGE_CAPTURED) {
			path = Constants.URI_IMAGE_CAPTURED.getPath();
		} else if (requestCode == Constants.REQUEST_CODE_IMAGE_GALLERY) {
			path = copyToFile(data.getData());
		}
		// Null for an unknown request code or a failed copy.
		if (path == null) {
			return;
		}
		Bitmap bitmap = decodeScaled(path);
		if (mActivity instanceof SignUpActivity) {
			((SignUpActivity) mActivity).setProfileImage(path, bitmap);
		} else if (mActivity instanceof EditImageActivity) {
			((EditImageActivity) mActivity).setProfileImage(path, bitmap);
		}
	}

	/**
	 * Copies the picked picture into the app's cache so it has a file path to upload.
	 */
	private String copyToFile(Uri uri) {
		File file = new File(mActivity.getCacheDir(), "profile_" + System.currentTimeMillis() + ".jpg");
		try {
			InputStream in = mActivity.getContentResolver().openInputStream(uri);
			FileUtils.copyInputStreamToFile(in, file);
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private Bitmap decodeScaled(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample size while one more halving still leaves a side at 512 or more. For
		// example, a 4000x3000 picture gives 2, then 4, and stops at 4 because 4000/8 = 500 and
		// 3000/8 = 375. It then decodes at 1000x750.
		while (options.outWidth / (sample * 2) >= MAX_SIDE
				|| options.outHeight / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
