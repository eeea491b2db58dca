// Stand-in for Brigadier's ArgumentType: how much of the remaining input an argument takes.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /**
     * Brigadier's instead parses a StringReader into a T.
     */
    String read(String remaining);
}
