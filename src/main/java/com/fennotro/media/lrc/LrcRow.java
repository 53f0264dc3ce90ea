package com.fennotro.media.lrc;

/**
 * One line of lyrics and the play time (ms) it starts at.
 */
public class LrcRow implements Comparable<LrcRow> {

	/** The time as written in the file, e.g. "01:02.50". */
	public String strTime;
	/** The start in milliseconds. */
	public long time;
	public String content;

	public LrcRow() {
	}

	public LrcRow(String strTime, long time, String content) {
		this.strTime = strTime;
		this.time = time;
		this.content = content;
	}

	/**
	 * Converts "mm:ss", "mm:ss.xx" or "mm:ss.xxx" into milliseconds.
	 */
	public static long timeConvert(String timeString) throws NumberFormatException {
		String[] parts = timeString.split(":");
		long minutes = Long.parseLong(parts[0].trim());
		String secondsPart = parts.length > 1 ? parts[1].trim() : "0";
		long millis;
		int dot = secondsPart.indexOf('.');
		if (dot >= 0) {
			long seconds = Long.parseLong(secondsPart.substring(0, dot));
			String fraction = secondsPart.substring(dot + 1);
			long fractionMs = fraction.isEmpty() ? 0 : Long.parseLong(fraction);
			// "5" means 500 ms, "50" 500 ms, "500" 500 ms
			for (int i = fraction.length(); i < 3; i++) {
				fractionMs *= 10;
			}
			for (int i = fraction.length(); i > 3; i--) {
				fractionMs /= 10;
			}
			millis = seconds * 1000 + fractionMs;
		} else {
			millis = Long.parseLong(secondsPart) * 1000;
		}
		return minutes * 60 * 1000 + millis;
	}

	@Override
	public int compareTo(LrcRow another) {
		return time < another.time ? -1 : (time == another.time ? 0 : 1);
	}

	@Override
	public String toString() {
		return "[" + strTime + "]" + content;
	}
}
