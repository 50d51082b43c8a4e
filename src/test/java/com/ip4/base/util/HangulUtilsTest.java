/*
 * Pins the search rule of getHangulInitialSound: each syllable of the text is replaced by its
 * initial consonant, other characters kept, only when the query is made up wholly of initial
 * consonants; any other query returns the text unchanged.
 */
package com.ip4.base.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rule the contacts searches rest on. */
public class HangulUtilsTest {
	@Test
	public void initialConsonantSearchTurnsSyllablesIntoTheirInitials() {
		assertEquals("ㄱㅊㅅ", HangulUtils.getHangulInitialSound("김철수", "ㄱㅊ"));
		assertEquals("ㄲㅎ 1", HangulUtils.getHangulInitialSound("까흐 1", "ㅎ"));
	}

	@Test
	public void otherSearchesLeaveTheTextAsItIs() {
		assertEquals("김철수", HangulUtils.getHangulInitialSound("김철수", "철"));
		assertEquals("김철수", HangulUtils.getHangulInitialSound("김철수", "ㄱ철"));
		assertEquals("010-555-1234", HangulUtils.getHangulInitialSound("010-555-1234", "555"));
	}
}
