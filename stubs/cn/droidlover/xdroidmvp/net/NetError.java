// Stands in for the XDroidMvp library (cn.droidlover.xdroidmvp): a failed request (network, HTTP or parse).
package cn.droidlover.xdroidmvp.net;

public class NetError extends Exception {
    public NetError(Throwable cause) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.getClass().getName(), cause);
    }
}
