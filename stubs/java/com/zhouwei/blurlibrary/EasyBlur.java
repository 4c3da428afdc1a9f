package com.zhouwei.blurlibrary;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Replacement for EasyBlur (com.zhouwei.blurlibrary), which no registry serves: scales the bitmap down by
 * {@code scale}, then box-blurs the copy over {@code radius} pixels, across rows and then down columns.
 */
public class EasyBlur {
    private Bitmap bitmap;
    private int radius;
    private int scale = 1;

    public static EasyBlur with(Context context) {
        return new EasyBlur();
    }

    public EasyBlur bitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public EasyBlur radius(int radius) {
        this.radius = radius;
        return this;
    }

    public EasyBlur scale(int scale) {
        this.scale = scale;
        return this;
    }

    public Bitmap blur() {
        int w = Math.max(1, bitmap.getWidth() / scale);
        int h = Math.max(1, bitmap.getHeight() / scale);
        Bitmap out = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] px = new int[w * h];
        out.getPixels(px, 0, w, 0, 0, w, h);
        pass(px, w, h, true);
        pass(px, w, h, false);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** Averages each pixel with its neighbours within radius along its row (rows) or its column. */
    private void pass(int[] px, int w, int h, boolean rows) {
        int n = rows ? w : h;
        int[] line = new int[n];
        for (int l = 0; l < (rows ? h : w); l++) {
            for (int i = 0; i < n; i++) {
                line[i] = px[rows ? l * w + i : i * w + l];
            }
            for (int i = 0; i < n; i++) {
                int a = 0, r = 0, g = 0, b = 0, c = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(n - 1, i + radius); k++, c++) {
                    a += line[k] >>> 24;
                    r += (line[k] >> 16) & 0xff;
                    g += (line[k] >> 8) & 0xff;
                    b += line[k] & 0xff;
                }
                px[rows ? l * w + i : i * w + l] = (a / c) << 24 | (r / c) << 16 | (g / c) << 8 | b / c;
            }
        }
    }
}
