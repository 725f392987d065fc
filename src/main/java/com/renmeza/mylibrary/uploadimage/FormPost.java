/*
 * Writes each text field, then the optional file, as parts separated by BOUNDARY, and closes the
 * body with the final delimiter. It then reads the whole reply into memory and decodes it as
 * UTF-8.
 */
package com.renmeza.mylibrary.uploadimage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts text fields and one file as multipart/form-data and returns the reply as text. It blocks,
 * so it runs off the main thread.
 */
public class FormPost {
    /**
     * The body is split at "--" plus this string, so no field value or file content may contain
     * it.
     */
    private static final String BOUNDARY = "----FormBoundary7MA4YWxkTrZu0gW";
    private static final String LINE_END = "\r\n";

    /**
     * The file may be null; then only the text fields are sent. The file's stream is closed.
     */
    public static String post(String url, Map<String, String> params, FormFile file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        // Asks the server to close the connection after the reply, so no kept-alive socket is
        // reused.
        conn.setRequestProperty("Connection", "close");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        // Opening the output stream sends the request line and headers, so every
        // setRequestProperty call must come before it.
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        try {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // For params {"a":"1"} this writes "--BOUNDARY\r\nContent-Disposition:
                    // form-data; name="a"\r\n\r\n1\r\n". The blank line separates the part's
                    // headers from its value.
                    out.write(("--" + BOUNDARY + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                            + LINE_END + entry.getValue() + LINE_END).getBytes(StandardCharsets.UTF_8));
                }
            }
            if (file != null) {
                out.write(("--" + BOUNDARY + LINE_END
                        + "Content-Disposition: form-data; name=\"" + file.getParameterName() + "\"; filename=\"" + file.getFileName() + "\"" + LINE_END
                        + "Content-Type: " + file.getContentType() + LINE_END + LINE_END).getBytes(StandardCharsets.UTF_8));
                InputStream in = file.getInStream();
                try {
                    byte[] buffer = new byte[8192];
                    // Copies the file in 8 KB chunks, so large files are never held in memory
                    // whole.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                // The CRLF after the bytes ends the part before the next delimiter.
                out.write(LINE_END.getBytes(StandardCharsets.UTF_8));
            }
            // The trailing "--" marks the last delimiter; without it the server sees an unfinished
            // body.
            out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes(StandardCharsets.UTF_8));
            out.flush();
        } finally {
            out.close();
        }
        // A status of 400 or more is read from the error stream, so an error page comes back as
        // text instead of an IOException. The error stream may be null; then the loop below reads
        // nothing and "" is returned.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
        } finally {
            if (in != null) in.close();
            conn.disconnect();
        }
        return new String(reply.toByteArray(), StandardCharsets.UTF_8);
    }
}
