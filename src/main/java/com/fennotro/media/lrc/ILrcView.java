package com.fennotro.media.lrc;

import java.util.List;

/**
 * A view that shows lyrics in time with the playback.
 */
public interface ILrcView {

	/** Sets the rows to show (null clears them). */
	void setLrc(List<LrcRow> lrcRows);

	/** Highlights the row being sung at the given play time (ms). */
	void seekLrcToTime(long time);

	void setListener(LrcViewListener l);

	/**
	 * Told when the user drags the lyrics to another row.
	 */
	public interface LrcViewListener {
		void onLrcSeeked(int newPosition, LrcRow row);
	}
}
