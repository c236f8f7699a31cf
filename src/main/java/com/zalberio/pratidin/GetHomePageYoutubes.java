/*
 * Runs one home-page tab's fetch on a background thread and binds the result to that tab's list
 * view on the UI thread. doInBackground fills NewMainActivity's static Name, date, Thumb and Url
 * arrays, plus Desc for News. Through chained assignment, this task's own *_DB fields point at the
 * same array objects, and loaded is set once a reply has been parsed. onPostExecute checks the
 * network again. Online, it hides the tab's progress bar and, if loaded and the tab is not yet
 * marked, marks it and sets a video or news adapter. Offline, it opens OfflineActivity and
 * finishes the current activity. replaceAll is a literal string replacer used to decode a few HTML
 * entities in RSS titles.
 */
package com.zalberio.pratidin;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.zalberio.pratidin.adapter.HomePage_NewsAdapter;
import com.zalberio.pratidin.adapter.NabilVideoAdap;
import com.zalberio.pratidin.helperclass.RssNews_Feeds;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Loads one home-page tab, indexed by flag. "Videos" comes from the JSON endpoint and "News" from
 * the RSS feed at RssNews_Feeds.AllRss[flag]; any other playlist_id fetches nothing. A
 * hav_we_entered[flag] value of "1" marks the tab as loaded. The task binds the arrays it filled
 * itself, as another tab's task may refill NewMainActivity's static arrays first.
 */
public class GetHomePageYoutubes extends AsyncTask<Void, Integer, Void> {

    /**
     * flag is the tab position. It indexes hav_we_entered, pb_listview_string, listview_string
     * and, for News, RssNews_Feeds.AllRss.
     */
    int flag;
    String NabilCheckPlaylistID = "";

    // DATABASE
    String[] name_DB = new String[0];
    /**
     * Each of these starts empty. desc_DB is replaced only on the News path, so after a Videos run
     * it stays empty.
     */
    String[] time_DB = new String[0];
    String[] thumb_DB = new String[0];
    String[] url_DB = new String[0];
    String[] desc_DB = new String[0];
    private Activity activity;
    private String playlist_id;
    /**
     * loaded is set only at the end of a parse. It stays false when offline, for an unknown
     * playlist_id, on a failed request, or when the tab was already marked "1".
     */
    boolean loaded;

    public GetHomePageYoutubes(Activity a, String playlist_id, int position) {
        activity = a;
        this.playlist_id = playlist_id;
        flag = position;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Network state is sampled once here and again in onPostExecute, and the two checks can
        // disagree.
        boolean internet = Utils.isNetworkAvailable(activity);

        try {
            if (internet) {
                if (playlist_id.equals("Videos")) {
                    // Skipping the fetch here also leaves loaded false, so onPostExecute does not
                    // rebind an already marked tab.
                    if (!NewMainActivity.hav_we_entered[flag].equals("1")) {
                        try {
                            JSON j = new JSON();

                            // Posts to the "videos" endpoint with an empty body. A null reply
                            // skips parsing and leaves loaded false.
                            String result = j.sendPostRequest("videos", "");
                            Log.i("result video", "result video" + result);

                            if (result != null) {
                                JSONObject mainJson = new JSONObject(result);
                                JSONArray Data = mainJson.getJSONArray("videos");

                                // Chained assignment makes the static field and this task's field
                                // refer to one array. Writes through NewMainActivity.Name below
                                // land in name_DB too, as long as the static field still points to
                                // that array.
                                NewMainActivity.Name = name_DB = new String[Data.length()];
                                NewMainActivity.date = time_DB = new String[Data.length()];
                                NewMainActivity.Thumb = thumb_DB = new String[Data.length()];
                                NewMainActivity.Url = url_DB = new String[Data.length()];

                                for (int i = 0; i < Data.length(); i++) {
                                    // A missing title, thumbnail, creation_time or url throws,
                                    // stops the loop and skips loaded = true. The Throwable is
                                    // logged and the tab stays unmarked.
                                    JSONObject Object = new JSONObject(Data.getJSONObject(i).toString());

                                    NewMainActivity.Name[i] = Object.getString("title");
                                    NewMainActivity.Thumb[i] = Object.getString("thumbnail");
                                    NewMainActivity.date[i] = Object.getString("creation_time");
                                    NewMainActivity.Url[i] = Object.getString("url");
                                }
                                loaded = true;
                            }

                        } catch (Throwable t) {
                            Log.e("result news", t.getMessage(), t);
                        }
                    }
                } else {
                    if (!NewMainActivity.hav_we_entered[flag].equals("1")) {
                        if (playlist_id.equals("News")) {
                            try {
                                // The feed URL is picked by the same index as the tab, so AllRss
                                // needs an entry at flag. An out-of-range index throws and is
                                // caught below, leaving loaded false.
                                URL url = new URL(RssNews_Feeds.AllRss[flag]);

                                HttpURLConnection huc = (HttpURLConnection) url.openConnection();

                                // Only a 200 response is parsed, from this connection, which is
                                // then closed.
                                if (huc.getResponseCode() == HttpURLConnection.HTTP_OK) {

                                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                                    // do not expand entity references from the remote feed
                                    dbf.setExpandEntityReferences(false);
                                    DocumentBuilder db = dbf.newDocumentBuilder();
                                    // The feed is parsed straight from the response stream, and
                                    // the connection is disconnected only after parsing succeeds.
                                    Document doc = db.parse(huc.getInputStream());
                                    huc.disconnect();
                                    // normalize merges adjacent text nodes, so reading the first
                                    // child below gets a field's whole text rather than a
                                    // fragment.
                                    doc.getDocumentElement().normalize();
                                    // Every "item" element in the document is read, wherever it
                                    // sits, and their count sizes all five arrays.
                                    NodeList itemLst = doc.getElementsByTagName("item");

                                    NewMainActivity.Desc = desc_DB = new String[itemLst.getLength()];
                                    NewMainActivity.Name = name_DB = new String[itemLst.getLength()];
                                    NewMainActivity.Thumb = thumb_DB = new String[itemLst.getLength()];
                                    NewMainActivity.date = time_DB = new String[itemLst.getLength()];
                                    NewMainActivity.Url = url_DB = new String[itemLst.getLength()];

                                    for (int i = 0; i < itemLst.getLength(); i++) {

                                        Node item = itemLst.item(i);

                                        if (item.getNodeType() == Node.ELEMENT_NODE) {
                                            Element ielem = (Element) item;

                                            // Each lookup searches the item's descendants. When a
                                            // tag is missing, item(0) is null, the read below
                                            // throws, and the matching catch turns that into a
                                            // fallback.
                                            NodeList title = ielem.getElementsByTagName("title");
                                            NodeList date = ielem.getElementsByTagName("pub_date");
                                            NodeList description = ielem.getElementsByTagName("description");
                                            NodeList image = ielem.getElementsByTagName("large");
                                            NodeList original_url = ielem.getElementsByTagName("link");

                                            // There is one flag per field: it is set in the catch,
                                            // then acted on and cleared in the finally, so each
                                            // field falls back on its own without affecting the
                                            // others.
                                            boolean replace_name = false, replace_desc = false, replace_date = false, replace_img = false, replace_url = false;

                                            try {
                                                // TITLE
                                                String title_filter = title.item(0).getChildNodes().item(0).getNodeValue();
                                                // Order matters: "&amp;" is decoded before
                                                // "&rsquo;", so "A &amp;rsquo; B" becomes "A &rsquo;
                                                // B" and then "A ’ B".
                                                title_filter = replaceAll(title_filter, "&quot;", "\"");
                                                title_filter = replaceAll(title_filter, "&amp;", "&");
                                                title_filter = replaceAll(title_filter, "&rsquo;", "’");
                                                // If the title's first child is not a text node,
                                                // getNodeValue gives null and replaceAll turns it
                                                // into "", so the title is empty rather than the
                                                // app-name fallback.
                                                NewMainActivity.Name[i] = title_filter;
                                            } catch (Exception e) {
                                                replace_name = true;
                                            } finally {
                                                if (replace_name) {
                                                    // A missing title falls back to the app name from
                                                    // resources, the same fallback the description uses.
                                                    NewMainActivity.Name[i] = activity.getResources().getString(R.string.app_name);
                                                    replace_name = false;
                                                }
                                            }

                                            try {
                                                // Html.fromHtml turns the description's markup into
                                                // styled text, and toString keeps only its plain
                                                // characters.
                                                CharSequence sequence = Html.fromHtml(description.item(0).getChildNodes().item(0).getNodeValue());
                                                NewMainActivity.Desc[i] = sequence.toString();
                                            } catch (Exception e) {
                                                replace_desc = true;
                                            } finally {
                                                if (replace_desc) {
                                                    NewMainActivity.Desc[i] = activity.getResources().getString(R.string.app_name);
                                                    replace_desc = false;
                                                }
                                            }

                                            try {
                                                // The thumbnail text comes from the item's "large"
                                                // element. Image, date and url fall back to ""
                                                // instead of the app name.
                                                NewMainActivity.Thumb[i] = image.item(0).getChildNodes().item(0).getNodeValue();
                                            } catch (Exception e) {
                                                replace_img = true;
                                            } finally {
                                                if (replace_img) {
                                                    NewMainActivity.Thumb[i] = "";
                                                    replace_img = false;
                                                }
                                            }

                                            try {
                                                // pub_date is stored as raw text, unparsed.
                                                NewMainActivity.date[i] = date.item(0).getChildNodes().item(0).getNodeValue();
                                            } catch (Exception e) {
                                                replace_date = true;
                                            } finally {
                                                if (replace_date) {
                                                    NewMainActivity.date[i] = "";
                                                    replace_date = false;
                                                }
                                            }

                                            try {
                                                NewMainActivity.Url[i] = original_url.item(0).getChildNodes().item(0).getNodeValue();
                                            } catch (Exception e) {
                                                replace_url = true;
                                            } finally {
                                                if (replace_url) {
                                                    NewMainActivity.Url[i] = "";
                                                    replace_url = false;
                                                }
                                            }
                                        }
                                    }
                                    // Set even when some fields used fallbacks. Only a non-200
                                    // response or an exception above leaves it false.
                                    loaded = true;
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // If offline at this point, the activity is replaced by OfflineActivity even when the
        // fetch just succeeded. If online, the progress bar is hidden whether or not anything
        // loaded.
        if (Utils.isNetworkAvailable(activity)) {
            // Videos are fetched from remote JSON URL
            NewMainActivity.pb_listview_string[flag].setVisibility(View.GONE);
            if (playlist_id.equals("Videos")) {
                // A failed fetch leaves the tab unloaded, so a later run fetches it again.
                if (loaded && !NewMainActivity.hav_we_entered[flag].equals("1")) {
                    // Marking the tab before binding means a second task for the same tab that
                    // finishes later finds "1" and skips the bind.
                    NewMainActivity.hav_we_entered[flag] = "1";
                    // Name, thumbnail, time and url come from this task's own arrays, while the
                    // description argument is read from NewMainActivity.Desc as it stands now.
                    NabilVideoAdap adapter = new NabilVideoAdap(activity, name_DB, thumb_DB, time_DB, thumb_DB, NewMainActivity.Desc, url_DB);
                    NewMainActivity.listview_string[flag].setVisibility(View.VISIBLE);
                    NewMainActivity.listview_string[flag].setAdapter(adapter);
                }
            } else {     // News are fetched from remote RSS URL
                if (loaded && !NewMainActivity.hav_we_entered[flag].equals("1")) {
                    NewMainActivity.hav_we_entered[flag] = "1";
                    // News passes this task's own desc_DB, filled from the feed descriptions.
                    HomePage_NewsAdapter he = new HomePage_NewsAdapter(activity, name_DB, thumb_DB, time_DB, thumb_DB, desc_DB, url_DB);
                    NewMainActivity.listview_string[flag].setVisibility(View.VISIBLE);
                    NewMainActivity.listview_string[flag].setAdapter(he);
                }
            }
        } else {
            Intent i = new Intent(activity, OfflineActivity.class);
            activity.startActivity(i);
            activity.finish();
        }
    }

    /**
     * Replaces every non-overlapping occurrence of pattern, left to right, without regular
     * expressions, and a null source gives "". pattern must be non-empty, because indexOf of ""
     * matches at idx each time and idx never advances. Example: source a&quot;b&quot; with pattern
     * "&quot;" and replacement "\"" appends "a", the quote, "b", the quote, then the empty tail,
     * giving a"b".
     */
    private static String replaceAll(String source, String pattern, String replacement) {
        if (source == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        int idx = 0;
        while (true) {
            int patIdx = source.indexOf(pattern, idx);
            if (patIdx == -1) {
                sb.append(source.substring(idx));
                break;
            }
            sb.append(source.substring(idx, patIdx));
            sb.append(replacement);
            // Scanning resumes after the match, so the replacement is not rescanned. Replacing
            // "&amp;" with "&" in "&amp;amp;" gives "&amp;" in one call.
            idx = patIdx + pattern.length();
        }
        return sb.toString();
    }
}
