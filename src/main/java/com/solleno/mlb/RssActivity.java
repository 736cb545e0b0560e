/*
 * Lists a fixed set of news feeds by title and, when a row is tapped, starts RssDetailsActivity
 * with that feed's address in the "link" extra. getRssMap supplies title-to-address pairs in
 * insertion order. getAdapter turns each pair into a row map that holds both the shown title and
 * the hidden address, which the click listener reads back from the tapped row.
 */
package com.solleno.mlb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.admob.android.ads.AdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RssActivity extends Activity {

	ListView rsslist;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss);
		AdManager.setAllowUseOfLocation(true);
		rsslist = findViewById(R.id.lv_Rss);

		rsslist.setAdapter(getAdapter());

		// A transparent cache color hint keeps the list's own background visible while scrolling
		// instead of filling it with a solid color.
		rsslist.setCacheColorHint(Color.TRANSPARENT);
		rsslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// getItem returns the row map built in getAdapter, so the cast holds and every row
				// has an "rssAddr" entry.
				@SuppressWarnings("unchecked")
				Map<String, Object> aMap = (Map<String, Object>) parent
						.getAdapter().getItem(position);
				Log.v("rss addr :", aMap.get("rssAddr").toString());

				Intent it = new Intent(RssActivity.this,
						RssDetailsActivity.class);
				// The key "link" must match the one RssDetailsActivity reads in getRssLink.
				it.putExtra("link", aMap.get("rssAddr").toString());
				RssActivity.this.startActivity(it);
			}
		});
	}

	private SimpleAdapter getAdapter() {
		LinkedHashMap<String, String> rssMap = getRssMap();

		// Only "title" is bound, to tv_rss; "rssAddr" stays in the row map for the click handler.
		String[] from = new String[] { "title" };
		int[] to = new int[] { R.id.tv_rss };

		List<Map<String, ?>> data = new ArrayList<Map<String, ?>>();
		// A LinkedHashMap iterates in insertion order, so rows appear in the order getRssMap adds
		// them.
		for (String key : rssMap.keySet()) {
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("title", key);
			m.put("rssAddr", rssMap.get(key));
			data.add(m);
		}

		return new SimpleAdapter(this, data,
				R.layout.rsslist_item, from, to);
	}

	/**
	 * Titles are the keys, so adding a title twice would replace its address while keeping its
	 * first position in the list.
	 */
	private static LinkedHashMap<String, String> getRssMap() {
		LinkedHashMap<String, String> rss = new LinkedHashMap<String, String>();
		rss.put("Major League Baseball",
				"http://mlb.mlb.com/partnerxml/gen/news/rss/mlb.xml");
		rss.put("Texas Rangers",
				"http://mlb.mlb.com/partnerxml/gen/news/rss/tex.xml");
		rss.put("New York Yankees",
				"http://mlb.mlb.com/partnerxml/gen/news/rss/nyy.xml");
		rss.put("Philadelphia Phillies",
				"http://mlb.mlb.com/partnerxml/gen/news/rss/phi.xml");
		rss.put("San Francisco Giants",
				"http://mlb.mlb.com/partnerxml/gen/news/rss/sf.xml");
		rss.put("Tampa Bay Devil Rays",
				"http://mlb.mlb.com/partnerxml/gen/news/rss/tb.xml");
		rss.put("Cincinnati Reds",
				"http://mlb.mlb.com/partnerxml/gen/news/rss/cin.xml");
		rss.put("Minnesota Twins",
				"http://mlb.mlb.com/partnerxml/gen/news/rss/min.xml");
		rss.put("Atlanta Braves",
				"http://mlb.mlb.com/partnerxml/gen/news/rss/atl.xml");
		return rss;
	}
}
