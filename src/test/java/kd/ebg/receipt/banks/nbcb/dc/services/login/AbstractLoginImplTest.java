/*
 * Checks LoginExample against a fresh LoginServer per test, whose tokens count up from 1, starting
 * from fixed context IDs with the token cleared. The tests expect a token to be reused per
 * customer and bank login pair, renewed after clearToken, shared by concurrent callers, and a
 * refused connection to surface as a RuntimeException.
 */
package kd.ebg.receipt.banks.nbcb.dc.services.login;

import static org.junit.Assert.*;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.locks.LockSupport;

import org.junit.Before;
import org.junit.Test;

import bank.LoginServer;
import kd.ebg.egf.common.context.EBContext;

public class AbstractLoginImplTest {

    private LoginExample login;

    @Before
    public void start() throws Exception {
        // Waits 300 ms before packing, so a second caller arrives while the first login is still
        // running.
        login = new LoginExample("http://localhost:" + LoginServer.start(0).getAddress().getPort()) {
            public String pack() {
                LockSupport.parkNanos(300000000);
                return super.pack();
            }
        };
        EBContext.getContext().setCustomID("customer");
        EBContext.getContext().setBankLoginID("bankLogin");
        login.clearToken();
    }

    @Test
    public void cachesTokenPerCustomerAndBankLogin() {
        assertEquals("1", login.doBiz());
        assertEquals("1", login.doBiz());
        // Each new customer and bank login pair is expected to log in again and take the server's
        // next number.
        EBContext.getContext().setBankLoginID("other");
        assertEquals("2", login.doBiz());
        EBContext.getContext().setCustomID("other");
        assertEquals("3", login.doBiz());
    }

    @Test
    public void clearTokenLogsInAgain() {
        login.doBiz();
        login.clearToken();
        assertEquals("2", login.doBiz());
    }

    @Test
    public void concurrentCallersShareOneLogin() throws Exception {
        CompletableFuture<String> other = CompletableFuture.supplyAsync(login::doBiz);
        assertEquals(login.doBiz(), other.get());
    }

    @Test
    public void failingLoginThrowsServiceException() {
        // Nothing is expected to listen on port 1.
        RuntimeException e = assertThrows(RuntimeException.class, new LoginExample("http://localhost:1")::doBiz);
        assertEquals("Connection refused", e.getMessage());
    }

    @Test
    public void emptyConnectionUriKeepsFactoryAddress() {
        // The ConnectionFactory stub reads ebg.uri when it is created; the empty URI is expected
        // to leave that address in place.
        System.setProperty("ebg.uri", login.getConnectionURI());
        assertEquals("1", new LoginExample("").doBiz());
        System.clearProperty("ebg.uri");
    }
}
