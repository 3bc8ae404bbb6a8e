/*
 * Shows one of two list fragments in the content container and lets a two-button radio group swap
 * between them. onCreate inflates the layout and binds the views; initView then shows the image
 * list, checks the first button and only afterwards attaches the change listener. Both fragments
 * are created once and reused on every switch, and the left toolbar button closes the screen with
 * a slide-out animation.
 */
package com.jn.traffic.ui.usercenter;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;

public class JiangpinActivity extends ToolBarActivity {

	@InjectView(R.id.radioYes)
	RadioButton radioYes;
	@InjectView(R.id.radioNo)
	RadioButton radioNo;
	@InjectView(R.id.radioGroup)
	RadioGroup radioGroup;

	private JiangpinImageListFragment imageListFragment;
	private JiangpinListFragment jiangpinListFragment;
	private FragmentTransaction ft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiangpin);
		ButterKnife.inject(this);

		initView();
	}

	private void initView() {
		// A fragment transaction can be committed only once, so each switch below begins a fresh
		// one and stores it in ft.
		ft = this.getSupportFragmentManager().beginTransaction();
		imageListFragment = new JiangpinImageListFragment();
		jiangpinListFragment = new JiangpinListFragment();
		ft.replace(R.id.content, imageListFragment);
		ft.commit();
		// Checking this before the listener is attached keeps it from committing a second replace
		// of the same fragment.
		radioYes.setChecked(true);

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radioYes:
					ft = JiangpinActivity.this.getSupportFragmentManager().beginTransaction();
					ft.replace(R.id.content, imageListFragment);
					ft.commit();

					break;
				case R.id.radioNo:
					ft = JiangpinActivity.this.getSupportFragmentManager().beginTransaction();
					ft.replace(R.id.content, jiangpinListFragment);
					ft.commit();
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public String setupToolBarTitle() {
		return "奖品";
	}

	@Override
	public boolean setupToolBarLeftButton(ImageView leftButton) {
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JiangpinActivity.this.finish();
				AnimUtil.intentSlidOut(JiangpinActivity.this);
			}
		});
		return true;
	}
}
