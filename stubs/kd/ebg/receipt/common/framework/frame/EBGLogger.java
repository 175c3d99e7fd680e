// Stand-in for the platform's logger.
package kd.ebg.receipt.common.framework.frame;

import java.util.logging.Logger;

public class EBGLogger {

    private Logger logger;

    public static EBGLogger getInstance() {
        return new EBGLogger();
    }

    public EBGLogger getLogger(Class<?> type) {
        logger = Logger.getLogger(type.getName());
        return this;
    }

    public void error(String message) {
        logger.severe(message);
    }
}
