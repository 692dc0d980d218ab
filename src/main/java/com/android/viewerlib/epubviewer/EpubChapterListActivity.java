/*
 * Shows the epub's table of contents from the static EpubViewerActivity.chapters list, so that
 * list must be filled before this activity starts. The chapter matching the current_page extra is
 * highlighted. A tap returns RESULT_OK with the tapped position as a string under Clicked Topic.
 * Back finishes without setting a result, so the caller receives RESULT_CANCELED with no data.
 * onCreate also reports a page view to analytics, built from the document extra and, when a token
 * exists, the user email.
 */
package com.android.viewerlib.epubviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.viewerlib.R;
import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.utility.Document;

public class EpubChapterListActivity extends Activity
{

    private Context context;
    /**
     * Read with a default of 0, which matches no row in the highlight check in getView.
     */
    private int currentPage;
    private String rwToken;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        context = this;
        currentPage = i.getIntExtra("current_page", 0);
        Bundle extras = i.getExtras();
        setContentView(R.layout.epubviewer_tableofcontents);
        rwToken= Helper.getRWToken(context);
        ListView listView = (ListView) findViewById(R.id.toc);
        ChapterListAdapter adapter = new ChapterListAdapter(this);
        listView.setDividerHeight(1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				Intent intent = new Intent();
				// Tapping the first row sends "0", and positions index EpubViewerActivity.chapters
				// directly.
				intent.putExtra("Clicked Topic", ""+ pos);
				setResult(RESULT_OK, intent);
				Helper.AnalyticsEvent(context, "Toc", "selected", "EpubChapterListActivity", 0);
				finish();
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
			}
        	
        });
        
        Document document =  (Document) extras.getSerializable("document");
        String user_email = null;
        if (rwToken != null) {
            user_email = Viewerlib.getInstance().getuser_email(context);
        }
      // Same format as the bookmarks screen, with TOC in place of Bookmarks. The email segment
      // appears only when a token exists and the lookup returns a non-null value.
      String analyticspage = user_email != null? "Epubviewer : TOC : " + document.get_titleid() + " : " + document.get_titlename() + " : " + user_email+" #AppVersion : "+Helper.getAppVersion(this.getApplicationContext()):"Epubviewer : TOC : " + document.get_titleid() + " : " + document.get_titlename()+" #AppVersion : "+Helper.getAppVersion(this.getApplicationContext());
       Helper.AnalyticsPage(context, analyticspage);      
        
    }
    
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
    
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		 switch(keyCode) 
	     {
		 case KeyEvent.KEYCODE_BACK:
	            closeActivity();
	            return true;
	     }
		return super.onKeyUp(keyCode, event);
	}
    
    protected class ChapterListAdapter extends BaseAdapter {

        private Context context;

        public ChapterListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The row count is read from the shared static list on every call, so it reflects
            // whatever EpubViewerActivity holds at that moment.
            return EpubViewerActivity.chapters.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated each time so the selected background never carries over
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.epubviewer_adapterlayout,
                    parent, false);
            TextView chapt_name = (TextView) view.findViewById(R.id.tv_chapter_name);
            TextView chapt_no = ((TextView) view
            		.findViewById(R.id.tv_chapter_no));
            chapt_name.setText("" + EpubViewerActivity.chapters.get(position).getTitle());
            chapt_no.setText((position+1)+".");
            
            // currentPage is 1-based while position is 0-based, so current_page 3 highlights
            // position 2, the row labeled "3.".
            if(position == currentPage - 1) {
            	LinearLayout mainll = (LinearLayout) view.findViewById(R.id.ll_chapter_container);
            	mainll.setBackgroundResource(R.drawable.epubtoc_selectedstyle);
            }
            return view;
        }
    }
}
