/*
 * Shows the items of one news feed, whose address arrives in the "link" extra, and opens a tapped
 * item's link in a viewer. onCreate fetches the whole list through NewsHandler before it sets the
 * adapter. getAdapter builds one row per item in list order, which lets the click listener use the
 * row position as an index into that same list.
 */
package com.solleno.mlb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.solleno.mlb.util.News;
import com.solleno.mlb.util.NewsHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RssDetailsActivity extends Activity {

	private ListView rssView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_result);

		rssView = findViewById(R.id.lv_rss_list);
		String link = getRssLink();
		System.out.println(link + ":mxl");

		// Kept final so the listener can index it; row positions match it because getAdapter keeps
		// its order.
		final List<News> newsList = getNews(link);
		rssView.setAdapter(getAdapter(newsList));
		rssView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				toWeb(newsList.get(position).getLink());
			}
		});
	}

	private SimpleAdapter getAdapter(List<News> list) {

		// Each key here must match a map key set below; from[i] is shown in the view to[i].
		String[] from = new String[] { "title", "desc", "timeStr" };
		int[] to = new int[] { R.id.title, R.id.newdesc, R.id.newtime };

		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (News news : list) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", news.getTitle());
			map.put("desc", news.getDesc());
			map.put("timeStr", news.getDate());
			data.add(map);
		}

		return new SimpleAdapter(this, data,
				R.layout.rss_result_item, from, to);
	}

	private String getRssLink() {
		// Returns null when the starting intent carries no "link" extra.
		return getIntent().getStringExtra("link");
	}

	private List<News> getNews(String link) {
		return new NewsHandler().getRss(link);
	}
	private void toWeb(String link) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}
}
