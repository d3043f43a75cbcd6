/*
 * Back-button handler that finishes the ListActivity it holds, closing that screen when clicked.
 */
package soltavel.ir.mikhkoob;

import android.view.View;

class ListBackClickListener implements View.OnClickListener {
	final ListActivity activity;

	ListBackClickListener(final ListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
