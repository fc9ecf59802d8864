// Host driver of the stand-in game: does what Forge and Minecraft do around Explorer's Kit. It reads
// META-INF/mods.toml, constructs the mod on its own mod bus, posts the registry, setup and client registration
// events, runs an integrated server with an overworld and a nether and one client, logs players in and out,
// ticks, presses keys, draws the HUD overlays, fires the game events the mod listens to and loads the data
// pack's recipes. The mod's own classes do the rest.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import top.theillusivec4.curios.api.CuriosApi;

public final class GameHost {
    private static GameHost instance;

    public final EventBus modBus = new EventBus();
    public final Object mod;
    public final String modId;
    public final String version;
    public final List<KeyMapping> keyMappings;
    public final Map<String, IGuiOverlay> overlays;
    public final Map<String, PlayerRenderer> skins = new LinkedHashMap<>();
    private final Map<String, CompoundTag> worldSave = new HashMap<>();
    private final Map<UUID, CompoundTag> savedPlayerData = new HashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private MinecraftServer server;
    private ServerPlayer clientPlayer;

    private GameHost() throws ReflectiveOperationException, IOException, URISyntaxException {
        URL modsToml = GameHost.class.getClassLoader().getResource("META-INF/mods.toml");
        String toml = new String(modsToml.openStream().readAllBytes(), StandardCharsets.UTF_8);
        this.modId = tomlValue(toml, "modId");
        this.version = tomlValue(toml, "version");
        ModList.get().add(modId, version);

        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        this.mod = findModClass(Path.of(modsToml.toURI()).getParent().getParent(), modId).getConstructor().newInstance();

        for (String registry : new String[]{"block", "item", "menu", "recipe_serializer", "entity_type"}) {
            modBus.post(new RegisterEvent(ResourceKey.m_135788_(new ResourceLocation(registry))));
        }
        modBus.post(new RegisterEvent(Registries.f_279569_));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        this.keyMappings = keys.mappings();
        RegisterGuiOverlaysEvent guiOverlays = new RegisterGuiOverlaysEvent();
        modBus.post(guiOverlays);
        this.overlays = guiOverlays.overlays();
        skins.put("default", new PlayerRenderer());
        skins.put("slim", new PlayerRenderer());
        modBus.post(new EntityRenderersEvent.AddLayers(skins));

        Minecraft minecraft = Minecraft.m_91087_();
        SimpleChannel.connectedPlayer = () -> clientPlayer;
        SimpleChannel.afterServerHandled = this::syncClient;
        minecraft.f_91072_.connectedPlayer = () -> clientPlayer;
        minecraft.f_91072_.afterServerAction = this::syncClient;
        startServer();
    }

    /** Boots the game with the mod on the classpath, once per process. */
    public static synchronized GameHost get() {
        if (instance == null) {
            try {
                instance = new GameHost();
            } catch (ReflectiveOperationException | IOException | URISyntaxException exception) {
                throw new IllegalStateException("Could not load the mod", exception);
            }
        }
        return instance;
    }

    private static String tomlValue(String toml, String key) {
        Matcher matcher = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        if (!matcher.find()) {
            throw new IllegalStateException("mods.toml has no " + key);
        }
        return matcher.group(1);
    }

    private static Class<?> findModClass(Path root, String modId) throws IOException, ClassNotFoundException {
        List<Path> classFiles;
        try (Stream<Path> files = Files.walk(root)) {
            classFiles = files.filter(file -> file.toString().endsWith(".class") && !file.toString().contains("$")).toList();
        }
        for (Path file : classFiles) {
            String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
            Class<?> type = Class.forName(name, false, GameHost.class.getClassLoader());
            Mod annotation = type.getAnnotation(Mod.class);
            if (annotation != null && annotation.value().equals(modId)) {
                return type;
            }
        }
        throw new ClassNotFoundException("No @Mod(\"" + modId + "\") class");
    }

    /**
     * The Curios version registered here is always the fixed string "5.4.0", whatever version a
     * real install would report.
     */
    public void setCuriosPresent(boolean present) {
        if (present) {
            ModList.get().add("curios", "5.4.0");
        } else {
            ModList.get().remove("curios");
        }
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerLevel level(ResourceKey<Level> dimension) {
        return server.m_129880_(dimension);
    }

    private void startServer() {
        server = new MinecraftServer(worldSave);
    }

    /** Saves the world, logs everyone out, and starts a new server on the same save. */
    public void restartServer() {
        List<String> names = players.stream().map(player -> player.m_36316_().getName()).toList();
        List.copyOf(players).forEach(this::logout);
        server.m_195514_();
        startServer();
        names.forEach(this::login);
    }

    /** Logs a player in at (0.5, 64, 0.5) of the overworld; the first player in is the one this process's client plays. */
    public ServerPlayer login(String name) {
        ServerLevel overworld = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, overworld, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
        player.m_6034_(0.5D, 64.0D, 0.5D);
        // The player's save keeps Forge's persistent data from one session to the next
        CompoundTag saved = savedPlayerData.getOrDefault(player.m_20148_(), new CompoundTag());
        saved.m_128431_().forEach(key -> player.getPersistentData().m_128365_(key, saved.m_128423_(key).m_6426_()));
        overworld.m_7967_(player);
        server.m_6846_().m_11314_().add(player);
        players.add(player);
        if (clientPlayer == null) {
            clientPlayer = player;
            connectClient(player);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        syncClient();
        return player;
    }

    private void connectClient(ServerPlayer player) {
        ClientLevel level = new ClientLevel(player.m_284548_());
        LocalPlayer local = new LocalPlayer(level, player.m_36316_());
        level.m_7967_(local);
        Minecraft.m_91087_().setLevelAndPlayer(level, local);
    }

    /**
     * Only a copy of the persistent data is kept for the next login; inventory and position are
     * not saved as the game would save them, so restartServer brings players back with persistent
     * data alone.
     */
    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        savedPlayerData.put(player.m_20148_(), player.getPersistentData().m_6426_());
        player.m_9236_().removeEntity(player);
        server.m_6846_().m_11314_().remove(player);
        players.remove(player);
        if (player == clientPlayer) {
            MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingOut());
            Minecraft minecraft = Minecraft.m_91087_();
            minecraft.m_91152_(null);
            minecraft.setLevelAndPlayer(null, null);
            clientPlayer = null;
        }
    }

    public List<ServerPlayer> players() {
        return players;
    }

    public LocalPlayer localPlayer() {
        return Minecraft.m_91087_().f_91074_;
    }

    /** Brings the client in step with the server, as the game's sync does: inventory, open menu, position. */
    public void syncClient() {
        LocalPlayer local = localPlayer();
        if (clientPlayer == null || local == null) {
            return;
        }
        local.m_150109_().m_36006_(clientPlayer.m_150109_());
        if (local.f_36096_ != local.f_36095_ && local.f_36096_.f_38840_ == clientPlayer.f_36096_.f_38840_) {
            for (int slot = 0; slot < clientPlayer.f_36096_.f_38839_.size(); slot++) {
                local.f_36096_.f_38839_.get(slot).m_5852_(clientPlayer.f_36096_.f_38839_.get(slot).m_7993_().m_41777_());
            }
            local.f_36096_.m_142503_(clientPlayer.f_36096_.m_142621_().m_41777_());
        } else if (clientPlayer.f_36096_ == clientPlayer.f_36095_ && local.f_36096_ != local.f_36095_) {
            local.f_36096_ = local.f_36095_;
            if (Minecraft.m_91087_().f_91080_ instanceof net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?>) {
                Minecraft.m_91087_().f_91080_ = null;
            }
        }
        local.m_6034_(clientPlayer.m_20185_(), clientPlayer.m_20186_(), clientPlayer.m_20189_());
        local.m_146922_(clientPlayer.m_146908_());
        local.m_146926_(clientPlayer.m_146909_());
        local.m_20260_(clientPlayer.m_6144_());
        local.m_150110_().f_35937_ = clientPlayer.m_150110_().f_35937_;
        local.m_21153_(clientPlayer.m_21223_());
        // Only the first equipped curio found on the server player is copied, and always into slot
        // 0 of the client's "back" slot, rather than every curio slot being kept in step as the
        // Curios mod does.
        if (ModList.get().isLoaded("curios")) {
            ItemStack back = CuriosApi.getCuriosInventory(clientPlayer).resolve().get().findFirstCurio(stack -> true).get().stack();
            CuriosApi.getCuriosInventory(local).resolve().get().setEquippedCurio("back", 0, back.m_41777_());
        }
    }

    /** One game tick: server levels, entities and players, then the client. */
    public void tick() {
        for (ServerLevel level : server.m_129785_()) {
            level.tickTime();
            List.copyOf(level.entities()).forEach(net.minecraft.world.entity.Entity::tick);
        }
        for (ServerPlayer player : List.copyOf(players)) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        syncClient();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    /** Presses the key bound to a GLFW key code; the next client tick reads the click. */
    public void press(int glfwKey) {
        // The mapping is found by its default key only, so a key the player has rebound elsewhere
        // is still pressed by its default code.
        KeyMapping mapping = keyMappings.stream().filter(key -> key.defaultKey() == glfwKey).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No key mapping on " + glfwKey));
        mapping.click();
        tick();
    }

    /** Holds a key down (GLFW code) or lets it go, as the screens' modifier checks read it. */
    public void holdKey(int glfwKey, boolean down) {
        com.mojang.blaze3d.platform.InputConstants.setKeyDown(glfwKey, down);
    }

    /** A left mouse click at the middle of the current screen's visible widget that shows this text or translation key. */
    public void click(String label) {
        Screen screen = Minecraft.m_91087_().f_91080_;
        AbstractWidget widget = screen.renderables().stream()
                .filter(renderable -> renderable instanceof AbstractWidget shown && shown.f_93624_ && shows(shown, label))
                .map(AbstractWidget.class::cast).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No widget shows " + label));
        screen.m_6375_(widget.m_252754_() + widget.m_5711_() / 2.0D, widget.m_252907_() + widget.m_93694_() / 2.0D, 0);
    }

    /** The label alone, or the label with its value ("Category: All"), or the text's translation key. */
    private static boolean shows(AbstractWidget widget, String label) {
        String text = widget.m_6035_().getString();
        return text.equals(label) || text.startsWith(label + ": ")
                || widget.m_6035_() instanceof MutableComponent translatable && label.equals(translatable.key());
    }

    /** Draws every registered HUD overlay, in order, into a fresh GuiGraphics. */
    public GuiGraphics drawHud() {
        GuiGraphics graphics = new GuiGraphics();
        Minecraft minecraft = Minecraft.m_91087_();
        // The partial tick is always 1.0F here, where the game passes the real fraction of the
        // tick elapsed each frame.
        overlays.values().forEach(overlay -> overlay.render(new ForgeGui(), graphics, 1.0F, minecraft.width(), minecraft.height()));
        return graphics;
    }

    /** Draws the current screen into a fresh GuiGraphics. */
    public GuiGraphics drawScreen() {
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.m_91087_().f_91080_.m_88315_(graphics, 0, 0, 1.0F);
        return graphics;
    }

    /** Renders the world stage and returns the text drawn into it. */
    public List<String> renderWorld() {
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.m_91269_().m_110104_().m_109911_();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES,
                new com.mojang.blaze3d.vertex.PoseStack(), minecraft.f_91063_.m_109153_()));
        return minecraft.m_91269_().m_110104_().drawn();
    }

    /** Uses the item in a hand, on the client first and then on the server, as the game does. */
    public void useItem(ServerPlayer player, InteractionHand hand) {
        if (player == clientPlayer) {
            LocalPlayer local = localPlayer();
            local.m_21120_(hand).m_41720_().m_7203_(local.m_9236_(), local, hand);
        }
        player.m_21120_(hand).m_41720_().m_7203_(player.m_9236_(), player, hand);
        syncClient();
    }

    /** Places the held block item at a position, as the player facing their way would. */
    public void placeBlock(ServerPlayer player, BlockPos pos) {
        ItemStack stack = player.m_21205_();
        BlockState state = ((BlockItem) stack.m_41720_()).m_40614_().m_5573_(new BlockPlaceContext(player, pos));
        player.m_9236_().m_46597_(pos, state);
        stack.m_41774_(1);
        syncClient();
    }

    public InteractionResult useBlock(ServerPlayer player, BlockPos pos) {
        BlockState state = player.m_9236_().m_8055_(pos);
        // The block is always used with the main hand and with a bare BlockHitResult, not the face
        // and point the player is looking at as in the game.
        InteractionResult result = state.m_60734_().m_6227_(state, player.m_9236_(), pos, player, InteractionHand.MAIN_HAND,
                new BlockHitResult());
        syncClient();
        return result;
    }

    /** The player dies: the death event, then a respawn as a new player who is a clone of the old one. */
    public ServerPlayer dieAndRespawn(ServerPlayer player) {
        player.m_21153_(0.0F);
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
        return respawn(player, true);
    }

    /** Respawns a player: the game makes a new player object, clones the old one into it, then posts the respawn. */
    public ServerPlayer respawn(ServerPlayer old, boolean wasDeath) {
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, old.m_36316_());
        player.m_6034_(0.5D, 64.0D, 0.5D);
        if (!wasDeath) {
            player.m_150109_().m_36006_(old.m_150109_());
        }
        old.m_9236_().removeEntity(old);
        level.m_7967_(player);
        server.m_6846_().m_11314_().set(server.m_6846_().m_11314_().indexOf(old), player);
        players.set(players.indexOf(old), player);
        if (old == clientPlayer) {
            clientPlayer = player;
            connectClient(player);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        syncClient();
        return player;
    }

    /**
     * The player keeps its coordinates when moved to the other level; no destination position or
     * portal is worked out as in the game.
     */
    public void changeDimension(ServerPlayer player, ResourceKey<Level> to) {
        player.m_9236_().removeEntity(player);
        server.m_129880_(to).m_7967_(player);
        if (player == clientPlayer) {
            connectClient(player);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
        syncClient();
    }

    /** Loads the data pack's recipe files (data/<namespace>/recipes/*.json) through the registered serializers. */
    public Map<ResourceLocation, Recipe<?>> loadRecipes() throws IOException, URISyntaxException {
        Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();
        Path data = Path.of(GameHost.class.getClassLoader().getResource("data").toURI());
        List<Path> files;
        try (Stream<Path> walk = Files.walk(data)) {
            // Only JSON files whose direct parent folder is named "recipes" are read, so recipes
            // in subfolders are skipped, where the game also loads those with the subfolder in
            // their id; files whose type has no registered serializer are dropped without an
            // error.
            files = walk.filter(file -> file.getParent().getFileName().toString().equals("recipes") && file.toString().endsWith(".json")).toList();
        }
        for (Path file : files) {
            String namespace = data.relativize(file).getName(0).toString();
            ResourceLocation id = new ResourceLocation(namespace, file.getFileName().toString().replace(".json", ""));
            JsonObject json;
            try (InputStream input = Files.newInputStream(file)) {
                json = JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()));
            if (serializer != null) {
                recipes.put(id, serializer.m_6729_(id, json));
            }
        }
        return recipes;
    }
}
