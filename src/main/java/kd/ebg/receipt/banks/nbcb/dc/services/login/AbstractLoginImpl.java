/*
 * Gets a bank session token for the current customer and bank login, keeping it in a distributed
 * cache so repeated calls reuse it. Subclasses supply the request text, response parsing, endpoint
 * and cache lifetime. doBiz reads the cache; on a miss, one caller takes a distributed lock and
 * calls login, which sends the request over a connection from getConnectionFactory and parses the
 * reply. Other callers poll the cache until the token appears. clearToken removes the entry so the
 * next doBiz logs in again.
 */
package kd.ebg.receipt.banks.nbcb.dc.services.login;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dlock.DLock;
import kd.ebg.egf.common.cache.CosmicCache;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.impl.AbstractImpl;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;

public abstract class AbstractLoginImpl extends AbstractImpl {

    EBGLogger logger = EBGLogger.getInstance().getLogger(AbstractLoginImpl.class);

    public abstract String pack();

    public abstract String parse(String rspStr);

    public abstract String getConnectionURI();

    /**
     * Used as the cache lifetime of the token, in seconds.
     */
    public abstract int getTimeout();

    public String doBiz() {
        String key = getTokenKey();
        String cache_token = CosmicCache.get(key);
        if (StringUtils.isEmpty(cache_token)) {
            DLock lock = DLock.create(CosmicCache.getParentKey(key), ResManager.loadKDString("前置机（签到）分布式锁", "AbstractLoginImpl_0", "ebg-receipt-banks-nbcb-dc", new Object[0]));
            boolean locked = false;
            try {
                // Another caller holds the lock, so this one re-reads the cache every 700 ms
                // instead of logging in. From 180000 that allows 258 checks, the last at 100 ms
                // left, before time drops to -600.
                if (!(locked = lock.tryLock())) {
                    long time = 180000L;
                    while (time >= 0) {
                        cache_token = CosmicCache.get(key);
                        if (cache_token != null) {
                            break;
                        }
                        time -= 700;
                        Thread.sleep(700);
                    }
                    // Only reached with negative time when every check found no token; a hit
                    // breaks out before the decrement.
                    if (time < 0) {
                        throw EBExceiptionUtil.serviceException(ResManager.loadKDString("获取银行token为空，请重新发起请求。", "AbstractLoginImpl_1", "ebg-receipt-banks-nbcb-dc", new Object[0]));
                    }
                } else {
                    // Checked again after taking the lock, because a former lock holder may have
                    // stored a token since the first read.
                    cache_token = CosmicCache.get(key);
                    if (cache_token == null) {
                        cache_token = login();
                        CosmicCache.putIfAbsentWithExpire(key, cache_token, getTimeout(), TimeUnit.SECONDS);
                    }
                }
            } catch (Exception e) {
                // Failures from login and an interrupted sleep both end here and are rethrown as a
                // service exception.
                logger.error(String.format("获取银行token出现异常，%s", e.getMessage()));
                throw EBExceiptionUtil.serviceException(e.getMessage(), e);
            } finally {
                if (locked) {
                    lock.unlock();
                }
            }
        }
        return cache_token;
    }

    private String getTokenKey() {
        // 不同的用户不一样
        String customID = EBContext.getContext().getCustomID();
        String bankLoginID = EBContext.getContext().getBankLoginID();
        // Joining the customer ID and bank login ID gives each pair its own token entry.
        return "eb_" + customID + "_" + bankLoginID + "_token";

    }

    private String login()  {
        try {
            String rqstStr = pack();
            ConnectionFactory factory = getConnectionFactory();
            IConnection conn = factory.createExchangeConnection();
            this.openConnection(conn);
            try (OutputStream outputStream = conn.getOutputStream()) {
                try (InputStream inputStream = conn.getInputStream()) {
                    // The request is written fully before the reply is read; both streams close
                    // when the block exits.
                    send(outputStream, rqstStr);
                    String rspStr = recv(inputStream);
                    return parse(rspStr);
                }
            }
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e.getMessage(), e);
        }
    }

    /**
     * 用于登录，可以传入ip地址
     */
    public ConnectionFactory getConnectionFactory() {
        ConnectionFactory factory = ConnectionFactory.getInstanceAutoInit();
        String uri = getConnectionURI();
        // An empty URI leaves the factory's own address in place.
        if (StringUtils.isNotEmpty(uri)) {
            factory.setUri(uri);
        }
        return factory;
    }

    public void clearToken() {
        CosmicCache.delete(getTokenKey());
    }
}
