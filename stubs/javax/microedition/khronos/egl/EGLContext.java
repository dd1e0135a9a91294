package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the device's EGL under Robolectric, where the real one fails on unbound natives:
 * getEGL() answers as a device with one GLES 2 config would. Test classes come before
 * android-all on the class path, so this class takes the real one's place.
 */
public abstract class EGLContext {
	
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(), new Class<?>[] {EGL10.class},
			(proxy, method, args) -> {
				// Reports one matching config whatever attributes are asked.
				if (method.getName().equals("eglChooseConfig")) {
					((int[]) args[4])[0] = 1;
				}
				Class<?> type = method.getReturnType();
				return type == boolean.class ? Boolean.TRUE : type == int.class ? Integer.valueOf(EGL10.EGL_SUCCESS) : null;
			});
	
	public static EGL getEGL() {
		return EGL_INSTANCE;
	}
	
	public abstract GL getGL();
}
