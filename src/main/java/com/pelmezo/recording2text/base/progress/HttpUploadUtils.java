/*
 * Sends one block of a local file as a raw POST body and returns the server's response text.
 * uploadFile seeks to the block chosen by its index, reads it, and passes the buffer with the real
 * byte count to one of two POST helpers, picked by URL scheme. The helpers differ only in
 * connection class, timeouts and the exception type they catch; each logs a failure with the URL
 * and rethrows it. Each block is a separate call, so the caller drives the order and number of
 * blocks.
 */
package com.pelmezo.recording2text.base.progress;

import com.pelmezo.recording2text.util.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * 分块上传文件
 * 
 */
public class HttpUploadUtils {
	
	/**
	 * Posts the first dataLength bytes as application/octet-stream with 20-second timeouts and
	 * returns the body with each line followed by "\n". The connection is disconnected on success
	 * and failure alike.
	 */
	private static String postBytes(String urlStr, byte[] postBytes,
			int dataLength) throws Exception {
		String result = "";
		HttpURLConnection con = null;
		try {
			URL url = new URL(urlStr);
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setUseCaches(false);
			con.setConnectTimeout(20000);
			con.setReadTimeout(20000);

			con.setRequestProperty("Content-Type", "application/octet-stream");
			// The body must be written and closed before getInputStream, which sends the request
			// and waits for the reply.
			DataOutputStream dos = new DataOutputStream(con.getOutputStream());
			dos.write(postBytes, 0, dataLength);
			dos.flush();
			dos.close();
			StringBuilder builder = new StringBuilder();
			String line = "";
			BufferedReader bf = new BufferedReader(new InputStreamReader(
					con.getInputStream()));
			while ((line = bf.readLine()) != null) {
				builder.append(line).append("\n");
			}
			result = builder.toString();
			bf.close();
		} catch (Exception e) {
			Logger.logWtf("BaseHttpUploadUtils","发送POST请求出错" + urlStr);
			throw e;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return result;
	}
	
	/**
	 * HTTPS counterpart of postBytes with 30-second timeouts; the cast to HttpsURLConnection needs
	 * an https URL, which uploadFile ensures.
	 */
	private static String postBytesHttps(String urlStr, byte[] postBytes,
			int dataLength) throws IOException {
		String result = "";
		HttpsURLConnection con = null;
		try {
			// 建立连接
			URL url;
			url = new URL(urlStr);
			con = (HttpsURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setUseCaches(false);
			con.setConnectTimeout(30000);
			con.setReadTimeout(30000);
			con.setRequestProperty("Content-Type", "application/octet-stream");
			DataOutputStream dos = new DataOutputStream(con.getOutputStream());
			dos.write(postBytes, 0, dataLength);
			dos.flush();
			dos.close();
			StringBuilder builder = new StringBuilder();
			String line = "";
			BufferedReader bf = new BufferedReader(new InputStreamReader(
					con.getInputStream()));
			while ((line = bf.readLine()) != null) {
				builder.append(line).append("\n");
			}
			result = builder.toString();
			bf.close();
		} catch (IOException e) {
			Logger.logWtf("","发送POST请求出错。" + urlStr);
			throw e;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return result;
	}

	// 上传文件到服务器
	public static String uploadFile(String url, String uploadFile, int index,
									int maxBlockSize) throws Exception {
		RandomAccessFile uploader = null;
		try {
			// Block index is zero-based: with maxBlockSize 1048576 and index 2, the offset is
			// 2097152. The product is computed in int, so it must stay within int range.
			uploader = new RandomAccessFile(uploadFile, "r");
			byte[] buf = new byte[maxBlockSize];
			int start = index * maxBlockSize;
			uploader.seek(start);
			// Smaller than maxBlockSize for the last block, -1 at or past end of file; only this
			// many bytes of buf are posted.
			int length = uploader.read(buf); // 获取此文件块的长度
			if (url.startsWith("https://")) {
				return postBytesHttps(url, buf, length);
			}
			return postBytes(url, buf, length);
		} catch (Exception e) {
			Logger.logWtf("BaseHttpUploadUtils", "uploadFile " + e.getMessage());
			throw e;
		} finally {
			if (uploader != null) {
				try {
					uploader.close();
				} catch (Exception e) {
					throw e;
				}
			}
		}
	}
}
