/*
 * Shows prize images in a ListView-style adapter from a list of Zhongjiang items, reusing row
 * views through a tagged ViewHolder. Each row loads its image from the server, sizes it from the
 * device width, opens a zoom screen when tapped, and shows an "obtained" mark when the item's iss
 * value is "1".
 */
package com.jn.traffic.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrolio.arad.Arad;
import com.jn.traffic.R;
import com.jn.traffic.bean.Zhongjiang;
import com.jn.traffic.ui.common.ImageZoomActivity;
import com.jn.traffic.util.DeviceUtil;
import com.jn.traffic.common.Constant;

import java.util.List;

public class JiangpinImageListAdapter extends BaseAdapter {

	List<Zhongjiang> jiangpins;
	Activity activity;
	
	public JiangpinImageListAdapter(Activity activity,List<Zhongjiang> jiangpins) {
		this.jiangpins = jiangpins;
		this.activity = activity;
	}

	
	
	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never called for it.
		return jiangpins == null ? 0 : jiangpins.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A new row is inflated and its views looked up only the first time; recycled rows get
		// their holder back from the view tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jiangpin_image_list_item,
					parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.mIvObtained = (ImageView) convertView.findViewById(R.id.iv_obtained);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Zhongjiang jiangpin = jiangpins.get(position);

		Arad.imageLoader.load(Constant._URL+jiangpin.getImg()).placeholder(R.drawable.default_img).into(holder.imageView);

		// The image fills the row width, and its height is the device width from DeviceUtil minus
		// 50, so the image is close to square.
		holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.getDeviceWidth(activity)-50));		
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(activity, ImageZoomActivity.class);
				// ImageZoomActivity receives the full URL, with the Constant._URL prefix, under
				// the "imageUrl" key.
				intent.putExtra("imageUrl", Constant._URL+jiangpin.getImg());
				activity.startActivity(intent);
			}
		});

		// iss must be non-null, since equals is called on it. Both branches set visibility, so a
		// recycled row never keeps the mark from an earlier item.
		if(jiangpin.getIss().equals("1")){
			holder.mIvObtained.setVisibility(View.VISIBLE);
		}
		else{
			holder.mIvObtained.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
		ImageView mIvObtained;
	}
}
