// Stand-in for Minecraft's MutableText (intermediary class_5250): resolves through Language when read.
package net.minecraft;

public final class class_5250 implements class_2561 {
    private final String key;
    private final String fallback;
    private final Object[] args;
    public class_124 formatting;

    class_5250(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args == null ? new Object[0] : args;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    @Override
    public String getString() {
        String pattern = key == null ? fallback : Language.get(key, fallback);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof class_2561 text ? text.getString() : String.valueOf(args[i]);
        }
        try {
            // String.format accepts any Java conversion; Minecraft's translations take only %s,
            // %n$s and %%.
            return String.format(pattern, shown);
        } catch (java.util.IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
