// Stand-in for the in-game HUD: holds the chat.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;

public final class Gui {
    private final ChatComponent chat = new ChatComponent();

    public ChatComponent getChat() {
        return chat;
    }
}
