/*
 * Serves recent search suggestions under its own authority, saving past queries in database mode;
 * setupSuggestions runs in the constructor, before the provider handles any request.
 */
package com.fennotro.app.provider;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {
	public static final String AUTHORITY = "com.fennotro.chat.SearchSuggestionProvider";
	public static final int MODE = DATABASE_MODE_QUERIES;
	
	public SearchSuggestionProvider() {
		setupSuggestions(AUTHORITY, MODE);
	}
}
