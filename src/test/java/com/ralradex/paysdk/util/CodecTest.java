package com.ralradex.paysdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralradex.paysdk.cache.Cacheable;
import com.ralradex.paysdk.cache.PersistentCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 16: what PersistentCache writes to p.dt through Codec comes back in a new PersistentCache,
 * text outside ASCII (a server nickname) included. JodoAccountManagerTest covers the accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class CodecTest {

	static final class Entry implements Cacheable {
		final String key;
		String value;

		Entry(String key, String value) {
			this.key = key;
			this.value = value;
		}

		public String getCacheKey() { return key; }
		public String serialize() { return value; }
		public boolean deserialize(String s) { value = s; return true; }
	}

	@Test
	public void pdtRoundTripSurvivesRestart() {
		Context ctx = RuntimeEnvironment.getApplication();
		PersistentCache cache = new PersistentCache(ctx);
		String value = "{\"nick\":\"玩家一 ü\",\"psw\":\"p\\n1\"}";
		cache.put(new Entry("acc_a", value));

		Entry a = new Entry("acc_a", null);
		assertTrue(new PersistentCache(ctx).restore(a));
		assertEquals(value, a.value);
	}
}
