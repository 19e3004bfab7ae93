/*
 * Holds the game activity and session, picks a gallery image, recompresses it into the cache
 * directory, and uploads files as multipart form data. init stores the activity that the other
 * methods and SDKApi rely on. pickImage records the target file name and starts the picker with
 * request code 102. The activity's onActivityResult must be forwarded here, so the image is
 * compressed on a worker thread and the result reported through JsCallbacks. uploadFile is
 * separate from the pick flow and reports asynchronously.
 */
package com.client.rummy.f;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.client.rummy.JsCallbacks;
import com.client.rummy.e.GameSession;

import ui.window.WindowHelper;

import org.cocos2dx.okhttp3.Call;
import org.cocos2dx.okhttp3.Callback;
import org.cocos2dx.okhttp3.MediaType;
import org.cocos2dx.okhttp3.MultipartBody;
import org.cocos2dx.okhttp3.OkHttpClient;
import org.cocos2dx.okhttp3.Request;
import org.cocos2dx.okhttp3.RequestBody;
import org.cocos2dx.okhttp3.Response;

public class ImageUploader {

    /**
     * Set by init and null until then; every method that reads it needs init first.
     */
    public static Activity activity;
    /**
     * Assigned only when the initialising activity is the task root.
     */
    public static GameSession session;
    /**
     * Written by pickImage and read by compressToFile after the picker returns. A second pick
     * before the first completes replaces it.
     */
    public static String imageFileName;

    public static void init(Activity act) {
        activity = act;
        // 设置软键盘的样式 adjustPan 当键盘弹出的时候，窗口整体平移
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowHelper.setup(activity);

        if (activity.isTaskRoot()) {
            session = new GameSession();
        }
    }

    public static void release() {

    }


    public static void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        handleActivityResult(requestCode, resultCode, data);

    }

    /**
     * Only request code 102 from pickImage is handled; other codes are ignored. A cancelled pick
     * or missing data sends "error:2". Decoding and compression run on a new thread, away from the
     * UI thread.
     */
    protected static void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 102:
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Uri uri = data.getData();
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
                                String res = compressToFile(bitmap);
                                if (res == null) {
                                    JsCallbacks.onSelectImageResult("error:compress fail");
                                } else {
                                    JsCallbacks.onSelectImageResult(res);
                                }
                            } catch (Exception ex) {
                                JsCallbacks.onSelectImageResult("error:" + ex.getMessage());
                            }
                        }
                    }).start();

                } else {
                    JsCallbacks.onSelectImageResult("error:2");
                }
                break;
        }
    }


    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Returns the written path, or null on any failure, including a name such as "../x.jpg" that
     * resolves outside the cache directory.
     */
    public static String compressToFile(Bitmap image) {
        String filePath = null;
        try {
            File cacheDir = activity.getCacheDir();
            filePath = cacheDir.getPath() + "/" + imageFileName;
            // The canonical comparison, including the trailing separator, rejects names that
            // escape the cache directory and also a sibling directory that shares its prefix.
            if (!new File(filePath).getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid image file name: " + imageFileName);
            }
            FileOutputStream fos = new FileOutputStream(filePath);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Quality drops by 10 from 100 until the JPEG is under 201 KB in integer KB, or
            // quality reaches 0. E.g. 520 KB at 100 and 180 KB at 90 stops at 90.
            while (baos.toByteArray().length / 1024 > 200 && options > 0) {
                baos.reset();
                options -= 10;
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
            // The file is written by encoding again at the chosen quality, not by copying the
            // buffer.
            image.compress(Bitmap.CompressFormat.JPEG, options, fos);
            fos.flush();
            fos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            filePath = null;
        }

        return filePath;
    }

    public static void pickImage(String fileName) {
        imageFileName = fileName;
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // handleActivityResult matches this request code, 102.
        activity.startActivityForResult(galleryIntent, 102);
    }

    public static void uploadFile(String reqUrl, String path) {
        File file = new File(path);
        OkHttpClient client = new OkHttpClient();
        RequestBody fileBody = RequestBody.create(
                MediaType.parse("image/*"), file);

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();

        Request request = new Request.Builder()
                .url(reqUrl)
                .post(requestBody)
                .build();

        // enqueue returns at once. A failure sends "error:" plus the exception message.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                JsCallbacks.onUploadImageResult("error:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // On success the body text is passed through, and a non-2xx status gives
                // "error:2" after its body is closed. This runs on the HTTP client's thread.
                if (!response.isSuccessful())
                    response.body().close();
                JsCallbacks.onUploadImageResult(response.isSuccessful() ? response.body().string() : "error:2");
            }
        });
    }
}
