package cn.renvarel.infoplatform.scnu.common.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * 扫描界面的相机：打开相机并显示预览，按请求交出一帧预览图；给出取景框（屏幕坐标）及其在预览帧中的区域。
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		cameraManager = new CameraManager(context);
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** 下一帧预览图交给 callback（只交一帧） */
	public void requestPreviewFrame(Camera.PreviewCallback callback) {
		if (camera != null) {
			camera.setOneShotPreviewCallback(callback);
		}
	}

	/** 屏幕中间的取景框；相机未打开时为 null */
	public Rect getFramingRect() {
		if (camera == null) {
			return null;
		}
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		int width = screen.widthPixels * 3 / 4;
		int height = Math.min(width, screen.heightPixels / 2);
		int left = (screen.widthPixels - width) / 2;
		int top = (screen.heightPixels - height) / 2;
		return new Rect(left, top, left + width, top + height);
	}

	/** 预览帧（YUV，亮度平面在前）中取景框对应的部分 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRect();
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		int left = rect.left * width / screen.widthPixels;
		int top = rect.top * height / screen.heightPixels;
		return new PlanarYUVLuminanceSource(data, width, height, left, top,
				rect.width() * width / screen.widthPixels, rect.height() * height / screen.heightPixels, false);
	}
}
