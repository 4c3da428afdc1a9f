/*
 * Reads a UTF-8 text file into a list of lines, and writes or appends UTF-8 text after creating
 * the parent folders. Both methods close their stream in finally, even when reading or writing
 * throws.
 */
package com.velrario.linggan.notification.sdk.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * 按行读写文本文件
 */
public class FileHelper {

    /** 文件的每一行；文件不存在时返回 null */
    public static List<String> readAsList(File file) throws IOException {
        // A directory also fails isFile, so a path to a folder yields null, not an empty list.
        // Callers must check for null before using the result.
        if (!file.isFile()) {
            return null;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            List<String> lines = new ArrayList<>();
            String line;
            // readLine strips line endings, so a file holding "a\nb\n" gives [a, b] with no
            // trailing empty entry.
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            return lines;
        } finally {
            reader.close();
        }
    }

    /** 写入 text，append 为 true 时接在文件末尾，newLine 为 true 时再写一个换行；目录不存在时先建好 */
    public static void write(File file, String text, boolean append, boolean newLine) throws IOException {
        // mkdirs returns false when the folders already exist, and the result is ignored. A real
        // failure shows up as the open below throwing.
        file.getParentFile().mkdirs();
        Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
        try {
            writer.write(text);
            if (newLine) {
                writer.write("\n");
            }
        } finally {
            writer.close();
        }
    }
}
