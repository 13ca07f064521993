/*
 * Base presenter that runs RxJava network calls on the io scheduler, delivers results on the
 * Android main thread, and keeps each subscription in disposableList so onDetach can cancel them
 * when the view goes away. Uploads take two steps: file paths are turned into multipart parts off
 * the main thread, then the parts are handed to uploadImage, a no-op hook a subclass overrides to
 * send them. The remaining helpers turn maps or JSONObjects into JSON request bodies.
 */
package com.daltelor.net;

import android.text.TextUtils;

import com.daltelor.BasePresenter;
import com.daltelor.BaseView;
import com.daltelor.util.BitmapUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Des: Presenter基类（涉及到网络框架）
 */
public abstract class BaseNetPresenter<T extends BaseView> extends BasePresenter<T> {
    //当前页
    protected int page = 1;
    //每页数量
    protected int pageSize = 10;

    /**
     * Becomes null after onDetach when it held anything, which is why each add below checks for
     * null first.
     */
    private List<Disposable> disposableList = new ArrayList<>();

    public List<Disposable> getDisposableList() {
        return disposableList;
    }

    @Override
    public void onDetach() {
        //做页面卸载时的清理工作
        if (disposableList != null && !disposableList.isEmpty()) {
            for (Disposable disposable : disposableList) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            // Cleared and nulled only when non-empty; an empty list stays in place and can still
            // collect subscriptions after detach.
            disposableList.clear();
            disposableList = null;
        }
        super.onDetach();
    }

    /**
     * 执行网络请求的通用方法
     * @param observable
     * @param baseObserver
     */
    protected void doRequest(Observable observable, BaseObserver baseObserver) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);

        // baseObserver is itself a Disposable, so it is tracked directly; the add happens after
        // subscribe has already started the request.
        if(disposableList!= null)
            disposableList.add(baseObserver);
    }


    //单个图片上传
    public void addImageMultipartBodyPart(String imgPath) {
        List<String> filePaths = new ArrayList<>();
        filePaths.add(imgPath);
        // filePaths is declared as List, so this calls the List overload that picks a media type
        // per file, not the ArrayList overload that compresses every path as an image.
        addImageMultipartBodyPart(filePaths);
    }

    /**
     * Chosen for any argument whose static type is ArrayList; each non-empty path is compressed
     * and sent as image/jpg whatever its extension, and null or empty entries are skipped.
     */
    public void addImageMultipartBodyPart(final ArrayList<String> filePath) {
        mView.showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<List<MultipartBody.Part>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MultipartBody.Part>> emitter) {
                List<MultipartBody.Part> parts = new ArrayList<>();
                for (String filePath1 : filePath) {
                    if (TextUtils.isEmpty(filePath1)) {
                        continue;
                    }
                    File file = new File(filePath1);
                    // The copy is named "menu" plus the source file name in the app cache dir,
                    // e.g. /sdcard/a.png becomes <cacheDir>/menua.png, so two sources with the
                    // same file name share one copy.
                    File compressFile = new File(mContext.getApplication().getCacheDir(), "menu" + file.getName());
                    // 压缩
                    BitmapUtils.compressImage(file, compressFile);
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), compressFile);
                    parts.add(MultipartBody.Part.createFormData("attach", compressFile.getName(), fileBody));
                }
                // Emits one list even when every path was skipped, so uploadImage can receive an
                // empty list; an exception thrown in here reaches onError instead.
                emitter.onNext(parts);
            }


        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MultipartBody.Part>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (disposableList != null)
                            disposableList.add(d);
                    }

                    @Override
                    public void onNext(List<MultipartBody.Part> parts) {
                        // The loading dialog opened at the start is closed on both outcomes.
                        mView.dismissLoadingDialog();
                        uploadImage(parts);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        mView.showWarnToast("上传失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void addImageMultipartBodyPart(final List<String> filePath) {
        mView.showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<List<MultipartBody.Part>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MultipartBody.Part>> emitter) {
                List<MultipartBody.Part> parts = new ArrayList<>();
                for (String filePath1 : filePath) {
                    if (TextUtils.isEmpty(filePath1)) {
                        continue;
                    }
                    File file = new File(filePath1);
                    File compressFile = new File(mContext.getApplication().getCacheDir(), "menu" + file.getName());
                    RequestBody fileBody;
                    // The match is on a substring of the whole path, checked in order. "jpg",
                    // "jpeg" and "png" are compressed, "mp4" is sent raw as video, and anything
                    // else is sent raw as image/gif.
                    if(filePath1.contains("jpg") || filePath1.contains("jpeg") || filePath1.contains("png")) {
                        // 压缩
                        BitmapUtils.compressImage(file, compressFile);
                        fileBody = RequestBody.create(MediaType.parse("image/jpg"), compressFile);
                    }else if(filePath1.contains("mp4")){
                        // For example "/jpg/clip.mp4" matches "jpg" first and is compressed as an
                        // image, while "/v/clip.mp4" is sent unchanged as video/mp4 with the file
                        // name menuclip.mp4.
                        fileBody = RequestBody.create(MediaType.parse("video/mp4"), file);
                    }else {
                        fileBody = RequestBody.create(MediaType.parse("image/gif"), file);
                    }
                    // The file name always comes from the cache copy's name, even when the
                    // original file was sent uncompressed.
                    parts.add(MultipartBody.Part.createFormData("attach", compressFile.getName(), fileBody));
                }
                emitter.onNext(parts);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MultipartBody.Part>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (disposableList != null)
                            disposableList.add(d);
                    }

                    @Override
                    public void onNext(List<MultipartBody.Part> parts) {
                        mView.dismissLoadingDialog();
                        uploadImage(parts);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        mView.showWarnToast("上传失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The map as a JSON request body.
     */
    protected RequestBody paramsToRequestBody(Map<String, String> params) {
        // A separate method because a Map<String, String> is not a Map<String, Object> in Java
        // generics, so it cannot be passed to the overload below.
        return paramsToRequestBodyObject(new JSONObject(params));
    }

    /**
     * For values of any type: numbers, lists, nested maps and beans go through Gson (org.json
     * alone would send a bean, or each bean of a list, as null); JSONObjects and JSONArrays as
     * they are.
     */
    protected RequestBody paramsToRequestBodyObject(Map<String, Object> params) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            try {
                // Each value is written to JSON by Gson and parsed back, so 5 stays a number, a
                // bean becomes a JSONObject, a list a JSONArray and null becomes JSONObject.NULL;
                // a JSONException from put is rethrown unchecked.
                json.put(entry.getKey(), value instanceof JSONObject || value instanceof JSONArray ? value
                        : new JSONTokener(new Gson().toJson(value)).nextValue());
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return paramsToRequestBodyObject(json);
    }

    protected RequestBody paramsToRequestBodyObject(JSONObject params) {
        // The body is the JSONObject's compact text, encoded as UTF-8 per the media type.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), params.toString());
    }

    /**
     * Called on the main thread with the parts built above; does nothing unless a subclass
     * overrides it.
     */
    protected void uploadImage(List<MultipartBody.Part> parts){}
}
