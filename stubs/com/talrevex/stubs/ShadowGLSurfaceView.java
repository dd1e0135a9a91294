package com.talrevex.stubs;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the display and GLSurfaceView's GL thread under Robolectric: it hands the surface's
 * events to the renderer and draws a frame on the main looper every 16 ms while the surface is
 * sized and the view is not paused.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends org.robolectric.shadows.ShadowGLSurfaceView {
	
	// libGDX reads only the GL version from the GL10 that the renderer gets.
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
			(proxy, method, args) -> method.getName().equals("glGetString") ? GLES20.glGetString((Integer) args[0]) : null);
	
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = () -> {
		drawFrame();
		scheduleFrame();
	};
	private GLSurfaceView.Renderer renderer;
	private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
	private int width;
	private int height;
	private boolean paused;
	
	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
	}
	
	@Implementation
	protected void surfaceCreated(SurfaceHolder holder) {
		renderer.onSurfaceCreated(GL, null);
	}
	
	@Implementation
	protected void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		this.width = width;
		this.height = height;
		renderer.onSurfaceChanged(GL, width, height);
		scheduleFrame();
	}
	
	@Implementation
	protected void surfaceDestroyed(SurfaceHolder holder) {
		width = 0;
		height = 0;
		scheduleFrame();
	}
	
	@Implementation
	@Override
	protected void onPause() {
		paused = true;
		scheduleFrame();
	}
	
	@Implementation
	@Override
	protected void onResume() {
		paused = false;
		scheduleFrame();
	}
	
	@Implementation
	protected void requestRender() {
		// Rendering continuously, the next frame comes anyway.
		if (renderMode == GLSurfaceView.RENDERMODE_WHEN_DIRTY) {
			handler.post(this::drawFrame);
		}
	}
	
	@Implementation
	protected void setRenderMode(int renderMode) {
		this.renderMode = renderMode;
		scheduleFrame();
	}
	
	@Implementation
	protected int getRenderMode() {
		return renderMode;
	}
	
	@Implementation
	protected void queueEvent(Runnable event) {
		handler.post(event);
	}
	
	private void drawFrame() {
		if (width > 0 && height > 0) {
			renderer.onDrawFrame(GL);
		}
	}
	
	private void scheduleFrame() {
		handler.removeCallbacks(frame);
		if (width > 0 && height > 0 && !paused && renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
			// Frames run on the main looper every 16 ms, unlike Android's GLSurfaceView, which
			// draws on its own GL thread; only idling the looper draws.
			handler.postDelayed(frame, 16);
		}
	}
}
