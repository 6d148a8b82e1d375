/* Stand-in for the org.kymjs.aframe UI framework's string helpers. */
package org.kymjs.aframe.utils;

public class StringUtils {

	/** True for null, "" and text of blanks only. */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}
}
