/*
 * Lists the items of an RSS feed, downloading it in the background and caching it in the local
 * database for offline reading. onCreate builds the screen and starts GetRSSNews. When online, its
 * doInBackground downloads and parses the feed, clearing and refilling the cached "RssNews" rows;
 * when offline, it reads those rows back. Both paths fill the same parallel array fields, which
 * onPostExecute hands to the list adapter on the UI thread. Tapping a row sends all the arrays
 * plus the tapped index to the detail screen, under the same extra keys that GalleryNewsActivity
 * reads.
 */
package com.zalberio.pratidin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalberio.pratidin.adapter.GridAdapter_YoutubeVids;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GalleryRSSNewsActivity extends Activity {
    /**
     * The arrays start empty, so the list shows no rows if neither path replaces them, for example
     * when the server answers with anything but OK.
     */
    String[] Id={};
    String[] Des= {};
    String[] Name= {};
    String[] Image= {};
    String[] Date= {};

    String[] link= {};
    String[] video_img= {};



    ListView notifyLV;
    ProgressBar pb_notify;

    /**
     * Database helper that holds the cached copy of the feed.
     */
    DatabaseHandlerForMenu dh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notifications_list);
        dh=new DatabaseHandlerForMenu(GalleryRSSNewsActivity.this);

        // This check only warns the user; GetRSSNews checks connectivity again to choose between
        // downloading and reading the cache.
        if (!Utils.isNetworkAvailable(GalleryRSSNewsActivity.this)) {
            Toast toast = Toast.makeText(getApplicationContext(), "Please check your internet connection..!", Toast.LENGTH_SHORT);
            toast.show();
        }
        TextView n=(TextView)findViewById(R.id.notification_nabil);
        n.setVisibility(View.GONE);



        RelativeLayout imageView1 = (RelativeLayout)findViewById(R.id.imageView1);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        notifyLV=(ListView)findViewById(R.id.notificationsLV);
        pb_notify=(ProgressBar)findViewById(R.id.pb_notify);
        // Started after pb_notify and notifyLV are looked up, because onPreExecute and
        // onPostExecute use them.
        new GetRSSNews().execute();


    }

    public class GetRSSNews extends AsyncTask<Void,Void,Void>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work begins.
            pb_notify.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The path is chosen once. When online, a failed download leaves the arrays as they
            // were and the cache is not read.
            if (Utils.isNetworkAvailable(GalleryRSSNewsActivity.this)) {

                try {

                    URL url=new URL("http://feeds.feedburner.com/co/lTfg");

                    URLConnection uc=url.openConnection();

                    HttpURLConnection hc=(HttpURLConnection)uc;
                    // getResponseCode sends the request; only a 200 response is parsed.
                    int code = hc.getResponseCode();

                    if(code==HttpURLConnection.HTTP_OK){

                        InputStream is=hc.getInputStream();

                        DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();

                        DocumentBuilder db=dbf.newDocumentBuilder();

                        Document doc=db.parse(is);
                        // The connection is closed after parse has read the whole stream.
                        hc.disconnect();

                        // normalize merges adjacent text nodes, so reading only the first child
                        // node below gets the joined text.
                        doc.getDocumentElement().normalize();

                        // Each array is sized to the number of item elements.
                        NodeList item=doc.getElementsByTagName("item");
                        Id=new String[item.getLength()];
                        Des=new String[item.getLength()];
                        Name=new String[item.getLength()];
                        Image=new String[item.getLength()];
                        Date=new String[item.getLength()];
                        link=new String[item.getLength()];
                        video_img=new String[item.getLength()];
                        // Fresh feed replaces the cached copy
                        dh.clearall("RssNews");

                        for (int i = 0; i < item.getLength(); i++) {
                            Node node=item.item(i);

                            if(node.getNodeType()==Node.ELEMENT_NODE){
                                Element eElement=(Element)node;
                                // getElementsByTagName searches all of the item's descendants, and
                                // only the first match of each tag is used.
                                NodeList title=eElement.getElementsByTagName("title");
                                NodeList date=eElement.getElementsByTagName("pubDate");
                                NodeList description=eElement.getElementsByTagName("description");
                                NodeList video=eElement.getElementsByTagName("link");
                                try
                                {
                                    // A missing element leaves its field empty.
                                    Name[i]=Des[i]=link[i]=Date[i]="";
                                    // Each field is filled only when its tag exists and has a
                                    // child node. Html.fromHtml(...).toString() drops markup and
                                    // decodes entities, so "&amp;" becomes "&".
                                    if(title.getLength()>0 && title.item(0).getChildNodes().item(0)!=null)
                                    {
                                        Name[i] = Html.fromHtml(title.item(0).getChildNodes().item(0).getNodeValue()).toString();
                                    }
                                    if(description.getLength()>0 && description.item(0).getChildNodes().item(0)!=null)
                                    {
                                        Des[i] = Html.fromHtml(description.item(0).getChildNodes().item(0).getNodeValue()).toString();
                                    }
                                    if(video.getLength()>0 && video.item(0).getChildNodes().item(0)!=null)
                                    {
                                        link[i] = Html.fromHtml(video.item(0).getChildNodes().item(0).getNodeValue()).toString();
                                    }
                                    if(date.getLength()>0 && date.item(0).getChildNodes().item(0)!=null)
                                    {
                                        Date[i] = Html.fromHtml(date.item(0).getChildNodes().item(0).getNodeValue()).toString();
                                    }
                                    // The feed supplies no images, so both image fields are stored
                                    // and shown empty.
                                    Image[i]="";
                                    video_img[i]="";
                                    // Each parsed item becomes one cached row under "RssNews",
                                    // with video_img passed for two columns.
                                    dh.addfavClothing(19,Name[i],Des[i],Image[i],Date[i],link[i],video_img[i],video_img[i], "RssNews");
                                }
                                catch(Exception ex){ex.printStackTrace();}
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {

                // Offline: read the cached feed from the database
                try {
                    List<String> title=new ArrayList<String>();
                    List<String> des=new ArrayList<String>();
                    List<String> img=new ArrayList<String>();
                    List<String> date=new ArrayList<String>();
                    List<String> video=new ArrayList<String>();
                    List<String> video_img1=new ArrayList<String>();

                    // Columns 2 to 7 are read as separate lists that must be equally long; the
                    // title list sets the array size.
                    title = dh.getData(2, "RssNews");
                    des = dh.getData(3, "RssNews");
                    img = dh.getData(4, "RssNews");
                    date = dh.getData(5, "RssNews");
                    video = dh.getData(6, "RssNews");
                    video_img1=dh.getData(7, "RssNews");

                    Des=new String[title.size()];
                    Name=new String[title.size()];
                    Image=new String[title.size()];
                    Date=new String[title.size()];
                    link=new String[title.size()];
                    video_img=new String[title.size()];


                    // Copies the cached columns into the same arrays the online path fills, so
                    // onPostExecute works the same either way.
                    for (int i = 0; i < title.size(); i++) {

                        Name[i]=title.get(i);
                        Des[i]=des.get(i);
                        Image[i]=img.get(i);
                        Date[i]=date.get(i);
                        link[i]=video.get(i);
                        video_img[i]=video_img1.get(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after doInBackground, whichever path it took.
            pb_notify.setVisibility(View.GONE);

            // The adapter gets the titles, the image array twice and the dates.
            GridAdapter_YoutubeVids adapter=new GridAdapter_YoutubeVids(GalleryRSSNewsActivity.this,Name,Image,Image,Date);
            notifyLV.setAdapter(adapter);
            notifyLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent=new Intent(GalleryRSSNewsActivity.this,RSS_Details_Activity.class);
                    // Whole arrays are sent, not one item; the receiver picks the tapped entry
                    // using the position extra.
                    intent.putExtra("Title", Name);
                    intent.putExtra("Image", Image);
                    intent.putExtra("Date", Date);
                    intent.putExtra("Url", link);
                    intent.putExtra("Desc", Des);
                    intent.putExtra("Video_Img", video_img);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        }
    }


}
