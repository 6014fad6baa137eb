/*
 * Sends profile edits for the info settings screen: uploading an avatar image and saving user
 * fields. upImage compresses the bitmap to a file, uploads it as a multipart part through a
 * dedicated upload service and passes the response to getImage. upInfo submits a field map and
 * closes the screen on failure or on a success result. Both requests use the library scheduler and
 * API transformers and are bound to the view's lifecycle.
 */
package com.evredex.present.activity;

import android.graphics.Bitmap;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.InfoSettingActivity;
import com.evredex.bean.ChangeBean;
import com.evredex.bean.UpImageBean;
import com.evredex.net.Api;
import com.evredex.utils.BitmapFileUtil;
import com.evredex.utils.ToastUtils;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class InfoSettingPresent extends XPresent<InfoSettingActivity> {
    public void upImage(Bitmap image) {
        // BitmapFileUtil does the compression and returns the file that is uploaded; this runs on
        // the calling thread before the request is built.
        File file = BitmapFileUtil.compressImage(image);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // The server receives the bytes under the form field "UPLOAD_IMAGE" with the file's own
        // name.
        MultipartBody.Part picturePart = MultipartBody.Part.createFormData("UPLOAD_IMAGE", file.getName(), requestFile);
        Api.getUpImageService().upImage(picturePart)
                .compose(XApi.<UpImageBean>getScheduler())
                .compose(XApi.<UpImageBean>getApiTransformer())
                .compose(getV().<UpImageBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<UpImageBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(UpImageBean upImageBean) {
                        getV().getImage(upImageBean);
                    }
                });
    }

    public void upInfo(Map<String,String> map){
        // The map is sent as given; this class adds no keys.
        Api.getApiService().upUserInfo(map)
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(getV().<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                        // A failed save still closes the screen after showing the error.
                        getV().finish();
                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        // Only a result of exactly "success" shows the message and closes; any
                        // other result leaves the screen open with no message.
                        if (changeBean.getResult().equals("success")){
                            ToastUtils.showToast(changeBean.getMsg());
                            getV().finish();
                        }

                    }
                });
    }
}
