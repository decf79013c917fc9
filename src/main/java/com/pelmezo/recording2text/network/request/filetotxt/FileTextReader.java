/*
 * Reads a text file into one string after guessing its encoding. detectCharset first looks for a
 * byte-order mark, then scans the bytes for a UTF-8 pattern, and otherwise falls back to GBK.
 * readFile then decodes the whole file line by line with that charset.
 */
package com.pelmezo.recording2text.network.request.filetotxt;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 文件内容读取类
 */
public class FileTextReader {

    public String detectCharset(File file) throws IOException {
        // GBK is kept for an empty file and whenever neither a mark nor a full three-byte UTF-8
        // sequence is found, so pure ASCII text also yields GBK.
        String charset = "GBK";

        byte[] first3Bytes = new byte[3];
        try (BufferedInputStream bis
                     = new BufferedInputStream(new FileInputStream(file))) {

            boolean checked = false;
            bis.mark(0);

            int read = bis.read(first3Bytes, 0, 3);
            if (read == -1) {
                return charset;
            }

            // A file shorter than three bytes leaves the unread slots at zero, so it can match
            // only the two-byte UTF-16 marks.
            if (first3Bytes[0] == (byte) 0xFF && first3Bytes[1] == (byte) 0xFE) {
                charset = "UTF-16LE";
                checked = true;
            } else if (first3Bytes[0] == (byte) 0xFE && first3Bytes[1] == (byte) 0xFF) {
                charset = "UTF-16BE";
                checked = true;
            } else if (first3Bytes[0] == (byte) 0xEF && first3Bytes[1] == (byte) 0xBB
                    && first3Bytes[2] == (byte) 0xBF) {
                charset = "UTF-8";
                checked = true;
            }

            bis.reset();

            if (!checked) {

                // Without a BOM, one valid 3-byte UTF-8 sequence is taken as UTF-8
                while ((read = bis.read()) != -1) {
                    // ASCII bytes below 0x80 match no branch and are skipped. A byte of 0xF0 or
                    // above, or a stray continuation byte 0x80–0xBF, ends the scan with the
                    // current charset.
                    if (read >= 0xF0) {
                        break;
                    }

                    if (0x80 <= read && read <= 0xBF) {
                        break;
                    }
                    // A two-byte lead 0xC0–0xDF followed by a continuation byte, e.g. 0xC3 0xA9,
                    // keeps scanning without deciding. Any other follower, e.g. 0xC4 0xE3, stops
                    // the scan and GBK is kept.
                    if (0xC0 <= read && read <= 0xDF) {
                        read = bis.read();
                        if (0x80 <= read && read <= 0xBF) {

                            continue;
                        } else {
                            break;
                        }
                    }
                    if (0xE0 <= read && read <= 0xEF) {
                        read = bis.read();
                        if (0x80 <= read && read <= 0xBF) {
                            read = bis.read();
                            if (0x80 <= read && read <= 0xBF) {

                                // Example: 0xE4 0xB8 0xAD passes all three range checks, so the
                                // first such sequence settles the result as UTF-8.
                                charset = "UTF-8";
                                break;
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    }

                }
            }

            bis.close();
        } catch (Exception e) {
            throw e;
        }

        return charset;
    }


    public String readFile(File file) throws Exception {
        StringBuilder stringBuilder = new StringBuilder("");
        String charset = detectCharset(file);

        try (InputStream in = new FileInputStream(file)) {
            InputStreamReader inputStreamReader = new InputStreamReader(in, charset);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String lineTxt = null;
            while ((lineTxt = bufferedReader.readLine()) != null) {
                // Each line gets one newline appended whatever its original ending, so non-empty
                // output always ends in a newline and an empty file gives an empty string.
                stringBuilder.append(lineTxt).append("\n");
            }
            bufferedReader.close();
            return stringBuilder.toString();
        } catch (Exception e) {
            throw e;
        }

    }


}
