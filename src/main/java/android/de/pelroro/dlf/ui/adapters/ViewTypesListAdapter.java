/*
 * Delegates each list row to its IListItem: the item supplies the view type, builds the view from
 * the recycled one, and decides whether the row is enabled.
 */
package android.de.deutschlandfunk.dlf.ui.adapters;

import android.de.deutschlandfunk.dlf.util.IListItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewTypesListAdapter extends BaseAdapter
{
	private int numberOfViewTypes;

	private List<IListItem> listItems = new ArrayList<>();

	public ViewTypesListAdapter(final int numberOfViewTypes, final List<IListItem> listItems)
	{
		this.numberOfViewTypes = numberOfViewTypes;

		// The caller's list is stored by reference, not copied, so the caller's later changes to
		// it are what this adapter shows.
		this.listItems = listItems;
	}

	@Override
	public int getCount()
	{
		return this.listItems.size();
	}

	@Override
	public IListItem getItem(final int index)
	{
		return this.listItems.get(index);
	}

	@Override
	public long getItemId(final int position)
	{
		return position;
	}

	@Override
	public int getItemViewType(final int position)
	{
		return this.listItems.get(position).getViewType();
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent)
	{
		return this.listItems.get(position).getView(convertView, position);
	}

	@Override
	public int getViewTypeCount()
	{
		// Android requires every getViewType value to lie between 0 and this count minus one.
		return this.numberOfViewTypes;
	}

	@Override
	public boolean isEnabled(final int position)
	{
		return this.listItems.get(position).isEnabled();
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		// Returning false makes the list ask isEnabled for each position.
		return false;
	}
}
