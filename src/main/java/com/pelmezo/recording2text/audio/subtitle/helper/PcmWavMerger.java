/*
 * Builds one WAV file by writing a 44-byte header for 16 kHz, mono, 16-bit PCM and then appending
 * the raw bytes of each input file in list order. The header's data size is the summed length of
 * the listed files, measured before any copying starts. mergePathsToWav only wraps each path in a
 * File and delegates. Any error returns false; otherwise the result is true.
 */
package com.pelmezo.recording2text.audio.subtitle.helper;

import com.pelmezo.recording2text.recognition.wavheader.WavHeader;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.util.file.FileUtils2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PcmWavMerger {
    /**
     * 将路径列表转为文件后合并为wav文件
     */
    public static boolean mergePathsToWav(List<String> pathList, String singleWavPath) {
        Logger.logWtf("PcmToWavUtils", "mergePCMFilesToWAVFile " + singleWavPath);
        List<File> pcmList = new ArrayList<>();
        for (String path : pathList) {
            pcmList.add(new File(path));
        }
        return mergeFilesToWav(pcmList, singleWavPath);
    }

    /**
     * 合并pcm文件到wav文件
     */
    public static boolean mergeFilesToWav(List<File> fileList, String wavFilePath) {

        Logger.logWtf("PcmToWavUtils", "mergePcmFilesToWavFile " + wavFilePath);

        String charEnc = "";
        String outFile = wavFilePath + charEnc;

        byte[] head;
        // 获取需要在wav头部写入的PCM大小
        int inputSize = 0;
        int listSize = fileList.size();
        if (listSize > 0) {
            for (int j = 0; j < listSize; j++) {
                // Each length is cast to int before it is added; a file that does not exist
                // reports length 0.
                inputSize += (int) fileList.get(j).length();
            }
        }

        // 需要写入头部的参数，除了inputSize, 其他的参数与PCM配置有密切联系
        WavHeader wavHead = new WavHeader();
        // The RIFF chunk size counts everything after the first 8 header bytes, that is data plus
        // 36. Example: one second of PCM is 32000 bytes, giving chunkSize 32036.
        wavHead.chunkSize = inputSize + 44 - 8;
        wavHead.subchunk1Size = 16;
        wavHead.bitsPerSample = (short) (16);
        wavHead.numChannels = 1;
        wavHead.audioFormat = 1;
        wavHead.sampleRate = 16000;
        // Bytes per frame are channels × bits / 8 = 1 × 16 / 8 = 2, so byteRate is 16000 × 2 =
        // 32000 bytes per second.
        wavHead.blockAlign = (short) (1 * 16 / 8);
        wavHead.byteRate = 16000 * wavHead.blockAlign;
        wavHead.dataSize = inputSize;
        try {
            head = wavHead.toBytes();
        } catch (IOException e) {
            Logger.logInfo("PcmToWavUtils","mergePCMFilesToWAVFile 错误："+e.getMessage());
            return false;
        }

        // WAV标准，头部应该是44字节
        if (head.length != 44) {
            Logger.logInfo("PcmToWavUtils","mergePCMFilesToWAVFile 错误：WAV标准，头部应该是44字节");
            return false;
        }

        //先删除目标文件
        FileUtils2.deleteFileQuietly(new File(outFile));

        byte[] buffer = new byte[4096];
        try (OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outFile))) {
            outputStream.write(head, 0, head.length);
            // 将PCM数据加入输出WAV文件
            for (int j = 0; j < listSize; j++) {
                File f = fileList.get(j);
                // A missing input is logged and skipped, and the merge goes on with the next file.
                if (!f.exists()) {
                    Logger.logInfo("PcmToWavUtils","合并的PCM文件不存在:" + f.getAbsolutePath());
                } else {
                    Logger.logWtf("PcmToWavUtils", "合并的PCM文件:" + f.getAbsolutePath());
                    try (InputStream pcmStream = new BufferedInputStream(new FileInputStream(f))) {
                        int c = pcmStream.read(buffer);
                        while (c != -1) {
                            outputStream.write(buffer, 0, c);
                            c = pcmStream.read(buffer);
                        }
                        // An interrupt here throws InterruptedException, which the outer catch
                        // turns into a false result.
                        Thread.sleep(10);
                    } catch (IOException e) {
                        Logger.logInfo("PcmToWavUtils",e.getMessage());
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            Logger.logInfo("PcmToWavUtils",e.getMessage());
            return false;
        }

        return true;
    }

}
