// Stand-in for the settings library NebsConfigLib: a small working replacement of its screen builder.
package net.prilelor.nebsconfiglib;

public final class NebsConfigLib {
    private NebsConfigLib() {
    }

    public static ConfigScreenBuilder screenBuilder(String title) {
        return new ConfigScreenBuilder(title);
    }
}
