/*
 * Lets a search made of bare Hangul initial consonants match whole syllables. Callers look for the
 * search text inside what getHangulInitialSound returns.
 */
package com.ip4.base.util;

public class HangulUtils {
	private static final char HANGUL_BEGIN = 0xAC00;
	private static final char HANGUL_END = 0xD7A3;
	/** One initial consonant covers 21 vowels times 28 final consonants. */
	private static final int INITIAL_SOUND_SPAN = 21 * 28;
	private static final String INITIAL_SOUNDS = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";

	/**
	 * When the search text is made only of initial consonants, returns value with each Hangul
	 * syllable turned into its initial consonant, so "김철수" becomes "ㄱㅊㅅ". Otherwise, and for
	 * every other character, value stays as it is.
	 */
	public static String getHangulInitialSound(String value, String search)
	{
		if (!isInitialSounds(search))
			return value;

		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray())
		{
			if (c >= HANGUL_BEGIN && c <= HANGUL_END)
				sb.append(INITIAL_SOUNDS.charAt((c - HANGUL_BEGIN) / INITIAL_SOUND_SPAN));
			else
				sb.append(c);
		}
		return sb.toString();
	}

	private static boolean isInitialSounds(String search)
	{
		for (char c : search.toCharArray())
		{
			if (INITIAL_SOUNDS.indexOf(c) < 0)
				return false;
		}
		// An empty search also returns false, so it never turns the rewrite on.
		return search.length() > 0;
	}
}
