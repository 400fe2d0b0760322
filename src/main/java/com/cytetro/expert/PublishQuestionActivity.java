/*
 * Lets the user build a question by collecting image paths in imgPaths, which MyAdapter shows in a
 * grid. The list starts with a single empty-string placeholder that stays at the end and is drawn
 * as an add tile. Tapping that tile opens PicMenuPopupWindow, whose picItemsOnClick launches the
 * gallery picker or the camera. onActivityResult inserts each returned path just before the
 * placeholder, or removes a path for DEL_PIC, then refreshes the grid. dirName carries the camera
 * output path from the launch to its result.
 */
package com.cytetro.expert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.R;
import com.cytetro.util.ImageLoader;
import com.cytetro.util.ImageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 发表问题
 *
 */
@SuppressLint("SimpleDateFormat") public class PublishQuestionActivity extends BaseActivity {
	/**
	 * Request codes that onActivityResult switches on; a DEL_PIC result carries an imgUrl extra
	 * naming the path to remove.
	 */
	protected static final int TAKE_PIC = 489;// 拍照
	protected static final int CHOSE_PIC = 490;// 选择一个图片
	protected static final int DEL_PIC = 491;// 删除一个图片
	
	private TextView tvRight, tvTitle;
	private RelativeLayout relativeBack;
	
	private GridView gridImg;
	
	private PicMenuPopupWindow picMenuPopupWindow;// 弹出框
	
	private ArrayList<String> imgPaths = new ArrayList<String>();// 图片地址
	/**
	 * Full path the camera was told to write to; an empty value means no capture is pending, and
	 * onActivityResult treats that as a cancel.
	 */
	private String dirName = "";// 拍照后图片地址
	private MyAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_question);
		
		initView();
	}

	//初始化控件
	private void initView() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		gridImg = (GridView) findViewById(R.id.gridImg);
		
		tvTitle.setText("发表问题");
		tvRight.setText("发布");
		
		relativeBack.setOnClickListener(new MyOnClickListener());
		
		imgPaths.clear();
		// Seeds the one empty entry that getView draws as the add tile; new images are always
		// inserted in front of it.
		imgPaths.add("");
		if (adapter == null) {
			adapter = new MyAdapter();
		}
		gridImg.setAdapter(adapter);
	}
	
	/**
	 * OnClick事件监听
	 *
	 */
	private class MyOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			switch (viewId) {
				case R.id.relativeBack:
					finish();
					break;
			}
		}
	}
	
	/**
	 * gridview适配器
	 *
	 */
	private class MyAdapter extends BaseAdapter{
		private LayoutInflater inflater;

		@Override
		public int getCount() {
			return imgPaths.size();
		}

		@Override
		public Object getItem(int position) {
			return imgPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			inflater = LayoutInflater.from(PublishQuestionActivity.this);
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.publish_question_item, null);
				holder.relativeImg = (RelativeLayout) convertView.findViewById(R.id.relativeImg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The last position is the placeholder: with imgPaths ["a.png", ""], position 1 shows
			// the add icon and position 0 a thumbnail of a.png.
			if (position == imgPaths.size() - 1) {
				holder.relativeImg.setBackgroundResource(R.mipmap.icon_expert_add);
				holder.relativeImg.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//显示编辑菜单
						picMenuPopupWindow = new PicMenuPopupWindow(PublishQuestionActivity.this, picItemsOnClick);
						picMenuPopupWindow.showAtLocation((View) findViewById(R.id.linearImg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});
			} else {
				Bitmap imageThumbnail = ImageLoader.getImageThumbnail(imgPaths.get(position), 2, getApplicationContext());
				// When no thumbnail can be loaded, the tile keeps whatever background it already
				// had.
				if (imageThumbnail != null) {
					BitmapDrawable bd = new BitmapDrawable(imageThumbnail);
					holder.relativeImg.setBackgroundDrawable(bd);
				}
			}
			return convertView;
		}
	}
	
	class ViewHolder {
		RelativeLayout relativeImg;
	}
	
	/**
	 * 编辑菜单点击事件的监听
	 */
	private OnClickListener picItemsOnClick = new OnClickListener() {
		@SuppressLint("WrongConstant") 
		@Override
		public void onClick(View v) {
			// The popup is closed before every branch, cancel included, so no button leaves it
			// showing.
			picMenuPopupWindow.dismiss();
			switch (v.getId()) {
				case R.id.btnCancle:
					
					break;
				case R.id.btnPhoto:
					//从相册选择照片
					Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(gallery, CHOSE_PIC);
					break;
				case R.id.btnPictures:
					//拍照
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					Date date = new Date();
					// The file name is the current time down to the second plus ".png", which
					// gives a 14-digit name.
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
					String filename = dateFormat.format(date)+".png";
					String path = ImageUtil.getSavePath(PublishQuestionActivity.this, filename);
					// Stored before launching because the TAKE_PIC result is read from this field,
					// not from the returned intent.
					dirName = path + filename;
					// EXTRA_OUTPUT tells the camera app to write the full image to this file.
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dirName)));
					cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
					cameraIntent.setFlags(TAKE_PIC);
					startActivityForResult(cameraIntent, TAKE_PIC);
					break;
			}
		}
	};

	/**
	 * 拍照完成，取得图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String imgPath = "";// 地址
		switch (requestCode) {
			case TAKE_PIC://拍照后的图片
				if ("".equals(dirName)) {// 如果按下原生取消按钮
					return;
				}
				
				//点击确定后把图片加在集合中,用来在之后上传
				imgPath = dirName;
				File f = new File(imgPath);
				// Only a file that exists on disk is added, so a capture that wrote nothing is
				// ignored; add(size - 1, ...) keeps the placeholder last, turning ["x", ""] into
				// ["x", photo, ""].
				if (f.exists()) {
					imgPaths.add(imgPaths.size() - 1, imgPath);
				} else {
					return;
				}
				// Clearing marks that no capture is pending any more.
				dirName = "";
				break;
			case CHOSE_PIC:// 选择图片后取得图片路径
				if (data == null) {// 按下原生取消按钮
					return;
				}
				// Turns the content Uri into a file path through the DATA column; a missing
				// cursor, row, column or value returns early without changing the list.
				if (resultCode == Activity.RESULT_OK) {
					Uri uri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
					if (cursor == null) {
						return;
					}
					if (!cursor.moveToFirst()) {
						cursor.close();
						return;
					}
					int columnIndex = cursor.getColumnIndex(proj[0]);
					if (columnIndex < 0) {
						cursor.close();
						return;
					}
					imgPath = cursor.getString(columnIndex); //获取照片路径
					cursor.close();
					if (imgPath == null) {
						return;
					}
				}
				
				// Inserted in front of the placeholder, the same way as a camera photo.
				imgPaths.add(imgPaths.size() - 1, imgPath);
				break;
			case DEL_PIC:
				if (data == null) {
					return;
				}
				
				String imgUrl = data.getStringExtra("imgUrl");
				
				// Compares each stored path with imgUrl using equals, so a null imgUrl removes
				// nothing.
				for (int i = 0; i < imgPaths.size(); i++) {
					if (imgPaths.get(i).equals(imgUrl)) {
						imgPaths.remove(i);
					}
				}
				break;
		}
		
		// 刷新图片显示
		if (adapter == null) {
			adapter = new MyAdapter();
			gridImg.setAdapter(adapter);
		}
		// The grid redraws from imgPaths, so a new or removed path shows as an added or missing
		// tile.
		adapter.notifyDataSetChanged();
	}

	
}
