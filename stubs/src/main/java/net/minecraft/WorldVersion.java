// Stand-in for WorldVersion: the game version's name.
package net.minecraft;

public record WorldVersion(String name) {
}
