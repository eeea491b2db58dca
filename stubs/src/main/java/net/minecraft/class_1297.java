// Stand-in for Minecraft's Entity (intermediary class_1297): its type, its position and the one
// before the last move (for interpolation), and the box of its type's size at its feet.
package net.minecraft;

public class class_1297 {
    private final class_1299<?> type;
    private class_243 pos;
    private class_243 lastPos;

    public class_1297(class_1299<?> type, double x, double y, double z) {
        this.type = type;
        this.pos = this.lastPos = new class_243(x, y, z);
    }

    public void moveTo(double x, double y, double z) {
        // Each move saves the previous position; Minecraft saves it once per tick, not per move.
        lastPos = pos;
        pos = new class_243(x, y, z);
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_243 method_19538() {
        return pos;
    }

    public class_243 method_30950(float partialTick) {
        return new class_243(lastPos.field_1352 + (pos.field_1352 - lastPos.field_1352) * partialTick,
            lastPos.field_1351 + (pos.field_1351 - lastPos.field_1351) * partialTick,
            lastPos.field_1350 + (pos.field_1350 - lastPos.field_1350) * partialTick);
    }

    public class_238 method_5829() {
        double h = type.width / 2.0;
        return new class_238(pos.field_1352 - h, pos.field_1351, pos.field_1350 - h,
            pos.field_1352 + h, pos.field_1351 + type.height, pos.field_1350 + h);
    }
}
