/*
 * Two constants, NS and EW, each keeping its own name as its code.
 */
package app.bidding.data;

public enum Axis {
    NS("NS"),
    EW("EW");

    private final String code;

    Axis(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
