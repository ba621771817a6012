/*
 * Builds an OkHttp multipart form for uploading image files. setFiles keeps the File entries of a
 * mixed list, and then genFormData or generateRequestBody turns each file into an image_file part,
 * followed by session_id and timestamp text parts. setFiles must run before either builder,
 * because both iterate mFiles, which is null until then.
 */
package com.privedex.tifit.net.bean.input;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传图片
 */
public class UpLoadImageRequest {
    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    private String session_id;
    private Long timestamp;

    public List<File> getFiles() {
        return mFiles;
    }

    /**
     * Rebuilds the list on every call and silently drops entries that are not File instances; a
     * list of path strings, for example, yields no image parts.
     */
    public void setFiles(List<Object> files) {
        mFiles = new ArrayList<>();
        for (Object f : files) {
            if(f instanceof File){
                mFiles.add((File) f);
            }
        }
    }

    private List<File> mFiles;

    public MultipartBody genFormData(){
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        MediaType type = MediaType.parse("image/*");

        for (File file : mFiles) {
            RequestBody requestBody = RequestBody.create(type, file);
            builder.addFormDataPart("image_file", file.getName(), requestBody);
        }
        builder.addFormDataPart("session_id", session_id);
        // String.valueOf on a null Long yields the text "null", so setTimestamp needs to be called
        // first.
        builder.addFormDataPart("timestamp", String.valueOf(timestamp));
        return builder.build();
    }


    public List<MultipartBody.Part> generateRequestBody(){
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        MediaType type = MediaType.parse("multipart/form-data");

        for (File file : mFiles) {
            RequestBody requestBody = RequestBody.create(type, file);
            builder.addFormDataPart("image_file", file.getName(), requestBody);
        }
        builder.addFormDataPart("session_id", session_id);
        builder.addFormDataPart("timestamp", String.valueOf(timestamp));
        return builder.build().parts();
    }
}
