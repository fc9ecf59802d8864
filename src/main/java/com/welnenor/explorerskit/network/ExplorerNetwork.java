/*
 * Sets up the mod's single network channel and gives the rest of the mod one static entry point
 * for every packet it sends. `register` binds each packet class to a numeric id together with its
 * encode, decode and handle methods. The `send*` methods then build a packet and send it either to
 * the server or to one player. Thirteen packet types travel from client to server and carry player
 * requests about backpacks and waypoints. Two travel from server to client and carry waypoint
 * lists and backpack equipment. The ids depend on the order of registration, so both sides must
 * register the same packets in the same order.
 */
package com.welnenor.explorerskit.network;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.backpack.BackpackAction;
import com.welnenor.explorerskit.backpack.BackpackSkin;
import com.welnenor.explorerskit.backpack.BackpackUpgrade;
import com.welnenor.explorerskit.network.packet.C2SBackpackActionPacket;
import com.welnenor.explorerskit.network.packet.C2SBackpackMetadataPacket;
import com.welnenor.explorerskit.network.packet.C2SCreateWaypointPacket;
import com.welnenor.explorerskit.network.packet.C2SDebugPingPacket;
import com.welnenor.explorerskit.network.packet.C2SDeleteWaypointPacket;
import com.welnenor.explorerskit.network.packet.C2SImportWaypointsPacket;
import com.welnenor.explorerskit.network.packet.C2SInstallBackpackUpgradePacket;
import com.welnenor.explorerskit.network.packet.C2SOpenBackpackEquipmentPacket;
import com.welnenor.explorerskit.network.packet.C2SOpenBackpackPacket;
import com.welnenor.explorerskit.network.packet.C2SRequestWaypointsPacket;
import com.welnenor.explorerskit.network.packet.C2SShareWaypointPacket;
import com.welnenor.explorerskit.network.packet.C2SUpdateWaypointPacket;
import com.welnenor.explorerskit.network.packet.C2SUpgradeBackpackPacket;
import com.welnenor.explorerskit.network.packet.S2CSyncBackpackEquipmentPacket;
import com.welnenor.explorerskit.network.packet.S2CSyncWaypointsPacket;
import com.welnenor.explorerskit.waypoint.WaypointCategory;
import com.welnenor.explorerskit.waypoint.WaypointData;
import com.welnenor.explorerskit.waypoint.WaypointIcon;
import com.welnenor.explorerskit.waypoint.WaypointImportData;
import com.welnenor.explorerskit.waypoint.WaypointService;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ExplorerNetwork
{
    /**
     * Both the client and the server accept a peer only if its version string equals this exactly,
     * so both sides must carry the same value whenever a packet layout or the registration order
     * changes.
     */
    private static final String PROTOCOL_VERSION = "4";
    /**
     * The channel is built once, when the class is first loaded; if the location lookup returns
     * null, `requireNonNull` makes class initialisation fail with a NullPointerException instead
     * of producing a channel with no name.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(Objects.requireNonNull(ResourceLocation.m_214293_(ExplorerKitMod.MODID, "main")))
            .networkProtocolVersion(() -> PROTOCOL_VERSION)
            .clientAcceptedVersions(version -> PROTOCOL_VERSION.equals(version))
            .serverAcceptedVersions(version -> PROTOCOL_VERSION.equals(version))
            .simpleChannel();

    /**
     * Holds the next free discriminator and is shared by every call in `register`, which advances
     * it once per packet. After one run it stands at 15, so a second run would hand out ids from
     * 15 upward.
     */
    private static int packetId = 0;

    /**
     * Holds static members only, so it is never instantiated.
     */
    private ExplorerNetwork()
    {
    }

    /**
     * Ids follow call order, from 0 for the debug ping through 14 for the equipment sync; for
     * example, `C2SBackpackActionPacket` is 3. Inserting or reordering a line renumbers every
     * packet after it, and the peer would then decode with the wrong class.
     */
    public static void register()
    {
        // Each of the thirteen client-to-server packets is limited to PLAY_TO_SERVER, and its
        // `handle` runs on the receiving server.
        CHANNEL.registerMessage(packetId++, C2SDebugPingPacket.class, C2SDebugPingPacket::encode,
                C2SDebugPingPacket::decode, C2SDebugPingPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, C2SOpenBackpackPacket.class, C2SOpenBackpackPacket::encode,
                C2SOpenBackpackPacket::decode, C2SOpenBackpackPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, C2SOpenBackpackEquipmentPacket.class,
                C2SOpenBackpackEquipmentPacket::encode, C2SOpenBackpackEquipmentPacket::decode,
                C2SOpenBackpackEquipmentPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, C2SBackpackActionPacket.class, C2SBackpackActionPacket::encode,
                C2SBackpackActionPacket::decode, C2SBackpackActionPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, C2SUpgradeBackpackPacket.class, C2SUpgradeBackpackPacket::encode,
                C2SUpgradeBackpackPacket::decode, C2SUpgradeBackpackPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, C2SBackpackMetadataPacket.class, C2SBackpackMetadataPacket::encode,
                C2SBackpackMetadataPacket::decode, C2SBackpackMetadataPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, C2SInstallBackpackUpgradePacket.class,
                C2SInstallBackpackUpgradePacket::encode, C2SInstallBackpackUpgradePacket::decode,
                C2SInstallBackpackUpgradePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, C2SCreateWaypointPacket.class, C2SCreateWaypointPacket::encode,
                C2SCreateWaypointPacket::decode, C2SCreateWaypointPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, C2SDeleteWaypointPacket.class, C2SDeleteWaypointPacket::encode,
                C2SDeleteWaypointPacket::decode, C2SDeleteWaypointPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, C2SUpdateWaypointPacket.class, C2SUpdateWaypointPacket::encode,
                C2SUpdateWaypointPacket::decode, C2SUpdateWaypointPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, C2SShareWaypointPacket.class, C2SShareWaypointPacket::encode,
                C2SShareWaypointPacket::decode, C2SShareWaypointPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, C2SImportWaypointsPacket.class, C2SImportWaypointsPacket::encode,
                C2SImportWaypointsPacket::decode, C2SImportWaypointsPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, C2SRequestWaypointsPacket.class, C2SRequestWaypointsPacket::encode,
                C2SRequestWaypointsPacket::decode, C2SRequestWaypointsPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        // Only these last two, ids 13 and 14, are limited to PLAY_TO_CLIENT and are sent to the
        // client.
        CHANNEL.registerMessage(packetId++, S2CSyncWaypointsPacket.class, S2CSyncWaypointsPacket::encode,
                S2CSyncWaypointsPacket::decode, S2CSyncWaypointsPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(packetId++, S2CSyncBackpackEquipmentPacket.class,
                S2CSyncBackpackEquipmentPacket::encode, S2CSyncBackpackEquipmentPacket::decode,
                S2CSyncBackpackEquipmentPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    /**
     * The `sendToServer` helpers from here through `sendRequestWaypoints` are meant to be called
     * on the client side. They only build a packet; every check happens in the packet's server
     * handler.
     */
    public static void sendDebugPing(String source)
    {
        CHANNEL.sendToServer(new C2SDebugPingPacket(source));
    }

    public static void sendOpenBackpack()
    {
        CHANNEL.sendToServer(new C2SOpenBackpackPacket());
    }

    public static void sendOpenBackpackEquipment()
    {
        CHANNEL.sendToServer(new C2SOpenBackpackEquipmentPacket());
    }

    /**
     * `slot` and `filterItemId` matter only for the slot actions. The server range-checks `slot`
     * against the open menu, so other actions can pass any value here, and an empty Optional sends
     * no id at all.
     */
    public static void sendBackpackAction(BackpackAction action, int slot, Optional<ResourceLocation> filterItemId)
    {
        CHANNEL.sendToServer(new C2SBackpackActionPacket(action, slot, filterItemId));
    }

    public static void sendUpgradeBackpack()
    {
        CHANNEL.sendToServer(new C2SUpgradeBackpackPacket());
    }

    public static void sendBackpackMetadata(String customName, BackpackSkin skin)
    {
        CHANNEL.sendToServer(new C2SBackpackMetadataPacket(customName, skin));
    }

    public static void sendInstallBackpackUpgrade(BackpackUpgrade upgrade)
    {
        CHANNEL.sendToServer(new C2SInstallBackpackUpgradePacket(upgrade));
    }

    /**
     * The overloads fill in defaults step by step: category CUSTOM, then
     * `category.defaultFolder()`, then `WaypointService.DEFAULT_COLOR` and `WaypointIcon.GENERIC`.
     * For example, `sendCreateWaypoint("Camp")` sends "Camp" with the default colour, the GENERIC
     * icon, CUSTOM and CUSTOM's default folder.
     */
    public static void sendCreateWaypoint(String suggestedName)
    {
        sendCreateWaypoint(suggestedName, WaypointCategory.CUSTOM);
    }

    public static void sendCreateWaypoint(String suggestedName, WaypointCategory category)
    {
        sendCreateWaypoint(suggestedName, category, category.defaultFolder());
    }

    public static void sendCreateWaypoint(String suggestedName, WaypointCategory category, String folder)
    {
        sendCreateWaypoint(suggestedName, WaypointService.DEFAULT_COLOR, WaypointIcon.GENERIC, category, folder);
    }

    public static void sendCreateWaypoint(String suggestedName, int color, WaypointIcon icon, WaypointCategory category,
            String folder)
    {
        CHANNEL.sendToServer(new C2SCreateWaypointPacket(suggestedName, color, icon, category, folder));
    }

    public static void sendDeleteWaypoint(UUID waypointId)
    {
        CHANNEL.sendToServer(new C2SDeleteWaypointPacket(waypointId));
    }

    /**
     * This shortest form always sends category CUSTOM and CUSTOM's default folder. A waypoint in
     * another category is therefore sent as CUSTOM unless a longer overload is used.
     */
    public static void sendUpdateWaypoint(UUID waypointId, String name, int color, WaypointIcon icon,
            boolean visibleOnHud)
    {
        sendUpdateWaypoint(waypointId, name, color, icon, WaypointCategory.CUSTOM, visibleOnHud);
    }

    public static void sendUpdateWaypoint(UUID waypointId, String name, int color, WaypointIcon icon,
            WaypointCategory category, boolean visibleOnHud)
    {
        sendUpdateWaypoint(waypointId, name, color, icon, category, category.defaultFolder(), visibleOnHud);
    }

    public static void sendUpdateWaypoint(UUID waypointId, String name, int color, WaypointIcon icon,
            WaypointCategory category, String folder, boolean visibleOnHud)
    {
        CHANNEL.sendToServer(new C2SUpdateWaypointPacket(waypointId, name, color, icon, category, folder, visibleOnHud));
    }

    public static void sendShareWaypoint(UUID waypointId)
    {
        CHANNEL.sendToServer(new C2SShareWaypointPacket(waypointId));
    }

    /**
     * The whole list goes in one packet, so the size of the encoded packet grows with the list.
     */
    public static void sendImportWaypoints(List<WaypointImportData> waypoints)
    {
        CHANNEL.sendToServer(new C2SImportWaypointsPacket(waypoints));
    }

    public static void sendRequestWaypoints()
    {
        CHANNEL.sendToServer(new C2SRequestWaypointsPacket());
    }

    /**
     * This is for the server side: `PacketDistributor.PLAYER` delivers the list to the given
     * player's connection only.
     */
    public static void sendWaypoints(ServerPlayer player, List<WaypointData> waypoints)
    {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new S2CSyncWaypointsPacket(waypoints));
    }

    /**
     * This passes `ItemStack.f_41583_` for both the map stack and the lens stack.
     */
    public static void sendBackpackEquipment(ServerPlayer player, ItemStack backpackStack)
    {
        sendBackpackEquipment(player, backpackStack, ItemStack.f_41583_, ItemStack.f_41583_);
    }

    public static void sendBackpackEquipment(ServerPlayer player, ItemStack backpackStack, ItemStack mapStack,
            ItemStack lensStack)
    {
        // The backpack, map and lens stacks are all sent in one packet to this one player.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new S2CSyncBackpackEquipmentPacket(backpackStack, mapStack, lensStack));
    }
}
