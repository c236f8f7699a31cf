/*
 * Builds the navigation drawer's rows from an array of labels. The ArrayAdapter base takes the
 * array for its item count, and getView inflates drawer_list_items afresh on every call without
 * reusing convertView. It then picks an icon by row index, applies the Lato-Regular font from
 * FontCache and sets the label.
 */
package com.zalberio.pratidin.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberio.pratidin.R;
import com.zalberio.pratidin.helperclass.FontCache;

public class DrawerAdapter extends ArrayAdapter<String> {

	Context context;
	String[] name;
	public DrawerAdapter(Context context, String[] name) {
		super(context, R.layout.drawer_list_items, name);
		this.context = context;
		this.name = name;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Get rowView from inflater
		View rowView = inflater.inflate(R.layout.drawer_list_items, parent,
				false);

		// Get icon view from the rowView
		ImageView imgview_drawer = (ImageView) rowView.findViewById(R.id.imgview_drawer);

		
		// Icons are tied to the index, not to the label text, so reordering or inserting entries
		// in name shifts them. Rows past index 7 keep whatever image the layout itself declares.
		if(position==0)
		{
			imgview_drawer.setImageResource(R.drawable.latestnews);
		}
		else if(position==1)
		{
			imgview_drawer.setImageResource(R.drawable.slider_videos);
		}
		else if(position==2)
		{
			imgview_drawer.setImageResource(R.drawable.tv);
		}
		else if(position==3)
		{
			imgview_drawer.setImageResource(R.drawable.poll);
		}
		else if(position==4)
		{
			imgview_drawer.setImageResource(R.drawable.slider_fb);
		}
		else if(position==5)
		{
			imgview_drawer.setImageResource(R.drawable.ic_share);
		}
		else if(position==6)
		{
			imgview_drawer.setImageResource(R.drawable.slider_about);
		}
		else if(position==7)
		{
			imgview_drawer.setImageResource(R.drawable.slider_contact);
		}

		TextView name_tv= (TextView) rowView.findViewById(R.id.textView_drawer_list_items);

		// Set the font
		Typeface face= FontCache.get("Lato-Regular.ttf", context);

		name_tv.setTypeface(face);

		
		
		
		// position is bounded by the count given to super, which is name.length, so this index
		// stays in range.
		name_tv.setText(name[position]);

		return rowView;
	}

}
