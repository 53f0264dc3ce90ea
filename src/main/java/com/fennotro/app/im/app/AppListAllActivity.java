package com.fennotro.app.im.app;

import android.app.SearchManager;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.fragment.SearchAppListFragment;
import com.fennotro.app.provider.SearchSuggestionProvider;
import com.fennotro.chat.R;

/**
 * The app market's search: the searchable screen the market tab's SearchView (AppListAllFragment)
 * sends the query to (ACTION_SEARCH). The query is kept in the search suggestions and the results
 * are shown by SearchAppListFragment.
 */
public class AppListAllActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		String query = getIntent().getStringExtra(SearchManager.QUERY);
		new SearchRecentSuggestions(this, SearchSuggestionProvider.AUTHORITY,
				SearchSuggestionProvider.MODE).saveRecentQuery(query, null);
		actionBar.setTitle(query);
		loadFragment(new SearchAppListFragment(query));
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, 0);
	}

	public void loadFragment(Fragment fragment){
		// Replaces a fragment restored after recreation, so only one shows the results.
		getSupportFragmentManager()
			.beginTransaction()
			.replace(android.R.id.content, fragment)
			.commit();
	}
}
