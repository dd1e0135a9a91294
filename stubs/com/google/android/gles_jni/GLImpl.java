package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the device's GL binding under Robolectric: the real class's static initialiser is
 * native. EGL10's constants build an EGLContextImpl, which makes one of these.
 */
public class GLImpl implements GL {
}
