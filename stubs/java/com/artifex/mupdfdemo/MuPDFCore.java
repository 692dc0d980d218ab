/*
 * Stand-in for the MuPDF renderer (the native libmupdf_java.so that the HD viewer downloads, which
 * cannot be had here). Own code: it opens a PDF file, counts its page objects and draws each page
 * as a plain page image: a white sheet with a frame and the page's number.
 */
package com.artifex.mupdfdemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
    private final int pages;

    public MuPDFCore(String path) throws IOException {
        String pdf = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF")) {
            throw new IOException("not a PDF: " + path);
        }
        int count = 0;
        for (Matcher m = PAGE.matcher(pdf); m.find(); ) {
            count++;
        }
        pages = count;
    }

    public int countPages() {
        return pages;
    }

    /** Draws page {@code page} (from 0) at the given size. */
    public Bitmap drawPage(int page, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(4, 4, width - 5, height - 5, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(height / 10f);
        canvas.drawText(String.valueOf(page + 1), width / 2f, height / 2f, paint);
        return bitmap;
    }

    /** Closes the document. This stand-in read the file whole when opened, so it holds nothing open. */
    public void onDestroy() {
    }
}
