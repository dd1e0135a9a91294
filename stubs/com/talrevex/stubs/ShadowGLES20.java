package com.talrevex.stubs;

import java.nio.IntBuffer;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's GPU under Robolectric, which turns GLES20's other native calls into
 * ones that do nothing: shaders compile, programs link and the version read is GLES 2.0. Shader
 * and program ids and texture names come from Robolectric's own shadow.
 */
@Implements(GLES20.class)
public class ShadowGLES20 extends org.robolectric.shadows.ShadowGLES20 {
	
	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		// Every shader compiles.
		params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0);
	}
	
	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		// Every program links, with no active attributes or uniforms.
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0);
	}
	
	@Implementation
	protected static String glGetString(int name) {
		// Unlike a real GPU, every name but GL_VERSION reads empty.
		return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
	}
}
