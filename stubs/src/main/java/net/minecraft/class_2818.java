// Stand-in for Minecraft's WorldChunk (intermediary class_2818): the block entities stored in it.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2818 {
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();

    public Map<class_2338, class_2586> method_12214() {
        return blockEntities;
    }
}
