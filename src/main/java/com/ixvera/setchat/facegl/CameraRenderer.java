/*
 * Keeps the beauty manager handed in by the caller and tracks which camera is active, switching
 * between front and back on request.
 */
package com.ixvera.setchat.facegl;

import android.content.Context;
import android.hardware.Camera;

import com.meihu.beautylibrary.manager.MHBeautyManager;

/**
 * 相机/GL 渲染：摄像头画面经美狐美颜后送入视频通话。
 * 这里没有真实相机和 GL 环境，只保存美颜管理器和当前摄像头。
 */
public class CameraRenderer {

    private MHBeautyManager mhBeautyManager;
    /**
     * Starts on the front camera.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;

    public CameraRenderer(Context context) {
    }

    public void setMHBeautyManager(MHBeautyManager mhBeautyManager) {
        this.mhBeautyManager = mhBeautyManager;
    }

    /** 前后摄像头切换 */
    public void switchCamera() {
        // Toggles between the two cameras, so any value other than front becomes front on the next
        // call.
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
