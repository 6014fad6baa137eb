/*
 * Uploads one image as a multipart POST to upload_image. The caller builds the MultipartBody.Part,
 * including its field name and file body.
 */
package com.evredex.net;

import com.evredex.bean.UpImageBean;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface UpImageService {
    @Multipart
    @POST("upload_image")
    Observable<UpImageBean> upImage(@Part MultipartBody.Part file);
}
