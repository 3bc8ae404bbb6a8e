/*
 * Composes a post of text plus up to four cropped images and sends it through FatieDao, with the
 * state string from each subclass's getState fixed at creation. The four image slots fill in
 * order. currentImagePosition names the next empty slot, the add button opens that slot's crop
 * dialog, and a successful crop result shows the slot and advances the position. Publishing sends
 * the text with one image per filled slot, and a successful send clears the form and posts a
 * tab-change event.
 */
package com.jn.traffic.ui.hudong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarFragment;
import com.norrolio.arad.crop.Crop;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.Event.FatieTabChangeEvent;
import com.jn.traffic.R;
import com.jn.traffic.dao.FatieDao;
import com.jn.traffic.util.UiUtil;

public abstract class FatieFragment extends ToolBarFragment implements View.OnClickListener {

	@InjectView(R.id.etContent)
	EditText etContent;
	@InjectView(R.id.addImage1)
	ImageView addImage1;
	@InjectView(R.id.addImage2)
	ImageView addImage2;
	@InjectView(R.id.addImage3)
	ImageView addImage3;
	@InjectView(R.id.addImage4)
	ImageView addImage4;
	@InjectView(R.id.addImageBtn)
	ImageView addImageBtn;

	/**
	 * One Crop per slot, each later tied to its own ImageView. Only the crop of the current slot
	 * receives clicks and results.
	 */
	private Crop crop1;
	private Crop crop2;
	private Crop crop3;
	private Crop crop4;
	private FatieDao dao;

	private static final int CROP_IMAGE_WIDTH = 300;
	private static final int CROP_IMAGE_HEIGHT = 300;

	/**
	 * The next empty slot, from 1 to 4; 5 means all four are filled. Publishing sends one image
	 * fewer than this value.
	 */
	private int currentImagePosition = 1;

	/**
	 * Set only at publish time from the slot drawables, and kept so recycleBitmaps can release
	 * them later.
	 */
	private Bitmap bitmap1;
	private Bitmap bitmap2;
	private Bitmap bitmap3;
	private Bitmap bitmap4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The crops are built here, where getActivity is available, but get their ImageViews only
		// in onViewCreated, once injection has run.
		crop1 = new Crop(getActivity(), CROP_IMAGE_WIDTH, CROP_IMAGE_HEIGHT, 1, 1, false);
		crop2 = new Crop(getActivity(), CROP_IMAGE_WIDTH, CROP_IMAGE_HEIGHT, 1, 1, false);
		crop3 = new Crop(getActivity(), CROP_IMAGE_WIDTH, CROP_IMAGE_HEIGHT, 1, 1, false);
		crop4 = new Crop(getActivity(), CROP_IMAGE_WIDTH, CROP_IMAGE_HEIGHT, 1, 1, false);
		// getState is called during onCreate, so FatieDao keeps the subclass's value at that
		// moment.
		dao = new FatieDao(this, getState());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fatie, container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The fragment itself handles the add button, and onClick ignores any other view.
		addImageBtn.setOnClickListener(this);

		crop1.setImageView(addImage1);
		crop2.setImageView(addImage2);
		crop3.setImageView(addImage3);
		crop4.setImageView(addImage4);

		crop1.setFragment(this);
		crop2.setFragment(this);
		crop3.setFragment(this);
		crop4.setFragment(this);
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		super.onRequestSuccess(requestCode);
		showProgress(false);
		// Code 0 is the post result: a toast is shown, the form is reset and a FatieTabChangeEvent
		// is posted. Other codes only hide progress.
		if (requestCode == 0) {
			UiUtil.showLongToast(getActivity(), "发表成功");
			clearPage();
			Arad.bus.post(new FatieTabChangeEvent());
		}
	}

	@Override
	public void onRequestFaild(String errorNo, String errorMessage) {
		super.onRequestFaild(errorNo, errorMessage);
		showProgress(false);
	}

	/**
	 * Returns the form to its starting state: no text, slot 1 next, all slots hidden, the add
	 * button visible, and published bitmaps recycled.
	 */
	private void clearPage() {
		etContent.setText(null); //清空输入框内容
		currentImagePosition = 1;
		addImage1.setVisibility(View.GONE);
		addImage2.setVisibility(View.GONE);
		addImage3.setVisibility(View.GONE);
		addImage4.setVisibility(View.GONE);
		addImageBtn.setVisibility(View.VISIBLE);
		
		recycleBitmaps();
	}

	public abstract String getState();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("mylog", requestCode + "...." + resultCode);
		// Only OK results go on, so a cancelled pick leaves the slot and position unchanged. The
		// result is handed to the crop of the current slot only.
		if (resultCode == Activity.RESULT_OK) {
			
			if (currentImagePosition == 1) {
				crop1.onActivityResult(requestCode, resultCode, data);
				if (resultCode == Activity.RESULT_OK) {
					// In every slot, request codes 1 and 3 both mark the slot filled and move to
					// the next one. Any other code still reaches the crop but does not advance.
					if (requestCode == 1) {
						addImage1.setVisibility(View.VISIBLE);
						currentImagePosition = 2;
					}
					if (requestCode == 3) {
						addImage1.setVisibility(View.VISIBLE);
						currentImagePosition = 2;
					}
				}
			} else if (currentImagePosition == 2) {
				crop2.onActivityResult(requestCode, resultCode, data);
				if (resultCode == Activity.RESULT_OK) {
					if (requestCode == 1) {
						addImage2.setVisibility(View.VISIBLE);
						currentImagePosition = 3;
					}
					if (requestCode == 3) {
						addImage2.setVisibility(View.VISIBLE);
						currentImagePosition = 3;
					}
				}
			} else if (currentImagePosition == 3) {
				crop3.onActivityResult(requestCode, resultCode, data);
				if (resultCode == Activity.RESULT_OK) {
					if (requestCode == 1) {
						addImage3.setVisibility(View.VISIBLE);
						currentImagePosition = 4;
					}
					if (requestCode == 3) {
						addImage3.setVisibility(View.VISIBLE);
						currentImagePosition = 4;
					}
				}
			} else if (currentImagePosition == 4) {
				crop4.onActivityResult(requestCode, resultCode, data);
				if (resultCode == Activity.RESULT_OK) {
					if (requestCode == 1) {
						addImage4.setVisibility(View.VISIBLE);
						// Filling the fourth slot sets position 5 and hides the add button, so no
						// further crop dialog can be opened.
						currentImagePosition = 5;
						addImageBtn.setVisibility(View.GONE);
					}
					if (requestCode == 3) {
						addImage4.setVisibility(View.VISIBLE);
						currentImagePosition = 5;
						addImageBtn.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Opens the dialog of the current slot's crop; at position 5 no branch matches and nothing
		// happens.
		if (v == addImageBtn) {
			if (currentImagePosition == 1) {
				crop1.showDialog();
			} else if (currentImagePosition == 2) {
				crop2.showDialog();
			} else if (currentImagePosition == 3) {
				crop3.showDialog();
			} else if (currentImagePosition == 4) {
				crop4.showDialog();
			} 
		}
	}

	@Override
	public boolean setupToolBarRightText(TextView rightText) {
		rightText.setText("发布");
		rightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final String content = etContent.getText().toString();
				final String blockId = "";

				// Empty text stops the send with a toast, even when images are attached.
				if (checkInput(content)) {
					
					// The position decides how many slots are read. For example, position 3 sends
					// the bitmaps of slots 1 and 2 and null for slots 3 and 4. Each slot's
					// drawable is read as a BitmapDrawable and converted at quality 100.
					if (currentImagePosition == 1) {
						dao.request(blockId, content, null, null, null, null);
					} else if (currentImagePosition == 2) {
						bitmap1 = ((BitmapDrawable) addImage1.getDrawable()).getBitmap();
						Log.d("mylog", "bitmap1:" + bitmap1);
						dao.request(blockId, content, UiUtil.Bitmap2InputStream(bitmap1, 100), null, null, null);
					} else if (currentImagePosition == 3) {
						bitmap1 = ((BitmapDrawable) addImage1.getDrawable()).getBitmap();
						bitmap2 = ((BitmapDrawable) addImage2.getDrawable()).getBitmap();
						dao.request(blockId, content, UiUtil.Bitmap2InputStream(bitmap1, 100), UiUtil.Bitmap2InputStream(bitmap2, 100), null, null);
					} else if (currentImagePosition == 4) {
						bitmap1 = ((BitmapDrawable) addImage1.getDrawable()).getBitmap();
						bitmap2 = ((BitmapDrawable) addImage2.getDrawable()).getBitmap();
						bitmap3 = ((BitmapDrawable) addImage3.getDrawable()).getBitmap();
						dao.request(blockId, content, UiUtil.Bitmap2InputStream(bitmap1, 100), UiUtil.Bitmap2InputStream(bitmap2, 100), UiUtil.Bitmap2InputStream(bitmap3, 100), null);
					} else if (currentImagePosition == 5) {
						bitmap1 = ((BitmapDrawable) addImage1.getDrawable()).getBitmap();
						bitmap2 = ((BitmapDrawable) addImage2.getDrawable()).getBitmap();
						bitmap3 = ((BitmapDrawable) addImage3.getDrawable()).getBitmap();
						bitmap4 = ((BitmapDrawable) addImage4.getDrawable()).getBitmap();
						dao.request(blockId, content, UiUtil.Bitmap2InputStream(bitmap1, 100), UiUtil.Bitmap2InputStream(bitmap2, 100), UiUtil.Bitmap2InputStream(bitmap3, 100), UiUtil.Bitmap2InputStream(bitmap4, 100));
					}
					// Progress stays up until onRequestSuccess or onRequestFaild hides it.
					showProgress(true);
				}
			}
		});
		return true;
	}

	/**
	 * True only for non-empty content; null or "" shows the empty-content toast and returns false.
	 */
	private boolean checkInput(String content) {
		boolean result = true;
		if (TextUtils.isEmpty(content)) {
			UiUtil.showLongToast(getActivity(), "内容不能为空");
			result = false;
		}
		return result;
	}

	@Override
	public boolean setupToolBarLeftButton(ImageView leftButton) {
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
				AnimUtil.intentSlidOut(getActivity());
			}
		});
		return true;
	}

	@Override
	public String setupToolBarTitle() {
		return "发布";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases any published bitmaps still held when the fragment is destroyed.
		recycleBitmaps();
	}

	private void recycleBitmaps() {
		// A field stays null until a publish has read its slot, so only bitmaps that were actually
		// read are recycled.
		if (bitmap1 != null) {
			bitmap1.recycle();
		}
		if (bitmap2 != null) {
			bitmap2.recycle();
		}
		if (bitmap3 != null) {
			bitmap3.recycle();
		}
		if (bitmap4 != null) {
			bitmap4.recycle();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Runs the injector's reset after the view is destroyed, nulling every bound view field.
		ButterKnife.reset(this);
	}

}
