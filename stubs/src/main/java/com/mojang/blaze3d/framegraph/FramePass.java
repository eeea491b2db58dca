// Stand-in for the frame graph's pass: records the target handles a pass says it writes.
package com.mojang.blaze3d.framegraph;

import java.util.ArrayList;
import java.util.List;

public final class FramePass {
    public final List<Object> writes = new ArrayList<>();

    public <T> T readsAndWrites(T handle) {
        writes.add(handle);
        return handle;
    }
}
