/*
 * Groups are the headers in list order; a group's children are found by looking its header up in
 * the map, so equal headers share one child list. Group and child rows both come from row, which
 * inflates a fresh view on each call, ignoring convertView. Ids are plain positions and
 * hasStableIds reports false.
 */
package com.zalberio.pratidin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalberio.pratidin.R;

import java.util.HashMap;
import java.util.List;

/** The drawer's menu: one group per header, with the children listed under that header. */
public class NabilExpandableListView extends BaseExpandableListAdapter {

	Context context;
	List<String> headers;
	HashMap<String, List<String>> children;

	public NabilExpandableListView(Context context, List<String> headers,
			HashMap<String, List<String>> children) {
		this.context = context;
		this.headers = headers;
		this.children = children;
	}

	@Override
	public int getGroupCount() {
		return headers.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<String> list = children.get(headers.get(groupPosition));
		// A header with no map entry has no children.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return headers.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The list asks only for children getChildrenCount counted, so the entry exists here.
		return children.get(headers.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, since they are only child positions.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return row((String) getGroup(groupPosition), parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		return row((String) getChild(groupPosition, childPosition), parent);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private View row(String text, ViewGroup parent) {
		// attachToRoot is false: parent only supplies layout params, and the list adds the row.
		View rowView = LayoutInflater.from(context).inflate(R.layout.drawer_list_items, parent, false);
		((TextView) rowView.findViewById(R.id.textView_drawer_list_items)).setText(text);
		return rowView;
	}
}
