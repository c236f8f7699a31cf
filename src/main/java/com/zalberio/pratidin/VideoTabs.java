/*
 * Shows one tab of the video gallery. It inflates the tab layout and prints its position in a
 * label. It stores its list view and progress bar in Gallery_Videos_Fragment's static arrays at
 * that position so other code can fill them.
 */
package com.zalberio.pratidin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The lint check is off for the non-default constructor; when the fragment is recreated, the
 * no-arg one runs and posi comes back from the arguments.
 */
@SuppressLint("ValidFragment")
public class VideoTabs extends Fragment {

int posi;
String url;
ListView listview;
ProgressBar pb_listview;

  public VideoTabs(){

  }

VideoTabs(int position) {
	this.posi=position;
	Bundle args=new Bundle();
	args.putInt("posi", position);
	setArguments(args);
}

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Arguments must be present, as set by the one-argument constructor, or getArguments returns
    // null and this throws.
    posi=getArguments().getInt("posi");
    View v = inflater.inflate(R.layout.tab_1, container, false);
    TextView textView = (TextView) v.findViewById(R.id.textView);

    textView.setText(String.valueOf(this.posi));
    
    listview=(ListView) v.findViewById(R.id.listview);
    pb_listview=(ProgressBar) v.findViewById(R.id.pb_listview);
    
    // posi must be a valid index into both arrays, and each new view replaces that slot's earlier
    // entries.
    Gallery_Videos_Fragment.listview_string[posi] = listview;
    Gallery_Videos_Fragment.pb_listview_string[posi] = pb_listview;
    
    return v;
  }

}
