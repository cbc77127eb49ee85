// Stand-in for the Cocos2d-x plug-in framework's PluginWrapper: loads plug-ins and hands them the activity's lifecycle.
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PluginWrapper {

	private static Context sContext;
	private static ArrayList<Object> sPlugins = new ArrayList<Object>();

	public static void init(Context context) {
		sContext = context;
		sPlugins.clear();
	}

	// no plug-in here asks for the saved state or the view
	public static void setSavedInstanceState(Bundle state) {
	}

	public static void setGLSurfaceView(GLSurfaceView view) {
	}

	/**
	 * Here the name is prefixed with this package and any failure is thrown, whereas the
	 * framework's initPlugin takes a full class name and returns null when loading fails.
	 */
	public static Object initPlugin(String classFullName) throws Exception {
		Object plugin = Class.forName("org.cocos2dx.plugin." + classFullName).getConstructor(Context.class).newInstance(sContext);
		sPlugins.add(plugin);
		return plugin;
	}

	public static void runOnMainThread(Runnable r) {
		((Activity) sContext).runOnUiThread(r);
	}

	public static void onPause() { callPlugins("onPause"); }
	public static void onResume() { callPlugins("onResume"); }
	public static void onStop() { callPlugins("onStop"); }
	public static void onDestroy() { callPlugins("onDestroy"); }
	public static void onExit() { callPlugins("onExit"); }
	public static void onNativeResume() { callPlugins("onNativeResume"); }
	public static void onNewIntent(Intent intent) { callPlugins("onNewIntent", intent); }

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		callPlugins("onActivityResult", requestCode, resultCode, data);
	}

	private static void callPlugins(String name, Object... args) {
		for (Object plugin : sPlugins) {
			for (Method method : plugin.getClass().getMethods()) {
				if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
					try {
						method.invoke(plugin, args);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
	}
}
