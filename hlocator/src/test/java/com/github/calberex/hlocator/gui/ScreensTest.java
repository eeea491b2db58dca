/*
 * GUI tests that drive the options and style screens through their widgets. Every edit is
 * published to a list as a new config, Done calls the save callback, and closing returns to the
 * parent screen. A last test covers UpdateNotice's link check.
 */
package com.github.calberex.hlocator.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.github.calberex.hlocator.core.config.LocatorConfig;
import com.github.calberex.hlocator.core.config.TargetConfig;
import com.github.calberex.hlocator.core.style.TierStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import org.junit.jupiter.api.Test;

class ScreensTest {
    final class_310 client = class_310.method_1551();
    final List<LocatorConfig> published = new ArrayList<>();
    int saves;

    private class_339 widget(String key) {
        // Widgets are found by their message text, which here is the translation key or the
        // literal label.
        return client.field_1755.children.stream()
            .filter(w -> w.getMessage().getString().equals(key)).findFirst().orElseThrow();
    }

    private class_342 field(int index) {
        return (class_342) client.field_1755.children.stream().filter(w -> w instanceof class_342).toList().get(index);
    }

    private TargetConfig last() {
        return published.get(published.size() - 1).targets().get("chest");
    }

    @Test
    void optionsAndStyleScreensPublishAndSave() {
        // An anonymous parent lets the test check that leaving options returns to it.
        class_437 parent = new class_437(class_2561.method_43473()) {};
        LocatorConfig config = new LocatorConfig(true, Map.of("chest",
            new TargetConfig(true, List.of(new TierStyle(4, -1, 1f, 0xFF00FF00, 2f, 0x40000000)))));
        Screens.open(client, new LocatorOptionsScreen(parent, class_2561.method_43473(),
            List.of(LocatorTargetDescriptor.of("chest", "t.chest", LocatorKind.CHEST)),
            config, published::add, () -> saves++));
        class_437 options = client.field_1755;

        widget("hlocator.gui.global.on").click();
        // The global switch publishes at once, before any save.
        assertFalse(published.get(0).enable());
        widget("hlocator.gui.target.on").click();
        assertFalse(last().enable());

        widget("hlocator.gui.styles").click();
        assertEquals(LocatorStyleScreen.class, client.field_1755.getClass());
        // Field 0 is tier 0's distance, 1 its edge, 2 the edge width, 3 the outline and 5 the
        // fill. An invalid entry such as abc, #FF00 or 11 is not taken, and the last valid value
        // stays.
        field(0).method_1852("7.5");
        field(0).method_1852("abc");
        field(1).method_1852("#FF0000");
        field(1).method_1852("#FF00");
        field(2).method_1852("3");
        field(2).method_1852("11");
        field(3).method_1852("");
        field(5).method_1852(" ");
        List<TierStyle> tiers = last().tiers();
        assertEquals(3, tiers.size());
        // Clearing the outline also sets its width to 0, and the style screen shows three tiers
        // even though the config held only one.
        assertEquals(new TierStyle(7.5, 0xFFFF0000, 3f, null, 0f, null), tiers.get(0));
        assertEquals(new TierStyle(12, -1, 1.5f, null, 0f, null), tiers.get(1));
        assertFalse(last().enable());

        // The first Done saves and leaves the style screen for options; the second saves again and
        // returns to the parent.
        widget("Done").click();
        assertEquals(1, saves);
        assertSame(options, client.field_1755);
        widget("Done").click();
        assertEquals(2, saves);
        assertSame(parent, client.field_1755);
    }

    @Test
    void stylesOfTargetWithNoStoredConfigKeepItOff() {
        // A target missing from the config shows as off, and editing its styles must not turn it
        // on.
        Screens.open(client, new LocatorOptionsScreen(null, class_2561.method_43473(),
            List.of(LocatorTargetDescriptor.of("chest", "t.chest", LocatorKind.CHEST)),
            new LocatorConfig(true, Map.of()), published::add, () -> saves++));
        widget("hlocator.gui.target.off");
        widget("hlocator.gui.styles").click();
        field(0).method_1852("5");
        assertFalse(last().enable());
    }

    @Test
    void updateLinkOnlyForWebAddresses() {
        // httpUri trims its input and accepts only http or https, in any case; blank input, other
        // schemes, a missing scheme and unparsable text all give null.
        assertEquals("https://e.org/a", UpdateNotice.httpUri(" https://e.org/a ").toString());
        assertEquals("HTTP://e.org", UpdateNotice.httpUri("HTTP://e.org").toString());
        for (String url : new String[] {null, " ", "javascript:alert(1)", "file:///etc/passwd", "e.org/a", "http://a b"}) {
            assertNull(UpdateNotice.httpUri(url));
        }
    }
}
