/*
 * Reads a whole file into memory in 1 KB chunks, returning an empty array when opening or reading
 * fails, so an empty file and a failure look the same.
 */
package com.pelmezo.recording2text.support.file.io;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

public class FileUtils2 {
    public static byte[] readAllBytes(String path) {
        try {
            try (FileInputStream fis = new FileInputStream(path)) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                // read() returns -1 only at end of stream, and each chunk copies just the len
                // bytes actually read.
                while (-1 != (len = fis.read(buffer))) {
                    baos.write(buffer, 0, len);
                }
                baos.close();
                return baos.toByteArray();
            }
        } catch (Exception e) {
        }
        return new byte[0];
    }
}
