// Stand-in for the platform's bank service base.
package kd.ebg.egf.common.framework.bank.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import kd.ebg.egf.common.framework.communication.IConnection;

public abstract class AbstractImpl {

    public void openConnection(IConnection conn) throws IOException {
        conn.connect();
    }

    public void send(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    public String recv(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
