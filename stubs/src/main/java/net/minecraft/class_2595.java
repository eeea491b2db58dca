// Stand-in for Minecraft's ChestBlockEntity (intermediary class_2595).
package net.minecraft;

public class class_2595 extends class_2586 {
}
