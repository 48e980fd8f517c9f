package elearning.course.discuss.manager.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import elearning.base.util.DateUtil;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.course.discuss.manager.ReplayManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void missingOrNullKeysGiveEmptyValues() throws Exception {
		JSONObject ob = new JSONObject("{\"Name\":null,\"Click\":3}");
		assertEquals("", ParserJSONUtil.getString("Name", ob));
		assertEquals("", ParserJSONUtil.getString("Title", ob));
		assertFalse(ParserJSONUtil.getBoolean("IsTop", ob));
		assertEquals(0, ParserJSONUtil.getInt("ReNum", ob));
		assertEquals(3, ParserJSONUtil.getInt("Click", ob));
	}

	@Test
	public void serverDatesAreMillisWithAnOptionalZone() {
		assertEquals(1420070400000L, DateUtil.transServerData2Long("/Date(1420070400000+0800)/"));
		assertEquals(5L, DateUtil.transServerData2Long("/Date(5)/"));
		assertEquals(0L, DateUtil.transServerData2Long("2015-01-01"));
		assertEquals(0L, DateUtil.transServerData2Long(null));
	}

	@Test
	public void aTopicCallSucceedsOnlyOnHrZeroAndDataTrue() {
		BaseTopicManager manager = new ReplayManager();
		assertTrue(manager.parse("{\"HR\":\"0\",\"Data\":\"True\"}"));
		assertTrue(manager.parse("{\"HR\":0,\"Data\":true}"));
		assertFalse(manager.parse("{\"HR\":\"1\",\"Data\":\"True\"}"));
		assertFalse(manager.parse("{\"HR\":\"0\",\"Data\":\"False\"}"));
		assertFalse(manager.parse(null));
	}
}
