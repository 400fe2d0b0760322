/*
 * Edits the user's nickname and avatar, then saves them through UserInfomationPresenter. onCreate
 * fills the form from the shared app state and preferences. The avatar comes from a picker
 * activity, or from the camera followed by a system crop, and ends up as a Base64 string held in
 * imageBase64. Saving sends the user id, the nickname and that string. The savaInfo callback
 * stores the returned user in the app state, the icon preference and the loginInfo JSON before
 * closing the screen.
 */
package com.cytetro.godcar.godcar2018.my.mysetting.UserInfo;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.bean.UserInfo;
import com.cytetro.choosePhoto.ChoosePhotoActivity;
import com.cytetro.choosePhoto.PhotoBean;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.util.FileUtil;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserInfomationActivity   extends MvpActivity<UserInfomationPresenter> implements UserInfomationView {
    
    
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;
    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.userName)
    EditText userName;
    @BindView(R.id.userImage)
    ImageView userImage;
    @BindView(R.id.imageLayout)
    RelativeLayout imageLayout;
    /**
     * Passed to the photo picker as its current selection.
     */
    private ArrayList<PhotoBean> mPhotoList = new ArrayList<>();
    /* 头像名称 */
    private static final String IMAGE_FILE_NAME = "/faceImage.png";
    
    /* 请求码 */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    protected static final int UPLOAD_SUCCESS = 5;
    protected static final int UPLOAD_FAIL = 6;
    protected static final int SAVE_SUCCESS = 7;
    protected static final int SAVE_FAIL = 8;
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private SharedPreferences preferences;

    /**
     * While false, initData loads the avatar from the server path whenever the stored icon is not
     * a full http URL.
     */
    private boolean flat = false;
    private AppRequestInfo appRequestInfo;
    /**
     * Holds the list the picker returns. It is replaced, not merged, on each pick.
     */
    private List<PhotoBean> photoAdds = new ArrayList<>();
    private int READ_EXTERNAL = 10021;
    /**
     * The crop step writes its output here, and the crop result branch decodes the image back from
     * this same location.
     */
    private Uri uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "//faceImage.png");
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The encoded avatar sent on save. It keeps its initial value unless a crop or a picker result
     * replaces it.
     */
    private String imageBase64 = "";

    @Override
    protected UserInfomationPresenter createPresenter() {
        return new UserInfomationPresenter(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        tvTitle.setText("个人信息");
        tvRight.setText("保存");
        // The "godCarSetting" preferences hold the loginInfo JSON that savaInfo rewrites.
        preferences = getSharedPreferences("godCarSetting", MODE_PRIVATE);
        
        initData();
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
    }
    
    private void initData() {
        // The else belongs to the inner if. When userInfo is null, no name is set at all, and when
        // the nickname is empty the saved "name" preference is used instead.
        if (appRequestInfo.userInfo != null)
            if (!TextUtils.isEmpty(appRequestInfo.userInfo.getNickName())) {
                userName.setText("" + appRequestInfo.userInfo.getNickName());
            } else {
                String name = PreferenceUtils.getPrefString(UserInfomationActivity.this, "name", "");
                userName.setText("" + name);
            }
        
        String iconPath = PreferenceUtils.getPrefString(UserInfomationActivity.this, "icon", "");
        // A stored icon that is already a full http URL is loaded as is. Otherwise the server
        // address is joined to the user's image path.
        if (iconPath.contains("http")) {
            LoadImageUtil.loadRoundImage(UserInfomationActivity.this, "" + iconPath, userImage, (R.mipmap.icon_user_def));
        } else {
            if (!flat)
                LoadImageUtil.loadRoundImage(UserInfomationActivity.this, "http://192.168.10.122:8080/" + appRequestInfo.userInfo.getImgPath(), userImage, (R.mipmap.icon_user_def));
        }
        
    }
    
    @Override
    public void savaInfo(UserInfo userInfo) {
        appRequestInfo.userInfo = userInfo;
        String iconPath = "";
        // Image paths that already start with "http" are kept. Relative paths get the server base
        // prefixed, so the "icon" preference always holds a full URL.
        if (userInfo.getImgPath().startsWith("http"))
            iconPath = userInfo.getImgPath();
        else iconPath = "http://192.168.10.122:8080/" + userInfo.getImgPath();
        PreferenceUtils.setPrefString(UserInfomationActivity.this, "icon", "" + iconPath);
        UiUtils.log("上传成功："+userInfo.getImgPath());
        
        
        if (preferences != null) {
            // Only the "user" key inside the stored login JSON is replaced, with the Gson form of
            // the new user. If the stored string is not valid JSON, the exception is printed, the
            // update is skipped, and finish still runs.
            String loginInfoString = preferences.getString("loginInfo", "");
            try {
                
                JSONObject json = new JSONObject(loginInfoString);
                json.put("user", new Gson().toJson(userInfo));
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("loginInfo", json.toString());
                editor.commit();
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    @Override
    public void upLoadOk(BaseData<String> data) {
        // A code of 0 means success. The returned content is a relative path, which is stored on
        // the user and saved with the server prefix as the icon.
        if (data.getCode() == 0) {
            appRequestInfo.userInfo.setImgPath(data.getContent());
            PreferenceUtils.setPrefString(UserInfomationActivity.this, "icon", "http://192.168.10.122:8080/" + data.getContent());
        } else showMgs("上传失败");
    }
    
    @Override
    public void showLoading() {
        showProgress();
    }
    
    @Override
    public void hideLoading() {
        hideProgress();
    }
    
    @Override
    public void showMgs(String msg) {
        this.toastShow(msg);
    }
    
    @Override
    public void showTokenPast() {
        showToken();
    }
    
    
    @OnClick({R.id.relativeBack, R.id.relactiveRegistered, R.id.imageLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.relactiveRegistered:
                // An empty nickname stops the save with a message. The avatar string is sent
                // whatever it holds at this moment.
                String nickName = userName.getText().toString();
                if (StringUtil.isEmpty(nickName)) {
                    showMgs("昵称不能为空");
                    return;
                }
                mvpPresenter.savaInfo(appRequestInfo.userInfo.getId(), nickName, imageBase64);
                break;
            case R.id.imageLayout:
                openCream();
                break;
        }
    }
    
    private void openCream() {
        showChoosePhoto(UserInfomationActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.chooseGallery:
                    // Opens the in-app picker limited to one photo. Its result comes back under
                    // request code 26.
                    Intent intent = new Intent(UserInfomationActivity.this, ChoosePhotoActivity.class);
                    intent.putExtra("mPhotoList", mPhotoList);
                    intent.putExtra("maxNum", 1);
                    startActivityForResult(intent, 26);
                    break;
                    case R.id.choosePhoto:
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 判断存储卡是否可以用，可用进行存储
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                        }
                        startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                        break;

                }



            }
        });
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case CAMERA_REQUEST_CODE:
                // Only an OK result goes on to crop the file written through EXTRA_OUTPUT.
                // Any other ends handling here, before the picker check below.
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                    startPhotoZoom(Uri.fromFile(tempFile));
                } else {
                    Toast.makeText(UserInfomationActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
                break;
            // This branch handles the crop result. The cropped file at uritempFile is decoded,
            // encoded to Base64 at quality 100, and shown in the avatar view.
            case RESULT_REQUEST_CODE:
                // A null data intent counts as a failed crop, and handling ends before the picker
                // check.
                if (data == null) {
                    toastShow("裁剪失败！");
                    return;
                } else {
                    try {
                        // 图片解析成Bitmap对象
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));
                        imageBase64 = FileUtil.bitmapToBase64(bitmap, 100);
                        LoadImageUtil.loadRoundImage(UserInfomationActivity.this, uritempFile.getPath(), userImage, R.mipmap.icon_user_def);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                
                break;
            default:
                break;
        }
        
        // Picker results are matched on request and result code together, for example request 26
        // with result 27 from the gallery option. These requests fall through the switch's default
        // case first.
        if (24 == requestCode && 25 == resultCode || 26 == requestCode && 27 == resultCode) {
            if (photoAdds.size() > 0)
                photoAdds.clear();
            // The returned list replaces photoAdds. Only its first photo is used, both for the
            // preview and for the Base64 string.
            photoAdds = (List<PhotoBean>) data.getSerializableExtra("mPhotoList");
            if (photoAdds != null && !photoAdds.isEmpty()) {
                LoadImageUtil.loadRoundImage(UserInfomationActivity.this, "file://" + photoAdds.get(0).getPhotoPath(), userImage, R.mipmap.icon_user_def);
                UiUtils.log("返回到的  "+ "file://" + photoAdds.get(0).getPhotoPath());
                imageBase64 = FileUtil.bitmapToBase64(photoAdds.get(0).getPhotoPath());
            }
        }
        
        
    }
    
    
    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a square 1:1 image scaled to 320 by 320, written to uritempFile
        // as JPEG. The result is handled under RESULT_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 设置裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        // 设置裁剪之后的图片路径文件
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }
    
    
}
