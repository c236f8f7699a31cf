/*
 * Fetches news-ticker items from the server on a background thread and shows them as one scrolling
 * line in the main activity. The reply's "newsticker" array is copied into NewMainActivity's
 * static NameScroll and IdScroll arrays. A runnable posted to the UI thread then joins the names
 * into an HTML string, sizes the ticker bar for the screen's size class and starts the scroll. All
 * shared state lives in NewMainActivity's static fields, which that runnable reads and writes
 * directly.
 */
package com.zalberio.pratidin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tickersroll extends AsyncTask<Void, Integer, Void> {
	private Activity activity;
	private Context context;
	private ProgressDialog dialog;
	private String id;

	/**
	 * The activity is kept both for runOnUiThread and for reading resources and the window manager
	 * later, and the progress dialog is built from it.
	 */
	public Tickersroll(Activity activity)
	{
		this.activity=activity;
		context=activity;
		dialog=new ProgressDialog(context);
	}

	@Override
	protected Void doInBackground(Void... params) {
		String serverurl="newsticker";

		String data="";

		// Any failure from here on, including a missing reply or a missing "newsticker" key, goes
		// to the catch below, which only prints it. The static arrays are replaced only after the
		// array is found, so earlier ticker data survives a bad reply.
		String result=JSON.sendPostRequest(serverurl, data);
		try
		{
			final JSONObject object=new JSONObject(result);
			final JSONArray Data = object.getJSONArray("newsticker");
			NewMainActivity.NameScroll=new String[Data.length()];
			NewMainActivity.IdScroll=new String[Data.length()];
			Log.i("ticker", "group "+ String.valueOf(Data.length()));

			for(int i=0;i<Data.length();i++)
			{
				JSONObject obj=Data.getJSONObject(i);
				NewMainActivity.IdScroll[i]=obj.getString("id");
				NewMainActivity.NameScroll[i]=obj.getString("news_ticker");

				Log.i("result_ticker", "group "+ NewMainActivity.NameScroll[i]);
			}
			// View changes must run on the main thread, so they are posted there; the runnable
			// reads the static arrays when it runs, not when it is posted.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					// Build the ticker text from last to first entry and size the bar to the screen
					NewMainActivity.value="";
					for(int i=Data.length()-1;i>=0;i--)
					{
						if(NewMainActivity.NameScroll[i]!=null)
						{
							// Each pass prepends to value, so walking backwards keeps server
							// order: ["A","B"] gives "A * B * ". value is reset before the loop, so
							// each run shows the fetched items once.
							NewMainActivity.newsticker=NewMainActivity.NameScroll[i]+" <font color='#ff5711'>*</font> "+NewMainActivity.value;
							NewMainActivity.value=NewMainActivity.newsticker;
							
							int size=activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
							NewMainActivity.layout_scroll.setVisibility(View.VISIBLE);
							// Height is set in pixels on the existing layout params, while
							// setTextSize takes scaled pixels; a size class outside these four
							// changes neither but still marks the ticker shown.
							switch(size)
							{
							case Configuration.SCREENLAYOUT_SIZE_SMALL:

								NewMainActivity.layout_scroll.getLayoutParams().height=25;
								NewMainActivity.scrolltext.setTextSize(14);

								break;

							case Configuration.SCREENLAYOUT_SIZE_NORMAL:

								Display d = activity.getWindowManager().getDefaultDisplay();
								int width = d.getWidth();
								int height = d.getHeight();

								Log.i("test","height "+String.valueOf(height));
								Log.i("test","width "+String.valueOf(width));

								// Within the normal size class the exact display size picks the
								// branch: a 1080x1920 screen gets an 80-pixel bar, every other
								// size gets 65, and all use text size 14.
								if(width==480 && height==854)
								{
									NewMainActivity.layout_scroll.getLayoutParams().height=65;
									NewMainActivity.scrolltext.setTextSize(14);
								}
								else if(width==720)
								{
									NewMainActivity.layout_scroll.getLayoutParams().height=65;
									NewMainActivity.scrolltext.setTextSize(14);
								}
								else if(width==1080 && height==1920)
								{
									NewMainActivity.layout_scroll.getLayoutParams().height=80;
									NewMainActivity.scrolltext.setTextSize(14);
								}

								else if(width==480 && height==800)
								{
									NewMainActivity.layout_scroll.getLayoutParams().height=65;
									NewMainActivity.scrolltext.setTextSize(14);
								}
								else
								{
									NewMainActivity.layout_scroll.getLayoutParams().height=65;
									NewMainActivity.scrolltext.setTextSize(14);
								}
								break;
							case Configuration.SCREENLAYOUT_SIZE_LARGE:
								Log.i("SCREENLAYOUT_SIZE_LARGE","SCREENLAYOUT_SIZE_LARGE");
								NewMainActivity.layout_scroll.getLayoutParams().height=70;
								NewMainActivity.scrolltext.setTextSize(16);

								break;
							case Configuration.SCREENLAYOUT_SIZE_XLARGE:
								Log.i("SCREENLAYOUT_SIZE_XLARGE","SCREENLAYOUT_SIZE_XLARGE");
								NewMainActivity.layout_scroll.getLayoutParams().height=80;

								NewMainActivity.scrolltext.setTextSize(17);
								break;
							}
							NewMainActivity.ticker_shown=true;




						}
						else
						{
							Log.i("ticker", "group "+ NewMainActivity.value);
							NewMainActivity.ticker_shown=false;
							// A null name collapses and hides the bar, but a lower index can show
							// it again. Index 0 is handled last and decides the final visibility
							// and ticker_shown.
							NewMainActivity.layout_scroll.getLayoutParams().height=1;
							NewMainActivity.layout_scroll.setVisibility(View.INVISIBLE);
						}
					}

					// Html.fromHtml turns the font tags into spans, so the separators show orange
					// among white text. With an empty array the loop never runs, value stays empty
					// and the bar's visibility is left as it was.
					String html = NewMainActivity.value;
					
					
					    NewMainActivity.scrolltext.setText(Html.fromHtml(html), TextView.BufferType.SPANNABLE);

					 
					NewMainActivity.scrolltext.setTextColor(Color.parseColor("#ffffff"));
					
					 NewMainActivity.scrolltext.startScroll();
				}
			});
		}
		catch (final Throwable t) 
		{
			t.printStackTrace();

		}
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);

	}

}
