/*
 * Drives the image pick and upload flow end to end. pick starts selectImage, answers the started
 * gallery intent with a generated PNG or a cancel, and returns what the select callback carries.
 * The select tests check where the JPEG is written, its format, its width, the failure texts and
 * the size of a large image. The upload test runs against a MockWebServer with a success, a 500
 * and a refused connection.
 */
package com.client.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

public class ImageTest extends ScriptLayer {

    /** Picks in the gallery a PNG of random pixels of the given side, or cancels when side is 0. */
    String pick(String imageFileName, int side) throws Exception {
        // This starts the gallery intent that receiveResult answers below.
        SDKApi.selectImage(imageFileName);
        Intent data = null;
        if (side > 0) {
            // A fixed seed keeps the pixels, and so the JPEG size, the same on every run, and
            // random pixels compress poorly, so a large side gives a large file.
            int[] pixels = new Random(7).ints(side * side).toArray();
            File png = new File(activity.getFilesDir(), "picked.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the pixels.
                Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            data = new Intent().setData(Uri.fromFile(png));
        }
        // The result reaches AppActivity's onActivityResult, which passes it on to ImageUploader.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(),
                side > 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        return awaitCallback("SDKCALLBACKonSelectImageSDKMethod");
    }

    @Test
    public void selectImageWritesAJpegUnderTheGivenName() throws Exception {
        String path = pick("avatar.jpg", 64);
        // The JPEG is written in the cache directory under the name the script passed.
        assertEquals(new File(activity.getCacheDir(), "avatar.jpg").getPath(), path);
        byte[] jpeg = Files.readAllBytes(Paths.get(path));
        // ffd8 is the JPEG start-of-image marker, so the file is a JPEG whatever its name.
        assertEquals("ffd8", String.format("%02x%02x", jpeg[0], jpeg[1]));
        // A 64-pixel image keeps its width.
        assertEquals(64, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void selectImageFailures() throws Exception {
        // A cancelled pick reports "error:2".
        assertEquals("error:2", pick("avatar.jpg", 0));
        // A name that climbs out of the cache directory cannot be written and reports
        // "error:compress fail".
        assertEquals("error:compress fail", pick("../x.jpg", 64));
    }

    @Test
    public void largeImageIsWrittenUnder201KB() throws Exception {
        // A 600x600 random image must land between 160 KB and 201 KB.
        String path = pick("big.jpg", 600);
        long length = new File(path).length();
        // Quality 70 gives 173 KB; 80 gives 213 KB and 60 gives 145 KB.
        assertTrue(length + " bytes", length < 201 * 1024 && length > 160 * 1024);
    }

    @Test
    public void uploadImage() throws Exception {
        File image = new File(activity.getCacheDir(), "up.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Three bytes are enough, since only the request's shape and the reply are checked.
            out.write(new byte[] {1, 2, 3});
        }
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"url\":\"/avatars/up.jpg\"}"));
            // The second upload gets this 500.
            server.enqueue(new MockResponse().setResponseCode(500));
            SDKApi.uploadImage(server.url("/upload").toString(), image.getPath());
            // A successful reply body is passed to the script unchanged.
            assertEquals("{\"url\":\"/avatars/up.jpg\"}", awaitCallback("SDKCALLBACKonUploadImageSDKMethod"));
            RecordedRequest request = server.takeRequest();
            assertEquals("POST", request.getMethod());
            // The file goes as a multipart part named file, with the file's own name as its
            // filename.
            assertTrue(request.getBody().readUtf8().contains("name=\"file\"; filename=\"up.jpg\""));
            SDKApi.uploadImage(server.url("/upload").toString(), image.getPath());
            // A 500 reply reports "error:2", the same text as a cancelled pick.
            assertEquals("error:2", awaitCallback("SDKCALLBACKonUploadImageSDKMethod"));
            server.shutdown();
            SDKApi.uploadImage(server.url("/upload").toString(), image.getPath());
            // With the server shut down, the callback carries "error:" followed by the connection
            // exception's message.
            assertTrue(awaitCallback("SDKCALLBACKonUploadImageSDKMethod").startsWith("error:Failed to connect"));
        }
    }
}
