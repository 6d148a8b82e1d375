/*
 * Encodes a bitmap as PNG bytes in memory; PNG is lossless, so the quality value 100 has no
 * effect.
 */
package com.garmerio.util;

import java.io.ByteArrayOutputStream;

import android.graphics.Bitmap;

public class ImageUtils {

	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
