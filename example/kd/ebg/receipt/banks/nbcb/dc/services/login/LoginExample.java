/*
 * Logs in to a local test server and prints three doBiz results. pack sends the context's bank
 * login ID, parse keeps what follows "token=", and getConnectionURI returns the constructor's
 * address. main sets both context IDs before the first call and clears the token before the third.
 */
package kd.ebg.receipt.banks.nbcb.dc.services.login;

import bank.LoginServer;
import kd.ebg.egf.common.context.EBContext;

public class LoginExample extends AbstractLoginImpl {

    private final String uri;

    public LoginExample(String uri) {
        this.uri = uri;
    }

    public String pack() {
        return "login=" + EBContext.getContext().getBankLoginID();
    }

    public String parse(String rspStr) {
        // Skips the six-character prefix, so "token=7" gives "7".
        return rspStr.substring("token=".length());
    }

    public String getConnectionURI() {
        return uri;
    }

    public int getTimeout() {
        return 600;
    }

    public static void main(String[] args) throws Exception {
        // Port 0 lets the system pick a free port, read back below.
        var server = LoginServer.start(0);
        EBContext.getContext().setCustomID(args[0]);
        EBContext.getContext().setBankLoginID(args[1]);
        LoginExample login = new LoginExample("http://localhost:" + server.getAddress().getPort());
        System.out.println(login.doBiz());
        System.out.println(login.doBiz());
        login.clearToken();
        System.out.println(login.doBiz());
        server.stop(0);
    }
}
