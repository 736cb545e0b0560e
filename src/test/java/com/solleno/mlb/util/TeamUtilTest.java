/*
 * Tests of TeamUtil: team numbers 1 to 30 map to the app drawables t1 to t30 and numbers outside
 * that range give 0, and the short-name map holds 30 teams with sample ids.
 */
package com.solleno.mlb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.solleno.mlb.HessianTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(HessianTestRunner.class)
public class TeamUtilTest {
	@Test
	public void teamIconsAreTheAppsDrawables() {
		Context ctx = RuntimeEnvironment.getApplication();
		for (int team = 1; team <= 30; team++) {
			int icon = TeamUtil.getTeamIcon(team);
			// The resource entry name ties team n to drawable "t" + n; for example team 28 must
			// give t28.
			assertEquals("t" + team, ctx.getResources().getResourceEntryName(icon));
			assertNotNull(ctx.getDrawable(icon));
		}
		// 0 and 31 lie just outside the range and give no resource id.
		assertEquals(0, TeamUtil.getTeamIcon(0));
		assertEquals(0, TeamUtil.getTeamIcon(31));
	}

	@Test
	public void shortNamesGiveTeamIds() {
		Map<String, Integer> names = TeamUtil.getShortNameMap();
		assertEquals(30, names.size());
		assertEquals(Integer.valueOf(6), names.get("CWS"));
		assertEquals(Integer.valueOf(7), names.get("CIN"));
		assertEquals(Integer.valueOf(24), names.get("SF"));
	}
}
