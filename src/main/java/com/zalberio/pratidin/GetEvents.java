/*
 * Fetches the events list from the "events" endpoint on a background thread and splits it into
 * upcoming ("new") and past ("old") entries. Each list is stored as four parallel static arrays on
 * Gallery_Events_Activity (date, month, title, description), all indexed alike. Each "date" value
 * is split on "-" into a month number and a day, and the month number becomes a three-letter
 * abbreviation. onPostExecute then runs on the UI thread and binds the upcoming arrays to
 * Gallery_Events_Activity.packages through an Event_Adapter. It styles the Upcoming and Past
 * buttons with Upcoming selected, and shows No_Events when there are no upcoming entries. It reads
 * static views and arrays of Gallery_Events_Activity, so that activity must have set them before
 * the task runs.
 */
package com.zalberio.pratidin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zalberio.pratidin.adapter.Event_Adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetEvents extends AsyncTask<Void, Integer, Void> {

    private Context context;
    private ProgressDialog dialog;
    private Activity activity;

    public GetEvents(Activity a) {
        activity = a;
        // context is the same object as activity; the offline Toast uses it.
        context = activity;
        dialog = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Void doInBackground(Void... params) {
        // Offline, no request is made and the static arrays keep whatever they held before, which
        // onPostExecute still binds.
        if (Utils.isNetworkAvailable(activity)) {
            try {

                JSON j = new JSON();
                // Posts to the "events" endpoint with an empty body. A reply that is not a JSON
                // object holding an "events" object throws here or just below and is caught at the
                // end, so neither list is replaced.
                String result = j.sendPostRequest("events", "");

                Log.i("result events", "result events" + result);

                JSONObject jobj = new JSONObject(result);
                JSONObject DataObject = jobj.getJSONObject("events");


                JSONArray Data;

                // The upcoming and past lists are parsed in separate try blocks, so a bad "new"
                // list does not stop the "old" one from loading, and the reverse.
                try {
                    Data = DataObject.getJSONArray("new");

                    // The arrays are replaced before the loop. If one entry fails part way, the
                    // loop stops, the slots after it stay null and the earlier ones are kept.
                    Gallery_Events_Activity.Upcoming_Date = new String[Data.length()];
                    Gallery_Events_Activity.Upcoming_Month = new String[Data.length()];
                    Gallery_Events_Activity.Upcoming_Title = new String[Data.length()];
                    Gallery_Events_Activity.Upcoming_Desc = new String[Data.length()];

                    for (int i = 0; i < Data.length(); i++) {
                        // Each element is reparsed from its text into a new JSONObject before
                        // title, desc and date are read. A missing key throws and ends this list's
                        // loop.
                        JSONObject Object = new JSONObject(Data.getJSONObject(i).toString());
                        Gallery_Events_Activity.Upcoming_Title[i] = Object.getString("title");
                        Gallery_Events_Activity.Upcoming_Desc[i] = Object.getString("desc");

                        String full_date = Object.getString("date");
                        String month_num = "", date = "", month = "";

                        // split date
                        try {
                            // For "03-15" this gives month_num "03" and date "15". With no "-", as
                            // in "03", separated[1] throws after month_num is set, so month_num is
                            // "03" and date stays empty.
                            String[] separated = full_date.split("-");
                            month_num = separated[0];
                            date = separated[1];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Only the two-digit strings "01" to "12" map to a name, so "3" or "13"
                        // leaves month empty.
                        if (month_num.equals("01")) {
                            month = "JAN";
                        } else if (month_num.equals("02")) {
                            month = "FEB";
                        }
                        else if (month_num.equals("03")) {
                            month = "MAR";
                        }
                        else if (month_num.equals("04")) {
                            month = "APR";
                        }
                        else if (month_num.equals("05")) {
                            month = "MAY";
                        }
                        else if (month_num.equals("06")) {
                            month = "JUN";
                        }
                        else if (month_num.equals("07")) {
                            month = "JUL";
                        }
                        else if (month_num.equals("08")) {
                            month = "AUG";
                        }
                        else if (month_num.equals("09")) {
                            month = "SEP";
                        }
                        else if (month_num.equals("10")) {
                            month = "OCT";
                        }
                        else if (month_num.equals("11")) {
                            month = "NOV";
                        }
                        else if (month_num.equals("12")) {
                            month = "DEC";
                        }


                        // Date and month land at the same index as title and desc, which keeps the
                        // four arrays aligned for the adapter.
                        Gallery_Events_Activity.Upcoming_Date[i] = date;
                        Gallery_Events_Activity.Upcoming_Month[i] = month;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same parsing as "new", reusing Data for the "old" list and filling the Past
                // arrays.
                try {
                    Data = DataObject.getJSONArray("old");

                    Gallery_Events_Activity.Past_Date = new String[Data.length()];
                    Gallery_Events_Activity.Past_Month = new String[Data.length()];
                    Gallery_Events_Activity.Past_Title = new String[Data.length()];
                    Gallery_Events_Activity.Past_Desc = new String[Data.length()];

                    for (int i = 0; i < Data.length(); i++) {
                        JSONObject Object = new JSONObject(Data.getJSONObject(i).toString());
                        Gallery_Events_Activity.Past_Title[i] = Object.getString("title");
                        Gallery_Events_Activity.Past_Desc[i] = Object.getString("desc");

                        String full_date = Object.getString("date");
                        String month_num = "", date = "", month = "";

                        // split date
                        try {
                            String[] separated = full_date.split("-");
                            month_num = separated[0];
                            date = separated[1];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (month_num.equals("01")) {
                            month = "JAN";
                        } else if (month_num.equals("02")) {
                            month = "FEB";
                        }
                        else if (month_num.equals("03")) {
                            month = "MAR";
                        }
                        else if (month_num.equals("04")) {
                            month = "APR";
                        }
                        else if (month_num.equals("05")) {
                            month = "MAY";
                        }
                        else if (month_num.equals("06")) {
                            month = "JUN";
                        }
                        else if (month_num.equals("07")) {
                            month = "JUL";
                        }
                        else if (month_num.equals("08")) {
                            month = "AUG";
                        }
                        else if (month_num.equals("09")) {
                            month = "SEP";
                        }
                        else if (month_num.equals("10")) {
                            month = "OCT";
                        }
                        else if (month_num.equals("11")) {
                            month = "NOV";
                        }
                        else if (month_num.equals("12")) {
                            month = "DEC";
                        }



                        // onPostExecute never reads these past arrays; they are only stored on
                        // Gallery_Events_Activity.
                        Gallery_Events_Activity.Past_Date[i] = date;
                        Gallery_Events_Activity.Past_Month[i] = month;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Toasts must be shown from the UI thread
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "No Internet Connection.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Runs whether or not the fetch worked. The progress bar is always hidden, and the adapter
        // is built from whatever the upcoming arrays hold.
        Gallery_Events_Activity.pb.setVisibility(View.INVISIBLE);
        if (activity != null) {
            // The four upcoming arrays are passed in date, month, title, desc order, the same
            // order in which they were filled.
            Event_Adapter ad = new Event_Adapter(activity,
                    Gallery_Events_Activity.Upcoming_Date, Gallery_Events_Activity.Upcoming_Month, Gallery_Events_Activity.Upcoming_Title,Gallery_Events_Activity.Upcoming_Desc);

            Gallery_Events_Activity.packages
                    .setAdapter(ad);
            // Upcoming gets the filled background and blue text while Past gets the border and
            // white text, marking Upcoming as the list on show. is_upcoming records the same
            // choice.
            Gallery_Events_Activity.Upcoming
                    .setBackgroundResource(R.drawable.rounded_background);
            Gallery_Events_Activity.Upcoming.setTextColor(Color
                    .parseColor("#0099cc"));

            Gallery_Events_Activity.Past
                    .setBackgroundResource(R.drawable.rounded_boarder);
            Gallery_Events_Activity.Past.setTextColor(Color
                    .parseColor("#ffffff"));
            Gallery_Events_Activity.is_upcoming = true;

            // Emptiness is judged by the title array alone, so an empty "new" array in the reply
            // gives length 0 and shows No_Events.
            if (Gallery_Events_Activity.Upcoming_Title.length == 0) {
                Gallery_Events_Activity.No_Events.setVisibility(View.VISIBLE);
            } else {
                Gallery_Events_Activity.No_Events.setVisibility(View.GONE);
            }
        }
    }

}
