// Stand-in for the platform's request context.
package kd.ebg.egf.common.context;

public class EBContext {

    private static final EBContext CONTEXT = new EBContext();

    private String customID;

    private String bankLoginID;

    public static EBContext getContext() {
        return CONTEXT;
    }

    public String getCustomID() {
        return customID;
    }

    public void setCustomID(String customID) {
        this.customID = customID;
    }

    public String getBankLoginID() {
        return bankLoginID;
    }

    public void setBankLoginID(String bankLoginID) {
        this.bankLoginID = bankLoginID;
    }
}
