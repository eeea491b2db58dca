// Stand-in for SharedConstants: the running game's version (the stand-in game is 26.1).
package net.minecraft;

public final class SharedConstants {
    private static final WorldVersion CURRENT = new WorldVersion("26.1");

    private SharedConstants() {}

    public static WorldVersion getCurrentVersion() {
        return CURRENT;
    }
}
