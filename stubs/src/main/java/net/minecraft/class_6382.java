// Stand-in for Minecraft's narration message builder (intermediary class_6382).
package net.minecraft;

public interface class_6382 {
}
