/*
 * Per-block storage for a teleport block: destination, sound id, required item and room session
 * id, plus a transient set of notified player UUIDs. Setters for the persisted fields call
 * method_5431 to mark the entity changed. method_11014 and method_11007 read and write those
 * fields under fixed NBT keys, while the notified set is never saved and is empty after a reload.
 */
package net.briretra.kantoteleports.block.entity.custom;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.briretra.kantoteleports.block.entity.KBlockEntities;
import net.briretra.kantoteleports.sound.KSounds;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7225;
import net.minecraft.class_7923;

public class TeleportBlockEntity extends class_2586 {
    private class_2338 teleportTarget;
    /**
     * Only the registry id is kept and is resolved on each getTeleportSound call; it defaults to
     * TELEPORT_GENERIC's id.
     */
    private class_2960 teleportSoundId = KSounds.TELEPORT_GENERIC.method_14833();
    /**
     * Filled on first contact and cleared after each teleport tick.
     */
    private final Set<UUID> notifiedPlayers = new HashSet<>();
    /**
     * An empty stack here means no item is required.
     */
    private class_1799 requiredItem = class_1799.field_8037;
    /**
     * An empty string means no session; setRoomSessionId maps null to it.
     */
    private String roomSessionId = "";

    public TeleportBlockEntity(class_2338 pos, class_2680 state) {
        super(KBlockEntities.TELEPORT_BLOCK_BE, pos, state);
    }

    public void setTeleportTarget(class_2338 target) {
        this.teleportTarget = target;
        method_5431();
    }

    public class_2338 getTeleportTarget() {
        return this.teleportTarget;
    }

    public void setTeleportSound(class_3414 sound) {
        this.teleportSoundId = class_7923.field_41172.method_10221(sound);
        method_5431();
    }

    public class_3414 getTeleportSound() {
        return class_7923.field_41172.method_10223(this.teleportSoundId);
    }

    public boolean hasNotified(UUID playerUuid) {
        return this.notifiedPlayers.contains(playerUuid);
    }

    public void addNotifiedPlayer(UUID playerUuid) {
        this.notifiedPlayers.add(playerUuid);
    }

    public void resetNotifiedPlayers() {
        this.notifiedPlayers.clear();
    }

    public void setRequiredItem(class_1799 item) {
        // A copy is stored, so later changes to the caller's stack do not alter the requirement.
        this.requiredItem = item.method_7972();
        method_5431();
    }

    public class_1799 getRequiredItem() {
        return this.requiredItem;
    }

    public void setRoomSessionId(String roomSessionId) {
        this.roomSessionId = roomSessionId == null ? "" : roomSessionId;
        method_5431();
    }

    public String getRoomSessionId() {
        return this.roomSessionId;
    }

    /**
     * Blank strings such as "  " also count as no session, matching what method_11007 omits.
     */
    public boolean hasRoomSession() {
        return this.roomSessionId != null && !this.roomSessionId.isBlank();
    }

    /**
     * Passes if any inventory slot holds a stack equal to requiredItem in item and components;
     * count is ignored, so a requirement of one item is met by a stack of 16.
     */
    public boolean canTeleport(class_1657 player) {
        if (requiredItem.method_7960()) return true;

        class_1661 inventory = player.method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (class_1799.method_31577(requiredItem, stack)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        if (nbt.method_10545("TeleportTarget")) {
            // The position is stored as a long packed by method_10063 and unpacked with
            // method_10092.
            this.teleportTarget = class_2338.method_10092(nbt.method_10537("TeleportTarget"));
        }
        if (nbt.method_10545("TeleportSound")) {
            this.teleportSoundId = class_2960.method_60654(nbt.method_10558("TeleportSound"));
        }
        if (nbt.method_10545("RequiredItem")) {
            this.requiredItem = class_1799.method_57359(registryLookup, nbt.method_10562("RequiredItem"));
        }
        if (nbt.method_10545("RoomSessionId")) {
            this.roomSessionId = nbt.method_10558("RoomSessionId");
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        if (teleportTarget != null) {
            nbt.method_10544("TeleportTarget", teleportTarget.method_10063());
        }
        if (teleportSoundId != null) {
            nbt.method_10582("TeleportSound", this.teleportSoundId.toString());
        }
        if (!requiredItem.method_7960()) {
            nbt.method_10566("RequiredItem", requiredItem.method_57375(registryLookup));
        }
        if (this.roomSessionId != null && !this.roomSessionId.isBlank()) {
            nbt.method_10582("RoomSessionId", this.roomSessionId);
        }
    }
}
