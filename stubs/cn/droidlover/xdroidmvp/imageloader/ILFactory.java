// Stands in for the XDroidMvp library (cn.droidlover.xdroidmvp): gives the app's image loader.
package cn.droidlover.xdroidmvp.imageloader;

public class ILFactory {
    private static final ILoader LOADER = new ILoader();

    public static ILoader getLoader() {
        return LOADER;
    }
}
