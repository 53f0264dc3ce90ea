package com.fennotro.media.lrc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads LRC text: each line holds one or more "[mm:ss.xx]" time tags and then its words; a line
 * with several tags gives one row per tag. Tag lines such as "[ti:...]" and lines without a time
 * are skipped.
 */
public class DefaultLrcBuilder implements ILrcBuilder {

	private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,3}:\\d{1,2}(?:\\.\\d{1,3})?)\\]");

	@Override
	public List<LrcRow> getLrcRows(String rawLrc) {
		if (rawLrc == null || rawLrc.length() == 0) {
			return null;
		}
		List<LrcRow> rows = new ArrayList<LrcRow>();
		String[] lines = rawLrc.replace("\r", "").split("\n");
		for (String line : lines) {
			Matcher m = TIME_TAG.matcher(line);
			List<String> times = new ArrayList<String>();
			int end = 0;
			while (m.find() && m.start() == end) {
				times.add(m.group(1));
				end = m.end();
			}
			if (times.isEmpty()) {
				continue;
			}
			String content = line.substring(end).trim();
			for (String t : times) {
				try {
					rows.add(new LrcRow(t, LrcRow.timeConvert(t), content));
				} catch (NumberFormatException e) {
					// a broken time tag: the row is left out
				}
			}
		}
		if (rows.isEmpty()) {
			return null;
		}
		Collections.sort(rows);
		return rows;
	}
}
