// Stand-in for Minecraft's BlockPos (intermediary class_2338).
package net.minecraft;

public record class_2338(int method_10263, int method_10264, int method_10260) {
    public class_2338 method_10093(Direction direction) {
        return new class_2338(method_10263 + direction.dx, method_10264, method_10260 + direction.dz);
    }
}
