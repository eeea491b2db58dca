// Stand-in for Minecraft's ConfirmLinkScreen (intermediary class_407): asks before a link is
// opened; "Open" hands the link to the system (the host prints it), either button goes back.
package net.minecraft;

import java.net.URI;

public final class class_407 extends class_437 {
    private final class_437 parent;
    private final URI uri;

    private class_407(class_437 parent, URI uri) {
        super(class_2561.literal("Open this link?"));
        this.parent = parent;
        this.uri = uri;
    }

    public static void method_61033(class_437 parent, URI uri) {
        class_310.method_1551().method_1507(new class_407(parent, uri));
    }

    @Override
    protected void method_25426() {
        method_37063(new class_7842(0, 20, field_22789, 9, field_22785, field_22793));
        method_37063(new class_7842(0, 32, field_22789, 9, class_2561.literal(uri.toString()), field_22793));
        // Only Open and Cancel; Minecraft's screen also offers Copy to Clipboard.
        method_37063(class_4185.method_46430(class_2561.literal("Open"), b -> {
            System.out.println("[link] " + uri);
            method_25419();
        }).method_46431());
        method_37063(class_4185.method_46430(class_2561.literal("Cancel"), b -> method_25419()).method_46431());
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
