// Stand-in for the analytics service's session calls: a(Context) when an activity pauses,
// b(Context) when it resumes. Nothing is sent; each call is logged.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public final class a_2 {
	public static void a(Context context) {
		Log.i("Analytics", "pause " + context.getClass().getName());
	}

	public static void b(Context context) {
		Log.i("Analytics", "resume " + context.getClass().getName());
	}
}
