// Stand-in for the platform's connection factory.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;

public class ConnectionFactory {

    private String uri = System.getProperty("ebg.uri");

    public static ConnectionFactory getInstanceAutoInit() {
        return new ConnectionFactory();
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public IConnection createExchangeConnection() throws IOException {
        return new IConnection(uri);
    }
}
