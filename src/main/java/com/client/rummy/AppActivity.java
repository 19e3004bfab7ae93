/*
 * Hosts the game on the Cocos2d-x activity and passes its lifecycle to ImageUploader. Each hook
 * runs the superclass first: init follows the engine's onCreate, activity and permission results
 * go on after the engine has seen them, and release follows the engine's onDestroy.
 */
package com.client.rummy;

import android.content.Intent;
import android.os.Bundle;

import com.client.rummy.f.ImageUploader;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageUploader.init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImageUploader.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ImageUploader.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageUploader.release();
    }
}
