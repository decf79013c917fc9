/*
 * Streams an HTTP response body into a file at the given path and returns a File for that path.
 * The whole copy runs inside ioExecute, so callers suspend until it finishes, and any I/O failure
 * reaches them as an exception.
 */
package com.pelmezo.recording2text.network.repository.local

import com.pelmezo.recording2text.module.record.activity.ioExecute
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class LocalService{

    suspend fun writeResponseBodyToDisk(
        body: ResponseBody,
        targetPath: String
    ): File = ioExecute {
        val filePath: String = targetPath
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null

        try {
            // The body is copied in 4096-byte chunks, and a read result of -1 marks the end of the
            // stream.
            val fileReader = ByteArray(4096)

            body.contentLength()
            inputStream = body.byteStream()
            // FileOutputStream creates the target file, or overwrites it if it already exists.
            outputStream = FileOutputStream(filePath)

            while (true) {
                val read = inputStream.read(fileReader)

                if (read == -1) {
                    outputStream.flush()
                    break
                }

                outputStream.write(fileReader, 0, read)
            }

            File(filePath)
        } finally {
            // Both streams are closed whether the copy succeeds or throws.
            inputStream?.close()
            outputStream?.close()
        }
    }

}
