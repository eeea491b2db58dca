// Stand-in for Minecraft's ShulkerBoxBlockEntity (intermediary class_2627).
package net.minecraft;

public class class_2627 extends class_2586 {
}
