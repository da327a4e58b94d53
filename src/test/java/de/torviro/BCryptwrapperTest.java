/*
 * Checks under Robolectric that the wrapper's salts carry the cost asked for, that a hash matches
 * only its exact password, and that hashing again with the hash as salt gives the same hash back.
 */
package de.torviro;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BCryptwrapperTest {
	@Test
	public void hashCheckAndRehash() {
		BCryptwrapper bc = new BCryptwrapper();
		bc.Initialize(null, "BC");
		assertTrue(bc.gensalt().startsWith("$2a$10$"));
		String hash = bc.hashpw("secret", bc.gensalt2(5));
		assertTrue(hash.startsWith("$2a$05$"));
		assertTrue(bc.checkpw("secret", hash));
		assertFalse(bc.checkpw("Secret", hash));
		assertEquals(hash, bc.hashpw("secret", hash));
	}
}
