/*
 * Differs from ListResultUpdater only in the listener it gives the "more" row, so the page
 * handling itself lives in the superclass.
 */
package soltavel.ir.mikhkoob;

import java.util.ArrayList;

/**
 * Applies one loaded page of news or tag-search results to ListActivity as ListResultUpdater does;
 * its "more" row pages through ListNextPageListener.
 */
class ListPageUpdater extends ListResultUpdater {

	ListPageUpdater(final ListActivity activity, final ArrayList items) {
		super(activity, items);
	}

	@Override
	NewsAdapter.OnMoreClickListener moreListener() {
		// Each call builds a new ListNextPageListener bound to this updater.
		return new ListNextPageListener(this);
	}
}
