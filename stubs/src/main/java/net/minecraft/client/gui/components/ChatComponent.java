// Stand-in for the chat: keeps the messages added, which the host prints as [chat] lines.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;

public final class ChatComponent {
    public final List<Component> messages = new CopyOnWriteArrayList<>();

    public void addMessage(Component message) {
        // Only records the message; the game also shows it in the chat.
        messages.add(message);
    }
}
