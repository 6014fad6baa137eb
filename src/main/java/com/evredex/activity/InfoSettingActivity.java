/*
 * Edits the user's profile (avatar, nickname, sex and area) and submits it through
 * InfoSettingPresent. Current values arrive as a UserInfoBean in the "bean" extra and fill the
 * form from its first data entry. Tapping the avatar opens a popup to take a photo or pick one
 * from the gallery. Either image is cropped to a square, shown, and passed to upImage, and
 * getImage later records the uploaded URL. Tapping the confirm text gathers every field into a map
 * and sends it with upInfo.
 */
package com.evredex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.evredex.R;
import com.evredex.bean.UpImageBean;
import com.evredex.bean.UserInfoBean;
import com.evredex.present.activity.InfoSettingPresent;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.FileUtility;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

//个人信息设置
public class InfoSettingActivity extends XActivity<InfoSettingPresent> {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.nickName)
    EditText nickName;
    @BindView(R.id.man)
    CheckBox man;
    @BindView(R.id.woman)
    CheckBox woman;
    @BindView(R.id.chooseArea)
    TextView chooseArea;
    /**
     * The profile passed in by the caller. It is null when the extra is absent, and the form then
     * keeps its defaults.
     */
    private UserInfoBean userInfoBean;
    /**
     * Set only by getImage. AVATAR is sent with this value, so confirming before an upload reports
     * back sends an empty AVATAR.
     */
    private String imgUrl = "";
    private String user_id = "";
    /**
     * Request codes for onActivityResult. They are distinct so the camera, gallery and crop
     * results can be told apart.
     */
    private final int CAMERA_PHOTO = 0x001;
    private final int STORE_PHOTO = 0x002;
    private final int RESULT_PHOTO = 0x003;
    /**
     * Path the camera writes its photo to. It is set when the camera is launched and read back
     * when CAMERA_PHOTO returns.
     */
    private String headFile;
    private Map<String, String> infoMap;
    private CityPicker cityPicker;
    /**
     * "1" for man and "0" for woman, set by the checkbox listeners. It stays "1" when no profile
     * is passed in.
     */
    private String sex = "1";
    private String area = "";
    private String nickname= "";
    Uri uri;

    @Override
    public int getLayoutId() {
        return R.layout.activity_info_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        topTitle.setText("个人信息");
        // Built before the click listener below, so cityPicker exists when chooseArea is tapped.
        area();

        userInfoBean = (UserInfoBean) getIntent().getSerializableExtra("bean");
        rightTxt.setText("确定");
        // Only the first entry of the bean's data list is read, so that list must hold at least
        // one entry whenever the bean is present.
        if(userInfoBean != null){
            ILFactory.getLoader().loadNet(headImg, userInfoBean.getData().get(0).getAvatar(), null);
            nickName.setText(userInfoBean.getData().get(0).getName());
            chooseArea.setText(userInfoBean.getData().get(0).getAddress());
            sex = userInfoBean.getData().get(0).getSex();
            // Any sex value other than "1" checks the woman box.
            if(userInfoBean.getData().get(0).getSex().equals("1")){
                man.setChecked(true);
                woman.setChecked(false);
            }else {
                man.setChecked(false);
                woman.setChecked(true);
            }
        }
        user_id = CommonUtils.getUserID();

        // These two listeners keep the boxes exclusive: checking one sets sex and unchecks the
        // other. Tapping a checked box unchecks it but leaves sex unchanged, so the last checked
        // value is the one submitted.
        man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    sex = "1";
                    woman.setChecked(false);
                }
            }
        });
        woman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    sex = "0";
                    man.setChecked(false);
                }
            }
        });

        chooseArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard left open by nickname editing is hidden so it does not cover the
                // picker.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);  //强制隐藏键盘
                cityPicker.show();
            }
        });
    }
    //地址
    public void area(){
        // Starts on the given province and shows province, city and district levels, which is why
        // onSelected reads three entries.
        cityPicker = new CityPicker.Builder(this)
                .textSize(20)
                .title("地址选择")
                .titleBackgroundColor("#63D178")
                .titleTextColor("#ffffff")
                .backgroundPop(0)
                .confirTextColor("#ffffff")
                .cancelTextColor("#ffffff")
                .textColor(getResources().getColor(R.color.black))
                .province("安徽省")
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();

        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // Joins province, city and district with single spaces. This text is what
                // onViewClicked sends as ADDRESS.
                chooseArea.setText(citySelected[0]+" "+citySelected[1]+" "+citySelected[2]);
            }

            @Override
            public void onCancel() {

            }
        });
    }


    @Override
    public InfoSettingPresent newP() {
        return new InfoSettingPresent();
    }
    /**
     * Records the uploaded image URL that the next confirm sends as AVATAR.
     */
    public void getImage(UpImageBean upImageBean){
        imgUrl = upImageBean.getData().getImage_url();
    }

    /**
     * The map is rebuilt from the current field values on every click, back and avatar taps
     * included, though only the confirm branch sends it.
     */
    @OnClick({R.id.back, R.id.right_txt, R.id.head_img})
    public void onViewClicked(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        infoMap = new HashMap<String, String>();
        nickname = nickName.getText().toString();
        area = chooseArea.getText().toString();
        // ADDRESS is whatever chooseArea shows, so unchanged text from the passed-in profile is
        // sent back as is.
        infoMap.put("USER_ID",user_id);
        infoMap.put("ADDRESS",area);
        infoMap.put("SEX",sex);
        infoMap.put("NAME",nickname);
        infoMap.put("AVATAR",imgUrl);

        switch (v.getId()) {
            case R.id.back:
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);  //强制隐藏键盘
                finish();
                break;
            case R.id.right_txt:
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);  //强制隐藏键盘
                getP().upInfo(infoMap);
                break;
            case R.id.head_img:
                //设置背景颜色变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.2f;
                getWindow().setAttributes(lp);
                // 创建PopuWindow的布局界面
                View mview = LayoutInflater.from(this).inflate(R.layout.photo_pop, null);
                // 加载PopupWindow的弹出视图
                TextView camera = (TextView) mview.findViewById(R.id.camera);// 相机
                TextView photos = (TextView) mview.findViewById(R.id.photos);// 从手机相册
                TextView esc = (TextView) mview.findViewById(R.id.esc);// 取消

                final PopupWindow pop = new PopupWindow(mview,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);

                pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // 设置窗口显示的位置
                pop.showAtLocation(v, Gravity.BOTTOM,
                        5, 5);
                //相机
                camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no mounted external storage the tap does nothing and the popup
                        // stays open.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            File fielDir = FileUtility.getInstance(InfoSettingActivity.this).makeDir("head_img");
                            // A timestamp file name gives each capture a new file in the head_img
                            // directory. The path is kept in headFile for onActivityResult.
                            headFile = fielDir.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(headFile)));
                            intent.putExtra("android.intent.extra.videoQuality", "1");
                            startActivityForResult(intent, CAMERA_PHOTO);
                            pop.dismiss();
                        }
                    }
                });

                //相册
                photos.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent storePhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(storePhoto, STORE_PHOTO);
                        pop.dismiss();
                    }
                });

                //取消
                esc.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                    }
                });


                // PopupWindow影藏监听事件
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case CAMERA_PHOTO:
                // A cancelled capture is not cropped.
                if (resultCode != RESULT_OK) break;
                uri = Uri.fromFile(new File(headFile));
                startPhotoZoom(uri);
                break;

            case STORE_PHOTO:
                if (data != null && !"".equals(data)) {
                    // The gallery returns the chosen image's URI in the result intent, and that
                    // URI goes straight to cropping.
                    uri = data.getData();
                    startPhotoZoom(uri);
                }
                break;
            case RESULT_PHOTO:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The crop request asks for return-data, so the cropped 150 by 150 bitmap
                        // comes back in the "data" extra. It is shown at once and uploaded, but
                        // imgUrl changes only when getImage runs.
                        Bitmap b = extras.getParcelable("data");

                        headImg.setImageBitmap(b);
                        getP().upImage(b);
                    }

                }
                break;
            default:
                break;
        }
    }
    /**
     * Sends the image to the system crop action with a 1:1 aspect ratio and a 150 by 150 output.
     * The result comes back under RESULT_PHOTO.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_PHOTO);
    }

}
