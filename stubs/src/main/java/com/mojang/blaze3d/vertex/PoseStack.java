// Stand-in for PoseStack: a fresh stack holds one identity pose.
package com.mojang.blaze3d.vertex;

public final class PoseStack {
    private final Pose pose = new Pose();

    public Pose last() {
        return pose;
    }

    /**
     * Holds no matrices, unlike Minecraft's Pose.
     */
    public static final class Pose {
    }
}
