// Stand-in for MultiBufferSource: one buffer per render type; endBatch hands them to "drawn",
// which stands for what reached the screen.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    final class BufferSource implements MultiBufferSource {
        private final Map<RenderType, VertexConsumer> pending = new LinkedHashMap<>();
        public final List<VertexConsumer> drawn = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return pending.computeIfAbsent(type, VertexConsumer::new);
        }

        /**
         * Only moves the batches to drawn; the game uploads and draws them.
         */
        public void endBatch() {
            drawn.addAll(pending.values());
            pending.clear();
        }
    }
}
