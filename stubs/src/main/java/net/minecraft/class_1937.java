// Stand-in for Minecraft's World (intermediary class_1937): block states, chunks with their block
// entities, and entities, as they were put in.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 {
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<Long, class_2818> chunks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    private final ChunkManager chunkManager = new ChunkManager();

    /** Sets a block; a block entity replaces the one stored at that position, null removes it. */
    public void setBlock(class_2338 pos, class_2680 state, class_2586 blockEntity) {
        states.put(pos, state);
        // A chunk exists only once some block has been set in it, so every other chunk reads as
        // unloaded (null), however near the player it is.
        class_2818 chunk = chunks.computeIfAbsent(key(pos.method_10263() >> 4, pos.method_10260() >> 4), k -> new class_2818());
        if (blockEntity == null) chunk.method_12214().remove(pos);
        else chunk.method_12214().put(pos, blockEntity);
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2680.AIR);
    }

    public ChunkManager method_8398() {
        return chunkManager;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (e != except && e.method_5829().intersects(box) && predicate.test(e)) found.add(e);
        }
        return found;
    }

    private static long key(int chunkX, int chunkZ) {
        return ((long) chunkX << 32) ^ (chunkZ & 0xFFFFFFFFL);
    }

    public final class ChunkManager {
        /** The loaded chunk at these chunk coordinates, or null. */
        public class_2818 method_21730(int chunkX, int chunkZ) {
            return chunks.get(key(chunkX, chunkZ));
        }
    }
}
