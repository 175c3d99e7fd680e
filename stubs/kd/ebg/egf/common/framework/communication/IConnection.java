// Stand-in for the platform's connection: one HTTP POST.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class IConnection {

    private final HttpURLConnection http;

    public IConnection(String uri) throws IOException {
        http = (HttpURLConnection) new URL(uri).openConnection();
    }

    public void connect() throws IOException {
        http.setDoOutput(true);
        http.connect();
    }

    public OutputStream getOutputStream() throws IOException {
        return http.getOutputStream();
    }

    public InputStream getInputStream() {
        return new InputStream() {
            public int read() throws IOException {
                return http.getInputStream().read();
            }
        };
    }
}
