/*
 * Builds a readable failure message for an HTTP connection. readErrorMessage returns null for a
 * 2xx status; otherwise it returns the URL and status code, followed by the error body read line
 * by line. Calling getResponseCode can itself send the request, so reading a message may cause
 * network I/O. close disconnects the wrapped connection, so it belongs after the message has been
 * read.
 */
package http;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import logutil.ErrorLogger;

public final class HttpErrorReader implements Closeable {
    public final HttpURLConnection connection;

    public HttpErrorReader(HttpURLConnection connection) {
        this.connection = connection;
    }

    public final String readErrorMessage() {
        HttpURLConnection connection = this.connection;
        try {
            // Integer division sorts the status into its class: 204/100 is 2, so the method
            // returns null; 404/100 is 4, so it goes on. If this call throws, the error is ignored
            // and the second getResponseCode call below is left to fail into the catch.
            if (connection.getResponseCode() / 100 == 2) return null;
        } catch (IOException ignored) {
        }

        try {
            StringBuilder message = new StringBuilder();
            message.append("Unable to fetch ");
            message.append(connection.getURL());
            message.append(". Failed with ");
            message.append(connection.getResponseCode());
            // The newline keeps the body on its own line after the status text.
            message.append("\n");

            InputStream errorStream = connection.getErrorStream();
            // no error body was sent
            if (errorStream == null) {
                return message.toString();
            }
            // InputStreamReader decodes the bytes with the platform default charset.
            BufferedReader pageContent = new BufferedReader(new InputStreamReader(errorStream));
            StringBuilder payload = new StringBuilder();
            String inputLine;

            try {
                while ((inputLine = pageContent.readLine()) != null) {
                    payload.append(inputLine);
                    // readLine strips line terminators, so each line gets a single '\n' back, and
                    // "\r\n" endings become "\n".
                    payload.append('\n');
                }
            } finally {
                try {
                    pageContent.close();
                } catch (Exception ignored) {
                }
            }

            message.append(payload.toString());
            return message.toString();
        } catch (IOException e) {
            ErrorLogger.logError("get error failed ", e);
            // The caller gets the exception's message in place of the built text, and that message
            // may be null.
            return e.getMessage();
        }
    }

    @Override
    public final void close() {
        connection.disconnect();
    }

}
