package com.fennotro.media.lrc;

import java.util.List;

/**
 * Makes the timed rows of lyrics text.
 */
public interface ILrcBuilder {

	/**
	 * @return the rows in time order, or null when the text has none
	 */
	List<LrcRow> getLrcRows(String rawLrc);
}
