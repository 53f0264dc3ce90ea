package com.fennotro;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands out the activities that run mpk apps. Each activity class of the pool runs one mpk at a
 * time: an mpk already running gets its own activity back (brought to the front), a new one the
 * activity used longest ago, which then runs the new mpk in place of the old.
 */
public class MpkFactory {

	/** The activity classes that can run an mpk. */
	private static final String[] ACTIVITIES = {
			"org.qtproject.qt5.android.bindings.MpkActivity",
	};

	private static MpkFactory sInstance;

	/** activity class -> mpk path it runs, least recently requested first. */
	private final LinkedHashMap<String, String> mRunning = new LinkedHashMap<String, String>(16, 0.75f, true);

	private MpkFactory() {
	}

	public static synchronized MpkFactory getMpkFactory(Context context) {
		if (sInstance == null) {
			sInstance = new MpkFactory();
		}
		return sInstance;
	}

	/**
	 * @return the class name of the activity that is to run mpkPath
	 */
	public synchronized String requestActivity(String mpkPath) {
		String activity = getActivity(mpkPath);
		if (activity == null) {
			for (String candidate : ACTIVITIES) {
				if (!mRunning.containsKey(candidate)) {
					activity = candidate;
					break;
				}
			}
		}
		if (activity == null) {
			// every activity is busy: take the one requested longest ago
			activity = mRunning.keySet().iterator().next();
		}
		mRunning.put(activity, mpkPath);
		return activity;
	}

	/**
	 * @return the class name of the activity running mpkPath, or null when none runs it
	 */
	public synchronized String getActivity(String mpkPath) {
		if (mpkPath == null) {
			return null;
		}
		for (Map.Entry<String, String> entry : mRunning.entrySet()) {
			if (mpkPath.equals(entry.getValue())) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * @return the paths of the mpks being run
	 */
	public synchronized List<String> getRunningMpks() {
		return new ArrayList<String>(mRunning.values());
	}
}
